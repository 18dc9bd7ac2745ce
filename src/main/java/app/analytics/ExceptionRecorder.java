/*
 * Reports non-fatal throwables and sets the user ID, with both paths working on the controller's g
 * object. recordException captures the time and the calling thread, then queues the report on an
 * executor. setUserId updates a shared reference under that reference's lock and queues a persist
 * task only when the value changes.
 */
package app.analytics;

import metadata.PersistUserIdTask;
import metadata.StringSanitizer;
import metadata.UserMetadata;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.crashlytics.internal.common.E_2;
import com.google.firebase.crashlytics.internal.common.k;
import com.google.firebase.crashlytics.internal.common.v_2;
import com.google.firebase.crashlytics.internal.common.y_2;

public final class ExceptionRecorder {

        @VisibleForTesting
        public final E_2 controller;

        public ExceptionRecorder(@NonNull E_2 controller) {
            this.controller = controller;
        }

        
        public final void recordException(@NonNull Throwable throwable) {
            if (throwable == null) {
                Log.w(
                        "FirebaseCrashlytics",
                        "A null value was passed to recordException. Ignoring.",
                        null);
                return;
            }

            final y_2 crashReporter = controller.g;
            // The thread and time are taken here on the caller's thread, so the queued report
            // keeps the values from the call site, not from the executor's thread.
            final Thread currentThread = Thread.currentThread();
            crashReporter.getClass();
            final long time = System.currentTimeMillis();
            crashReporter.e_3 .getClass();
            crashReporter.e_3.execute(new k(new v_2(crashReporter, time, throwable, currentThread)));
        }



        /**
         * Sets the "user ID" that is associated with Crashlytics data.
         */


        public final void setUserId(@NonNull String identifier) {
            final UserMetadata meta = controller.g.d;

            String localUserId = identifier;

            String sanitizedUserId = StringSanitizer.sanitize(1024, localUserId);
            synchronized (meta.userIdRef) {
                final String curId = meta.userIdRef.getReference();
                // Both null, or equal strings, means nothing changed. The method returns before
                // marking the reference or queuing a write, so setting the same ID twice queues
                // only one persist task.
                if (((sanitizedUserId == null && curId == null)
                        || (sanitizedUserId != null && sanitizedUserId.equals(curId)))) {
                    return;
                }
                meta.userIdRef.set(sanitizedUserId, true);
            }

            // Queued after the synchronized block ends, so the lock covers only the compare and
            // set.
            meta.backgroundExecutor.execute(new PersistUserIdTask(meta, 0));
        }


    }
