/*
 * Wraps a single FrameLayout with no child references, letting a bare container be used wherever a
 * ViewBinding is expected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyBinding implements ViewBinding {
    
    @NonNull
    public final FrameLayout rootLayout;

    public EmptyBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
