package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Three members are bindings of nested layouts, not views. Reach their views through those
 * bindings' own fields or their getRoot.
 */
public final class ComposeContainerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final FrameLayout frameContainer;
    @NonNull public final PurpleButtonInfoBinding innerContainer;
    @NonNull public final ComposeView composeView;
    @NonNull public final PurpleButtonDetailBinding drawerPanel;
    @NonNull public final RelativeInfoBinding bottomBar;

    /**
     * Argument order differs from field order. The three nested bindings have distinct types, so a
     * misplaced one fails to compile.
     */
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

}
