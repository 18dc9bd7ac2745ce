package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the LinearLayout root, not webView; code attaching this screen must use getRoot.
 */
public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final View separator;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * toolbar here is a LinearLayout, not a Toolbar class, so it offers no title or navigation
     * methods.
     */
    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final WebView webView;

    public WebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
            @NonNull View separator, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout toolbar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.separator = separator;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
