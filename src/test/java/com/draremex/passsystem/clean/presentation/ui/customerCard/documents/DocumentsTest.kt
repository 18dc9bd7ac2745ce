/*
 * Follows a customer's documents from the card to the list, the download, the add flow and the
 * document renderer. The list holds one document kept only on the server: the first tap downloads
 * it, shown by its adapter item turning DOWNLOADED, and the second opens it with its uuid. Adding
 * from the same template names a new copy and opens DocumentV2Activity. Its "Android" bridge is
 * called by reflection to read the document and save data, which must then appear in the stub's
 * documents state. tap and shown search only views that are on screen, so every tap is preceded by
 * a wait on shown.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.documents

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentActivity
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentListAdapter
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListActivity
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Activity
import com.draremex.passsystem.networkUp
import com.draremex.passsystem.ui.utils.RelativeDateFormatter
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.joda.time.DateTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A customer's documents. The Documents list holds one kept on the server only: a tap downloads it, the next
 * opens it. Then a new one is added from the same template, named, filled in the renderer and saved: posted with its data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp") // room below the card's header for the menu's fragment
class DocumentsTest {
    /**
     * The stub server runs once around all tests of the class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * True only for a shown TextView whose text matches exactly.
     */
    private fun shown(a: Activity, text: String) = Screen.views(a.window.decorView).any { it.isShown && it is TextView && it.text.toString() == text }

    /** Clicks the nearest view with a click listener that holds the text. */
    private fun tap(a: Activity, text: String) {
        // The first shown TextView with the text is the start; first throws if there is none.
        var v: View? = Screen.views(a.window.decorView).first { it.isShown && it is TextView && it.text.toString() == text }
        // Climbs through the parents until one has a click listener, so text inside a clickable
        // row clicks the row.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        checkNotNull(v) { "'$text' not clickable" }.performClick()
    }

    /** The renderer page's bridge ("Android"), called here as the page's script would call it. */
    private fun bridge(doc: Activity): Any? = Screen.views(doc.window.decorView).filterIsInstance<WebView>().firstOrNull()
        ?.let { shadowOf(it).getJavascriptInterface("Android") }

    /**
     * The first method with that name is used, whatever its parameters; isAccessible keeps access
     * checks from refusing the call.
     */
    private fun call(bridge: Any, name: String, vararg args: Any): Any? =
        bridge.javaClass.methods.first { it.name == name }.apply { isAccessible = true }.invoke(bridge, *args)

    /**
     * The stub server's documents state narrowed to C1; entries without an ownerBid are left out.
     */
    private fun documents() = Screen.state("documents").map { it.asJsonObject }.filter { it["ownerBid"]?.asString == "C1" }

    @Test
    fun addAndDownload() {
        Screen.start()
        val card = Robolectric.buildActivity(CustomerViewActivity::class.java, CustomerViewActivity.newIntentToMenu(
            RuntimeEnvironment.getApplication(), "C1", menuItem = CustomerDetailsMenuItem.DOCUMENTS)).setup().get()
        Screen.frames(on = card) { shown(card, "Documents") }
        tap(card, "Documents")
        val list = Robolectric.buildActivity(DocumentsListActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        // networkUp comes before waiting for the list, whose document is held only by the server.
        networkUp()
        Screen.frames(on = list) { shown(list, "Care review March") }

        // a document not on the device yet: a tap downloads it, the next opens it; its template still adds new ones
        tap(list, "Care review March")
        // Download state is read from the adapter's items, not the views; items that are not
        // DocumentListItem are skipped.
        val adapter = list.findViewById<RecyclerView>(R.id.recyclerView).adapter as DocumentListAdapter
        Screen.frames(on = list) { (0 until adapter.itemCount).map { adapter.getItem(it) }.filterIsInstance<DocumentListItem>()
            .any { it.title == "Care review March" && it.downloadStatus == DownloadStatus.DOWNLOADED } }
        // Now downloaded, the same tap opens the document; the started intent must carry its
        // documentUuid.
        tap(list, "Care review March")
        Screen.frames { shadowOf(list).peekNextStartedActivity() != null }
        assertEquals("d0c00005-0005-4000-8000-000000000005", shadowOf(list).nextStartedActivity.getStringExtra("documentUuid"))

        list.findViewById<View>(R.id.addDocumentButton).performClick()
        val add = Robolectric.buildActivity(AddDocumentActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        Screen.frames(on = add) { shown(add, "Care review") && shown(add, "Documents") }
        // Choosing the template brings a naming step, prefilled as a new copy and offering Cancel.
        tap(add, "Care review")
        Screen.frames { shown(add, "New copy of Care review") && shown(add, "Cancel") }
        // The searchInput field takes the new document's name at this step.
        add.findViewById<EditText>(R.id.searchInput).setText("Care review April")
        tap(add, "Save")
        Screen.frames(on = add) { shadowOf(add).peekNextStartedActivity() != null }
        val doc = Robolectric.buildActivity(DocumentV2Activity::class.java, shadowOf(add).nextStartedActivity).setup().get()
        Screen.frames(on = doc) { bridge(doc) != null }
        val android = bridge(doc)!!
        // getDocument returns JSON holding the name given, the template version uuid, the version
        // and the document's uuid.
        val document = JsonParser.parseString(call(android, "getDocument") as String).asJsonObject
        assertEquals("Care review April", document["displayName"].asString)
        // Built as the page's script would send it: the template version uuid as docTypeUuid, the
        // version unchanged, a status and the form's fields under _data.
        val payload = JsonObject().apply {
            addProperty("docTypeUuid", document["templateVersionUuid"].asString)
            add("version", document["version"])
            addProperty("status", "GREEN")
            add("_data", JsonObject().apply { addProperty("notes", "Eating well") })
        }
        // The opened document's uuid goes alongside the payload.
        call(android, "createOrUpdateDocument", payload.toString(), document["uuid"].asString)
        Screen.frames { documents().any { it["displayName"].asString == "Care review April" } }
        val posted = documents().first { it["displayName"].asString == "Care review April" }
        // The form's fields must arrive on the server as sent, under _data.
        assertEquals("Eating well", posted["_data"].asJsonObject["notes"].asString)
        Screen.frames { doc.isFinishing }

        // a review date of yesterday is overdue: its row reads "yesterday", not "tomorrow"
        val res = RuntimeEnvironment.getApplication().resources
        val now = DateTime.now()
        // Expected text is the prefix string followed directly by the yesterday string. The
        // formatter gets the same now as its reference, so the result cannot change if the clock
        // passes midnight between the two reads.
        assertEquals(res.getString(R.string.relative_date_formatter_prefix) + res.getString(R.string.relative_date_formatter_yesterday),
            RelativeDateFormatter(now.minusDays(1), res, now).formatRelative())
    }
}
