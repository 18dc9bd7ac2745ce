/*
 * Holds a ConstraintLayout root with a title TextView, a PurpleRoundedButtonWithShadow and a
 * RecyclerView, so a list screen reaches each through a final field. getRoot exposes the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;

public final class ListActionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final PurpleRoundedButtonWithShadow actionButton;
    @NonNull
    public final RecyclerView itemList;

    /**
     * Takes the button and the list before the title, which differs from field order. Arguments
     * are stored without any null check.
     */
    public ListActionBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull PurpleRoundedButtonWithShadow actionButton,
            @NonNull RecyclerView itemList,
            @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
