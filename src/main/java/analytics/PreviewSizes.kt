/*
 * Stores a preview size and an optional picture size as CameraSize values, converting from
 * Camera.Size when needed.
 */
package analytics

import android.hardware.Camera
import geometry.CameraSize

@Suppress("DEPRECATION")
class PreviewSizes(@JvmField val previewSize: CameraSize, @JvmField val pictureSize: CameraSize?) {
    constructor(previewSize: Camera.Size, pictureSize: Camera.Size?) : this(
        CameraSize(
            previewSize.width,
            previewSize.height
        ),
        pictureSize?.let { CameraSize(it.width, it.height) }
    )
}
