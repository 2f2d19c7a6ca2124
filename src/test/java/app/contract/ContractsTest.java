/*
 * Tests the app's RequestMultiplePermissions and PassThroughIntentContract against the standard
 * extras of the androidx permission request. Permission state comes from Robolectric's shadow
 * application, so getSynchronousResult can be driven without any dialog. It returns a ready map
 * only when nothing needs asking, and null otherwise. parseResult is fed hand-built intents to
 * show which result codes and extras yield a grant map.
 */
package app.contract;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContractsTest {
    /**
     * Two permissions, so that a test can grant one and deny the other.
     */
    static final String CAMERA = "android.permission.CAMERA", SMS = "android.permission.SEND_SMS";
    final Application app = RuntimeEnvironment.getApplication();
    final RequestMultiplePermissions contract = new RequestMultiplePermissions();

    /**
     * Builds a result intent with the two extras parseResult reads, pairing each name with the
     * grant code at the same index.
     */
    static Intent result(String[] names, int[] grants) {
        return new Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", names)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", grants);
    }

    @Test
    public void buildsRequestIntentWithPermissions() {
        String[] input = {CAMERA, SMS};
        Intent intent = contract.createIntent(app, input);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.getAction());
        assertArrayEquals(input, intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"));
    }

    @Test
    public void answersSynchronouslyWhenAllGranted() {
        shadowOf(app).grantPermissions(CAMERA, SMS);
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put(SMS, true);
        expected.put(CAMERA, true);
        // The request order is SMS then CAMERA; the map keeps that order, as the first-key check
        // shows.
        Map<?, ?> value = (Map<?, ?>) contract.getSynchronousResult(app, new String[] {SMS, CAMERA}).getValue();
        assertEquals(expected, value);
        assertEquals(SMS, value.keySet().iterator().next());
    }

    @Test
    public void parsesResultIntoGrantMap() {
        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so CAMERA maps to
        // true and SMS to false.
        Map<?, ?> parsed = contract.parseResult(Activity.RESULT_OK, result(new String[] {CAMERA, SMS}, new int[] {0, -1}));
        assertEquals(Boolean.TRUE, parsed.get(CAMERA));
        assertEquals(Boolean.FALSE, parsed.get(SMS));
        assertEquals(2, parsed.size());
    }

    @Test
    public void passThroughHandsIntentBackAndWrapsResult() {
        PassThroughIntentContract pass = new PassThroughIntentContract();
        Intent intent = new Intent("x.ACTION");
        // The very same intent object comes back, not a copy.
        assertSame(intent, pass.createIntent(app, intent));
        Intent data = new Intent();
        ActivityResult result = pass.parseResult(Activity.RESULT_CANCELED, data);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertSame(data, result.getData());
    }

    @Test
    public void synchronousBranches() {
        // An empty request answers at once with an empty map.
        assertEquals(Collections.emptyMap(), contract.getSynchronousResult(app, new String[0]).getValue());
        shadowOf(app).grantPermissions(CAMERA);
        shadowOf(app).denyPermissions(SMS);
        // With one permission denied, the request must go to the system, which is signalled by
        // null.
        assertNull(contract.getSynchronousResult(app, new String[] {CAMERA, SMS}));
    }

    @Test
    public void parseBranchesGiveEmptyMap() {
        Intent full = result(new String[] {CAMERA}, new int[] {0});
        // A non-OK result code gives an empty map even when the extras are complete.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, full).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, null).isEmpty());
        // Names without grant results also give an empty map.
        assertTrue(contract.parseResult(Activity.RESULT_OK, new Intent().putExtra(
                "androidx.activity.result.contract.extra.PERMISSIONS", new String[] {CAMERA})).isEmpty());
    }
}
