package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds final references to one layout's views, so a binding can never be repointed once it is
 * built.
 */
public final class SearchFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextInputLayout inputLayout;

    public SearchFormBinding(@NonNull ConstraintLayout root, @NonNull View divider,
                              @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout) {
        this.root = root;
        this.divider = divider;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
