// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper): the crop option enums.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
