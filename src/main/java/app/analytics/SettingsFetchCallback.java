/*
 * A continuation that logs a failed settings task, with its exception, at error level. It returns
 * null whether the task succeeded or failed, and the exception is never rethrown.
 */
package app.analytics;

import android.util.Log;

import androidx.annotation.NonNull;

import app.measurement.runner.Continuation;
import app.measurement.runner.ExceptionSource;

public class SettingsFetchCallback implements Continuation<Void, Object> {

        @Override
        public final Object then(@NonNull ExceptionSource<Void> task) throws Exception {
            if (!task.isSuccessful()) {
                Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
            }
            return null;
        }

    }
