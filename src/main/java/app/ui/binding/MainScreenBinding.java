/*
 * Holds the views of a screen built on a ConstraintLayout. These include an app bar, a toolbar and
 * its title text, search views (an edit text, icons, a back button and a RelativeLayout
 * container), a bottom navigation bar and its wrapper, a FrameLayout container, a ComposeView and
 * a fragment container. It has no inflate or bind, so the caller looks up every view and passes
 * all sixteen to the constructor; getRoot returns the ConstraintLayout.
 */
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

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView addCustomerIcon;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView searchBackBtn;

    @NonNull
    public final BottomNavigationView bottomNavBar;

    @NonNull
    public final LinearLayout bottomNavBarWrapper;

    @NonNull
    public final ImageView searchCancel;

    @NonNull
    public final FrameLayout homeFragmentContainer;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final FragmentContainerView mediaPlayerContainer;

    @NonNull
    public final ImageView navBarIcon;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final EditText searchText;

    @NonNull
    public final RelativeLayout searchView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarText;

    public MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addCustomerIcon,
            @NonNull AppBarLayout appBar, @NonNull ImageView searchBackBtn,
            @NonNull BottomNavigationView bottomNavBar, @NonNull LinearLayout bottomNavBarWrapper,
            @NonNull ImageView searchCancel, @NonNull FrameLayout homeFragmentContainer,
            @NonNull ComposeView composeView, @NonNull FragmentContainerView mediaPlayerContainer,
            @NonNull ImageView navBarIcon, @NonNull ImageView searchIcon,
            @NonNull EditText searchText, @NonNull RelativeLayout searchView,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarText) {
        this.rootView = rootView;
        this.addCustomerIcon = addCustomerIcon;
        this.appBar = appBar;
        this.searchBackBtn = searchBackBtn;
        this.bottomNavBar = bottomNavBar;
        this.bottomNavBarWrapper = bottomNavBarWrapper;
        this.searchCancel = searchCancel;
        this.homeFragmentContainer = homeFragmentContainer;
        this.composeView = composeView;
        this.mediaPlayerContainer = mediaPlayerContainer;
        this.navBarIcon = navBarIcon;
        this.searchIcon = searchIcon;
        this.searchText = searchText;
        this.searchView = searchView;
        this.toolbar = toolbar;
        this.toolbarText = toolbarText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
