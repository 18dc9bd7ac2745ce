/*
 * Binds the drawer_list layout, whose DrawerLayout root holds a nested DrawerLayout, two
 * RecyclerViews, a ComposeView, and a RadioGroup with three RadioButtons. inflate builds the view
 * tree and hands it to bind. bind finds every required child by id, casts the root and constructs
 * the binding. The first child it cannot find stops binding with a NullPointerException naming
 * that child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class DrawerListBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootLayout;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RadioButton firstRadioButton;
    @NonNull
    public final DrawerLayout nestedDrawerLayout;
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

    public DrawerListBinding(
            @NonNull DrawerLayout rootLayout,
            @NonNull DrawerLayout nestedDrawerLayout,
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
        this.nestedDrawerLayout = nestedDrawerLayout;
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

    /**
     * Passes a null parent, so layout_ attributes on the layout's root element do not become
     * layout parameters and nothing is attached.
     */
    @NonNull
    public static DrawerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachToRoot false, so its layout parameters shape the
     * root without attaching it. addView attaches the root only when attachToParent is true, and
     * then parent must be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static DrawerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a layout lacking a required id throws here even when
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Looks up the eight required children in a fixed order and assigns id before each lookup, so
     * the first null leaves the failing id behind when break exits the block. For example, if
     * optionGroup is absent, the three earlier lookups succeed, id holds the optionGroup id, and
     * the message ends with its id/optionGroup name.
     */
    @NonNull
    public static DrawerListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nestedDrawerLayout;
            // The assignment casts the found view to the declared type, so a child with this id
            // but another class throws ClassCastException before the null check.
            DrawerLayout nestedDrawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (nestedDrawerLayout == null) {
                break missingId;
            }

            id = R.id.firstList;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.optionGroup;
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = R.id.firstRadioButton;
            RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (firstRadioButton == null) {
                break missingId;
            }

            id = R.id.secondRadioButton;
            RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (secondRadioButton == null) {
                break missingId;
            }

            id = R.id.secondList;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            id = R.id.thirdRadioButton;
            RadioButton thirdRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdRadioButton == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the field order. The three
            // RadioButtons and the two RecyclerViews share types, so a swap here compiles and
            // binds the wrong views.
            return new DrawerListBinding((DrawerLayout) rootView, nestedDrawerLayout, firstList, composeView, optionGroup, firstRadioButton, secondRadioButton, secondList, thirdRadioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
