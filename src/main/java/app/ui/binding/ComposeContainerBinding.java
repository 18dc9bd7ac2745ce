/*
 * Wraps a ConstraintLayout screen that mixes a ComposeView with three included sub-layouts, each
 * held as its own binding. bind looks up every child below the given root in a fixed order and
 * converts each included view with that binding's bind method. It fails with a
 * NullPointerException naming the first ID that is absent. The root must be a ConstraintLayout, or
 * the final cast throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ComposeContainerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final FrameLayout frameContainer;
    @NonNull public final PurpleButtonInfoBinding innerContainer;
    @NonNull public final ComposeView composeView;
    @NonNull public final PurpleButtonDetailBinding drawerPanel;
    @NonNull public final RelativeInfoBinding bottomBar;

    public ComposeContainerBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull ComposeView composeView,
        @NonNull PurpleButtonInfoBinding innerContainer,
        @NonNull FrameLayout frameContainer,
        @NonNull RelativeInfoBinding bottomBar,
        @NonNull PurpleButtonDetailBinding drawerPanel
    ) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
        this.innerContainer = innerContainer;
        this.frameContainer = frameContainer;
        this.bottomBar = bottomBar;
        this.drawerPanel = drawerPanel;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ComposeContainerBinding bind(@NonNull View rootView) {
        // id always holds the resource ID of the lookup in progress, so when a step breaks out,
        // the code after the block knows which view was missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the shared error path below;
        // reaching the return at the end means every required child was found.
        missingId: {
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.innerContainer;
            View innerContainer = ViewBindings.findChildViewById(rootView, id);
            if (innerContainer == null) {
                break missingId;
            }
            // The included view is bound immediately, so any exception from the nested bind
            // propagates before frameContainer and the later IDs are checked.
            PurpleButtonInfoBinding binding_innerContainer = PurpleButtonInfoBinding.bind(innerContainer);

            id = R.id.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            RelativeInfoBinding binding_bottomBar = RelativeInfoBinding.bind(bottomBar);

            id = R.id.drawerPanel;
            View drawerPanel = ViewBindings.findChildViewById(rootView, id);
            if (drawerPanel == null) {
                break missingId;
            }
            PurpleButtonDetailBinding binding_drawerPanel = PurpleButtonDetailBinding.bind(drawerPanel);

            // The cast requires rootView to be a ConstraintLayout; any other type throws
            // ClassCastException even though all lookups succeeded.
            return new ComposeContainerBinding((ConstraintLayout) rootView, composeView, binding_innerContainer, frameContainer, binding_bottomBar, binding_drawerPanel);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message;
        // for example, a missing drawerPanel is reported by the name of R.id.drawerPanel rather
        // than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
