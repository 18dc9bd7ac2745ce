/*
 * Shows an alert dialog listing build, device and network environment details, and tells the
 * caller when it is dismissed so the caller can release its showing state.
 */
package com.draremex.passsystem.clean.data.diagnostics

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import org.koin.java.KoinJavaComponent.get

internal fun Context.showDiagnosticDialog(onDismiss: () -> Unit) {
    AlertDialog.Builder(this).run {
        setTitle("Debug Information")
        setMessage(createDiagnosticString())
        setOnDismissListener { onDismiss.invoke() }

        show()
    }
}

private fun createDiagnosticString(): String {
    // Resolved from Koin at each call, so the dialog shows the environment selected at that
    // moment.
    val networkEnvironment: NetworkEnvironment = get(NetworkEnvironment::class.java)
    val deviceBrand: String = Build.BRAND
    val deviceModel: String = Build.MODEL
    val networkEnvironmentName: NetworkEnvironment.Type = networkEnvironment.getEnvironment().type
    // Only the CUSTOM environment appends its stored URL on a new line; any other type adds
    // nothing.
    val customUrlText = when (networkEnvironment.getEnvironment().type) {
        NetworkEnvironment.Type.CUSTOM -> "\nCustom Url: ${networkEnvironment.storedCustomUrl}"
        else -> ""
    }

    return "Build Version: 2.37.2" +
            "\nBuild Number: 217" +
            "\nDevice Brand: $deviceBrand" +
            "\nDevice Model: $deviceModel" +
            "\nBitrise Build Number: 10733" +
            "\nEnvironment: $networkEnvironmentName$customUrlText"
}
