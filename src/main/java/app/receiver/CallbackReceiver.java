/*
 * Parcelable that carries a result callback across a Binder. The side that creates it with a
 * Handler writes a binder stub when it is parceled, and the side that reads it from a Parcel gets
 * a callback through asInterface on that binder. When the stub's onResult runs, the result is
 * posted to the Handler if one was given, or otherwise handed directly to deliverResult, which
 * subclasses override.
 */
package app.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class CallbackReceiver implements Parcelable {
    public static final Parcelable.Creator<CallbackReceiver> CREATOR
            = new Parcelable.Creator<CallbackReceiver>() {
        public CallbackReceiver createFromParcel(Parcel in) {
            return new CallbackReceiver(in);
        }

        public CallbackReceiver[] newArray(int size) {
            return new CallbackReceiver[size];
        }
    };
    /**
     * true for a receiver built with a Handler, false for one read from a Parcel.
     */
    final boolean local;
    final Handler handler;
    IResultCallback callback;

    public CallbackReceiver(Handler handler) {
        local = true;
        this.handler = handler;
    }

    CallbackReceiver(Parcel in) {
        local = false;
        handler = null;
        callback = IResultCallback.ResultCallbackStub.asInterface(in.readStrongBinder());
    }

    protected void deliverResult(int resultCode, Bundle resultData) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // The stub is created lazily under the lock, so parceling the same receiver again writes
        // the same binder.
        synchronized (this) {
            if (callback == null) {
                callback = new CallbackStub();
            }
            out.writeStrongBinder(callback.asBinder());
        }
    }

    class CallbackStub extends IResultCallback.ResultCallbackStub {
        @Override
        public void onResult(int resultCode, Bundle resultData) {
            final Handler hnd = handler;
            if (hnd != null) {
                hnd.post(new ResultRunnable(resultCode, resultData));
            } else {
                deliverResult(resultCode, resultData);
            }
        }
    }

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            deliverResult(this.resultCode, this.resultData);
        }
    }
}
