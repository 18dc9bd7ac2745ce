/*
 * Wraps a ConstraintLayout root with its divider, icon and text views; it has no bind or inflate,
 * so callers construct it from views they already hold.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView textView;

  /**
   * The root layout comes last in the argument list although it is the first field, so calls must
   * put it in that position.
   */
  public ConstraintImageBinding(@NonNull View dividerView, @NonNull ImageView iconImage,
      @NonNull TextView textView, @NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
