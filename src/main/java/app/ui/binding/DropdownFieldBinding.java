package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An AutoCompleteTextView is held next to its TextInputLayout, both under a FrameLayout root that
 * getRoot returns.
 */
public final class DropdownFieldBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AutoCompleteTextView dropdown;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Both references are stored unchecked.
     */
    public DropdownFieldBinding(@NonNull FrameLayout rootView,
                                 @NonNull AutoCompleteTextView dropdown,
                                 @NonNull TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.dropdown = dropdown;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
