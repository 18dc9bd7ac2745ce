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
    
    @NonNull
    public final View divider;
    
    @NonNull
    public final ProgressBar progressBar;
    
    // Layout Containers
    @NonNull
    public final LinearLayout contentLayout;
    
    @NonNull
    public final WebView webView;

    /**
     * rootLayout and contentLayout are both LinearLayout. Only the first argument is returned by
     * getRoot, so a swap would attach the inner layout instead of the outer one.
     */
    public WebContentBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageIcon, @NonNull View divider, @NonNull ProgressBar progressBar, @NonNull LinearLayout contentLayout, @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.imageIcon = imageIcon;
        this.divider = divider;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
