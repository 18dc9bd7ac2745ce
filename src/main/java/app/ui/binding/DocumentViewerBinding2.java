package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2RendererView;

/**
 * The root is a DocumentV2RendererView. getRoot returns it, not webView, which is held as its own
 * final reference.
 */
public final class DocumentViewerBinding2 implements ViewBinding {
    @NonNull
    public final DocumentV2RendererView rootView;

    @NonNull
    public final WebView webView;

    public DocumentViewerBinding2(@NonNull DocumentV2RendererView rootView,
                                   @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
