/*
 * Binds a ConstraintLayout that holds a divider view, an icon ImageView and a TextView. bind finds
 * the three children by id under the given root, in the order divider, icon, text. It then builds
 * the binding with the root cast to ConstraintLayout, and the first missing child is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ConstraintImageTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView iconImage;

  /**
   * The root is the last argument here, not the first as in the field list.
   */
  public ConstraintImageTextBinding(@NonNull View dividerView, @NonNull ImageView iconImage,
      @NonNull TextView textView, @NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.textView = textView;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ConstraintImageTextBinding bind(@NonNull View rootView) {
    // Last id tried; when a lookup breaks out of the block, this is the one turned into a resource
    // name for the message.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casting the root means a root of any other type throws ClassCastException here.
      return new ConstraintImageTextBinding(dividerView, iconImage, textView, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
