package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedImageView;

public final class PhotoCardBinding implements ViewBinding {
    @NonNull public final FrameLayout frameRoot;

    @NonNull public final CardView cardView;
    @NonNull public final PurpleRoundedImageView photoImage;

    /**
     * The image comes before the card here, unlike the fields. Their types differ, so a swap fails
     * to compile. getRoot returns the frame.
     */
    public PhotoCardBinding(
        @NonNull FrameLayout frameRoot,
        @NonNull PurpleRoundedImageView photoImage,
        @NonNull CardView cardView
    ) {
        this.frameRoot = frameRoot;
        this.photoImage = photoImage;
        this.cardView = cardView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return frameRoot;
    }

}
