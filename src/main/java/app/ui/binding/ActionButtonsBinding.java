/*
 * Holds references to four views, a title text, a subtitle text, a footer text and a primary
 * button, plus the LinearLayout that getRoot returns. The constructor only stores each argument,
 * with no lookup or check, so the caller decides which view fills which field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    /**
     * titleText, subtitleText and footerText share the TextView type, so a swapped argument still
     * compiles.
     */
    public ActionButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
                                 @NonNull AppCompatButton primaryButton,
                                 @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
