/*
 * Attaches a camera photo with a note to task R1 and checks the server's result. The camera and
 * cropper are not run for real. The test grants CAMERA, accepts the warning dialog and reads the
 * capture intent the screen starts, then writes a small JPEG to its EXTRA_OUTPUT uri and returns
 * RESULT_OK. It then builds the cropper from its intent, waits for it to finish and hands its
 * result code and intent back to the journey. Dialogs are found through WindowManagerGlobal's view
 * list, since they live outside the activity's window.
 */
package com.draremex.passsystem.ui.screens.task.completion

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.settle
import com.draremex.passsystem.ui.screens.task.Journey
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A photo taken with the camera and cropped is attached to a task, which is DONE on the server with that image. */
@RunWith(RobolectricTestRunner::class)
class PhotoTaskCompletionTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /** The semantics of every window (the camera warning is a dialog, a window of its own). */
    @Suppress("UNCHECKED_CAST")
    private fun allNodes(): List<SemanticsNode> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>
    }.flatMap { Screen.views(it) }.filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Depth-first, each node before its children, so list order follows the tree.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /**
     * First node whose Text equals the string exactly; unlike CompletionUi.labels,
     * ContentDescription is not checked.
     */
    private fun withText(text: String) = allNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    @Test
    fun photoAttached() {
        // Granted up front so the camera permission is already held when the upload button is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val journey = Journey.openTask("Morning personal care")
        CompletionUi.click("Yes")
        Screen.frames(10, journey) { Screen.node(journey, "Upload image, button") != null }
        CompletionUi.click("Upload image, button")
        // the camera warning: OK
        val ok = journey.getString(android.R.string.ok).uppercase()
        // The label searched for is the platform OK string upper-cased, as the dialog's button
        // shows it.
        Screen.frames(10, journey) { withText(ok) != null }
        CompletionUi.click(ok)
        // the camera writes its picture where it is asked to
        Screen.frames(10, journey) { shadowOf(journey).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(journey).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The screen must pass an output uri; !! fails the test if it gave none.
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        journey.contentResolver.openOutputStream(output)!!.use {
            // A blank 64 by 48 bitmap saved as a JPEG at quality 90 stands in for the picture.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The data intent is null, so the picture is available only at the output uri.
        shadowOf(journey).receiveResult(camera, Activity.RESULT_OK, null)
        // then the cropper
        Screen.frames(10, journey) { shadowOf(journey).peekNextStartedActivityForResult() != null }
        val cropIntent = shadowOf(journey).nextStartedActivityForResult.intent
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        // The cropper finishes by itself once set up; the test only waits for that.
        Screen.frames(20, journey) { crop.isFinishing }
        // The cropper's own result code and intent are delivered to the journey as its activity
        // result.
        shadowOf(journey).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        settle(3)
        // a note typed for the photo is kept with it
        CompletionUi.click("Uploaded, image")
        Screen.frames(10, journey) { CompletionUi.shows("Optional") }
        CompletionUi.click("Optional")
        Screen.frames(10, journey) { CompletionUi.shows("Add a note") }
        // The last SetText node is taken, the note field just opened over the screen.
        Screen.type(CompletionUi.nodes().last { it.config.contains(SemanticsActions.SetText) }, "Red mark")
        CompletionUi.click("Save")
        settle(3)
        CompletionUi.click("Save and close task, button")
        Screen.frames(30, journey) { Journey.task("R1")["status"].asString == "DONE" }
        val result = Journey.task("R1")["result"].asJsonObject
        // Exactly one image must be attached, carrying the typed note.
        assertEquals(1, result["images"].asJsonArray.size())
        assertEquals("Red mark", result["images"].asJsonArray[0].asJsonObject["notes"].asString)
    }
}
