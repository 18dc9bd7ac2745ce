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

/**
 * Holds the views of one layout with a LinearLayout root. The fields are final, so a binding stays
 * tied to the views it was built with.
 */
public final class SearchListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final ImageView avatarImage;
    @NonNull public final RecyclerView itemList;
    @NonNull public final TextView titleText;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final ProgressBar loadingIndicator;
    @NonNull public final AppCompatImageView closeButton;
    @NonNull public final ImageView iconImage;
    @NonNull public final View divider;
    @NonNull public final ConstraintLayout footerLayout;
    @NonNull public final TextView subtitleText;
    @NonNull public final EditText searchInput;
    @NonNull public final ImageView badgeImage;

    /**
     * badgeImage comes before searchInput here, unlike the fields. Three ImageView and two
     * ConstraintLayout parameters share a type, so passing them out of order still compiles but
     * wires the wrong view.
     */
    public SearchListBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull ImageView avatarImage,
        @NonNull RecyclerView itemList,
        @NonNull TextView titleText,
        @NonNull ConstraintLayout contentLayout,
        @NonNull ProgressBar loadingIndicator,
        @NonNull AppCompatImageView closeButton,
        @NonNull ImageView iconImage,
        @NonNull View divider,
        @NonNull ConstraintLayout footerLayout,
        @NonNull TextView subtitleText,
        @NonNull ImageView badgeImage,
        @NonNull EditText searchInput
    ) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.itemList = itemList;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.loadingIndicator = loadingIndicator;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.divider = divider;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
        this.searchInput = searchInput;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
