// Hand-written view binding for R.layout.dialog_message (this build has no view-binding generator).
package com.draremex.passsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

/**
 * Holds typed references to the seven views of the dialog layout, all found once in bind. Every
 * field is non-null because bind throws before construction if any view is absent.
 */
public final class DialogMessageBinding implements ViewBinding {
    @NonNull private final View rootView;

    @NonNull public final TextView tvDialogTitle;
    @NonNull public final TextView tvDialogBody1;
    @NonNull public final TextView tvDialogBody2;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView tvOkButton;
    @NonNull public final TextView tvCancelButton;
    @NonNull public final LinearLayout llDialogBtnsContainer;

    public DialogMessageBinding(
        @NonNull View rootView,
        @NonNull TextView tvDialogTitle,
        @NonNull TextView tvDialogBody1,
        @NonNull TextView tvDialogBody2,
        @NonNull ProgressBar progressBar,
        @NonNull TextView tvOkButton,
        @NonNull TextView tvCancelButton,
        @NonNull LinearLayout llDialogBtnsContainer
    ) {
        this.rootView = rootView;
        this.tvDialogTitle = tvDialogTitle;
        this.tvDialogBody1 = tvDialogBody1;
        this.tvDialogBody2 = tvDialogBody2;
        this.progressBar = progressBar;
        this.tvOkButton = tvOkButton;
        this.tvCancelButton = tvCancelButton;
        this.llDialogBtnsContainer = llDialogBtnsContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, so the root gets no layout params from a container and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false and then added by hand. The returned root is therefore
        // always the layout's own root view, not the parent that LayoutInflater returns when it
        // attaches.
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMessageBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so after a break it names the one that was
        // missing.
        int id;
        // Each lookup breaks out of this labelled block at the first missing view. Only a complete
        // set of views reaches the return; falling out of the block means binding failed.
        missingId: {
            id = R.id.tvDialogTitle;
            // findChildViewById searches the views below rootView, not rootView itself.
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tvDialogBody1;
            TextView tvDialogBody1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogBody1 == null) {
                break missingId;
            }

            id = R.id.tvDialogBody2;
            TextView tvDialogBody2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogBody2 == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvOkButton;
            TextView tvOkButton = ViewBindings.findChildViewById(rootView, id);
            if (tvOkButton == null) {
                break missingId;
            }

            id = R.id.tvCancelButton;
            TextView tvCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelButton == null) {
                break missingId;
            }

            id = R.id.llDialogBtnsContainer;
            LinearLayout llDialogBtnsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llDialogBtnsContainer == null) {
                break missingId;
            }

            return new DialogMessageBinding(rootView, tvDialogTitle, tvDialogBody1, tvDialogBody2, progressBar,
                    tvOkButton, tvCancelButton, llDialogBtnsContainer);
        }
        // The resource name, such as com.draremex.passsystem:id/tvDialogTitle, makes the error
        // name the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
