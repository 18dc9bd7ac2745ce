/*
 * Binds a RelativeLayout whose bind first requires a TextView, an ImageView and another TextView
 * to be found beneath it, in that order, and throws a NullPointerException naming the first one
 * missing. On success the binding holds only the root, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  public RelativeInfoBinding(@NonNull RelativeLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RelativeInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can report it.
    int id;
    missingId: {
      id = 2131363228;
      TextView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363231;
      ImageView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = 2131363232;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a RelativeLayout.
      return new RelativeInfoBinding((RelativeLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
