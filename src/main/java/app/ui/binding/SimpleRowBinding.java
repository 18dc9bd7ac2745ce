/*
 * Binds a LinearLayout-rooted layout containing an ImageView, a TextView, a spacer view and a
 * LinearLayout wrapper. inflate creates it and hands it to bind, which finds those four children
 * in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class SimpleRowBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final ImageView imageView;
    @NonNull public final View navBarBumper;
    @NonNull public final LinearLayout toolbarWrapper;
    @NonNull public final TextView textView;

    /**
     * The parameter order matches the lookup order in bind. toolbarWrapper and rootLayout are both
     * LinearLayout, so swapping them compiles and makes getRoot return the wrapper.
     */
    public SimpleRowBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView imageView,
        @NonNull View navBarBumper,
        @NonNull TextView textView,
        @NonNull LinearLayout toolbarWrapper
    ) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.navBarBumper = navBarBumper;
        this.textView = textView;
        this.toolbarWrapper = toolbarWrapper;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SimpleRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root, not parent, reaches bind. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.simple_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleRowBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this block with id naming the view just tried,
        // skipping the return.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.navBarBumper;
            View navBarBumper = ViewBindings.findChildViewById(rootView, id);
            if (navBarBumper == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.toolbarWrapper;
            LinearLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new SimpleRowBinding((LinearLayout) rootView, imageView, navBarBumper, textView, toolbarWrapper);
        }
        // For example, if textView is absent, toolbarWrapper is never looked up and the message
        // names R.id.textView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
