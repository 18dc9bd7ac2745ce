package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.clean.presentation.ui.forms.RiskFactorSelectionBottomDialog
import com.draremex.passsystem.clean.presentation.ui.newDocuments.Forms
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A nutritional screening picked from a resident's new actions: weight and four factors, posted with its score. */
@RunWith(RobolectricTestRunner::class)
class NutritionalScreeningFormTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Opens the picker of the factor shown by [factorView] and picks its second option. */
    private fun pickSecond(form: NutritionalScreeningFragment, factorView: Int) {
        form.requireView().findViewById<View>(factorView).findViewById<View>(R.id.risk_factor_picker).performClick()
        var sheet: View? = null
        Screen.frames(10) {
            sheet = all(form.childFragmentManager).filterIsInstance<RiskFactorSelectionBottomDialog<*>>().firstOrNull { it.isAdded }?.view
            sheet != null
        }
        // the sheet's window is not laid out on the host: laid out here as on a phone's screen, scrolled to the option
        val list = sheet!!.findViewById<RecyclerView>(R.id.listView)
        Screen.frames(5) {
            list.scrollToPosition(1)
            sheet!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            sheet!!.layout(0, 0, sheet!!.measuredWidth, sheet!!.measuredHeight)
            list.findViewHolderForAdapterPosition(1) != null
        }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Screen.frames(10) { all(form.childFragmentManager).none { it is RiskFactorSelectionBottomDialog<*> && it.isAdded } }
    }

    @Test
    fun screeningPosted() {
        val obs = Forms.open("Nutritional screening")
        var form: NutritionalScreeningFragment? = null
        // the form opens once the resident's previous measurements and record (the height) have come
        Screen.frames(20, obs) {
            form = obs.supportFragmentManager.fragments.filterIsInstance<NutritionalScreeningFragment>().firstOrNull()
            form?.supportingData != null && form?.customer != null
        }
        val view = form!!.requireView()
        view.findViewById<EditText>(R.id.tilet_weight_input).setText("50") // Edna Clark, 1.55 m: BMI 20.8 scores 0
        pickSecond(form!!, R.id.fourthFactorView) // weight loss: 1
        pickSecond(form!!, R.id.firstFactorView) // appetite: 2
        pickSecond(form!!, R.id.thirdFactorView) // stress factor: 1
        pickSecond(form!!, R.id.secondFactorView) // ability to eat: 1
        Thread.sleep(1000) // the button takes no click in its first second
        view.findViewById<View>(R.id.completionFab).performClick()
        Screen.frames(30, obs) { Forms.posted() != null }
        val task = Forms.posted()!!
        assertEquals("NutritionalScreeningTask", task["schema"].asString)
        assertEquals(task.toString(), 5, task["result"].asJsonObject["totalScore"]?.asInt)
    }
}
