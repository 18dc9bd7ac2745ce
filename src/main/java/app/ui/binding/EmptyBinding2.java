/*
 * Wraps a single view of any class as a binding with no children; getRoot returns exactly the view
 * passed to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyBinding2 implements ViewBinding {
    @NonNull
    public final View rootView;

    public EmptyBinding2(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
