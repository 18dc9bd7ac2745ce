package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * icon, thumbnail and closeIcon are three ImageView fields in that order. Swapping their arguments
 * compiles but binds the wrong view.
 */
public final class WebPageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
  public final ImageView thumbnail;

    @NonNull
  public final ImageView closeIcon;

    /**
     * divider is typed only as View, so any view passed here is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final WebView webView;

    public WebPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                           @NonNull ImageView thumbnail, @NonNull ImageView closeIcon,
                           @NonNull View divider, @NonNull ProgressBar progress,
                           @NonNull LinearLayout content, @NonNull WebView webView) {
        this.rootView = rootView;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.closeIcon = closeIcon;
        this.divider = divider;
        this.progress = progress;
        this.content = content;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
