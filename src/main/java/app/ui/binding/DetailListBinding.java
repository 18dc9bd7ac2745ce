/*
 * Binds a LinearLayout-rooted detail screen holding titles, images, a progress bar, a
 * RecyclerView, a counter, a divider and a spacer view. Either inflate overload creates the layout
 * and passes it to bind. bind finds each of ten children in a fixed order and builds the binding
 * from them; the first absent child aborts with a NullPointerException naming its resource.
 * Callers that already hold an inflated view can call bind directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class DetailListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final TextView counterText;
    @NonNull public final View dividerView;
    @NonNull public final AppCompatImageView careWorkerPhoto;
    @NonNull public final View navBarBumper;
    @NonNull public final RecyclerView recyclerList;
    @NonNull public final TextView subtitleText;
    @NonNull public final LinearLayout adHocTaskTitleLayout;
    @NonNull public final ProgressBar adHocTaskProgressBar;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView imageView;

    /**
     * The parameter order follows the lookup order in bind, not the field order. titleText,
     * subtitleText and counterText are all TextView, so a misplaced argument compiles but points
     * fields at the wrong views.
     */
    public DetailListBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull TextView titleText,
        @NonNull ImageView imageView,
        @NonNull TextView subtitleText,
        @NonNull ProgressBar adHocTaskProgressBar,
        @NonNull RecyclerView recyclerList,
        @NonNull TextView counterText,
        @NonNull View dividerView,
        @NonNull LinearLayout adHocTaskTitleLayout,
        @NonNull AppCompatImageView careWorkerPhoto,
        @NonNull View navBarBumper
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.adHocTaskProgressBar = adHocTaskProgressBar;
        this.recyclerList = recyclerList;
        this.counterText = counterText;
        this.dividerView = dividerView;
        this.adHocTaskTitleLayout = adHocTaskTitleLayout;
        this.careWorkerPhoto = careWorkerPhoto;
        this.navBarBumper = navBarBumper;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DetailListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root is detached and the XML
        // root's layout attributes get no parent to build LayoutParams from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // This always inflates with attachToRoot false, even when attaching. That way the call
        // returns the layout's own root rather than parent, and bind receives the right view;
        // attachment is done by hand below.
        View root = inflater.inflate(R.layout.detail_list, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first; a null result breaks to the code after this block, which
        // reports that id.
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.adHocTaskProgressBar;
            ProgressBar adHocTaskProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (adHocTaskProgressBar == null) {
                break missingId;
            }

            id = R.id.recyclerList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.counterText;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.adHocTaskTitleLayout;
            LinearLayout adHocTaskTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (adHocTaskTitleLayout == null) {
                break missingId;
            }

            id = R.id.careWorkerPhoto;
            AppCompatImageView careWorkerPhoto = ViewBindings.findChildViewById(rootView, id);
            if (careWorkerPhoto == null) {
                break missingId;
            }

            id = R.id.navBarBumper;
            View navBarBumper = ViewBindings.findChildViewById(rootView, id);
            if (navBarBumper == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other type throws
            // ClassCastException here, after every lookup has succeeded.
            return new DetailListBinding((LinearLayout) rootView, titleText, imageView, subtitleText, adHocTaskProgressBar, recyclerList, counterText, dividerView, adHocTaskTitleLayout, careWorkerPhoto, navBarBumper);
        }
        // For example, if dividerView is absent, id equals R.id.dividerView at this point, the
        // later IDs are never tried, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
