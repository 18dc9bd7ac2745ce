/*
 * Binds a RelativeLayout screen that hosts a ComposeView, a nested DualRelativeBinding, a
 * ConstraintLayout banner and a TextView. bind looks up each child by id beneath the given root
 * and wraps the nested subtree through DualRelativeBinding.bind. It returns a binding whose
 * getRoot is that same root. The first id that does not resolve is turned into its resource name
 * and reported in a NullPointerException, so a layout lacking any one of these views cannot be
 * bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class ComposeRelativeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final DualRelativeBinding nestedBinding;

  @NonNull
  public final ConstraintLayout postResultBanner;

  @NonNull
  public final TextView textView;

  public ComposeRelativeBinding(@NonNull RelativeLayout rootLayout, @NonNull ComposeView composeView,
      @NonNull DualRelativeBinding nestedBinding, @NonNull ConstraintLayout postResultBanner,
      @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.composeView = composeView;
    this.nestedBinding = nestedBinding;
    this.postResultBanner = postResultBanner;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ComposeRelativeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the child that was
    // missing.
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.nestedBinding;
      View nestedBinding = ViewBindings.findChildViewById(rootView, id);
      if (nestedBinding == null) {
        break missingId;
      }
      // The nested view's own children are resolved here, so a gap inside it throws from
      // DualRelativeBinding.bind before the banner lookup runs.
      DualRelativeBinding binding_nestedBinding = DualRelativeBinding.bind(nestedBinding);

      id = R.id.postResultBanner;
      ConstraintLayout postResultBanner = ViewBindings.findChildViewById(rootView, id);
      if (postResultBanner == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast, so a root that isn't a RelativeLayout fails with ClassCastException even
      // when every child was found.
      return new ComposeRelativeBinding((RelativeLayout) rootView, composeView, binding_nestedBinding, postResultBanner, textView);
    }
    // getResourceName gives the package:type/entry form of the id, which becomes the tail of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
