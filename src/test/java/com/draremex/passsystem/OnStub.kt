package com.draremex.passsystem

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.stub.server.StubServer
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime

/**
 * The backend stand-in for a test class, started before App is (TestApp points the CUSTOM environment at stub.url).
 */
object OnStub {
    lateinit var server: StubServer

    fun start() {
        // The seed's days are those of the moment the stand-in starts, the app's those of its clock: a class started in a
        // day's last minutes would see the app's day move on under it (10 minutes: a class takes a few on a loaded
        // machine), and one started in its first 15 the morning visit and booking (from now-15) begin the day before,
        // where the app offers no start of the visit. Such a class starts at 00:15.
        val now = LocalDateTime.now()
        val start = now.plusMinutes(10).toLocalDate().atTime(0, 15)
        if (now.isBefore(start)) Thread.sleep(Duration.between(now, start).toMillis() + 1000)
        server = StubServer.start(0)
        System.setProperty("stub.url", server.baseUrl())
    }

    fun stop() {
        server.stop()
        System.clearProperty("stub.url")
    }
}

/** Runs the main looper while the app's background work goes on, until done() holds. */
fun waitUntil(seconds: Int = 30, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        TestApp.checkNoCrash()
        if (done()) return
        check(System.currentTimeMillis() < end) { "not done after $seconds s" }
        Thread.sleep(50)
    }
}

/** Clicks the view as a user would: only once it is shown and enabled. */
fun View.tap() = usable(this).performClick()

/** Types into the field as a user would: only once it is shown and enabled. */
fun TextView.enter(text: CharSequence) = usable(this).setText(text)

private fun <T : View> usable(view: T): T = view.apply { check(isShown && isEnabled) { "$this is not shown and enabled" } }

/**
 * Logs in through the log-in form of LoginActivity as a returning user of the office (no office choice), waits for the
 * first sync, continues and gives the intent of the main screen that the app then starts.
 */
fun logIn(user: String = "carer1", password: String = "password1", office: String = "OFF1"): Intent {
    runBlocking { get<LocalOfficeRepositoryInterface>(LocalOfficeRepositoryInterface::class.java).setDefaultOfficeBid(office) }
    return toMainScreen(submitLogIn(user, password))
}

/** Starts LoginActivity and logs in through its form (the network up, as a device reports it). */
fun submitLogIn(user: String, password: String): LoginActivity {
    val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    waitUntil { activity.findViewById<View>(R.id.usernameInput) != null }
    networkUp()
    activity.findViewById<EditText>(R.id.usernameInput).enter(user)
    activity.findViewById<EditText>(R.id.passwordInput).enter(password)
    val button = activity.findViewById<View>(R.id.loginButton)
    waitUntil { button.isEnabled }
    button.tap()
    return activity
}

/** The sync screen: continues once the first sync is done and gives the intent of the main screen that the app then starts. */
fun toMainScreen(activity: LoginActivity): Intent {
    waitUntil(120) { activity.findViewById<View>(R.id.submitButton)?.isEnabled == true }
    activity.findViewById<View>(R.id.submitButton).tap()
    waitUntil { activity.isFinishing }
    return generateSequence { shadowOf(activity).nextStartedActivity }.last { it.component?.className == MainActivity::class.java.name }
}
