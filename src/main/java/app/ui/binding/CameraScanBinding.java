/*
 * Ties a camera preview, a Chip and a nested OverlayBinding to one CoordinatorLayout root. The
 * overlay is held as a binding rather than a view, so its ImageView is reached as
 * overlayLayout.imageView and its root through overlayLayout.getRoot().
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.draremex.qr_scan_legacy.barcodeScanner.camera.CameraSourcePreview;
import com.google.android.material.chip.Chip;

public final class CameraScanBinding implements ViewBinding {
    @NonNull public final CoordinatorLayout rootLayout;

    @NonNull public final CameraSourcePreview cameraPreview;
    @NonNull public final Chip chip;
    @NonNull public final OverlayBinding overlayLayout;

    /**
     * The OverlayBinding must already be built by the caller; this constructor performs no lookups
     * of its own.
     */
    public CameraScanBinding(
        @NonNull CoordinatorLayout rootLayout,
        @NonNull CameraSourcePreview cameraPreview,
        @NonNull OverlayBinding overlayLayout,
        @NonNull Chip chip
    ) {
        this.rootLayout = rootLayout;
        this.cameraPreview = cameraPreview;
        this.overlayLayout = overlayLayout;
        this.chip = chip;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
