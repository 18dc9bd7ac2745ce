/*
 * Lets several unrelated callbacks share one (Any?) -> Any? type, with kind deciding how owner,
 * argument and the call's parameter p are cast and combined. Pairing a kind with the wrong types
 * fails with ClassCastException.
 */
package com.draremex.passsystem.clean.presentation.base

import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.information.ImageAttachment
import com.draremex.passforcare.domain.entities.FinishVisitRequest
import com.draremex.passsystem.clean.presentation.ui.customerList.adapter.filter.StatusFilterAdapter
import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.visit.VisitViewModel

// Single-argument callback whose behaviour is selected by kind
class FunctionAdapter(val kind: Int, val owner: Any?, val argument: Any?) : (Any?) -> Any? {
    /**
     * Casts to generic lists and function types are unchecked at runtime. Any kind outside 0 to 3
     * falls to the else branch, which passes argument as a StatusType to the adapter's listener
     * and returns null when there is no listener.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? = when (kind) {
        // Result of the call-permission request: the call is placed only when granted.
        0 -> {
            if ((p as List<Int>).firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                (owner as BaseActivity).callPhoneNumber(argument as String)
            }
            Unit
        }
        1 -> {
            // Dp becomes pixels through the Density in argument, for example 8.dp at density 2
            // gives 16f.
            val px = with(argument as Density) { (p as Dp).toPx() }
            (owner as (Float) -> Unit).invoke(px)
        }
        2 -> {
            // first throws NoSuchElementException when no attachment's uri equals p.
            val selected = p as Uri
            (owner as (ImageAttachment) -> Unit).invoke((argument as List<ImageAttachment>).first { it.uri == selected })
        }
        // Stores the feedback before running the callback; setting value requires the main thread.
        3 -> {
            (owner as VisitViewModel).feedbackLiveData.value = p as FinishVisitRequest.Feedback
            (argument as () -> Unit).invoke()
        }
        else -> (owner as StatusFilterAdapter).listener?.statusFilterSelected(argument as StatusType)
    }
}
