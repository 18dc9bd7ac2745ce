/*
 * Holds the views of a FrameLayout-rooted input screen. These are a content frame, three
 * ComposeViews, a title, a submit button, a shadowed frame, a TextInputLayout, a custom edit field
 * and two Material text views. There is no inflate or bind, so all twelve views come from the
 * caller; getRoot returns the root FrameLayout.
 */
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

public final class TextInputBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final RoundedFrameWithShadow shadowFrame;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final ComposeView composeViewTop;

    @NonNull
    public final ComposeView composeViewBottom;

    @NonNull
    public final MaterialTextView messageText;

    @NonNull
    public final MaterialTextView textViewNotifications;

    @NonNull
    public final PassTextInputEditText inputField;

    /**
     * Arguments are stored in place without checks. The three ComposeView arguments share one
     * type, so they must be passed in constructor order (composeView, then composeViewTop, then
     * composeViewBottom); a swap compiles but binds the wrong views.
     */
    public TextInputBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
            @NonNull ComposeView composeView, @NonNull TextView titleText,
            @NonNull MaterialButton submitButton, @NonNull RoundedFrameWithShadow shadowFrame,
            @NonNull TextInputLayout inputLayout, @NonNull ComposeView composeViewTop,
            @NonNull ComposeView composeViewBottom, @NonNull MaterialTextView messageText,
            @NonNull MaterialTextView textViewNotifications, @NonNull PassTextInputEditText inputField) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.composeView = composeView;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.shadowFrame = shadowFrame;
        this.inputLayout = inputLayout;
        this.composeViewTop = composeViewTop;
        this.composeViewBottom = composeViewBottom;
        this.messageText = messageText;
        this.textViewNotifications = textViewNotifications;
        this.inputField = inputField;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
