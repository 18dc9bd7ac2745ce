/*
 * Holds the views of a signature form: a ConstraintLayout root and inner content layout, seven
 * TextInputLayouts, a confirm button, a divider, header and footer texts, a progress bar and a
 * ValidatableSignature. It has no inflate or bind, so whoever creates it passes all fifteen views
 * to the constructor, and getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.ValidatableSignature;
import com.google.android.material.textfield.TextInputLayout;

public final class SignatureFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final View dividerView;

  /**
   * A second ConstraintLayout separate from rootLayout; the constructor stores whatever is passed,
   * so the two can differ.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final TextInputLayout fifthInputLayout;

  @NonNull
  public final ValidatableSignature signatureView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextInputLayout sixthInputLayout;

  @NonNull
  public final TextInputLayout seventhInputLayout;

  /**
   * Seven parameters share the type TextInputLayout and two share ConstraintLayout, so the
   * compiler cannot catch swapped arguments; the call order must match the field meanings.
   */
  public SignatureFormBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextInputLayout thirdInputLayout, @NonNull Button confirmButton,
      @NonNull View dividerView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView headerText, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout fourthInputLayout, @NonNull TextInputLayout fifthInputLayout,
      @NonNull ValidatableSignature signatureView, @NonNull TextView footerText,
      @NonNull TextInputLayout sixthInputLayout, @NonNull TextInputLayout seventhInputLayout) {
    this.rootLayout = rootLayout;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputLayout = thirdInputLayout;
    this.confirmButton = confirmButton;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
    this.progressBar = progressBar;
    this.fourthInputLayout = fourthInputLayout;
    this.fifthInputLayout = fifthInputLayout;
    this.signatureView = signatureView;
    this.footerText = footerText;
    this.sixthInputLayout = sixthInputLayout;
    this.seventhInputLayout = seventhInputLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
