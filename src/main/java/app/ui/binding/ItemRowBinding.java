/*
 * Inflates a row layout and binds its title, icon and description in a single step; there is no
 * separate bind method and no attach option. The inflated root is never added to parent, which
 * only informs LayoutParams. Lookups run in a fixed order, and the first view missing is reported
 * by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ItemRowBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    @NonNull public final TextView titleText;
    @NonNull public final ImageView iconImage;
    @NonNull public final TextView descriptionText;

    public ItemRowBinding(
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
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {

        // attachToRoot false means the returned view is the row itself, which must be a
        // ConstraintLayout for the cast below.
        View rootView = inflater.inflate(R.layout.item_row, parent, false);
        // Every child view must be present; otherwise the first missing one is reported.
        int id;
        missingId: {
            // id is not set before this first lookup; the else branch assigns it instead, so every
            // path that reaches the break has id set.
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text_view);
            if (titleText != null) {
                id = 2131362835;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, 2131362835);
                if (iconImage != null) {
                    id = R.id.description_text;
                    TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
                    if (descriptionText != null) {
                        // The cast throws ClassCastException if the row root is not a
                        // ConstraintLayout.
                        return new ItemRowBinding((ConstraintLayout) rootView, titleText, iconImage, descriptionText);
                    }
                }
            } else {
                id = R.id.title_text_view;
            }
            // Reached when any lookup fails. id was set either in the else branch or just before
            // the lookup that failed.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
