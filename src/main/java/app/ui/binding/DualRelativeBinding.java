/*
 * Binds a RelativeLayout that contains a second RelativeLayout, an icon and a TextView;
 * ComposeRelativeBinding.bind calls this bind on the nested view it finds. bind uses the passed
 * view itself as firstLayout, which getRoot returns. It finds the other three views by id beneath
 * it and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class DualRelativeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView textView;

  public DualRelativeBinding(@NonNull RelativeLayout firstLayout,
      @NonNull RelativeLayout secondLayout,
      @NonNull ImageView iconImage, @NonNull TextView textView) {
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.iconImage = iconImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return firstLayout;
  }

  /**
   * secondLayout is searched for among rootView's descendants, so it must be a distinct inner
   * view, not the root itself, even though both are RelativeLayouts.
   */
  @NonNull
  public static DualRelativeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.secondLayout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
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

      // The root is cast and stored as firstLayout; a root of any other type throws
      // ClassCastException.
      return new DualRelativeBinding((RelativeLayout) rootView, secondLayout, iconImage, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
