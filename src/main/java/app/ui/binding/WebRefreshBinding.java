/*
 * Groups a WebView, a SwipeRefreshLayout and a ProgressBar under a FrameLayout root. Only a
 * constructor is present, so callers pass views they have already found, and getRoot returns the
 * FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class WebRefreshBinding implements ViewBinding {
    @NonNull public final FrameLayout frameRoot;

    @NonNull public final ProgressBar progressBar;
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final WebView webView;

    public WebRefreshBinding(
        @NonNull FrameLayout frameRoot,
        @NonNull ProgressBar progressBar,
        @NonNull SwipeRefreshLayout refreshLayout,
        @NonNull WebView webView
    ) {
        this.frameRoot = frameRoot;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return frameRoot;
    }

}
