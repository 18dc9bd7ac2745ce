/*
 * Binds the screen_feedback_item layout: a LinearLayout root with a custom button, a custom
 * toolbar, a ComposeView, a toolbar icon and title, a toolbar wrapper, four ConstraintLayout
 * sections, a separator, a subtitle, a wrapper and four value text views. The single inflate
 * inflates the layout with no parent and checks twenty-five ids in a fixed nested order. It keeps
 * seventeen of the found views and only requires the other eight to exist. The first id that
 * resolves to null falls out of every enclosing if to the throw at the end, which names that id.
 * getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draremex.passsystem.R;
import com.draremex.passsystem.clean.presentation.widget.DefaultToolBar;
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;

public final class ToolbarFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PurpleRoundedButtonWithShadow button;

    @NonNull
    public final DefaultToolBar toolbar;

    @NonNull
    public final ComposeView topComposeView;

    @NonNull
    public final AppCompatImageView toolbarIcon;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final FrameLayout toolbarWrapper;

    /**
     * Filled from the gallery_wrapper id; the ConstraintLayout fields below take their ids from
     * gallery_wrapper_start and its numbered variants.
     */
    @NonNull
    public final ConstraintLayout gallery;

    @NonNull
    public final ConstraintLayout galleryStart;

    /**
     * Holds the view with id gallery_wrapper_start_2, so the field number is one below the id's
     * suffix.
     */
    @NonNull
    public final ConstraintLayout start1;

    /**
     * Holds the view with id gallery_wrapper_start_3.
     */
    @NonNull
    public final ConstraintLayout start2;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final LinearLayout wrapper;

    /**
     * value2 through value5 hold the views with ids value_2 through value_5 in that order.
     */
    @NonNull
    public final TextView value2;

    @NonNull
    public final TextView value3;

    @NonNull
    public final TextView value4;

    @NonNull
    public final TextView value5;

    /**
     * Stores all eighteen arguments unchecked. Many share a type (four ConstraintLayouts, six
     * TextViews), so argument order must match the parameter list, as the call in inflate does.
     */
    public ToolbarFormBinding(@NonNull LinearLayout rootView,
            @NonNull PurpleRoundedButtonWithShadow button, @NonNull DefaultToolBar toolbar,
            @NonNull ComposeView topComposeView, @NonNull AppCompatImageView toolbarIcon,
            @NonNull TextView toolbarTitle, @NonNull FrameLayout toolbarWrapper,
            @NonNull ConstraintLayout gallery, @NonNull ConstraintLayout galleryStart,
            @NonNull ConstraintLayout start1, @NonNull ConstraintLayout start2,
            @NonNull View separator, @NonNull TextView subTitle,
            @NonNull LinearLayout wrapper, @NonNull TextView value2, @NonNull TextView value3,
            @NonNull TextView value4, @NonNull TextView value5) {
        this.rootView = rootView;
        this.button = button;
        this.toolbar = toolbar;
        this.topComposeView = topComposeView;
        this.toolbarIcon = toolbarIcon;
        this.toolbarTitle = toolbarTitle;
        this.toolbarWrapper = toolbarWrapper;
        this.gallery = gallery;
        this.galleryStart = galleryStart;
        this.start1 = start1;
        this.start2 = start2;
        this.separator = separator;
        this.subTitle = subTitle;
        this.wrapper = wrapper;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Only this one-argument form exists. The root is inflated without a parent, so it gets no
     * parent layout params and is never attached here; the caller must add getRoot to a container
     * itself.
     */
    @NonNull
    public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.screen_feedback_item, null, false);
        // id is reassigned before each lookup and read only by the final throw, so at that point
        // it always holds the id whose lookup just returned null.
        int id = R.id.button;
        PurpleRoundedButtonWithShadow button = ViewBindings.findChildViewById(root, id);
        if (button != null) {
            id = R.id.toolbar;
            DefaultToolBar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar != null) {
                id = R.id.top_compose_view;
                ComposeView topComposeView = ViewBindings.findChildViewById(root, id);
                if (topComposeView != null) {
                    id = R.id.top_container;
                    // This view and seven others further on are cast to ImageView, RelativeLayout
                    // or AppCompatImageView only to test for null, then discarded. The layout must
                    // still contain them, and a view of another class under such an id fails the
                    // cast with ClassCastException instead of reaching the missing-view throw.
                    if ((ImageView) ViewBindings.findChildViewById(root, id) != null) {
                        id = R.id.top_container_wrapper;
                        if ((ImageView) ViewBindings.findChildViewById(root, id) != null) {
                            id = R.id.toolbar_icon;
                            AppCompatImageView toolbarIcon = ViewBindings.findChildViewById(root, id);
                            if (toolbarIcon != null) {
                                id = R.id.search;
                                // search must be an AppCompatImageView in the layout; it is
                                // checked but not kept.
                                if ((AppCompatImageView) ViewBindings.findChildViewById(root, id) != null) {
                                    id = R.id.username;
                                    if ((ImageView) ViewBindings.findChildViewById(root, id) != null) {
                                        id = R.id.userimage;
                                        if ((ImageView) ViewBindings.findChildViewById(root, id) != null) {
                                            id = R.id.project;
                                            if ((ImageView) ViewBindings.findChildViewById(root, id) != null) {
                                                id = R.id.place;
                                                if ((ImageView) ViewBindings.findChildViewById(root, id) != null) {
                                                    id = R.id.toolbar_title;
                                                    TextView toolbarTitle = ViewBindings.findChildViewById(root, id);
                                                    if (toolbarTitle != null) {
                                                        id = R.id.toolbar_wrapper;
                                                        FrameLayout toolbarWrapper = ViewBindings.findChildViewById(root, id);
                                                        if (toolbarWrapper != null) {
                                                            id = R.id.gallery_wrapper;
                                                            // The ConstraintLayout found under gallery_wrapper
                                                            // becomes the gallery field.
                                                            ConstraintLayout gallery = ViewBindings.findChildViewById(root, id);
                                                            if (gallery != null) {
                                                                id = R.id.header_wrapper;
                                                                // header_wrapper must exist as a RelativeLayout even
                                                                // though no field keeps it.
                                                                if ((RelativeLayout) ViewBindings.findChildViewById(root, id) != null) {
                                                                    id = R.id.gallery_wrapper_start;
                                                                    ConstraintLayout galleryStart = ViewBindings.findChildViewById(root, id);
                                                                    if (galleryStart != null) {
                                                                        id = R.id.gallery_wrapper_start_2;
                                                                        // The view found under gallery_wrapper_start_2 is
                                                                        // stored as start1, as noted on that field.
                                                                        ConstraintLayout start1 = ViewBindings.findChildViewById(root, id);
                                                                        if (start1 != null) {
                                                                            id = R.id.gallery_wrapper_start_3;
                                                                            ConstraintLayout start2 = ViewBindings.findChildViewById(root, id);
                                                                            if (start2 != null) {
                                                                                id = R.id.separator;
                                                                                View separator = ViewBindings.findChildViewById(root, id);
                                                                                if (separator != null) {
                                                                                    id = R.id.sub_title;
                                                                                    TextView subTitle = ViewBindings.findChildViewById(root, id);
                                                                                    if (subTitle != null) {
                                                                                        id = R.id.wrapper;
                                                                                        LinearLayout wrapper = ViewBindings.findChildViewById(root, id);
                                                                                        if (wrapper != null) {
                                                                                            id = R.id.value_2;
                                                                                            TextView value2 = ViewBindings.findChildViewById(root, id);
                                                                                            if (value2 != null) {
                                                                                                id = R.id.value_3;
                                                                                                TextView value3 = ViewBindings.findChildViewById(root, id);
                                                                                                if (value3 != null) {
                                                                                                // The value_4 and value_5 checks still sit inside
                                                                                                // the value_3 check, so the order stays value_3,
                                                                                                // value_4, value_5 and any null among them reaches
                                                                                                // the throw.
                                                                                                id = R.id.value_4;
                                                                                                TextView value4 = ViewBindings.findChildViewById(root, id);
                                                                                                if (value4 != null) {
                                                                                                id = R.id.value_5;
                                                                                                TextView value5 = ViewBindings.findChildViewById(root, id);
                                                                                                if (value5 != null) {
                                                                                                    // The root is cast to LinearLayout only after all
                                                                                                    // twenty-five checks pass, so a root of another
                                                                                                    // class fails here with ClassCastException.
                                                                                                    return new ToolbarFormBinding((LinearLayout) root, button, toolbar, topComposeView, toolbarIcon, toolbarTitle, toolbarWrapper, gallery, galleryStart, start1, start2, separator, subTitle, wrapper, value2, value3, value4, value5);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if everything up to place is
        // found but toolbar_title is missing, id is R.id.toolbar_title and the message names that
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
