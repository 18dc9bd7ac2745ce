/*
 * Packs a target object and an integer selector into a Runnable, so one class can stand in for
 * many deferred callbacks. run() switches on the selector, casts the target to the type that case
 * expects and makes one call on it. Any selector outside 0 to 12 falls to the default branch,
 * which treats the target as a View. Case 0 copies a screen controller's foreground flag into both
 * of its rate limiters, case 9 re-validates a persisted installation record, and case 12 syncs a
 * popup toggle with its autocomplete field. A target of the wrong type fails with
 * ClassCastException only when run() executes, not at construction.
 */
package app.callbacks;

import app.remoteconfig.BookingColors;

import android.text.TextUtils;
import android.view.View;

import androidx.camera.core.impl.CameraStateRegistry;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;
import androidx.window.area.WindowAreaControllerImpl;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.search.SearchView;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallation;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.blocks.views.VideoPreviewView;

import java.io.IOException;
import java.util.HashSet;

import listeners.IdChangeListener;
import popup.PopupToggle;
import sdk.pendo.io.compose.s0_2;

public final class CallbackRunnable implements Runnable {
    /**
     * Chooses the branch in run(); the constructor never checks it, so an unknown value reaches
     * the default branch without error.
     */
    public final int kind;
    /**
     * Held as Object and cast inside run(), so its real type must match what the chosen kind
     * expects.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of DispatchRunnable's constructor.
     */
    public CallbackRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ScreenController screenController = (ScreenController) this.target;
                    RateLimits limits = screenController.rateLimits;
                    // The flag is read once into a local, so both limiters get the same value even
                    // if the field changes during this call.
                    boolean foreground = screenController.foreground;
                    limits.primary.setForeground(foreground);
                    limits.secondary.setForeground(foreground);
                    return;
                }
            case 1:
                ((CarouselLayoutManager) this.target).s();
                return;
            case 2:
                ((CameraStateRegistry.OnOpenAvailableListener) this.target).onOpenAvailable();
                return;
            case 3:
                DualSurfaceProcessor.d((DualSurfaceProcessor) this.target);
                return;
            case 4:
                EncoderImpl.a((EncoderImpl) this.target);
                return;
            case 5:
                QueryInterceptorDatabase.c((QueryInterceptorDatabase) this.target);
                return;
            case 6:
                QueryInterceptorStatement.c((QueryInterceptorStatement) this.target);
                return;
            case 7:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer) this.target);
                return;
            case 8:
                ((SearchView) this.target).k();
                return;
            case 9:
                {
                    // Re-checks the persisted installation, stores the result and notifies listeners when the ID changed.
                    com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) this.target;
                    // getClass() serves only to throw NullPointerException early if the target is
                    // null.
                    installations.getClass();
                    // The static lock serializes reads and writes of the stored record across
                    // instances, and a second lock from BookingColors.acquire is held around the
                    // store access and released in finally; acquire may return null, in which case
                    // only the static lock applies.
                    Object lock = com.google.firebase.installations.a_2.m;
                    com.google.firebase.installations.local.b_2 previous;
                    synchronized (lock) {
                        com.google.firebase.f_2 app = installations.a;
                        app.a();
                        BookingColors processLock = BookingColors.acquire(app.a);
                        try {
                            previous = installations.c_4.c();
                        } finally {
                            if (processLock != null) {
                                processLock.release();
                            }
                        }
                    }
                    com.google.firebase.installations.local.b_2 updated;
                    try {
                        // Records in REGISTER_ERROR or UNREGISTERED go through f(); any other
                        // record is first checked with d.a(), and if that returns false, run()
                        // ends without storing or notifying anything.
                        if (previous.f() != PersistedInstallation.RegistrationStatus.REGISTER_ERROR
                                && previous.f() != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
                            if (!installations.d.a(previous)) {
                                return;
                            }
                            updated = installations.c(previous);
                        } else {
                            updated = installations.f(previous);
                        }
                    } catch (FirebaseInstallationsException e) {
                        installations.g(e);
                        return;
                    }
                    // The new record is written under the same two locks used for the read.
                    synchronized (lock) {
                        com.google.firebase.f_2 app = installations.a;
                        app.a();
                        BookingColors processLock = BookingColors.acquire(app.a);
                        try {
                            installations.c_4.b(updated);
                        } finally {
                            if (processLock != null) {
                                processLock.release();
                            }
                        }
                    }
                    // Listeners fire only when at least one is registered and the ID differs
                    // between the old and new record; TextUtils.equals treats two nulls as equal,
                    // but a null against a non-null ID counts as a change.
                    synchronized (installations) {
                        if (installations.k.size() != 0 && !TextUtils.equals(((com.google.firebase.installations.local.a_2) previous).b,
                                ((com.google.firebase.installations.local.a_2) updated).b)) {
                            for (IdChangeListener listener : (HashSet<IdChangeListener>) installations.k) {
                                listener.onIdChanged();
                            }
                        }
                    }
                    // Only a REGISTERED record caches its ID in j, under the same instance monitor
                    // used for the listener check.
                    if (updated.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
                        String id = ((com.google.firebase.installations.local.a_2) updated).b;
                        synchronized (installations) {
                            installations.j = id;
                        }
                    }
                    // REGISTER_ERROR becomes a BAD_CONFIG failure, NOT_GENERATED or
                    // ATTEMPT_MIGRATION become an IOException asking for a retry, and every other
                    // status passes the record to h().
                    if (updated.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
                        installations.g(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
                    } else if (updated.f() != PersistedInstallation.RegistrationStatus.NOT_GENERATED
                            && updated.f() != PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
                        installations.h(updated);
                    } else {
                        installations.g(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    }
                    return;
                }
            case 10:
                Intercom.a((Intercom) this.target);
                return;
            case 11:
                VideoPreviewView.a((VideoPreviewView) this.target);
                return;
            case 12:
                {
                    PopupToggle toggle = (PopupToggle) this.target;
                    // The toggle is notified before popupShowing is stored, so inside
                    // onPopupStateChanged the field still holds the previous value.
                    boolean popupShowing = toggle.autoComplete.isPopupShowing();
                    toggle.onPopupStateChanged(popupShowing);
                    toggle.popupShowing = popupShowing;
                    return;
                }
            default:
                s0_2.q((View) this.target);
                return;
        }
    }
}
