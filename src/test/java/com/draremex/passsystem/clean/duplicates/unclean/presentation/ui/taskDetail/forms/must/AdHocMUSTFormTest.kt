package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.newDocuments.Forms
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A MUST picked as an ad-hoc task of the resident, marked acutely ill, is posted with that answer and its score. */
@RunWith(RobolectricTestRunner::class)
class AdHocMUSTFormTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun type(view: View, id: Int, text: String) =
        view.findViewById<EditText>(id).apply { requestFocus(); setText(text) }

    @Test
    fun acutelyIllPosted() {
        val obs = Forms.open("MUST")
        var form: MUSTFragment? = null
        // the switch takes effect once the ad-hoc task has loaded
        Screen.frames(20, obs) {
            form = obs.supportFragmentManager.fragments.filterIsInstance<MUSTFragment>().firstOrNull()
            form?.view?.findViewById<View>(R.id.ill_switch)?.hasOnClickListeners() == true
        }
        val view = form!!.requireView()
        // the score is taken from the resident's height, which comes with the resident's record
        Screen.frames(20, obs) { view.findViewById<TextView>(R.id.admission_height_text).text.toString() == "1.55 m" }
        type(view, R.id.weight_edit_text, "45") // Edna Clark, 1.55 m: BMI 18.7 scores 1
        type(view, R.id.weight_loss_edit_text, "0")
        view.findViewById<SwitchCompat>(R.id.ill_switch).performClick() // acutely ill scores 2
        Thread.sleep(1000) // the button takes no click in its first second
        view.findViewById<View>(R.id.submit_button_view).performClick()
        Screen.frames(30, obs) { Forms.posted() != null }
        val result = Forms.posted()!!["result"].asJsonObject
        assertEquals(result.toString(), true, result["illOrNotEating"]?.asBoolean)
        assertEquals(result.toString(), 3, result["totalScore"]?.asInt)
    }
}
