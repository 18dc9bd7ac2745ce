/*
 * Binds a LinearLayout search screen: a search EditText, a RecyclerView, title and subtitle texts,
 * several images, a progress bar, two ConstraintLayout sections and two plain views. inflate
 * creates the layout and passes it to bind, which looks up thirteen children in a fixed order. It
 * stops at the first absent child with a NullPointerException naming its resource; on success
 * every field refers to a child below the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class SearchListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final ImageView avatarImage;
    @NonNull public final RecyclerView itemList;
    @NonNull public final TextView titleText;
    /**
     * adHocObservationTitleLayout and footerLayout are both ConstraintLayout, told apart only by
     * the IDs used for them in bind.
     */
    @NonNull public final ConstraintLayout adHocObservationTitleLayout;
    @NonNull public final ProgressBar adHocTaskProgressBar;
    @NonNull public final AppCompatImageView careWorkerPhoto;
    @NonNull public final ImageView iconImage;
    @NonNull public final View navBarBumper;
    @NonNull public final ConstraintLayout footerLayout;
    @NonNull public final TextView subtitleText;
    @NonNull public final EditText searchInput;
    @NonNull public final ImageView badgeImage;
    @NonNull public final View placeholder;

    /**
     * The arguments must follow this order, which matches the lookup order in bind but not the
     * field order. avatarImage, iconImage and badgeImage are ImageView, and navBarBumper and
     * placeholder are both plain View, so mix-ups among them compile and misroute fields.
     */
    public SearchListBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView avatarImage,
        @NonNull RecyclerView itemList,
        @NonNull TextView titleText,
        @NonNull ConstraintLayout adHocObservationTitleLayout,
        @NonNull ProgressBar adHocTaskProgressBar,
        @NonNull AppCompatImageView careWorkerPhoto,
        @NonNull ImageView iconImage,
        @NonNull View navBarBumper,
        @NonNull ConstraintLayout footerLayout,
        @NonNull TextView subtitleText,
        @NonNull ImageView badgeImage,
        @NonNull EditText searchInput,
        @NonNull View placeholder
    ) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.itemList = itemList;
        this.titleText = titleText;
        this.adHocObservationTitleLayout = adHocObservationTitleLayout;
        this.adHocTaskProgressBar = adHocTaskProgressBar;
        this.careWorkerPhoto = careWorkerPhoto;
        this.iconImage = iconImage;
        this.navBarBumper = navBarBumper;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
        this.searchInput = searchInput;
        this.placeholder = placeholder;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root is detached and the XML
        // root gets no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root. The optional addView
        // below does the attaching, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // id tracks the lookup under way so the error path after the block can name it.
        int id;
        // There are thirteen sequential lookups, and each null breaks out, so later IDs are never
        // checked once one fails. For example, if both searchInput and placeholder are absent,
        // only searchInput is reported, because it is tried first.
        missingId: {
            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.adHocObservationTitleLayout;
            ConstraintLayout adHocObservationTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (adHocObservationTitleLayout == null) {
                break missingId;
            }

            id = R.id.adHocTaskProgressBar;
            ProgressBar adHocTaskProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (adHocTaskProgressBar == null) {
                break missingId;
            }

            id = R.id.careWorkerPhoto;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment; a view with this ID but of another class throws ClassCastException here
            // instead of returning null.
            AppCompatImageView careWorkerPhoto = ViewBindings.findChildViewById(rootView, id);
            if (careWorkerPhoto == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.navBarBumper;
            View navBarBumper = ViewBindings.findChildViewById(rootView, id);
            if (navBarBumper == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.badgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.placeholder;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            // The cast demands a LinearLayout root; any other type throws ClassCastException after
            // every lookup has passed.
            return new SearchListBinding((LinearLayout) rootView, avatarImage, itemList, titleText, adHocObservationTitleLayout, adHocTaskProgressBar, careWorkerPhoto, iconImage, navBarBumper, footerLayout, subtitleText, badgeImage, searchInput, placeholder);
        }
        // getResourceName resolves the ID to its full package:type/entry name for the message, and
        // it throws Resources.NotFoundException if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
