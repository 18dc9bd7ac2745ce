package com.draremex.passsystem.clean.presentation.ui.newDocuments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewTaskOptionsBottomDialog
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListActivity
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.google.gson.JsonObject
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Observations and assessment forms of the residential office (OFF2), picked as new actions of the resident C3. */
object Forms {
    /** Logs in, picks the office's form [name] from the resident's new observations and opens it: gives its ObservationActivity. */
    fun open(name: String): ObservationActivity {
        Screen.start(office = "OFF2")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", CustomerDetailsMenuItem.ACTIONS.name)
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        Screen.frames(30, card) { Screen.node(card, "add new action, button") != null }
        Screen.click(card, "add new action, button")
        var observation: View? = null
        Screen.frames(20, card) {
            val d = card.supportFragmentManager.findFragmentByTag("adHocBottomDialogOptions") as? AdHocNewTaskOptionsBottomDialog
            observation = d?.dialog?.findViewById(R.id.adHocDialogObservationTask)
            observation?.visibility == View.VISIBLE
        }
        observation!!.performClick()
        Screen.frames(10) { shadowOf(card).peekNextStartedActivity() != null }
        val list = Robolectric.buildActivity(AdHocTaskListActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        // the resident's observations; its link adds a new one from the office's forms, searched for by name
        Screen.frames(20, list) { list.findViewById<View>(R.id.subtitleText)?.isShown == true }
        list.findViewById<View>(R.id.subtitleText).performClick()
        Screen.frames(20, list) { list.findViewById<View>(R.id.badgeImage)?.isShown == true }
        list.findViewById<View>(R.id.badgeImage).performClick()
        val search = { list.findViewById<EditText>(R.id.searchInput).apply { setText(name) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        search()
        val found = { Screen.views(list.window.decorView).firstOrNull { it is TextView && it !is EditText && it.isShown && it.text.toString() == name } }
        // the office's forms reach the local list with the sync that follows the login: searched again until they are there
        var frame = 0
        Screen.frames(20, list) { found() != null || false.also { if (++frame % 10 == 0) search() } }
        var item: View = found()!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        Screen.frames(10) { shadowOf(list).peekNextStartedActivity() != null }
        val journey = Robolectric.buildActivity(VisitTaskJourneyActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        Screen.frames(20, journey) { Screen.texts(journey).contains("Record observation") }
        clickLast(journey, "Record observation")
        Screen.frames(10, journey) { shadowOf(journey).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(ObservationActivity::class.java, shadowOf(journey).nextStartedActivity).setup().get()
    }

    /** The ad-hoc task the server keeps for the resident, once posted. */
    fun posted(): JsonObject? = Screen.state("tasks").map { it.asJsonObject }.firstOrNull { it.has("adhoc") && it["adhoc"].asBoolean }

    /** Clicks the last node labelled [label] that is (or lies in) a clickable node (the footer's button, not the tab). */
    private fun clickLast(activity: Activity, label: String) {
        val hits = Screen.nodes(activity).filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label) }
        val clicks = hits.mapNotNull { h -> generateSequence(h) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        clicks.last().config[SemanticsActions.OnClick].action!!.invoke()
    }
}
