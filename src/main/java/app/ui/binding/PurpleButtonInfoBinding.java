/*
 * Binds a ConstraintLayout block with title, subtitle, label and value texts and a purple rounded
 * button. bind resolves six children by id, the last a FrameLayout. On success it returns a
 * binding rooted at the given view cast to ConstraintLayout, and the first child not found is
 * named in a NullPointerException. The FrameLayout lookup uses the same id literal as the one in
 * PurpleButtonDetailBinding, so both layouts must carry a view with that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow;

public final class PurpleButtonInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final PurpleRoundedButtonWithShadow actionButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  public PurpleButtonInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull PurpleRoundedButtonWithShadow actionButton, @NonNull TextView labelText,
      @NonNull TextView valueText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PurpleButtonInfoBinding bind(@NonNull View rootView) {
    // Set before every lookup; after a break it names the missing child.
    int id;
    missingId: {
      id = 2131363225;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363226;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363227;
      PurpleRoundedButtonWithShadow actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363229;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363234;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Checked like the other five; a layout without this FrameLayout cannot be bound.
      id = 2131363512;
      FrameLayout verticalBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PurpleButtonInfoBinding((ConstraintLayout) rootView, titleText, subtitleText,
          actionButton, labelText, valueText);
    }
    // getResourceName returns a package:type/entry name, which is what the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
