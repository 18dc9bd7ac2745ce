/*
 * Binds a card layout rooted in a ConstraintLayout with a title, an icon and a description.
 * inflate produces the view hierarchy and passes it to bind. bind looks up the three children in
 * that order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ItemCardBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final TextView titleText;
    @NonNull public final ImageView iconImage;
    @NonNull public final TextView descriptionText;

    /**
     * titleText and descriptionText share the TextView type, so swapping them in a call compiles
     * and mislabels the fields.
     */
    public ItemCardBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView titleText,
        @NonNull ImageView iconImage,
        @NonNull TextView descriptionText
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the card is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the card root, which bind needs. The manual
        // addView follows only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id;
        // A break from any failed lookup skips the return and lands on the error path with id
        // holding the ID just tried.
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // This throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemCardBinding((ConstraintLayout) rootView, titleText, iconImage, descriptionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
