/*
 * Drives the login screen under Robolectric: five clicks on the version label open
 * EnvironmentPickerDialog inside CleanLoginFragment. The test picks the Custom row and first
 * submits a URL the dialog refuses, then a valid one. It waits for the restart intent and reads
 * the stored choice back from the Koin NetworkEnvironmentRepository. Each step waits on the one
 * before it, because the dialog, its list and the restart all arrive asynchronously.
 */
package com.draremex.passsystem.clean.duplicates.ui.component.environmentselector

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.data.repository.NetworkEnvironmentRepository
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.passsystem.shared.login.CleanLoginFragment
import com.draremex.passsystem.waitUntil
import com.jakewharton.processphoenix.ProcessPhoenix
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Five taps on the version label open the environment picker; Custom with a URL is stored and the app restarts; a malformed URL keeps the picker open. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentSwitchTest {
    /**
     * Static hooks so that one stub server is up for the whole class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun switchToCustomEnvironment() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The view is looked up again after the wait, because the first lookup can happen before
        // the layout is in place.
        waitUntil { activity.findViewById<View>(R.id.versionLabel) != null }
        val label = activity.findViewById<View>(R.id.versionLabel)
        repeat(5) { label.performClick() }
        val form = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as CleanLoginFragment
        var picker: EnvironmentPickerDialog? = null
        // Stores each lookup in picker through also, and succeeds only once the dialog is showing.
        waitUntil { (form.childFragmentManager.findFragmentByTag("EnvironmentPickerDialog") as EnvironmentPickerDialog?).also { picker = it }?.dialog?.isShowing == true }
        val dialog = picker!!.dialog as AlertDialog

        val list = dialog.findViewById<RecyclerView>(R.id.recyclerEnvironments)!!
        // The list is taken to be in enum order, so CUSTOM's ordinal is its adapter position.
        list.findViewHolderForAdapterPosition(NetworkEnvironment.Type.CUSTOM.ordinal)!!.itemView.performClick()
        // a malformed URL keeps the picker open with an error on the field, so it can be corrected
        val field = dialog.findViewById<EditText>(R.id.tvCustomUrl)!!
        field.setText("127.0.0.1:8089")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main-looper work queued by the click before the dialog state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the picker closed on a malformed URL", dialog.isShowing)
        assertEquals("You have entered an invalid url", field.error?.toString())
        field.setText("http://127.0.0.1:8089")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        var restart: Intent? = null
        // nextStartedActivity removes each intent it returns, so the first one with a component is
        // kept in restart.
        waitUntil { app.nextStartedActivity?.also { restart = it }?.component != null }
        // A ProcessPhoenix intent shows that the app is restarting with the new environment.
        assertEquals(ProcessPhoenix::class.java.name, restart!!.component?.className)
        val stored = get<NetworkEnvironmentRepository>(NetworkEnvironmentRepository::class.java)
        assertEquals("http://127.0.0.1:8089", stored.customUrl)
        assertEquals(NetworkEnvironment.Type.CUSTOM.name, stored.environmentType)
    }
}
