/*
 * Routes a one-argument callback by caseIndex, casting the stored receiver, argument and callback
 * to the types each case needs. Index 0 forwards to BaseFragment and index 1 to PermissionService.
 * Every other index sets a new caption on one image attachment in a task state and passes the
 * updated state to the callback.
 */
package com.draremex.passsystem.clean.presentation.base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import com.draremex.passsystem.shared.permissionService.PermissionService
import app.information.ImageAttachment
import app.information.TaskStateModel
import picker.PickResult

class BaseAttachmentCallback(
    val receiver: Any?,
    val argument: Any?,
    val callback: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        return when (caseIndex) {
            0 -> BaseFragment.putTagInExtras(
                receiver as String,
                argument as String,
                callback as String,
                it as Intent?
            )

            1 -> PermissionService.handleCameraResult(
                receiver as PermissionService,
                argument as AppCompatActivity,
                callback as (Any?) -> Any?,
                it as PickResult
            )

            else -> {
                val caption = it as String
                // The attachment is read from a Compose state holder. When it holds null, the
                // caption is dropped and the callback is not called.
                val attachment = (receiver as MutableState<*>).value as ImageAttachment?
                if (attachment != null) {
                    val taskState = argument as TaskStateModel.GeneralTaskState
                    val images = taskState.images
                    val index = images.indexOf(attachment)
                    val imageList = images.toMutableList()
                    // Example: images [A, B, C] with B selected gives index 1, and the copy
                    // becomes [A, B with the new caption, C]. B keeps its id and uri, and the task
                    // state's own list is left unchanged.
                    imageList[index] = ImageAttachment(attachment.id, caption, attachment.uri)
                    (callback as (Any?) -> Any?).invoke(taskState.copy(images = imageList))
                }
                Unit
            }
        }
    }
}
