/*
 * Stores references to a WebView, a progress bar, three ImageViews, a plain View named
 * navBarBumper and a toolbarWrapper LinearLayout. They sit under the LinearLayout root that
 * getRoot returns, and each is assigned unchanged from the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
  public final ImageView legacyBodyMapImage;

    @NonNull
  public final ImageView legacyBodyMapBackground;

    @NonNull
    public final View navBarBumper;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout toolbarWrapper;

    @NonNull
    public final WebView webView;

    /**
     * icon, legacyBodyMapImage and legacyBodyMapBackground all take ImageView, navBarBumper takes
     * any View, and toolbarWrapper shares rootView's LinearLayout type, so swapped arguments
     * compile.
     */
    public WebPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                           @NonNull ImageView legacyBodyMapImage, @NonNull ImageView legacyBodyMapBackground,
                           @NonNull View navBarBumper, @NonNull ProgressBar progressBar,
                           @NonNull LinearLayout toolbarWrapper, @NonNull WebView webView) {
        this.rootView = rootView;
        this.icon = icon;
        this.legacyBodyMapImage = legacyBodyMapImage;
        this.legacyBodyMapBackground = legacyBodyMapBackground;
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
}
