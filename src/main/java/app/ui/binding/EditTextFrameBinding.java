package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PassEditText;

/**
 * Wraps a FrameLayout root holding a single PassEditText. getRoot returns the frame, not the input
 * field.
 */
public final class EditTextFrameBinding implements ViewBinding {
    
    @NonNull
    public final FrameLayout rootLayout;
    
    // Input Fields
    @NonNull
    public final PassEditText inputField;

    public EditTextFrameBinding(@NonNull FrameLayout rootLayout, @NonNull PassEditText inputField) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
