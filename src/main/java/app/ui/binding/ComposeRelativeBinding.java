package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ComposeView beside a nested binding. That binding's own getRoot is its firstLayout; this
 * one returns rootLayout.
 */
public final class ComposeRelativeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ComposeView composeView;

  /**
   * The nested binding's views are reached through this field. It is not a direct child field of
   * this class.
   */
  @NonNull
  public final DualRelativeBinding nestedBinding;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textView;

  public ComposeRelativeBinding(@NonNull RelativeLayout rootLayout, @NonNull ComposeView composeView,
      @NonNull DualRelativeBinding nestedBinding, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.composeView = composeView;
    this.nestedBinding = nestedBinding;
    this.constraintLayout = constraintLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
