/*
 * Binds a RelativeLayout block with title and subtitle texts, a purple rounded button and a
 * caption. bind checks five children by id in order, including a FrameLayout, and throws a
 * NullPointerException naming the first one absent. Otherwise it returns a binding rooted at the
 * given view. There is no inflate, so callers bind a view already in the hierarchy.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;

public final class PurpleButtonDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final PurpleRoundedButtonWithShadow actionButton;

  @NonNull
  public final TextView captionText;

  public PurpleButtonDetailBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull PurpleRoundedButtonWithShadow actionButton, @NonNull TextView captionText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PurpleButtonDetailBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the failure message can name it.
    int id;
    missingId: {
      id = 2131363230;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363236;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363238;
      PurpleRoundedButtonWithShadow actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363239;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // This FrameLayout must be present too; its absence breaks out like any other missing child.
      id = 2131363512;
      FrameLayout verticalBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalBar == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException.
      return new PurpleButtonDetailBinding((RelativeLayout) rootView, titleText, subtitleText,
          actionButton, captionText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
