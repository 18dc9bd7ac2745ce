package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.DefaultToolBar;

/**
 * Holds the views of one toolbar screen as final fields, each set once in the constructor, so no
 * view is ever swapped after construction.
 */
public final class ToolbarScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageFilterView firstIconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final DefaultToolBar toolbar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageFilterView thirdIconView;
    @NonNull
    public final ImageFilterView secondIconView;

    /**
     * Parameter order differs from field order. The three ImageFilterView arguments share a type,
     * so swapping any two still compiles and silently rebinds the icons.
     */
    public ToolbarScreenBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull DefaultToolBar toolbar,
            @NonNull TextView titleText,
            @NonNull ImageFilterView firstIconView,
            @NonNull ImageFilterView secondIconView,
            @NonNull ImageFilterView thirdIconView,
            @NonNull ConstraintLayout contentLayout
    ) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.firstIconView = firstIconView;
        this.secondIconView = secondIconView;
        this.thirdIconView = thirdIconView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
