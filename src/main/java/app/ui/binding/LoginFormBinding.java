package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.progressbar.LoadingDotsView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Fifteen child views plus the root. Every field is final and is set only by the constructor.
 */
public final class LoginFormBinding implements ViewBinding {
    /**
     * rootView and container are both RelativeLayout, and getRoot returns rootView, so do not mix
     * up the two.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final RelativeLayout container;

    /**
     * primaryButton and secondaryButton share a type, so swapping them in a call still compiles.
     */
    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final ImageView logo;

    /**
     * emailInput and passwordInput share one type, as do emailLayout and passwordLayout. Each
     * input pairs with its own layout only by name.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final LoadingDotsView loadingDots;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextView errorText;

    /**
     * Sixteen parameters with several repeated types, so the argument order must follow the field
     * order exactly.
     */
    public LoginFormBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame,
                             @NonNull RelativeLayout container, @NonNull MaterialButton primaryButton,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull ScrollView scrollView, @NonNull MaterialButton secondaryButton,
                             @NonNull LinearLayout actionsLayout, @NonNull ImageView logo,
                             @NonNull TextInputEditText emailInput,
                             @NonNull TextInputLayout emailLayout,
                             @NonNull LinearLayout formLayout, @NonNull LoadingDotsView loadingDots,
                             @NonNull TextInputEditText passwordInput,
                             @NonNull TextInputLayout passwordLayout, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.frame = frame;
        this.container = container;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.actionsLayout = actionsLayout;
        this.logo = logo;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.formLayout = formLayout;
        this.loadingDots = loadingDots;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
