/*
 * Checks a customer's communications on the customer view. The unread count comes from the
 * Koin-provided GetUnReadCommunicationsUseCase, and it must fall from 1 to 0 once the list has
 * shown the message. The add button then leads to AddEditCommunicationActivity, built from the
 * recorded intent. Text typed into its first editable Compose node and saved must reach the stub
 * server's messages state, and the activity must finish.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.communications

import androidx.compose.ui.semantics.SemanticsProperties
import com.draremex.passforcare.domain.usecases.customer.GetUnReadCommunicationsUseCase
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A customer's communications: unread count, the list (then read), a new one posted. */
@RunWith(RobolectricTestRunner::class)
class CommunicationsTest {
    /**
     * The static hooks start the stub server once before the class's tests and stop it after them.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Takes only the first emission of the use case's flow and the entry owned by C1; a missing
     * entry counts as 0. runBlocking lets it serve as a Screen.frames condition.
     */
    private fun unread() = runBlocking {
        get<GetUnReadCommunicationsUseCase>(GetUnReadCommunicationsUseCase::class.java).get().first().firstOrNull { it.ownerBid == "C1" }?.countUnRead ?: 0
    }

    @Test
    fun communications() {
        Screen.start()
        // the office's message of yesterday is unread (once the sync that goes on after log-in has stored it)
        Screen.frames { unread() == 1 }
        val card = Robolectric.buildActivity(CustomerViewActivity::class.java, CustomerViewActivity.newIntentToMenu(
            RuntimeEnvironment.getApplication(), "C1", menuItem = CustomerDetailsMenuItem.COMMUNICATION)).setup().get()
        Screen.frames(on = card) { Screen.node(card, "Mary's daughter is visiting this afternoon.") != null }
        // Checked only after the message text is on screen: showing the list is what the count is
        // expected to follow.
        Screen.frames { unread() == 0 }

        Screen.click(card, "COMMUNICATION HUB ADD BUTTON LABEL")
        // The add button's intent is recorded, not launched, so the form is built from it here.
        val add = Robolectric.buildActivity(AddEditCommunicationActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        Screen.frames { Screen.nodes(add).any { it.config.contains(SemanticsProperties.EditableText) } }
        // The text goes into the first editable node the form holds.
        Screen.type(Screen.nodes(add).first { it.config.contains(SemanticsProperties.EditableText) }, "Key safe code changed")
        // Save is waited on until the typed text enables it.
        Screen.frames { Screen.enabled(Screen.nodes(add), "Save") }
        Screen.click(add, "Save")
        // Two separate waits: the post reaching the server, then the form finishing.
        Screen.frames { OnStub.server.state("messages").toString().contains("Key safe code changed") }
        Screen.frames { add.isFinishing }
    }
}
