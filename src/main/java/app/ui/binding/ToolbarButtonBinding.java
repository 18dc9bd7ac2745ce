/*
 * Holds a ConstraintLayout root with a DefaultToolBar, a message TextView and a
 * PurpleRoundedButtonWithShadow. The constructor stores them, and getRoot returns the root layout
 * for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.DefaultToolBar;
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;

public final class ToolbarButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final PurpleRoundedButtonWithShadow actionButton;
    @NonNull
    public final DefaultToolBar toolbar;

    public ToolbarButtonBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull DefaultToolBar toolbar,
            @NonNull PurpleRoundedButtonWithShadow actionButton,
            @NonNull TextView messageText
    ) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
