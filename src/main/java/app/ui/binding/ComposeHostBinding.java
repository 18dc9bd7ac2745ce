/*
 * Holds a ConstraintLayout as the root of a view binding, so code written against ViewBinding gets
 * that layout from getRoot; its constructor takes a ComposeView argument alongside the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public ComposeHostBinding(@NonNull ConstraintLayout rootLayout, @NonNull ComposeView composeView
      ) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
