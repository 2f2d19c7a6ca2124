/*
 * Returns the caller's Intent unchanged as the launch intent and wraps whatever result code and
 * data come back in an ActivityResult. The untyped createIntent casts its input to Intent and
 * delegates to passThrough, which only null-checks the context and intent before handing back the
 * same object.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the input Intent through unchanged and wraps the returned result code
 * and data in an {@link ActivityResult}.
 */
public final class PassThroughIntentContract extends ActivityResultContract {

    public static final Companion Companion = new Companion(null);

    @Override
    public Intent createIntent(Context context, Object input) {
        return passThrough(context, (Intent) input);
    }

    public Intent passThrough(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "input");
        return intent;
    }

    /**
     * The result code is not checked and a null intent is kept, so both reach the ActivityResult
     * exactly as received.
     */
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
