/*
 * Binds the web_view layout: a LinearLayout root with an image, a spacer view, a progress bar, a
 * toolbar wrapper and a WebView. The inflate overloads inflate it and pass the root to bind. bind
 * looks up the five children in a fixed order and builds the binding, or throws a
 * NullPointerException naming the first absent id. getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View navBarBumper;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout toolbarWrapper;

    @NonNull
    public final WebView webView;

    public WebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull View navBarBumper, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout toolbarWrapper, @NonNull WebView webView) {
        this.rootView = rootView;
        this.image = image;
        this.navBarBumper = navBarBumper;
        this.progressBar = progressBar;
        this.toolbarWrapper = toolbarWrapper;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the layout root while letting the parent supply
        // layout params. Because attachment goes through addView, attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id;
        // Each break exits with id set to the id just tried. With image, navBarBumper and
        // progressBar present but toolbarWrapper missing, the message names toolbarWrapper.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.navBarBumper;
            View navBarBumper = ViewBindings.findChildViewById(rootView, id);
            if (navBarBumper == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbarWrapper;
            LinearLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            id = R.id.webView;
            // webView is checked last, so it is named in an error only when every other child was
            // found.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The LinearLayout cast on the root runs after all five lookups pass.
            return new WebViewBinding((LinearLayout) rootView, image, navBarBumper, progressBar, toolbarWrapper, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
