/*
 * Groups a ConstraintLayout root with an inner ConstraintLayout, a title TextView, a description
 * TextView and a PurpleRoundedButtonWithShadow. A screen sets both texts and reaches the button
 * through final fields, and getRoot exposes the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;

public final class DescriptionActionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final PurpleRoundedButtonWithShadow actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;

    public DescriptionActionBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText,
            @NonNull PurpleRoundedButtonWithShadow actionButton
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
