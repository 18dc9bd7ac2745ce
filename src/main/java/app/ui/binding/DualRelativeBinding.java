package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps two RelativeLayouts. getRoot returns firstLayout; secondLayout is an inner view and is
 * never treated as the root.
 */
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

}
