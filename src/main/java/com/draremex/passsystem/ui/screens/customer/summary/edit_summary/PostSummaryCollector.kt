/*
 * Turns each post-summary result from a flow into UI feedback: success runs the supplied callback,
 * and failure shows a short toast.
 */
package com.draremex.passsystem.ui.screens.customer.summary.edit_summary

import android.content.Context
import android.widget.Toast
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.summary.PostSummaryResult
import kotlinx.coroutines.flow.FlowCollector

class PostSummaryCollector(
    private val context: Context,
    private val onPostSummarySuccess: () -> Unit
): FlowCollector<PostSummaryResult> {
    override suspend fun emit(value: PostSummaryResult) {
        when (value) {
            PostSummaryResult.SUCCESS -> {
                onPostSummarySuccess.invoke()
            }

            PostSummaryResult.FAILURE -> {
                // Failure keeps the user on the current screen and only shows the
                // unable_post_summary string resource.
                Toast.makeText(context, R.string.unable_post_summary, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
