/*
 * Runs one of three deferred jobs chosen by kind. Kind 0 passes a failure to a task wrapper's
 * listener under the wrapper's lock. Kind 1 rebuilds a conditional property from a Bundle and
 * hands it to the measurement host. Kind 2 runs a Callable and reports its result or exception to
 * a CameraWarningUpdater. Any kind other than 0 or 1 takes the Callable path, which the second
 * constructor sets up directly.
 */
package app.measurement.runner;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.E2_2;
import com.google.android.gms.measurement.internal.Q4_2;
import com.google.android.gms.measurement.internal.T4_2;
import com.google.android.gms.measurement.internal.m3_2;
import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;

public final class MultiTaskRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object payload;

	public MultiTaskRunnable(int kind, Object target, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	/**
	 * Stores the callable as payload and the updater as target, which is the layout the default
	 * branch reads.
	 */
	public MultiTaskRunnable(Callable callable, CameraWarningUpdater cameraWarningUpdater) {
		this.kind = 2;
		this.target = cameraWarningUpdater;
		this.payload = callable;
	}

	@Override // java.lang.Runnable
	public final void run() {
		switch (this.kind) {
			case 0:
				// Holding the wrapper's lock keeps the listener from changing between the null
				// check and the call; when the listener is null, the exception is never fetched.
				synchronized (((TaskWrapper) this.target).lock) {
					CustomerState2 customerState2 = ((TaskWrapper) this.target).failureListener;
					if (customerState2 != null) {
						Exception exception = ((ExceptionSource) this.payload).getException();
						util.Logger2.checkNotNull(exception);
						customerState2.onFailure(exception);
					}
				}
				return;
			case 1:
				m3_2 worker = (m3_2) this.target;
				worker.e();
				worker.j();
				Bundle bundle = (Bundle) this.payload;
				String string = bundle.getString("name");
				// A missing or empty name fails here, before measurement state is checked.
				util.Logger2.checkNotEmpty(string);
				E2_2 host = worker.a;
				// When measurement is disabled, a message is logged and nothing is sent to the
				// host.
				if (!host.g()) {
					worker.c().n.b("Conditional property not cleared since app measurement is disabled");
					return;
				}
				// Built with a zero timestamp and a null value, so it names only the property to
				// clear.
				Q4_2 property = new Q4_2(0L, null, string, "");
				com.google.android.gms.measurement.internal.A_2 expiredEvent;
				// If converting the expired event throws IllegalArgumentException, the whole clear
				// is dropped without logging.
				try {
					T4_2 converter = worker.d();
					bundle.getString("app_id");
					expiredEvent = converter.s(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true);
				} catch (IllegalArgumentException ignored) {
					return;
				}
				// Bundle getters return 0, false or null for absent keys, so missing fields reach
				// the property as those defaults.
				com.google.android.gms.measurement.internal.e conditionalProperty = new com.google.android.gms.measurement.internal.e(bundle.getString("app_id"), "", property, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), expiredEvent);
				host.o().m(conditionalProperty);
				return;
			default:
				Callable callable = (Callable) this.payload;
				CameraWarningUpdater cameraWarningUpdater = (CameraWarningUpdater) this.target;
				Object result;
				// MlKitException is passed on unchanged, and any other exception is wrapped in a
				// new MlKitException with the original as its cause, so the updater only ever
				// receives MlKitException; setResult runs only when call() returns normally.
				try {
					result = callable.call();
				} catch (MlKitException e) {
					cameraWarningUpdater.setException(e);
					return;
				} catch (Exception ex) {
					cameraWarningUpdater.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", ex));
					return;
				}
				cameraWarningUpdater.setResult(result);
				return;
		}
	}
}
