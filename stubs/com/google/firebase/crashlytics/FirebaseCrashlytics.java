// Stand-in for Firebase Crashlytics (not served by Maven Central): keeps the recorded exceptions in memory and logs them.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<Throwable>());

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w("FirebaseCrashlytics", "Recorded exception", throwable);
        // Kept in memory only; Crashlytics reports it instead.
        recorded.add(throwable);
    }

    /**
     * What was recorded so far, oldest first.
     */
    public List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recorded);
    }
}
