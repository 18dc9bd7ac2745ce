/*
 * Stores references to nine views, four TextViews, an AppCompatImageView avatar, two further
 * ImageViews, an ImageButton and a plain divider View, under a ConstraintLayout root that getRoot
 * returns. The constructor assigns each one unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
  public final TextView subtitle;

    @NonNull
    public final AppCompatImageView avatar;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
  public final ImageView image;

    @NonNull
  public final TextView label;

    @NonNull
  public final TextView caption;

    @NonNull
  public final ImageView badge;

    @NonNull
    public final View divider;

    /**
     * title, subtitle, label and caption share TextView, and image and badge share ImageView, so
     * swaps compile; avatar takes only an AppCompatImageView, while divider takes any View.
     */
    public ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
                                 @NonNull TextView subtitle, @NonNull AppCompatImageView avatar,
                                 @NonNull ImageButton menuButton, @NonNull ImageView image,
                                 @NonNull TextView label, @NonNull TextView caption,
                                 @NonNull ImageView badge, @NonNull View divider) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.avatar = avatar;
        this.menuButton = menuButton;
        this.image = image;
        this.label = label;
        this.caption = caption;
        this.badge = badge;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
