package com.draremex.passsystem.ui.screens.account

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Job E4: the PPE stock of the care worker and of the office, opened from the account; changed counts are posted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AccountPpeTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun count(careworker: String?, label: String) = Screen.state("ppeStock").map { it.asJsonObject }
        .last { it["officeBid"].asString == "OFF1" && it["careworkerBid"]?.asString == careworker }["items"].asJsonArray
        .map { it.asJsonObject }.first { it["label"].asString == label }["count"].asInt

    private fun type(old: String, new: String) {
        val field = AccountUi.nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == old && it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(new))
    }

    @Test
    fun ppeStockPosted() {
        val main = AccountUi.start()
        AccountUi.frames { AccountUi.has("Ppe supplies") }
        AccountUi.click("Ppe supplies")
        AccountUi.frames { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PpeActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(PpeActivity::class.java, intent).setup()

        // the care worker's own stock
        AccountUi.frames { AccountUi.has("40") }
        type("40", "42")
        AccountUi.frames { AccountUi.has("42") }
        AccountUi.click("CONFIRM UPDATED PPE SUPPLIES TEXT")
        AccountUi.frames(60) { count("CW1", "Gloves") == 42 }
        assertEquals(10, count("CW1", "Aprons"))
        // the screen tells that the stock was updated
        AccountUi.frames { AccountUi.has("Update stock alert") }

        // the office's stock
        AccountUi.click("OFFICE")
        AccountUi.frames { AccountUi.has("400") }
        type("150", "140")
        AccountUi.frames { AccountUi.has("140") }
        AccountUi.click("CONFIRM NEW PPE SUPPLIES")
        AccountUi.frames(60) { count(null, "Aprons") == 140 }
        assertEquals(400, count(null, "Gloves"))
    }
}
