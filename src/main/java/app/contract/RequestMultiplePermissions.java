/*
 * Asks for a set of permissions and turns the outcome into a map from permission name to granted
 * flag. The untyped createIntent and getSynchronousResult cast their input to a String array and
 * delegate to buildIntent and checkPermissions. The launch intent carries the names in the
 * permissions extra under the request-permissions action. checkPermissions returns a ready map
 * when nothing needs asking and otherwise null, so the request is launched; parseResult later
 * pairs the returned names with their grant codes.
 */
package app.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Requests several permissions at once.
 *
 * The input is an array of permission names, the output maps each permission
 * to whether it was granted.
 */
public final class RequestMultiplePermissions extends ActivityResultContract {

    public static final Companion Companion = new Companion(null);

    @Override
    public Intent createIntent(Context context, Object input) {
        return buildIntent(context, (String[]) input);
    }

    @Override
    public ActivityResultContract.ContractResult getSynchronousResult(Context context, Object input) {
        return checkPermissions(context, (String[]) input);
    }

    public Intent buildIntent(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return Companion.createIntent(input);
    }

    public ActivityResultContract.ContractResult checkPermissions(Context context, String[] input) {
        boolean granted;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // An empty array yields an empty map at once, so no activity is launched when there is
        // nothing to ask.
        if (input.length == 0) {
            return new ActivityResultContract.ContractResult(MapsKt.emptyMap());
        }
        // A synchronous result exists only when every permission is already granted
        for (String permission : input) {
            // One missing permission drops the shortcut, and a null
            // return makes the request go through the activity.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                granted = false;
            }

            if (!granted) {
                return null;
            }
        }
        // The capacity is the value mapCapacity derives from the array length, raised to at least
        // 16. The LinkedHashMap keeps the input order, and a name that appears twice collapses
        // into one TRUE entry.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16);
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        int length = input.length;
        for (int index = 0; index < length; index++) {
            Pair pair = TuplesKt.to(input[index], Boolean.TRUE);
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        return new ActivityResultContract.ContractResult(linkedHashMap);
    }

    @Override
    public Map parseResult(int resultCode, Intent intent) {
        // Cancelled or failed results give an empty map, not an all-false one.
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both arrays must be present; if either extra is absent, the result is treated the same
        // as a cancel.
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        ArrayList<Boolean> arrayList = new ArrayList(intArrayExtra.length);
        for (int grantResult : intArrayExtra) {
            // Any other grant result is stored as false.
            arrayList.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
        }
        // filterNotNull drops null names before zip, and zip stops at the shorter list, so surplus
        // names or surplus codes are dropped. toMap keeps the last value for a repeated name. For
        // example, names [A, B, C] with codes [0, -1] give {A=true, B=false}.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(stringArrayExtra), arrayList));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final Intent createIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // Only the action and the permissions extra are set; parseResult reads the same extra
            // key back from the result intent.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }
    }
}
