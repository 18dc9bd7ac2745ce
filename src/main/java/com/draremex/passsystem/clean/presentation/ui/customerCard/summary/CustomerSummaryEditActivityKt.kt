/*
 * Embeds the UploadStatusFragmentWidget fragment into Compose. It gives a FrameLayout a view id
 * that is kept across recompositions and has the fragment manager add the widget into that
 * container.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.ui.utils.SyncTargetType

@Composable
fun UploadStatusWidgetComposable(
    type: SyncTargetType = SyncTargetType.CUSTOMER,
    fragmentManager: FragmentManager
) {
    // Remembered so the container keeps one id across recompositions, and the fragment added to it
    // keeps finding it.
    val id = remember { View.generateViewId() }
    // `update` runs after the view is first created and may run again on later recompositions,
    // each time calling UploadStatusFragmentWidget.add with the same container id.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = {
            FrameLayout(it).apply {
                // This is the container id that UploadStatusFragmentWidget.add targets.
                this.id = id
                // Full width and only as tall as the widget's content.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        },
        update = { view ->
            UploadStatusFragmentWidget.add(fragmentManager, id, type)
        }
    )
}
