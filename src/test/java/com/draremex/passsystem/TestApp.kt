package com.draremex.passsystem

import com.draremex.stub.host.HostKeyStore
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/**
 * App on the host: Robolectric takes TestApp for App. What the device gives the app before App starts is put in first:
 * its key store (stand-in) and the Firebase app that the platform's FirebaseInitProvider would start (no project: nothing is sent).
 */
class TestApp : App() {
    override fun onCreate() {
        HostKeyStore.install()
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("host").setProjectId("host").build()
            )
        }
        super.onCreate()
    }
}
