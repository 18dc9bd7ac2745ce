package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Same shape as SearchInputBinding but rooted in a RelativeLayout. It has no bind method, so it is
 * only built through this constructor.
 */
public final class RelativeInputBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Arguments are stored as given, with nothing checked.
     */
    public RelativeInputBinding(@NonNull RelativeLayout rootView, @NonNull TextInputEditText input,
                                 @NonNull TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
