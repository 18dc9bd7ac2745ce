package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart

import android.view.View
import android.app.AlertDialog
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.newDocuments.Forms
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A fluid chart entry picked from a resident's new actions: an amount drunk, posted with the day's running total. */
@RunWith(RobolectricTestRunner::class)
class FluidChartFormTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun fluidPosted() {
        val obs = Forms.open("Fluid chart")
        var form: FluidChartFragment? = null
        Screen.frames(20, obs) {
            form = obs.supportFragmentManager.fragments.filterIsInstance<FluidChartFragment>().firstOrNull()
            form?.view?.findViewById<View>(R.id.fabButton)?.isShown == true
        }
        // the kinds of drink come with the resident's supporting data
        Screen.frames(20, obs) { form!!.formViewModel.descriptionOfFluidsOptionsIn.size > 1 }
        form!!.amountInField.setText("200")
        // an amount with no kind of drink picked is refused, and nothing is posted
        Thread.sleep(1000) // the button takes no click in its first second
        form!!.requireView().findViewById<View>(R.id.fabButton).performClick()
        Screen.frames(5, obs) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Please correctly fill out the required fields", ShadowToast.getTextOfLatestToast())
        assertNull(Forms.posted())
        form!!.descriptionInButton.performClick()
        Screen.frames(5) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // the last kind of drink offered
        dialog.listView.performItemClick(null, dialog.listView.count - 1, 0)
        Thread.sleep(1000) // the button takes no click in its first second
        form!!.requireView().findViewById<View>(R.id.fabButton).performClick()
        Screen.frames(30, obs) { Forms.posted() != null }
        val task = Forms.posted()!!
        assertEquals("FluidTask", task["schema"].asString)
        val result = task["result"].asJsonObject
        assertEquals(task.toString(), 200, result["inAmountMl"]?.asInt)
        assertEquals("Juice", result["inFluidType"].asString)
        assertEquals(200, result["dailyInTotal"].asInt)
    }
}
