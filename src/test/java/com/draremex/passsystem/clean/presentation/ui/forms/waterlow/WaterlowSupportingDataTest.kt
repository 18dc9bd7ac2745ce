/*
 * Before the Waterlow form opens, OFF2's supportingData in the stub gets an admission height and
 * weight under "WaterlowPressureTask". The test then waits for the form fragment and reads the BMI
 * shown in its footer. The assertion shows that the BMI comes from these admission values rather
 * than the profile weight.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow

import android.view.View
import android.widget.TextView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.newDocuments.Forms
import com.google.gson.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Waterlow assessment takes the resident's admission height and weight from the supporting data the office sends with it. */
@RunWith(RobolectricTestRunner::class)
class WaterlowSupportingDataTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun bmiFromAdmissionWeight() {
        // The office is edited before Forms.open, so the data is already in place when the form
        // loads.
        OnStub.server.edit("offices") { offices ->
            offices.map { it.asJsonObject }.first { it["bid"].asString == "OFF2" }["supportingData"].asJsonObject
                .add("WaterlowPressureTask", JsonObject().apply {
                    addProperty("admissionHeightInM", 1.55)
                    addProperty("admissionWeightInKG", 60.0)
                })
        }
        val obs = Forms.open("Waterlow")
        var bmi: TextView? = null
        // bmi is assigned inside the wait so that the view found on the last frame is the one
        // asserted.
        Screen.frames(20, obs) {
            val form = obs.supportFragmentManager.fragments.filterIsInstance<WaterlowFormFragment>().firstOrNull()
            bmi = form?.view?.findViewById(R.id.footerText)
            // The wait also needs a footer that is neither empty nor "0", so the BMI has been
            // filled in. The value is 60 / (1.55 × 1.55) = 60 / 2.4025 ≈ 24.97, and the assertion
            // expects "24.9", with the extra digits cut rather than rounded up to 25.0.
            form?.view?.findViewById<View>(R.id.completionFab)?.isShown == true && bmi?.text?.toString().orEmpty().let { it.isNotEmpty() && it != "0" }
        }
        // Edna Clark admitted at 60 kg and 1.55 m: BMI 24.9 (not her profile's 55 kg)
        assertEquals("24.9", bmi!!.text.toString())
    }
}
