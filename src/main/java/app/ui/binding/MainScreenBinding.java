package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds the main screen shell: app bar, toolbar, search row, fragment container and bottom
 * navigation. Every field is final and set once, so a re-inflated layout needs a new binding
 * rather than reassignment.
 */
public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView backArrow;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final ImageView menu;

    @NonNull
    public final FrameLayout offsetLayout;

    @NonNull
    public final ComposeView offset;

    @NonNull
    public final FragmentContainerView screen;

    @NonNull
    public final ImageView search;

    @NonNull
    public final ImageView searchBackArrow;

    @NonNull
    public final EditText searchBox;

    @NonNull
    public final RelativeLayout searchLayout;

    /**
     * AppCompat Toolbar, unlike the framework Toolbar in RecyclerScreenBinding; the two types are
     * not interchangeable.
     */
    @NonNull
    public final Toolbar toolbarContent;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Five ImageView parameters (arrow, backArrow, menu, search, searchBackArrow) are mixed into
     * the list; swapping any two compiles and silently binds the wrong icon.
     */
    public MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull AppBarLayout appBar, @NonNull ImageView backArrow,
            @NonNull BottomNavigationView bottomNavigation, @NonNull LinearLayout main,
            @NonNull ImageView menu, @NonNull FrameLayout offsetLayout,
            @NonNull ComposeView offset, @NonNull FragmentContainerView screen,
            @NonNull ImageView search, @NonNull ImageView searchBackArrow,
            @NonNull EditText searchBox, @NonNull RelativeLayout searchLayout,
            @NonNull Toolbar toolbarContent, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.appBar = appBar;
        this.backArrow = backArrow;
        this.bottomNavigation = bottomNavigation;
        this.main = main;
        this.menu = menu;
        this.offsetLayout = offsetLayout;
        this.offset = offset;
        this.screen = screen;
        this.search = search;
        this.searchBackArrow = searchBackArrow;
        this.searchBox = searchBox;
        this.searchLayout = searchLayout;
        this.toolbarContent = toolbarContent;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
