/*
 * Holds direct references to a layout whose root is a ConstraintLayout containing a label and an
 * action button, so callers reach both children through fields instead of repeated lookups.
 * getRoot hands back the root for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;

public final class ActionButtonBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final PurpleRoundedButtonWithShadow actionButton;
    @NonNull public final TextView labelText;

    /**
     * The parameter order (label before button) differs from the field order, so positional calls
     * must follow this signature.
     */
    public ActionButtonBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView labelText,
        @NonNull PurpleRoundedButtonWithShadow actionButton
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
