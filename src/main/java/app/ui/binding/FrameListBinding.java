/*
 * Binds a FrameLayout-rooted layout holding a single RecyclerView. inflate creates the layout and
 * optionally adds it to a parent, then bind finds the list below the root and throws a
 * NullPointerException naming it if absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class FrameListBinding implements ViewBinding {
    @NonNull public final FrameLayout frameRoot;

    @NonNull public final RecyclerView itemList;

    public FrameListBinding(
        @NonNull FrameLayout frameRoot,
        @NonNull RecyclerView itemList
    ) {
        this.frameRoot = frameRoot;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return frameRoot;
    }

    @NonNull
    public static FrameListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and gets no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply LayoutParams while leaving
        // attachment to the step below, so bind receives the inflated root. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.frame_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or the cast throws ClassCastException.
            return new FrameListBinding((FrameLayout) rootView, itemList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
