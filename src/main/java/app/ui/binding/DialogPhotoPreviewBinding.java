/*
 * Holds the photo preview dialog's views: the delete control, the photo, its notes text and the
 * take-photo text. The constructor only stores the references it is given, and getRoot returns the
 * ConstraintLayout root with its concrete type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Photo preview dialog (layout dialog_photo_preview); bound by PhotoPreviewDialogFragment.
 */
public final class DialogPhotoPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView notesText;

  @NonNull
  public final TextView takePhotoText;

  /**
   * No lookup or null check happens here, so all four child views must be supplied already found.
   */
  public DialogPhotoPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteImage, @NonNull ImageView photoImage, @NonNull TextView notesText, @NonNull TextView takePhotoText) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.photoImage = photoImage;
    this.notesText = notesText;
    this.takePhotoText = takePhotoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
