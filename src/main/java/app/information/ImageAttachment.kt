package app.information

import android.net.Uri

/**
 * A photo attached to a task: the image id (its file name under task_images/<task id>), the
 * caption the care worker typed, and the content uri of the file.
 */
data class ImageAttachment(
    val id: String,
    val notes: String?,
    val uri: Uri
) {
    constructor(id: String, uri: Uri) : this(id, null, uri)
}
