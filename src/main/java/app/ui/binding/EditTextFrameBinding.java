/*
 * Pairs a FrameLayout root with the PassEditText it wraps, so callers reach the input field
 * directly while attaching the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PassEditText;

public final class EditTextFrameBinding implements ViewBinding {
    
    @NonNull
    public final FrameLayout rootLayout;
    
    // Input Fields
    @NonNull
    public final PassEditText editText;

    public EditTextFrameBinding(@NonNull FrameLayout rootLayout, @NonNull PassEditText editText) {
        this.rootLayout = rootLayout;
        this.editText = editText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The frame, not the edit text, is the view to add to a parent.
        return rootLayout;
    }

}
