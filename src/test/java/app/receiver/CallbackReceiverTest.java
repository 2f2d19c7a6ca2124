/*
 * Tests that a CallbackReceiver still works after parcelling. A copy read back from a Parcel
 * carries a callback whose onResult reaches the original's deliverResult, and the test subclass
 * records each delivery in delivered. With no handler the call arrives at once; with a main-looper
 * handler it waits until that looper is idled.
 */
package app.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackReceiverTest {
    /**
     * Holds each result code followed by its bundle, in delivery order.
     */
    final List<Object> delivered = new ArrayList<>();

    CallbackReceiver receiver(Handler handler) {
        return new CallbackReceiver(handler) {
            @Override
            protected void deliverResult(int resultCode, Bundle resultData) {
                delivered.add(resultCode);
                delivered.add(resultData);
            }
        };
    }

    static CallbackReceiver viaParcel(CallbackReceiver original) {
        // Writes the receiver, rewinds the parcel to the start, and reads the receiver back
        // through CREATOR, as passing it between components would.
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CallbackReceiver copy = CallbackReceiver.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void parcelledCopyDeliversToOriginal() throws Exception {
        Bundle data = new Bundle();
        viaParcel(receiver(null)).callback.onResult(7, data);
        assertEquals(List.of(7, data), delivered);

        delivered.clear();
        viaParcel(receiver(new Handler(Looper.getMainLooper()))).callback.onResult(3, data);
        // Nothing has arrived yet because the handler has queued the delivery on the main looper.
        assertTrue(delivered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3, data), delivered);
    }

    @Test
    public void everyParcelCarriesTheOriginalsBinder() throws Exception {
        CallbackReceiver original = receiver(null);
        CallbackReceiver copy = viaParcel(original);
        // A copy shares the original's binder, so even a copy of a copy delivers to the original.
        assertSame(original.callback.asBinder(), copy.callback.asBinder());
        viaParcel(copy).callback.onResult(1, null);
        assertEquals(1, delivered.get(0));
    }
}
