/*
 * Connects the temporary password layout to typed references for eleven views below its root.
 * inflate turns the layout resource into a view tree and hands it to bind. bind looks up each view
 * by ID in a fixed order and builds the binding only when all of them are found. If any lookup
 * fails, bind throws naming the first missing ID instead of returning a partly filled binding. The
 * root must be a LinearLayout, and the fields are final, so a binding keeps pointing at the views
 * found at bind time.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Temporary password change screen.
 */
public final class TemporallyPasswordBinding implements ViewBinding {
  /**
   * The layout's root, which is the same view passed to bind; bind casts it to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * appBar, waitOverlay and navBarBumper are kept as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View appBar;

  /**
   * The password and confirm entries each come as an edit field plus its surrounding
   * TextInputLayout. Text is read from the field, while error and hint display belong to the
   * layout.
   */
  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText confirmPasswordField;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextView policyError;

  @NonNull
  public final TextView matchError;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final View waitOverlay;

  @NonNull
  public final View navBarBumper;

  /**
   * Stores the views exactly as given. Going through bind ensures each one was actually found;
   * callers of this constructor must supply non-null views themselves.
   */
  public TemporallyPasswordBinding(@NonNull LinearLayout rootView, @NonNull View appBar, @NonNull TextInputEditText passwordField, @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText confirmPasswordField, @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextView policyError, @NonNull TextView matchError, @NonNull MaterialButton updateButton, @NonNull MaterialButton logoutButton, @NonNull View waitOverlay, @NonNull View navBarBumper) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.passwordField = passwordField;
    this.passwordLayout = passwordLayout;
    this.confirmPasswordField = confirmPasswordField;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.policyError = policyError;
    this.matchError = matchError;
    this.updateButton = updateButton;
    this.logoutButton = logoutButton;
    this.waitOverlay = waitOverlay;
    this.navBarBumper = navBarBumper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static TemporallyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToParent false, so it only shapes the root's
   * layout params. The root is then added to the parent by hand when requested.
   */
  @NonNull
  public static TemporallyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.temporally_password, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemporallyPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed. For example, if appBar and passwordField are found but passwordLayout is
    // not, id is R.id.passwordLayout when control leaves the block.
    int id;
    // Each break jumps past the return to the throw below. Control reaches the constructor call
    // only when all eleven lookups succeed.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the views inside rootView, so a match on the root itself does
      // not count.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.passwordField;
      TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.confirmPasswordField;
      TextInputEditText confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.policyError;
      TextView policyError = ViewBindings.findChildViewById(rootView, id);
      if (policyError == null) {
        break missingId;
      }

      id = R.id.matchError;
      TextView matchError = ViewBindings.findChildViewById(rootView, id);
      if (matchError == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.waitOverlay;
      View waitOverlay = ViewBindings.findChildViewById(rootView, id);
      if (waitOverlay == null) {
        break missingId;
      }

      id = R.id.navBarBumper;
      View navBarBumper = ViewBindings.findChildViewById(rootView, id);
      if (navBarBumper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new TemporallyPasswordBinding((LinearLayout) rootView, appBar, passwordField, passwordLayout, confirmPasswordField, confirmPasswordLayout, policyError, matchError, updateButton, logoutButton, waitOverlay, navBarBumper);
    }
    // getResourceName turns the numeric ID into its resource name, so the message ends in
    // something like id/passwordLayout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this method catches the exception, so callers of bind and of both inflate
    // overloads receive it directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
