/*
 * Groups a WebView with a toolbar wrapper, an icon, a progress bar and a plain View named
 * navBarBumper under a LinearLayout root. References arrive already resolved; the binding does no
 * loading itself.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebContentBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout rootLayout;
    
    // Main UI Components
    @NonNull
    public final ImageView imageIcon;
    
    /**
     * Held as a plain View, so nothing beyond View methods is available on it without a cast.
     */
    @NonNull
    public final View navBarBumper;
    
    @NonNull
    public final ProgressBar progressBar;
    
    // Layout Containers
    @NonNull
    public final LinearLayout toolbarWrapper;
    
    @NonNull
    public final WebView webView;

    /**
     * Stores references only; the WebView is not configured here, so settings and page loading are
     * up to the caller.
     */
    public WebContentBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageIcon, @NonNull View navBarBumper, @NonNull ProgressBar progressBar, @NonNull LinearLayout toolbarWrapper, @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.imageIcon = imageIcon;
        this.navBarBumper = navBarBumper;
        this.progressBar = progressBar;
        this.toolbarWrapper = toolbarWrapper;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
