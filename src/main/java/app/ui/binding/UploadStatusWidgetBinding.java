/*
 * Connects the upload status widget layout to typed references for five views below its
 * LinearLayout root. inflate builds the view tree and passes it to bind. bind looks each view up
 * by ID in field order, stops at the first one not found and throws with that ID's resource name.
 * A binding is built only when all five views are present, and getRoot gives back that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

/**
 * Upload status bar shown above screens.
 */
public final class UploadStatusWidgetBinding implements ViewBinding {
  /**
   * The root passed to bind, which casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * offlineStatusBar and uploadQueueBadge are held as plain View, unlike the three TextView
   * fields.
   */
  @NonNull
  public final View offlineStatusBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View uploadQueueBadge;

  @NonNull
  public final TextView uploadQueueAmount;

  @NonNull
  public final TextView outdatedUploadItemsBanner;

  public UploadStatusWidgetBinding(@NonNull LinearLayout rootView, @NonNull View offlineStatusBar, @NonNull TextView statusText, @NonNull View uploadQueueBadge, @NonNull TextView uploadQueueAmount, @NonNull TextView outdatedUploadItemsBanner) {
    this.rootView = rootView;
    this.offlineStatusBar = offlineStatusBar;
    this.statusText = statusText;
    this.uploadQueueBadge = uploadQueueBadge;
    this.uploadQueueAmount = uploadQueueAmount;
    this.outdatedUploadItemsBanner = outdatedUploadItemsBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadStatusWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container; the three-argument form
    // supplies one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadStatusWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added by hand below, so a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.upload_status_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadStatusWidgetBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.offlineStatusBar;
      View offlineStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusBar == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.uploadQueueBadge;
      View uploadQueueBadge = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueBadge == null) {
        break missingId;
      }

      id = R.id.uploadQueueAmount;
      TextView uploadQueueAmount = ViewBindings.findChildViewById(rootView, id);
      if (uploadQueueAmount == null) {
        break missingId;
      }

      id = R.id.outdatedUploadItemsBanner;
      TextView outdatedUploadItemsBanner = ViewBindings.findChildViewById(rootView, id);
      if (outdatedUploadItemsBanner == null) {
        break missingId;
      }

      // Reached only if none of the five lookups broke out. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new UploadStatusWidgetBinding((LinearLayout) rootView, offlineStatusBar, statusText, uploadQueueBadge, uploadQueueAmount, outdatedUploadItemsBanner);
    }
    // For example, if offlineStatusBar is found but statusText is not, id is R.id.statusText here,
    // and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
