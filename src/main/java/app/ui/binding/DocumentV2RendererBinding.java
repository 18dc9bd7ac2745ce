/*
 * Binds the document viewer's WebView to its DocumentV2RendererView host. inflate places the
 * document_viewer_2 layout into the given parent and then binds that same parent, so the parent
 * must itself be the renderer view. bind then requires a webView child and throws a
 * NullPointerException naming the id if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2RendererView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

/**
 * The root is a DocumentV2RendererView. getRoot returns it, not webView, which is held as its own
 * final reference.
 */
public final class DocumentV2RendererBinding implements ViewBinding {
    @NonNull
    public final DocumentV2RendererView rootView;

    @NonNull
    public final WebView webView;

    public DocumentV2RendererBinding(@NonNull DocumentV2RendererView rootView,
                                   @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentV2RendererBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected up front with the message "parent", because the layout is
        // attached to it and it becomes the binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.document_viewer_2, parent);
        // bind runs on parent rather than on the inflated result, so a parent that is not a
        // DocumentV2RendererView ends in a ClassCastException.
        return bind(parent);
    }

    @NonNull
    public static DocumentV2RendererBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new DocumentV2RendererBinding((DocumentV2RendererView) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
