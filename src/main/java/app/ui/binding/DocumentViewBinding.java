/*
 * Binds the document_view layout: a LinearLayout root with an image, a document renderer view, a
 * spacer view, a progress bar, an AppCompat toolbar, a title text view and a wrapper layout. The
 * inflate overloads inflate that layout and pass its root to bind. bind resolves the seven
 * children by id in declared order and either builds the binding or throws a NullPointerException
 * naming the first absent id. getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2RendererView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class DocumentViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final DocumentV2RendererView documentRenderer;

    /**
     * Typed as plain View, so any view class carrying the navBarBumper id satisfies the lookup.
     */
    @NonNull
    public final View navBarBumper;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * This is the androidx.appcompat Toolbar. The layout must use that class for this id, or the
     * assignment in bind fails its cast.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final LinearLayout toolbarWrapper;

    public DocumentViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull DocumentV2RendererView documentRenderer, @NonNull View navBarBumper,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
            @NonNull TextView titleTextView, @NonNull LinearLayout toolbarWrapper) {
        this.rootView = rootView;
        this.image = image;
        this.documentRenderer = documentRenderer;
        this.navBarBumper = navBarBumper;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.titleTextView = titleTextView;
        this.toolbarWrapper = toolbarWrapper;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocumentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only provides layout params to the inflated root. Attaching is left to the
        // addView below so that bind receives the layout root rather than the parent;
        // attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.document_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id into id before searching, so a break carries out exactly the
        // id that failed. With image and documentRenderer present but navBarBumper absent, the
        // thrown message names navBarBumper.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.documentRenderer;
            // The layout must declare the renderer class for this id; a view of a different class
            // fails the cast from the generic lookup instead of producing the missing-view
            // message.
            DocumentV2RendererView documentRenderer = ViewBindings.findChildViewById(rootView, id);
            if (documentRenderer == null) {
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

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbarWrapper;
            LinearLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all seven children are found.
            return new DocumentViewBinding((LinearLayout) rootView, image, documentRenderer, navBarBumper, progressBar, toolbar, titleTextView, toolbarWrapper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
