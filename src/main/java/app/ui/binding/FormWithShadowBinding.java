/*
 * Binds a form whose FrameLayout root holds a container frame, a ComposeView, title, message and
 * subtitle texts, a submit button, a shadowed frame, and a text input with its TextInputLayout.
 * The two inflate overloads inflate the form layout and hand the result to bind. bind looks up the
 * nine children by id and returns a binding whose getRoot is the inflated FrameLayout. Lookups run
 * in a fixed order and stop at the first child not found, whose resource name goes into a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PassTextInputEditText;
import com.draremex.passsystem.clean.presentation.widget.RoundedFrameWithShadow;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.draremex.passsystem.R;

public final class FormWithShadowBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final RoundedFrameWithShadow shadowFrame;

  @NonNull
  public final PassTextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final MaterialTextView subtitleText;

  public FormWithShadowBinding(@NonNull FrameLayout rootFrame,
      @NonNull FrameLayout frameContainer, @NonNull ComposeView composeView,
      @NonNull MaterialTextView titleText, @NonNull TextView messageText,
      @NonNull MaterialButton submitButton, @NonNull RoundedFrameWithShadow shadowFrame,
      @NonNull PassTextInputEditText inputEditText, @NonNull TextInputLayout passwordLayout,
      @NonNull MaterialTextView subtitleText) {
    this.rootFrame = rootFrame;
    this.frameContainer = frameContainer;
    this.composeView = composeView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.submitButton = submitButton;
    this.shadowFrame = shadowFrame;
    this.inputEditText = inputEditText;
    this.passwordLayout = passwordLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootFrame;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; without a parent, the XML root's
   * layout attributes are not turned into layout params.
   */
  @NonNull
  public static FormWithShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormWithShadowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while adding is left to
    // the next step; passing true with a null parent makes the addView call throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.form_with_shadow, parent, false);
    if (attachToParent) {
      // The view joins parent before bind runs, so if bind throws, the view has already been
      // added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormWithShadowBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the error path can name whichever lookup failed.
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.shadowFrame;
      RoundedFrameWithShadow shadowFrame = ViewBindings.findChildViewById(rootView, id);
      if (shadowFrame == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      PassTextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Root cast to FrameLayout; any other root type throws ClassCastException even when every
      // child was found.
      return new FormWithShadowBinding((FrameLayout) rootView, frameContainer, composeView, titleText, messageText, submitButton, shadowFrame, inputEditText, passwordLayout, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
