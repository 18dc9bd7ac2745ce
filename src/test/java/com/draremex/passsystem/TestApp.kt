package com.draremex.passsystem

import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.data.repository.NetworkEnvironmentRepository
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.NetworkPersistentPreferences
import com.draremex.passsystem.shared.VersionUtils
import com.draremex.stub.host.HostKeyStore
import com.google.gson.Gson
import android.net.INetworkStatsService
import android.net.INetworkStatsSession
import android.net.NetworkStats
import android.os.SystemClock
import java.lang.reflect.Proxy
import org.robolectric.shadows.ShadowServiceManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/**
 * App on the host: Robolectric takes TestApp for App. What the device gives the app before App starts is put in first:
 * its key store (stand-in) and the Firebase app that the platform's FirebaseInitProvider would start (no project: nothing is sent).
 * With the system property stub.url, the app starts as it does after the environment picker chose Custom with that URL
 * (the picker restarts the process; the version code stored, so that no migration sets LIVE again).
 */
class TestApp : App() {
    override fun onCreate() {
        crash = null
        HostKeyStore.install()
        installNetworkStatsService()
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("AIzaHost0000000000000000000000000000000").setProjectId("host").build()
            )
        }
        System.getProperty("stub.url")?.let { url ->
            NetworkEnvironmentRepository(NetworkPersistentPreferences(getSharedPreferences(NetworkPersistentPreferences.FILE_NAME, MODE_PRIVATE), Gson())).apply {
                environmentType = NetworkEnvironment.Type.CUSTOM.name
                customUrl = url
            }
            VersionUtils(this).updateStoredVersionCode()
        }
        super.onCreate()
        // On a device an uncaught exception ends the app: here it is kept, and fails the test at its next wait or at its end
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("Uncaught in ${thread.name}:"); e.printStackTrace(System.out); crash = crash ?: AssertionError("uncaught in ${thread.name}", e) }
    }

    override fun onTerminate() {
        super.onTerminate()
        checkNoCrash()
    }

    companion object {
        @Volatile private var crash: Throwable? = null

        /** Fails the test with the exception that went uncaught in it, on any thread (the app would have ended there). */
        fun checkNoCrash() = crash?.let { crash = null; throw it }
    }

    /** The device's network statistics service, which Robolectric does not publish: the host records no traffic. */
    private fun installNetworkStatsService() {
        val session = Proxy.newProxyInstance(classLoader, arrayOf(INetworkStatsSession::class.java)) { _, method, _ ->
            if (method.returnType == NetworkStats::class.java) NetworkStats(SystemClock.elapsedRealtime(), 0) else null
        }
        val service = Proxy.newProxyInstance(classLoader, arrayOf(INetworkStatsService::class.java)) { _, method, _ ->
            if (method.returnType == INetworkStatsSession::class.java) session else null
        } as INetworkStatsService
        ShadowServiceManager.addBinderService(NETWORK_STATS_SERVICE, INetworkStatsService::class.java, service)
    }
}
