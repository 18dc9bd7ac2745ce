/*
 * Binds a FrameLayout root holding an inner FrameLayout and a ComposeView. There is no inflate, so
 * callers inflate the layout themselves and pass its root to bind. bind resolves both children or
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class FrameComposeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ComposeView composeView;

    public FrameComposeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameComposeBinding bind(@NonNull View rootView) {
        int id;
        // frameLayout is checked first, so when both children are absent the error names
        // frameLayout.
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // The root must itself be a FrameLayout; this cast runs only after both lookups
            // succeed.
            return new FrameComposeBinding((FrameLayout) rootView, frameLayout, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
