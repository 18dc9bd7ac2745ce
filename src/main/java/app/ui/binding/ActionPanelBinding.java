/*
 * Groups the views of a panel rooted in a LinearLayout: a back button, an action button, a title,
 * two dividers, a content ConstraintLayout and a ComposeView that can host Compose content inside
 * this View hierarchy. No factory method is present, so whoever creates an instance must already
 * hold every child. getRoot returns the LinearLayout for attachment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionPanelBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final Button actionButton;
    @NonNull public final ImageButton backButton;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final View bottomDivider;
    @NonNull public final ComposeView composeView;
    @NonNull public final TextView titleText;
    @NonNull public final View topDivider;

    /**
     * topDivider and bottomDivider are both plain View, so passing them in the wrong order
     * compiles and silently swaps which field points at which divider.
     */
    public ActionPanelBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ConstraintLayout contentLayout,
        @NonNull ImageButton backButton,
        @NonNull Button actionButton,
        @NonNull TextView titleText,
        @NonNull View topDivider,
        @NonNull View bottomDivider,
        @NonNull ComposeView composeView
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.composeView = composeView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
