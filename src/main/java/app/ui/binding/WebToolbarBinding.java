/*
 * Holds a WebView together with a Toolbar, a ProgressBar, an ImageView, a spacer view and a
 * wrapper LinearLayout, all under a LinearLayout root. No bind or inflate method is present; the
 * constructor simply stores the views it receives, and getRoot returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class WebToolbarBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final ImageView imageView;
    @NonNull public final View navBarBumper;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final LinearLayout toolbarWrapper;
    @NonNull public final Toolbar toolbar;
    @NonNull public final WebView webView;

    /**
     * rootLayout and toolbarWrapper are both LinearLayout, so passing them in swapped positions
     * compiles and makes getRoot return the wrapper.
     */
    public WebToolbarBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView imageView,
        @NonNull View navBarBumper,
        @NonNull ProgressBar progressBar,
        @NonNull Toolbar toolbar,
        @NonNull LinearLayout toolbarWrapper,
        @NonNull WebView webView
    ) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.navBarBumper = navBarBumper;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarWrapper = toolbarWrapper;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
