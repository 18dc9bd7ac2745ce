/*
 * Binds the login_form layout, a RelativeLayout root with fifteen children. Among them are two
 * text input pairs, two buttons, a scroll view, a LoadingDotsView and a version label. inflate
 * creates the tree and passes it to bind, which finds every child by id in a fixed order and
 * builds the binding or throws for the first one absent. The fields are final, so one instance
 * always refers to the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draremex.passsystem.R;
import com.draremex.passsystem.clean.presentation.widget.progressbar.LoadingDotsView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout clickBlocker;

    /**
     * container is a second RelativeLayout, found beneath the root by bind and so never the same
     * view as rootView.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * loginButton and loginOfflineButton share a type, so swapping them in a call still compiles.
     */
    @NonNull
    public final MaterialButton loginButton;

    /**
     * loginButtonLoading is looked up on its own from the root, so nothing here ties it to
     * loginButton beyond its name.
     */
    @NonNull
    public final ConstraintLayout loginButtonLoading;

    @NonNull
    public final ScrollView loginLayout;

    @NonNull
    public final MaterialButton loginOfflineButton;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final ImageView logo;

    /**
     * usernameInput and passwordInput share one type, as do usernameLayout and passwordLayout. Each
     * input pairs with its own layout only by name.
     */
    @NonNull
    public final TextInputEditText usernameInput;

    @NonNull
    public final TextInputLayout usernameLayout;

    @NonNull
    public final LinearLayout formLayout;

    /**
     * threeDotsInTheCenter must be a LoadingDotsView; a view of another class with this id makes
     * bind throw ClassCastException.
     */
    @NonNull
    public final LoadingDotsView threeDotsInTheCenter;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextView versionLabel;

    /**
     * Each argument lands in the field with the same name; with two RelativeLayouts, two
     * LinearLayouts and the input pairs noted above sharing types, argument order is the only
     * thing keeping them apart.
     */
    public LoginFormBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout clickBlocker,
                             @NonNull RelativeLayout container, @NonNull MaterialButton loginButton,
                             @NonNull ConstraintLayout loginButtonLoading,
                             @NonNull ScrollView loginLayout, @NonNull MaterialButton loginOfflineButton,
                             @NonNull LinearLayout actionsLayout, @NonNull ImageView logo,
                             @NonNull TextInputEditText usernameInput,
                             @NonNull TextInputLayout usernameLayout,
                             @NonNull LinearLayout formLayout, @NonNull LoadingDotsView threeDotsInTheCenter,
                             @NonNull TextInputEditText passwordInput,
                             @NonNull TextInputLayout passwordLayout, @NonNull TextView versionLabel) {
        this.rootView = rootView;
        this.clickBlocker = clickBlocker;
        this.container = container;
        this.loginButton = loginButton;
        this.loginButtonLoading = loginButtonLoading;
        this.loginLayout = loginLayout;
        this.loginOfflineButton = loginOfflineButton;
        this.actionsLayout = actionsLayout;
        this.logo = logo;
        this.usernameInput = usernameInput;
        this.usernameLayout = usernameLayout;
        this.formLayout = formLayout;
        this.threeDotsInTheCenter = threeDotsInTheCenter;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.versionLabel = versionLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout attributes cannot be turned into layout params, and
        // the result is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false stops the inflater from attaching on its own; the parent still supplies layout
        // params, and the addView below handles attachment.
        View root = inflater.inflate(R.layout.login_form, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id before searching, so the break leaves id on the first absent view;
        // if only passwordLayout is missing, thirteen lookups succeed and the message names
        // passwordLayout.
        missingId: {
            id = R.id.clickBlocker;
            // Searches beneath rootView only; a view with this id but a class other than
            // FrameLayout throws ClassCastException on assignment.
            FrameLayout clickBlocker = ViewBindings.findChildViewById(rootView, id);
            if (clickBlocker == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.loginButton;
            MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.loginButtonLoading;
            ConstraintLayout loginButtonLoading = ViewBindings.findChildViewById(rootView, id);
            if (loginButtonLoading == null) {
                break missingId;
            }

            id = R.id.loginLayout;
            ScrollView loginLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.loginOfflineButton;
            MaterialButton loginOfflineButton = ViewBindings.findChildViewById(rootView, id);
            if (loginOfflineButton == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.usernameInput;
            TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
            if (usernameInput == null) {
                break missingId;
            }

            id = R.id.usernameLayout;
            TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
            if (usernameLayout == null) {
                break missingId;
            }

            id = R.id.formLayout;
            LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.threeDotsInTheCenter;
            LoadingDotsView threeDotsInTheCenter = ViewBindings.findChildViewById(rootView, id);
            if (threeDotsInTheCenter == null) {
                break missingId;
            }

            // passwordInput is looked up after formLayout and threeDotsInTheCenter, so a missing
            // password field is reported only if those were found.
            id = R.id.passwordInput;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.passwordLayout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            // versionLabel is the last lookup; a failure here means every other child was found.
            id = R.id.versionLabel;
            TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
            if (versionLabel == null) {
                break missingId;
            }

            // Only reached after all fifteen lookups; rootView must be a RelativeLayout, or this
            // cast throws ClassCastException.
            return new LoginFormBinding((RelativeLayout) rootView, clickBlocker, container, loginButton,
                    loginButtonLoading, loginLayout, loginOfflineButton, actionsLayout, logo,
                    usernameInput, usernameLayout, formLayout, threeDotsInTheCenter, passwordInput,
                    passwordLayout, versionLabel);
        }
        // The package:type/entry resource name replaces the raw id, so the message reads as a view
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
