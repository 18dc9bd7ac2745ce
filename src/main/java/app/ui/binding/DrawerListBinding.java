package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * rootLayout and drawerLayout are both DrawerLayout and come in as separate arguments. getRoot
 * always returns rootLayout, so code opening or closing a drawer must pick the field it means.
 */
public final class DrawerListBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootLayout;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RadioButton firstRadioButton;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final RadioButton thirdRadioButton;
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final RadioButton secondRadioButton;

    /**
     * Parameter order differs from field order: drawerLayout is second, and the two lists are
     * separated by composeView and optionGroup. The three RadioButton arguments share a type, so
     * swapping them compiles.
     */
    public DrawerListBinding(
            @NonNull DrawerLayout rootLayout,
            @NonNull DrawerLayout drawerLayout,
            @NonNull RecyclerView firstList,
            @NonNull ComposeView composeView,
            @NonNull RadioGroup optionGroup,
            @NonNull RadioButton firstRadioButton,
            @NonNull RadioButton secondRadioButton,
            @NonNull RecyclerView secondList,
            @NonNull RadioButton thirdRadioButton
    ) {
        this.rootLayout = rootLayout;
        this.firstList = firstList;
        this.firstRadioButton = firstRadioButton;
        this.drawerLayout = drawerLayout;
        this.secondList = secondList;
        this.composeView = composeView;
        this.thirdRadioButton = thirdRadioButton;
        this.optionGroup = optionGroup;
        this.secondRadioButton = secondRadioButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
