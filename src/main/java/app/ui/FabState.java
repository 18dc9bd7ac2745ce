/*
 * Holds mutable per-button state, a checked flag and an id resource defaulting to 0, next to the
 * floating action button it wraps.
 */
package app.ui;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabState {

    @NonNull
    public final View view;
    public boolean checked = false;

    @IdRes
    public int idRes = 0;

    public FabState(final FloatingActionButton view) {
        this.view = view;
    }
}
