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

/**
 * Holds the views of one inflated form layout as final fields. The constructor stores each
 * argument as given and checks nothing, so callers must pass views already found.
 */
public final class FormWithShadowBinding implements ViewBinding {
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
  public final TextInputLayout inputLayout;

  @NonNull
  public final MaterialTextView subtitleText;

  public FormWithShadowBinding(@NonNull FrameLayout rootFrame,
      @NonNull FrameLayout frameContainer, @NonNull ComposeView composeView,
      @NonNull MaterialTextView titleText, @NonNull TextView messageText,
      @NonNull MaterialButton submitButton, @NonNull RoundedFrameWithShadow shadowFrame,
      @NonNull PassTextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull MaterialTextView subtitleText) {
    this.rootFrame = rootFrame;
    this.frameContainer = frameContainer;
    this.composeView = composeView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.submitButton = submitButton;
    this.shadowFrame = shadowFrame;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.subtitleText = subtitleText;
  }

  /**
   * The root is rootFrame, not frameContainer. Code that adds this layout to a parent or removes
   * it must use this view.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootFrame;
  }

}
