package com.draremex.passsystem.start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.networkUp
import com.draremex.passsystem.shared.auth.LoginActivity
import com.draremex.stub.server.StubServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start on its host: the backend stand-in on 127.0.0.1, then App and the launcher under Robolectric.
 * Prints what the first screen holds and writes a PNG of it. Run: mvn -B -q -pl app test -Dtest=Start (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    companion object {
        lateinit var server: StubServer

        // Before App starts: TestApp stores stub.url as the CUSTOM environment, as the environment picker would
        @JvmStatic @BeforeClass
        fun startServer() {
            server = StubServer.start(Integer.getInteger("stub.port", 0))
            System.setProperty("stub.url", server.baseUrl())
        }
    }

    @Test
    fun start() {
        try {
            println("Backend stand-in: ${server.baseUrl()}, the app's environment: ${get<NetworkEnvironment>(NetworkEnvironment::class.java).getEnvironment().url}")

            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            // the form fades in: let its animation run its time
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }
            // as a device that is online does for the form's network callback: the network is up ("Log in", not "Log in offline")
            networkUp()
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            println("First screen: ${activity.javaClass.simpleName}")
            texts(root).forEach { println("  $it") }
            val png = File(System.getProperty("start.png", "target/start/first-screen.png"))
            png.parentFile.mkdirs()
            png.outputStream().use { root.drawToBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?: view.hint?.toString()?.takeIf { it.isNotBlank() }?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) })
            .filter { it.isNotBlank() } + node.children.flatMap { texts(it) }
}
