/*
 * Drives a log-in with a wrong password and then opens a customer card, writing a PNG of each
 * screen and checking layout in window coordinates. rect turns a view into a window-pixel Rect,
 * and over keeps the shown views whose Rect overlaps a given one. The two parts run in order
 * within one test, and the dialog is dismissed before the card activity is built.
 */
package com.draremex.passsystem.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Pictures of two screens as a user sees them (target/pictures/): the wrong-password dialog shows its title, message
 * and button apart; a resident's card shows her name and photo with no list over them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PicturesTest {
    /**
     * OnStub.start runs once before the class's tests and OnStub.stop once after them, so every
     * test here runs between the two calls.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Writes target/pictures/<name>.png under the working directory after creating its folders.
     * drawToBitmap throws for a view that is not yet laid out, so callers wait for their screen
     * first.
     */
    private fun picture(view: View, name: String) = File("target/pictures/$name.png").apply { parentFile.mkdirs() }
        .outputStream().use { view.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }

    /**
     * A 100 by 40 view at (10, 20) in its window gives Rect(10, 20, 110, 60). Rect.intersects
     * needs a real overlap, so rectangles that share only an edge do not count.
     */
    private fun rect(v: View) = IntArray(2).let { v.getLocationInWindow(it); Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** The shown views among [views] that lie over [r]. */
    private fun over(r: Rect, views: List<View>) = views.filter { it.isShown && Rect.intersects(rect(it), r) }

    @Test
    fun wrongPasswordDialogAndCustomerCard() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitUntil { login.findViewById<View>(R.id.usernameInput) != null }
        login.findViewById<EditText>(R.id.usernameInput).setText("carer1")
        login.findViewById<EditText>(R.id.passwordInput).setText("wrong")
        waitUntil { login.findViewById<View>(R.id.loginButton).isEnabled }
        login.findViewById<View>(R.id.loginButton).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val card = dialog.findViewById<View>(R.id.shadow_frame_view)
        // The picture waits until the dialog's card is shown and its translationX is back at 0.
        Screen.frames { card.isShown && card.translationX == 0f }
        picture(dialog.window!!.decorView, "wrong-password")
        val texts = listOf(R.id.unit_text, R.id.value_text, R.id.header_text).map { dialog.findViewById<TextView>(it) }
        assertEquals(login.getString(R.string.login_401_error), texts[1].text.toString())
        // Each text must overlap only itself among the three, so over returns exactly [t]. A
        // hidden text gives an empty list and fails as well.
        texts.forEach { t -> assertEquals(listOf(t), over(rect(t), texts)) }
        dialog.dismiss()

        Screen.start(office = "OFF2")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
        val customer = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        Screen.frames(on = customer) { Screen.node(customer, "Edna Clark's Photo") != null }
        picture(customer.window.decorView, "customer-card")
        val lists = listOf(R.id.typeFilterList, R.id.timeFilterList, R.id.navViewCustomerAction, R.id.viewPager).map { customer.findViewById<View>(it) }
        for (label in listOf("Edna Clark", "Edna Clark's Photo")) {
            // The !! fails the test when the label has no node. Compose bounds are floats
            // truncated by toInt, so 12.7 becomes 12.
            val b = Screen.node(customer, label)!!.boundsInWindow
            val r = Rect(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
            assertTrue("$label off screen", !r.isEmpty && Rect.intersects(r, rect(customer.window.decorView)))
            // Only shown lists count, so a hidden filter list lying over the label still passes.
            assertEquals("$label covered", emptyList<View>(), over(r, lists))
        }
    }
}
