/*
 * Binds a FrameLayout holding two children, a rounded image named filled and a CardView named
 * empty. inflate creates the layout and hands it to bind. bind finds filled first, then empty, and
 * throws a NullPointerException naming whichever is missing first. After a successful bind both
 * fields are non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class PhotoCardBinding implements ViewBinding {
    @NonNull public final FrameLayout frameRoot;

    @NonNull public final CardView empty;
    @NonNull public final PurpleRoundedImageView filled;

    /**
     * The constructor takes filled before empty, the reverse of the field declarations, so
     * positional calls must follow this signature.
     */
    public PhotoCardBinding(
        @NonNull FrameLayout frameRoot,
        @NonNull PurpleRoundedImageView filled,
        @NonNull CardView empty
    ) {
        this.frameRoot = frameRoot;
        this.filled = filled;
        this.empty = empty;
    }

    @NonNull
    @Override
    public View getRoot() {
        return frameRoot;
    }

    @NonNull
    public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the card is returned detached and without
        // parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that bind receives the inflated root rather than parent. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.photo_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoCardBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks here with id set to the ID just tried.
        missingId: {
            id = R.id.filled;
            PurpleRoundedImageView filled = ViewBindings.findChildViewById(rootView, id);
            if (filled == null) {
                break missingId;
            }

            id = R.id.empty;
            CardView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or the cast throws ClassCastException.
            return new PhotoCardBinding((FrameLayout) rootView, filled, empty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
