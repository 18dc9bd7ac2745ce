/*
 * Flags a device as rooted by running three local checks in turn: a build tag, known su file
 * paths, and running `which su`. The first match is reported to analytics, the logger repository
 * and the app log. Before the local checks, logIfRooted may start a SafetyNet attestation. That
 * attestation is throttled by a next-check timestamp kept in shared preferences, and
 * SafetyNetAttestCallback handles its response. Reporting reads the office id and user name from
 * the local user repository.
 */
package com.draremex.passsystem.clean.utils

import com.google.android.gms.common.GoogleApiAvailability

import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.safetynet.SafetyNetClient

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.google.android.gms.common.api.ApiException

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import java.util.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@StabilityInferred(parameters = 0)
class RootUtil (
    private val context: Context,
    safetyNetClient: SafetyNetClient,
    private val analyticsService: AnalyticsService,
    private val userRepository: LocalUserRepositoryInterface,
    private val repositoryLogger: LoggerRepository,

) {

    // Not taken from the constructor parameter, so it stays null
    private var safetyNetClient: SafetyNetClient? = null

    companion object {
        private const val TAG = "RootUtil"
        private const val algorithm = "SHA1PRNG"
        const val SP_NAME = "CHECK_SAFETYNET"
        private const val SP_KEY_NEXT_CHECK = "NEXT_CHECK"
        /**
         * 604800 seconds, compared with currentTimeMillis()/1000, so the stored deadline is in
         * seconds.
         */
        private const val SEVEN_DAYS_SECS: Long = 60 * 60 * 24 * 7
    }

    private fun checkRootMethod1(): Boolean {
        val buildTags = Build.TAGS
        // A null TAGS value counts as not rooted.
        return buildTags != null && buildTags.contains("test-keys")
    }

    private fun checkRootMethod2(): Boolean {
        val paths = arrayOf<String>(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        )
        // The range 0..9 covers exactly the ten paths above, so a path added to the array is only
        // checked if the range grows too.
        for (i in 0..9) {
            if (File(paths[i]).exists()) return true
        }
        return false
    }

    /**
     * Any output line from `which su` counts as su being on the PATH, and any failure to run it
     * yields false.
     */
    private fun checkRootMethod3(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val `in` = BufferedReader(InputStreamReader(process.getInputStream()))
            `in`.readLine() != null
        } catch (t: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }

    /**
     * The attestation runs asynchronously, so its outcome never changes what logIfRooted returns.
     */
    private fun checkSafetyNetRoot(activity: Activity) {
        // SafetyNet is checked at most once every seven days
        if (!shouldCheckSafetyNet()) return

        val googlePlayOk = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 13000000)

        // is GooglePlay available ?
        if (googlePlayOk == 0) {

            val bytes = generateNonce()
            val callback: (SafetyNetApi.AttestationResponse) -> Unit = SafetyNetAttestCallback(this, bytes)
            val task = safetyNetClient!!.attest(bytes, "YOUR_SAFETYNET_API_KEY")
            val task2 = task.addOnSuccessListener(activity, callback)
            // Failures are only logged, and ApiException separates errors reported by Play
            // services.
            task2.addOnFailureListener { e ->
                if (e is ApiException) {
                    AppLogger.d(TAG, e, "Error: safetyNetClient.attest problem with Googleplay")
                } else {
                    AppLogger.d(TAG, e, "Error: safetyNetClient.attest")
                }
            }
        }

    }

    /**
     * Returns 10 bytes from SHA1PRNG's generateSeed, but 16 bytes from java.util.Random if that
     * algorithm is missing, so the length is not fixed.
     */
    private fun generateNonce(): ByteArray {
        var bytes: ByteArray
        try {
            val prng: SecureRandom = SecureRandom.getInstance(algorithm)
            val temporary = ByteArray(128)
            prng.nextBytes(temporary)

            bytes = prng.generateSeed(10)

            val prngTest = SecureRandom.getInstance(algorithm)
            prngTest.setSeed(bytes)
            val prngCheck = SecureRandom.getInstance(algorithm)
            prngCheck.setSeed(bytes)

        } catch (e: NoSuchAlgorithmException) {
            AppLogger.e(TAG, "Error generating Nonce")

            bytes = ByteArray(16)
            Random().nextBytes(bytes)
        }

        return bytes
    }

    /**
     * For example, manufacturer "maker" and model "X1" give "MAKER/X1".
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val man = manufacturer.uppercase(Locale.getDefault())
        return "$man/$model"
    }

    private fun logRooted(rootedCheck: String) {
        // runBlocking waits on the calling thread for each suspend read in turn.
        val officedId = runBlocking { userRepository.getOfficeBid() }
        val userName = runBlocking { userRepository.getUserName() }
        val deviceName = getDeviceName()
        analyticsService.logEvent("rooted_device", bundleOf(
            "user_name"   to  userName,
            "office_id"   to  officedId,
            "device_name" to  deviceName,
            "reason"      to  rootedCheck
        ))

        val logFireString = "userName: " + userName + ", officeBid: " + officedId + ", deviceName: " + deviceName + ", reason: " + rootedCheck

        // The repository write runs in GlobalScope, unbound to any lifecycle, so it may finish
        // after logIfRooted returns.
        GlobalScope.launch {
            repositoryLogger.log("Rooted Device", logFireString)
        }
        AppLogger.e(TAG, logFireString)
    }

    /**
     * Returns true when nothing is stored yet (default 0) or the current seconds pass the stored
     * deadline, and then stores now plus seven days. For example, at t=1000 it stores 605800 and
     * returns false until t exceeds 605800. The deadline moves before attestation runs, so a
     * failed attestation still waits seven days.
     */
    private fun shouldCheckSafetyNet(): Boolean {
        val prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val nextCheck: Long = prefs.getLong(SP_KEY_NEXT_CHECK, 0)
        val currentTime: Long = System.currentTimeMillis() / 1000
        if (nextCheck == 0L || currentTime > nextCheck) {
            val editor = prefs.edit()
            editor.putLong(SP_KEY_NEXT_CHECK, currentTime + SEVEN_DAYS_SECS)
            editor.apply()
            return true
        }
        return false
    }

    @SuppressLint("HardwareIds")
    private fun isDeviceEmulator(): Boolean {
        val product = Build.PRODUCT
        // On a null PRODUCT or one containing "sdk", logIfRooted skips every check and returns
        // false.
        return (product == null) || product.contains("sdk")
    }

    /**
     * Checks if the device is rooted.
     *
     * @return boolean value indicating whether the device is rooted.
     */
    fun logIfRooted(activity: Activity): Boolean {
        // Check if the device is rooted or not.
        // Report the result
        // to the analytics.

        val isRooted = false;

        // SafetyNet is started first, then the local checks stop at the first hit, so only one
        // reason is logged per call.
        if(! isDeviceEmulator()) {
            checkSafetyNetRoot(activity)
            if(checkRootMethod1()) { logRooted("android.os.Build.TAGS contain 'test-keys'");  return true }
            if(checkRootMethod2()) { logRooted("Superuser files found");  return true }
            if(checkRootMethod3()) { logRooted("su process can be started");  return true }
        }

        return isRooted
    }
}
