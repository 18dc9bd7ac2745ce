/*
 * Pairs a FrameLayout root with a rounded photo image and an icon image. No bind or inflate method
 * is present, so callers supply views they have already found, and getRoot returns the
 * FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedImageView;

public final class PhotoIconBinding implements ViewBinding {
    @NonNull public final FrameLayout frameRoot;

    @NonNull public final AppCompatImageView iconImage;
    @NonNull public final PurpleRoundedImageView photoImage;

    /**
     * photoImage comes before iconImage here, the reverse of the field order.
     */
    public PhotoIconBinding(
        @NonNull FrameLayout frameRoot,
        @NonNull PurpleRoundedImageView photoImage,
        @NonNull AppCompatImageView iconImage
    ) {
        this.frameRoot = frameRoot;
        this.photoImage = photoImage;
        this.iconImage = iconImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return frameRoot;
    }

}
