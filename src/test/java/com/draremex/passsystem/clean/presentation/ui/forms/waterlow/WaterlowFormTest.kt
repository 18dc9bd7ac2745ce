package com.draremex.passsystem.clean.presentation.ui.forms.waterlow

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A Waterlow assessment picked from a resident's new actions: sent empty, the form's own message; answered, posted with its score. */
@RunWith(RobolectricTestRunner::class)
class WaterlowFormTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Opens the picker behind [button] and picks its first option. */
    private fun pickFirst(form: WaterlowFormFragment, button: Int) {
        form.requireView().findViewById<View>(button).performClick()
        var sheet: View? = null
        Screen.frames(10) {
            sheet = all(form.childFragmentManager).filterIsInstance<RiskFactorSelectionBottomDialog<*>>().firstOrNull { it.isAdded }?.view
            sheet != null
        }
        // the sheet's window is not laid out on the host: laid out here as on a phone's screen
        sheet!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        sheet!!.layout(0, 0, sheet!!.measuredWidth, sheet!!.measuredHeight)
        val list = sheet!!.findViewById<RecyclerView>(R.id.listView)
        Screen.frames(5) { list.childCount > 0 }
        list.getChildAt(0).performClick()
        // a picker of several choices closes with its Done button
        sheet!!.findViewById<View>(R.id.doneButton).takeIf { it.visibility == View.VISIBLE }?.performClick()
        Screen.frames(10) { all(form.childFragmentManager).none { it is RiskFactorSelectionBottomDialog<*> && it.isAdded } }
    }

    @Test
    fun waterlowPosted() {
        val obs = Forms.open("Waterlow")
        var form: WaterlowFormFragment? = null
        Screen.frames(20, obs) {
            form = obs.supportFragmentManager.fragments.filterIsInstance<WaterlowFormFragment>().firstOrNull()
            form?.view?.findViewById<View>(R.id.completionFab)?.isShown == true
        }
        val view = form!!.requireView()
        Thread.sleep(1000) // the button takes no click in its first second
        view.findViewById<View>(R.id.completionFab).performClick()
        Screen.frames(5) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Please fill out all of the fields", ShadowToast.getTextOfLatestToast())

        view.findViewById<View>(R.id.secondOptionButton).performClick() // lost weight recently: no
        view.findViewById<View>(R.id.fifthOptionButton).performClick() // eating poorly: no
        pickFirst(form!!, R.id.secondActionButton) // skin type
        pickFirst(form!!, R.id.thirdActionButton) // continence
        pickFirst(form!!, R.id.sixthActionButton) // mobility
        Thread.sleep(1000)
        view.findViewById<View>(R.id.completionFab).performClick()
        Screen.frames(30, obs) { Forms.posted() != null }
        val task = Forms.posted()!!
        assertEquals("WaterlowPressureTask", task["schema"].asString)
        val result = task["result"].asJsonObject
        // Edna Clark, 91, female, BMI 22.9: age 81+ scores 5, female 1, the rest 0
        assertEquals(5, result["age"].asJsonObject["totalScore"].asInt)
        assertEquals(6, result["totalScore"].asInt)

        // a picker open when the screen turns comes back without its list, and closes
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val noItems = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = throw IllegalStateException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 0
        }
        RiskFactorSelectionBottomDialog.getInstance("Skin type", false, noItems).show(host.get().supportFragmentManager, "picker")
        Screen.frames(5) { host.get().supportFragmentManager.findFragmentByTag("picker")?.isAdded == true }
        val state = Bundle()
        host.pause().stop().saveInstanceState(state).destroy()
        val turned = Robolectric.buildActivity(AppCompatActivity::class.java).setup(state).get()
        Screen.frames(5) { turned.supportFragmentManager.findFragmentByTag("picker") == null }
    }
}
