/*
 * Holds the views of the hydration details compound: three icon and text pairs for hydration
 * during the visit, hydration left, and hydration since the last visit. The root is the compound
 * view itself, and the constructor only stores the seven references it is handed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.taskDetailCompound.HydrationDetailCompound;

/**
 * Views of the hydration details compound; bound by HydrationDetailCompound itself.
 */
public final class HydrationDetailBinding implements ViewBinding {
  @NonNull
  public final HydrationDetailCompound rootView;

  @NonNull
  public final ImageView hydrationDuringVisitIcon;

  @NonNull
  public final TextView hydrationDuringVisitText;

  @NonNull
  public final ImageView hydrationLeftIcon;

  @NonNull
  public final TextView hydrationLeftText;

  @NonNull
  public final ImageView hydrationSinceLastVisitIcon;

  @NonNull
  public final TextView hydrationSinceLastVisitText;

  /**
   * Nothing is looked up here, so the caller must already hold every view. Each pair's icon and
   * text are passed next to each other.
   */
  public HydrationDetailBinding(@NonNull HydrationDetailCompound rootView, @NonNull ImageView hydrationDuringVisitIcon, @NonNull TextView hydrationDuringVisitText, @NonNull ImageView hydrationLeftIcon, @NonNull TextView hydrationLeftText, @NonNull ImageView hydrationSinceLastVisitIcon, @NonNull TextView hydrationSinceLastVisitText) {
    this.rootView = rootView;
    this.hydrationDuringVisitIcon = hydrationDuringVisitIcon;
    this.hydrationDuringVisitText = hydrationDuringVisitText;
    this.hydrationLeftIcon = hydrationLeftIcon;
    this.hydrationLeftText = hydrationLeftText;
    this.hydrationSinceLastVisitIcon = hydrationSinceLastVisitIcon;
    this.hydrationSinceLastVisitText = hydrationSinceLastVisitText;
  }

  /**
   * Returns the compound with its own type, so the compound's methods are reachable without a
   * cast.
   */
  @Override
  @NonNull
  public HydrationDetailCompound getRoot() {
    return rootView;
  }
}
