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

/**
 * Same toolbar, separator and progress fields as RecyclerScreenBinding, but with the AppCompat
 * Toolbar and a DocumentV2RendererView in place of the recycler, so the two bindings share no
 * common field types for the toolbar.
 */
public final class DocumentViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final DocumentV2RendererView document;

    @NonNull
    public final View separator;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final LinearLayout toolbarWrapper;

    /**
     * Only stores references; no view is looked up or validated, so the caller must supply views
     * already taken from one inflated layout.
     */
    public DocumentViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
            @NonNull DocumentV2RendererView document, @NonNull View separator,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle, @NonNull LinearLayout toolbarWrapper) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.document = document;
        this.separator = separator;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.toolbarWrapper = toolbarWrapper;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
