package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PassTextInputEditText;
import com.draremex.passsystem.clean.presentation.widget.RoundedFrameWithShadow;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * rootView and body are separate FrameLayout fields; the constructor does not check whether they
 * refer to the same object.
 */
public final class TextInputBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout body;

    @NonNull
    public final ComposeView errorContainer;

    /**
     * firstText is a plain TextView, while title and secondText are MaterialTextView;
     * Material-specific calls work only on the latter two.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final MaterialButton next;

    @NonNull
    public final RoundedFrameWithShadow nextWrapper;

    @NonNull
    public final TextInputLayout textInput;

    @NonNull
    public final ComposeView topComposeView;

    @NonNull
    public final ComposeView topContainer;

    @NonNull
    public final MaterialTextView secondText;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final PassTextInputEditText value;

    /**
     * Three ComposeView and several text parameters sit side by side; a call that swaps
     * errorContainer, topComposeView and topContainer, or title and secondText, still compiles and
     * binds the wrong views.
     */
    public TextInputBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout body,
            @NonNull ComposeView errorContainer, @NonNull TextView firstText,
            @NonNull MaterialButton next, @NonNull RoundedFrameWithShadow nextWrapper,
            @NonNull TextInputLayout textInput, @NonNull ComposeView topComposeView,
            @NonNull ComposeView topContainer, @NonNull MaterialTextView secondText,
            @NonNull MaterialTextView title, @NonNull PassTextInputEditText value) {
        this.rootView = rootView;
        this.body = body;
        this.errorContainer = errorContainer;
        this.firstText = firstText;
        this.next = next;
        this.nextWrapper = nextWrapper;
        this.textInput = textInput;
        this.topComposeView = topComposeView;
        this.topContainer = topContainer;
        this.secondText = secondText;
        this.title = title;
        this.value = value;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
