package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale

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

/** A Braden scale picked from a resident's new actions, each risk factor answered, posted with its total. */
@RunWith(RobolectricTestRunner::class)
class BradenScaleFormTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Opens the picker of the risk factor in [row] and picks its option [option] (0 = score 1). */
    private fun pick(form: BradenScaleFragment, row: Int, option: Int) {
        val rows = form.requireView().findViewById<RecyclerView>(R.id.itemList)
        rows.scrollToPosition(row)
        Screen.frames(10) { rows.findViewHolderForAdapterPosition(row) != null }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.primary_button).performClick()
        var sheet: View? = null
        Screen.frames(10) {
            sheet = all(form.childFragmentManager).filterIsInstance<RiskFactorSelectionBottomDialog<*>>().firstOrNull { it.isAdded }?.view
            sheet != null
        }
        // the sheet's window is not laid out on the host: laid out here as on a phone's screen, scrolled to the option
        val list = sheet!!.findViewById<RecyclerView>(R.id.listView)
        Screen.frames(5) {
            list.scrollToPosition(option)
            sheet!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            sheet!!.layout(0, 0, sheet!!.measuredWidth, sheet!!.measuredHeight)
            list.findViewHolderForAdapterPosition(option) != null
        }
        list.findViewHolderForAdapterPosition(option)!!.itemView.performClick()
        Screen.frames(10) { all(form.childFragmentManager).none { it is RiskFactorSelectionBottomDialog<*> && it.isAdded } }
    }

    @Test
    fun bradenPosted() {
        val obs = Forms.open("Braden scale")
        var form: BradenScaleFragment? = null
        Screen.frames(20, obs) {
            form = obs.supportFragmentManager.fragments.filterIsInstance<BradenScaleFragment>().firstOrNull()
            (form?.view?.findViewById<RecyclerView>(R.id.itemList)?.adapter?.itemCount ?: 0) > 0
        }
        val count = form!!.requireView().findViewById<RecyclerView>(R.id.itemList).adapter!!.itemCount
        for (row in 0 until count) pick(form!!, row, if (row == 0) 1 else 0) // the first factor scores 2, the others 1
        Thread.sleep(1000) // the button takes no click in its first second
        form!!.requireView().findViewById<View>(R.id.fabButton).performClick()
        Screen.frames(30, obs) { Forms.posted() != null }
        val task = Forms.posted()!!
        assertEquals("BradenScaleTask", task["schema"].asString)
        assertEquals(task.toString(), count + 1, task["result"].asJsonObject["bradenTotalScore"]?.asInt)
    }
}
