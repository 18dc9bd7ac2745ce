/*
 * Inflates and binds a photo list row in one step: inflate builds the item layout under an
 * optional parent and resolves its children by id. The binding keeps the ConstraintLayout root, a
 * divider, title, content and subtitle texts, three ImageViews and a ProgressBar. Each required
 * lookup runs in order, and the first that finds nothing is reported by resource name in a
 * NullPointerException. Apart from the public constructor, inflate is the only factory, as there
 * is no separate bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class PhotoListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView secondIconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView thirdIconImage;

  public PhotoListItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull View dividerView,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout layout, @NonNull TextView contentText,
      @NonNull TextView subtitleText, @NonNull ImageView secondIconImage,
      @NonNull ProgressBar progressBar, @NonNull ImageView thirdIconImage) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.layout = layout;
    this.contentText = contentText;
    this.subtitleText = subtitleText;
    this.secondIconImage = secondIconImage;
    this.progressBar = progressBar;
    this.thirdIconImage = thirdIconImage;
  }

  /**
   * Takes no attach flag, so the row is never added to parent here; adding it is left to the
   * caller.
   */
  @NonNull
  public static PhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is used only for layout params because attachToRoot is false; a null parent leaves
    // the XML root's layout attributes unapplied.
    View rootView = inflater.inflate(R.layout.photo_list_item, parent, false);
    int id;
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131362490;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362492;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Casting partway through the lookups means a root that isn't a ConstraintLayout throws
      // ClassCastException before the later children are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.second_icon_image;
      ImageView secondIconImage = ViewBindings.findChildViewById(rootView, id);
      if (secondIconImage == null) {
        break missingId;
      }

      id = 2131363429;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.third_icon_image;
      ImageView thirdIconImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdIconImage == null) {
        break missingId;
      }

      // The root view is passed both as root and as the layout view.
      return new PhotoListItemBinding(layout, dividerView, titleText, iconImage, layout,
          contentText, subtitleText, secondIconImage, progressBar, thirdIconImage);
    }
    // id still holds the lookup that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns rootLayout, which is the inflated root view itself.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
