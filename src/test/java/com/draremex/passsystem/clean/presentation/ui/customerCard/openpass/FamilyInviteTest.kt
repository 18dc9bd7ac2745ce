/*
 * Drives the open-pass form on resident C3's card from start to finish. It fills the invitee's
 * fields, follows the terms link, draws and accepts a signature, then confirms and checks what the
 * stub server stored under "familyInvites". The stub server is started once before the class and
 * stopped after it. Each step waits in Screen.frames for the state the next step needs, so the
 * order of steps matters. The confirm press comes only after page.signatureFilled holds, and the
 * server state is read only after networkUp.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.openpass

import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.fragment.SignatureDialogFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.networkUp
import com.google.android.material.textfield.TextInputLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A family member is invited from a resident's card (name, email, question, relation, signature): posted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class FamilyInviteTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun inviteFamilyMember() {
        // The office is chosen before the activity is built. The extras then name customer C3 and
        // ask the card to open on its OPEN_PASS menu.
        Screen.start(office = "OFF2")
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerCardActivity::class.java)
            .putExtra("customerBid", "C3").putExtra("customerDisplayName", "Edna Clark")
            .putExtra("MenuToOpen", "OPEN_PASS")
        // setup() takes the activity through create, start and resume, so its fragments can
        // attach.
        val card = Robolectric.buildActivity(CustomerCardActivity::class.java, intent).setup().get()
        // The open-pass fragment shows up after setup, not during it. Until it exists with a view,
        // first{} on the next line would throw NoSuchElementException.
        Screen.frames(on = card) { card.supportFragmentManager.fragments.any { it is CustomerCardOpenPassFragment && it.view != null } }
        val page = card.supportFragmentManager.fragments.first { it is CustomerCardOpenPassFragment } as CustomerCardOpenPassFragment
        val form = page.requireView()
        // Writes into the EditText inside the given TextInputLayout. The !! fails at once if a
        // layout has no edit text.
        fun field(id: Int, text: String) { form.findViewById<TextInputLayout>(id).editText!!.setText(text) }
        // as a user does: the form scrolled to the view, which must be shown whole (the card leaves the form little room)
        fun press(id: Int) = form.findViewById<View>(id).let { v ->
            Screen.frames { v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true); Rect().let { v.getGlobalVisibleRect(it) && it.height() == v.height && v.height > 0 } }
            // The click only runs once the wait ends. That needs the view's visible rect to be as
            // tall as the view and the height to be above zero, so a view not yet laid out keeps
            // the wait going.
            v.performClick()
        }
        // The values show what each layout holds: third and sixth the name, second the email,
        // seventh the phone, fourth the question and first its answer.
        field(R.id.thirdInputLayout, "Ann")
        field(R.id.sixthInputLayout, "Clark")
        field(R.id.secondInputLayout, "ann@example.com")
        field(R.id.seventhInputLayout, "07700900123")
        field(R.id.fourthInputLayout, "First pet")
        field(R.id.firstInputLayout, "Rex")
        val relation = form.findViewById<TextInputLayout>(R.id.fifthInputLayout).editText as AutoCompleteTextView
        // Passing false as the filter flag sets the first adapter item as the relation without
        // filtering the dropdown list.
        relation.setText(relation.adapter.getItem(0).toString(), false)

        // the terms, from the link under the form
        val terms = form.findViewById<TextView>(R.id.privacyPolicyText)
        (terms.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(terms) }
        // single() demands exactly one ClickableSpan in the terms text. nextStartedActivity also
        // removes that intent from the shadow's queue, so it cannot satisfy a later check.
        assertEquals(OpenPassTermsAndConditionsActivity::class.java.name, shadowOf(card).nextStartedActivity.component!!.className)

        // the signature: drawn in its dialog and accepted
        press(R.id.signatureView)
        // as? gives null until the dialog fragment is added under that tag, so the wait simply
        // keeps going rather than throwing.
        Screen.frames { (page.childFragmentManager.findFragmentByTag("SignatureDialogFragment") as? SignatureDialogFragment)?.dialog?.isShowing == true }
        val signing = page.childFragmentManager.findFragmentByTag("SignatureDialogFragment") as SignatureDialogFragment
        val pad = signing.signatureWidget
        // the dialog's window is drawn at the screen's width, as the device does
        signing.dialog!!.window!!.decorView.let {
            // The window is measured at exactly 400 px wide and at most 600 px high, then laid out
            // at that size. This gives the pad a real area for the touch events to land in.
            it.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
            it.layout(0, 0, 400, it.measuredHeight)
        }
        // One down time, t, is shared by every event so that they form a single stroke.
        val t = SystemClock.uptimeMillis()
        // The stroke goes down at (10,5), moves to (60,30) and then (120,60), and lifts at
        // (120,60), since y is always x/2. The events go straight to the pad.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 120f)
            .forEach { (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2, 0)) }
        signing.dialog!!.findViewById<View>(R.id.accept_button).performClick()
        // The confirm press at the next step depends on the page having taken the accepted
        // signature.
        Screen.frames { page.signatureFilled }

        press(R.id.confirmButton)
        // networkUp is called on every frame. The wait holds until the stub has stored at least
        // one family invite.
        Screen.frames { networkUp(); Screen.state("familyInvites").size() > 0 }
        val invite = Screen.state("familyInvites")[0].asJsonObject
        assertEquals("C3", invite["customerBid"].asString)
        assertEquals("ann@example.com", invite["email"].asString)
        // The test checks only that the signature string is non-empty, not its content.
        assertEquals(true, invite["signature"].asString.isNotEmpty())
    }
}
