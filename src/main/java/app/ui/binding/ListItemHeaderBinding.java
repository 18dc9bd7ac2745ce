/*
 * Binds an already inflated header row by finding its content layout and title text under the
 * root, then wrapping them with the root in a binding. The static bind method does the lookups and
 * the constructor just stores what it found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ListItemHeaderBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout container;
    
    @NonNull
    public final LinearLayout contentLayout;
    
    @NonNull
    public final TextView titleText;

    public ListItemHeaderBinding(@NonNull LinearLayout container, @NonNull LinearLayout contentLayout, @NonNull TextView titleText) {
        this.container = container;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return container;
    }

    @NonNull
    public static ListItemHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the return with id still holding the
        // id that was not found.
        missingId: {
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root itself is cast, so a root that is not a LinearLayout fails here with a
            // ClassCastException.
            return new ListItemHeaderBinding((LinearLayout) rootView, contentLayout, titleText);
        }
        // getResourceName turns the failing id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
