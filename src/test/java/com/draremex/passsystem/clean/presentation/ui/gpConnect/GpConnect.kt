package com.draremex.passsystem.clean.presentation.ui.gpConnect

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.networkUp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The resident C3's card at its MAR chart section, GP Connect's dialog on it and the pages its web views load. */
object GpConnect {
    /** Opens C3's card (Edna Clark, OFF2) at its MAR chart section. */
    fun card(): CustomerCardActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", "MAR_CHART")
        return Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
    }

    /** Taps the card's GP Connect button: gives its dialog, asking for consent. */
    fun dialog(card: CustomerCardActivity): DialogFragment {
        Screen.frames(on = card) { networkUp(); card.findViewById<View>(R.id.open_gp_connect)?.visibility == View.VISIBLE }
        card.findViewById<View>(R.id.open_gp_connect).performClick()
        Screen.frames { card.supportFragmentManager.findFragmentByTag("GPConnectDialogFragment")?.view != null }
        return card.supportFragmentManager.findFragmentByTag("GPConnectDialogFragment") as DialogFragment
    }

    /** Opens the dialog and gives consent in it: gives the dialog, now asking who the user is. */
    fun consent(card: CustomerCardActivity): DialogFragment = consent(dialog(card))

    /** Gives consent in the open [dialog]: gives it, now asking who the user is. */
    fun consent(dialog: DialogFragment): DialogFragment {
        dialog.requireView().findViewById<View>(R.id.submitButton).performClick()
        return dialog
    }

    /** The address the first web view of [a] loaded, once it has loaded one. */
    fun page(a: Activity): String {
        val url = { Screen.views(a.window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadedUrl } }
        Screen.frames(on = a) { url() != null }
        return url()!!
    }

    /** Waits for the card to start GP Connect's screen: gives the page it loads. */
    fun gpConnectPage(card: CustomerCardActivity): String {
        Screen.frames { shadowOf(card).peekNextStartedActivity()?.component?.className == GPConnectActivity::class.java.name }
        return page(Robolectric.buildActivity(GPConnectActivity::class.java, shadowOf(card).nextStartedActivity).setup().get())
    }
}
