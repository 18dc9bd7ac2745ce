/*
 * Binds the recycler_screen layout: a LinearLayout root with an add button, an image, a
 * RecyclerView, a spacer, title and subtitle texts, a progress bar, a platform toolbar with its
 * title text, and a toolbar wrapper. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the ten children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first absent id. getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PurpleRoundedButtonWithShadow addDocumentButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View navBarBumper;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * This is android.widget.Toolbar, the platform class, not the androidx.appcompat one used in
     * DocumentViewBinding. The view with this id must be a platform Toolbar or a subclass of it.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final LinearLayout toolbarWrapper;

    @NonNull
    public final TextView titleText;

    public RecyclerScreenBinding(@NonNull LinearLayout rootView,
            @NonNull PurpleRoundedButtonWithShadow addDocumentButton, @NonNull ImageView image,
            @NonNull RecyclerView recyclerView, @NonNull View navBarBumper,
            @NonNull TextView subtitleText, @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
            @NonNull LinearLayout toolbarWrapper, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.addDocumentButton = addDocumentButton;
        this.image = image;
        this.recyclerView = recyclerView;
        this.navBarBumper = navBarBumper;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.toolbarWrapper = toolbarWrapper;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with a parent but false returns the layout root with layout params taken from
        // the parent. addView below then attaches it, which is why attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.recycler_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups run in this order, each setting id first. If the first nine succeed and
        // titleText is missing, the break leaves id as R.id.titleText and the message names
        // titleText.
        missingId: {
            id = R.id.addDocumentButton;
            // The layout must declare this custom button class for the id, or the assignment from
            // the generic lookup fails its cast.
            PurpleRoundedButtonWithShadow addDocumentButton = ViewBindings.findChildViewById(rootView, id);
            if (addDocumentButton == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.navBarBumper;
            // Held only as a View, so this check confirms that the id exists and says nothing
            // about its class.
            View navBarBumper = ViewBindings.findChildViewById(rootView, id);
            if (navBarBumper == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // If the layout uses the appcompat Toolbar here, this line fails with
            // ClassCastException even though the view exists.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.toolbarWrapper;
            LinearLayout toolbarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast to LinearLayout comes after all ten checks pass.
            return new RecyclerScreenBinding((LinearLayout) rootView, addDocumentButton, image, recyclerView, navBarBumper, subtitleText, progressBar, toolbar, toolbarTitle, toolbarWrapper, titleText);
        }
        // getResourceName maps the int id to its package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
