/*
 * Checks the customer card header for C3 in OFF2 through its Compose semantics. It searches every
 * window, so the bottom sheet and dialogs are found too. The key beside the name and a DoLS
 * concern each open a TagsDetailsBottomDialog, which sheetShows checks for a text and then closes.
 * The photo path goes from the photo's label to change photo, OK, the camera intent and the
 * cropper, whose result is passed back to the card. The server must then hold a photoKey and one
 * image record for the customer, and the local CustomerDao copy must take that same key.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.header

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passforcare.data.datasources.db.CustomerDao
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.customerList.TagsDetailsBottomDialog
import com.draremex.passsystem.networkUp
import com.theartofdev.edmodo.cropper.CropImageActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A resident's card header (carer1, manager in OFF2, Edna Clark): the access key and a concern show their
 * details, and a photo taken and cropped is posted as her photo; the app keeps the key the server gives it.
 */
@RunWith(RobolectricTestRunner::class)
class HeaderTest {
    /**
     * The stub server runs once around all tests of the class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /** Every window's views (dialogs are windows of their own). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>
    }.flatMap { Screen.views(it) }

    /**
     * All unmerged semantics nodes of every Compose root, in any window.
     */
    private fun allNodes(): List<SemanticsNode> =
        windows().filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Depth first, each node before its children.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /**
     * Matches on exact text or exact content description; the first match in window order wins,
     * null if none.
     */
    private fun labelled(text: String) = allNodes().firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text }
    }

    /**
     * Climbs to the nearest node with a click action and runs it; a node with no clickable
     * ancestor throws on the parent lookup.
     */
    private fun tap(node: SemanticsNode?) {
        var n = checkNotNull(node)
        while (n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent!!
        n.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Whether the details sheet the card shows holds the text (its views or its Compose content); then it is closed. */
    private fun sheetShows(card: CustomerCardActivity, text: String): Boolean {
        // Waits until the sheet's fragment has a view.
        Screen.frames(on = card) { card.supportFragmentManager.fragments.any { it is TagsDetailsBottomDialog && it.view != null } }
        val sheet = card.supportFragmentManager.fragments.first { it is TagsDetailsBottomDialog } as TagsDetailsBottomDialog
        val views = Screen.views(sheet.requireView())
        // Collects plain TextView texts and Compose text nodes together, since the sheet may hold
        // either.
        fun texts() = views.filterIsInstance<TextView>().map { it.text.toString() } +
            views.filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
                .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // A failed wait is caught and turned into false, so the sheet is dismissed on both
        // outcomes.
        val shown = runCatching { Screen.frames(10) { text in texts() } }.isSuccess
        sheet.dismiss()
        // Waits for the fragment to go, so the next call finds its own sheet and not this one.
        Screen.frames { card.supportFragmentManager.fragments.none { it is TagsDetailsBottomDialog } }
        return shown
    }

    @Test
    fun header() {
        // The camera permission is granted before the photo flow, so that flow is not halted by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        Screen.start(office = "OFF2")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        Screen.frames(on = card) { labelled("Edna Clark's Photo") != null }

        // access details: the key beside her name
        val key = allNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Edna Clark" } }
            .parent!!.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        key.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(true, sheetShows(card, "Door code 4321"))

        // a concern: her DoLS
        tap(allNodes().first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.equals("Dols", true) } })
        assertEquals(true, sheetShows(card, "Standard authorisation"))

        // photo: taken, cropped and posted
        tap(labelled("Edna Clark's Photo"))
        val change = card.getString(com.draremex.passsystem.R.string.change_photo)
        Screen.frames(on = card) { labelled(change) != null }
        tap(labelled(change))
        // The confirm label is matched as the platform OK string in upper case.
        val ok = card.getString(android.R.string.ok).uppercase()
        Screen.frames(on = card) { labelled(ok) != null }
        tap(labelled(ok))
        Screen.frames(on = card) { shadowOf(card).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(card).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // Writes a 64 by 48 JPEG at quality 90 to the URI the capture intent names, then delivers
        // RESULT_OK; the card must next start the cropper for a result.
        card.contentResolver.openOutputStream(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null)
        Screen.frames(on = card) { shadowOf(card).peekNextStartedActivityForResult() != null }
        val cropIntent = shadowOf(card).nextStartedActivityForResult.intent
        // The cropper runs as an activity built here, and its result code and data are handed to
        // the card as its return.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        Screen.frames(20, card) { crop.isFinishing }
        shadowOf(card).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        Screen.frames(on = card) { networkUp(); Screen.customer("C3")["photoKey"]?.isJsonNull == false }
        // single throws unless there is exactly one image record for C3.
        val image = Screen.state("images").map { it.asJsonObject }.single { it["ownerBid"].asString == "C3" }
        assertEquals("customer", image["owner"].asString)
        // the app's own copy of her takes the key the server gave
        val customers = get<CustomerDao>(CustomerDao::class.java)
        val photoKey = Screen.customer("C3")["photoKey"].asString
        // The local copy is read through the DAO until its photoKey equals the server's.
        Screen.frames(on = card) { runBlocking { customers.getCustomerByBid("C3") }?.photoKey == photoKey }
    }
}
