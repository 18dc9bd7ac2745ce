/*
 * Follows PPE stock from the account: the care worker's own counts, then the office's counts, then
 * a supply request in PpeV2Activity. Edits go through Compose semantics actions and presses go
 * through real views. Every post is checked in the recorded ppeStock state rather than on screen.
 * count reads the newest recorded entry for office OFF1 and one care worker, or for none when
 * careworker is null, so later posts replace earlier ones in what it returns.
 */
package com.draremex.passsystem.ui.screens.account

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeActivity
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeSupplyType
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeV2Activity
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The PPE stock of the care worker and of the office, opened from the account; changed counts are posted. Then the supply requests (PPE V2). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class AccountPpeTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Takes the last matching entry and then the first item with the label; either lookup throws
     * NoSuchElementException when nothing matches. For example, after the care worker's post,
     * count("CW1", "Gloves") reads 42 from that entry's items.
     */
    private fun count(careworker: String?, label: String) = Screen.state("ppeStock").map { it.asJsonObject }
        .last { it["officeBid"].asString == "OFF1" && it["careworkerBid"]?.asString == careworker }["items"].asJsonArray
        .map { it.asJsonObject }.first { it["label"].asString == label }["count"].asInt

    private fun type(old: String, new: String) {
        // The field is found by its current text and must accept SetText, so type("40", "42")
        // edits the field showing 40, and it throws if no such field exists.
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
        // The newest entry still lists Aprons at 10, so the untouched item survives the post.
        assertEquals(10, count("CW1", "Aprons"))
        // the screen tells that the stock was updated
        AccountUi.frames { AccountUi.has("Update stock alert") }

        // the office's stock
        AccountUi.click("OFFICE")
        AccountUi.frames { AccountUi.has("400") }
        // The office tab shows 400 gloves; aprons go from 150 to 140, and gloves must stay at 400.
        type("150", "140")
        AccountUi.frames { AccountUi.has("140") }
        AccountUi.click("CONFIRM NEW PPE SUPPLIES")
        AccountUi.frames(60) { count(null, "Aprons") == 140 }
        assertEquals(400, count(null, "Gloves"))

        // supply requests (PPE V2): the office's items on its tab, one more mask requested
        AccountUi.click("Submit card supply requests")
        AccountUi.frames { shadowOf(main).peekNextStartedActivity()?.component?.className == PpeV2Activity::class.java.name }
        val v2 = Robolectric.buildActivity(PpeV2Activity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val tabs = v2.findViewById<TabLayout>(R.id.tabLayout)
        AccountUi.frames { tabs.tabCount == 2 }
        press(tabs.getTabAt(1)!!.view)
        // This is a lambda, so each call searches the fragments again and picks up the office
        // fragment once it exists; it returns null until then.
        val office = { v2.supportFragmentManager.fragments.firstOrNull { it.arguments?.getSerializable(PpeV2Activity.KEY_PPE_SUPPLY_TYPE) == PpeSupplyType.OFFICE }?.view }
        // Rows are keyed by their label. associateBy keeps the last row for a repeated label, and
        // orEmpty gives an empty map while the fragment or list is missing.
        val rows = { office()?.findViewById<RecyclerView>(R.id.supplies_list)?.children.orEmpty().associateBy { it.findViewById<TextView>(R.id.text_view).text.toString() } }
        AccountUi.frames { rows().size == 3 }
        // associateBy keeps insertion order, so this checks the order of the rows as well as their
        // labels.
        assertEquals(listOf("Gloves", "Aprons", "Masks"), rows().keys.toList())
        press(rows().getValue("Masks").findViewById(R.id.second_button))
        AccountUi.frames { office()!!.findViewById<View>(R.id.update_supplies_button).isEnabled }
        press(office()!!.findViewById(R.id.update_supplies_button))
        AccountUi.frames(60) { count(null, "Masks") == 81 }
    }

    /** Presses a view the way a user can: only while it is shown and enabled. */
    private fun press(view: View) {
        assertTrue(view.isShown && view.isEnabled)
        view.performClick()
    }
}
