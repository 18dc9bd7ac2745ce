/*
 * Holds a single PurpleRoundedButtonWithShadow together with the ConstraintLayout root that
 * getRoot returns, both stored exactly as passed to the constructor, so callers reach the button
 * through a final field without a lookup.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;

public final class PurpleButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PurpleRoundedButtonWithShadow button;

    public PurpleButtonBinding(@NonNull ConstraintLayout rootView,
                                @NonNull PurpleRoundedButtonWithShadow button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
