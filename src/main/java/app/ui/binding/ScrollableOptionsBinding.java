/*
 * Holds a ConstraintLayout root with a ScrollView, two RecyclerViews, a ComposeView, an ImageView,
 * and a RadioGroup with three RadioButtons. Instances come only from the constructor, and getRoot
 * returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScrollableOptionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RadioButton firstRadioButton;
    @NonNull
    public final ScrollView scrollView;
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
    @NonNull
    public final ImageView iconView;

    public ScrollableOptionsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView firstList,
            @NonNull ComposeView composeView,
            @NonNull ImageView iconView,
            @NonNull ScrollView scrollView,
            @NonNull RadioGroup optionGroup,
            @NonNull RadioButton firstRadioButton,
            @NonNull RadioButton secondRadioButton,
            @NonNull RecyclerView secondList,
            @NonNull RadioButton thirdRadioButton
    ) {
        // Every field is final and set once, so the references stay fixed for the binding's
        // lifetime.
        this.rootLayout = rootLayout;
        this.firstList = firstList;
        this.firstRadioButton = firstRadioButton;
        this.scrollView = scrollView;
        this.secondList = secondList;
        this.composeView = composeView;
        this.thirdRadioButton = thirdRadioButton;
        this.optionGroup = optionGroup;
        this.secondRadioButton = secondRadioButton;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
