/*
 * Holds one picker row's views under a ConstraintLayout root: separate selected and unselected
 * icons, a title and a description. The constructor stores the references as given, and getRoot
 * returns the root with its concrete type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row of the multi-choice risk factor picker; bound by ListMultiItemPickerRecyclerViewAdapter.
 */
public final class ListMultiItemPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final ImageView unselectedIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * No view lookup happens here, so all four children must be passed in already found.
   */
  public ListMultiItemPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView selectedIcon, @NonNull ImageView unselectedIcon, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.selectedIcon = selectedIcon;
    this.unselectedIcon = unselectedIcon;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
