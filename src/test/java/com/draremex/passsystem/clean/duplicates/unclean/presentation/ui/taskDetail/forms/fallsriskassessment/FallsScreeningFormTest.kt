package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment

import android.view.View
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

/** A falls risk screening picked from a resident's new actions, every factor answered, posted with its score. */
@RunWith(RobolectricTestRunner::class)
class FallsScreeningFormTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Opens the picker of the factor in [row] and picks its second option (score 1). */
    private fun pickSecond(form: FallsScreeningFragment, row: Int) {
        val rows = form.requireView().findViewById<RecyclerView>(R.id.itemList)
        rows.scrollToPosition(row)
        Screen.frames(10) { rows.findViewHolderForAdapterPosition(row) != null }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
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
        // a picker of several choices closes with its Done button
        sheet!!.findViewById<View>(R.id.doneButton).takeIf { it.visibility == View.VISIBLE }?.performClick()
        Screen.frames(10) { all(form.childFragmentManager).none { it is RiskFactorSelectionBottomDialog<*> && it.isAdded } }
    }

    @Test
    fun fallsPosted() {
        val obs = Forms.open("Falls risk")
        var form: FallsScreeningFragment? = null
        Screen.frames(20, obs) {
            form = obs.supportFragmentManager.fragments.filterIsInstance<FallsScreeningFragment>().firstOrNull()
            form?.view?.findViewById<View>(R.id.fabButton)?.isShown == true
        }
        val count = form!!.requireView().findViewById<RecyclerView>(R.id.itemList).adapter!!.itemCount
        assertEquals(11, count)
        for (row in 0 until count) pickSecond(form!!, row)
        Thread.sleep(1000) // the button takes no click in its first second
        form!!.requireView().findViewById<View>(R.id.fabButton).performClick()
        Screen.frames(30, obs) { Forms.posted() != null }
        val task = Forms.posted()!!
        assertEquals("FallsRiskAssessmentScreeningTask", task["schema"].asString)
        // eleven factors at 1 each: moderate risk
        assertEquals(task.toString(), 11, task["result"].asJsonObject["totalScore"]?.asInt)
    }
}
