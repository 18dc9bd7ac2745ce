/*
 * Wraps a FrameLayout root and the PhotoWidget it contains as a view binding built by its
 * constructor; getRoot returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.PhotoWidget;

public final class PhotoFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final PhotoWidget photoWidget;

  public PhotoFrameBinding(@NonNull FrameLayout frameRoot, @NonNull PhotoWidget photoWidget) {
    this.frameRoot = frameRoot;
    this.photoWidget = photoWidget;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return frameRoot;
  }

}
