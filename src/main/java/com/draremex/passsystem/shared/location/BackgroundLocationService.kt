package com.draremex.passsystem.shared.location

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject

/**
 * This Service keeps track of a user's location in the background.
 */
class BackgroundLocationService : Service() {
    /**
     * Binder given to clients.
     */
    private var binder: IBinder = LocalBinder()

    /**
     * Purpose: to keep track of the latest location of the user
     */
    var location: LocationModel? = null

    /**
     * The entry point for interacting with the Fused Location Provider.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Parameters for Location requests
     */
    private var locationRequest: LocationRequest? = null

    /**
     * Callback used to receive Locations events when calling
     *  [FusedLocationProviderClient#requestLocationUpdates(
     *  [LocationRequest], LocationCallback, Looper
    )].
     */
    private var locationCallback: LocationCallback? = null

    /**
     * An Android Handler, used to asynchronously schedule service routines
     */
    private var serviceHandler: Handler? = null

    private val prefs: LocationPreferences by inject()

    private fun initialiseHandler() {
        val handlerThread = HandlerThread(TAG)
        handlerThread.start()

        serviceHandler = Handler(handlerThread.looper)

    }

    /**
     * Called when the service starts, it's like init fn
     */
    override fun onCreate() {
        super.onCreate()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = LocationListener(this)
        createLocationRequest()
        getLastLocation()
        initialiseHandler()
    }

    /**
     * API for external caller's to stop tracking the user's location
     */
    fun removeLocationUpdates() {
        // Without a registered callback this is a no-op, so repeated calls are harmless.
        val callback = locationCallback
        if (callback == null)
            return
        try {
            fusedLocationClient?.removeLocationUpdates(callback)
            // Ends the started state set by requestLocationUpdates(); bound clients still keep the
            // service alive.
            stopSelf()

        } catch (unlikely: SecurityException) {
            AppLogger.e(
                TAG,
                unlikely,
                "Lost location permission. Could not remove updates. "
            )
        } catch (e: NullPointerException) {
            AppLogger.e(
                TAG,
                e,
                "occurred while invoking removeLocationUpdates with argument"
            )
        } finally {
            // Cleared even when removal throws, so a later call returns early instead of retrying.
            locationCallback = null
        }
    }

    /**
     * API for external callers to request location updates.
     */
    fun requestLocationUpdates() {
        AppLogger.d(
            TAG,
            "Requesting location updates"
        )
        val intent = Intent(applicationContext, BackgroundLocationService::class.java)
        // Starting the service keeps it running after clients unbind. START_NOT_STICKY means it is
        // not recreated if the process is killed.
        startService(intent)
        // Updates are delivered on the calling thread's looper.
        val looper = Looper.myLooper()
        try {
            locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
            locationCallback = LocationListener(this)
            fusedLocationClient?.requestLocationUpdates(
                locationRequest!!,
                locationCallback!!, looper
            )
        } catch (unlikely: SecurityException) {
            AppLogger.e(
                TAG,
                "Lost location permission. Could not request updates. ${unlikely.message}"
            )
        } catch (e: NullPointerException) {
            AppLogger.e(
                TAG,
                e,
                "Error while invoking requestLocationUpdates with the following arguments:\n$locationRequest\n$locationCallback\n$looper"
            )
        }
    }

    class LocationListener(backgroundLocationService: BackgroundLocationService): LocationCallback() {
    /**
     * Held weakly so the callback registered with the fused client does not keep a destroyed
     * service alive. Once the service is collected, results are dropped.
     */
    private val backgroundLocationService: WeakReference<BackgroundLocationService> = WeakReference(backgroundLocationService)

        override fun onLocationResult(locationResult: LocationResult) {
            // Only the most recent fix of each batch is considered.
            backgroundLocationService.get()?.onNewLocation(LocationModel(locationResult.lastLocation))
        }
    }

    /**
     * Determines where the user a has a recent enough GPS fix
     *
     * @param newLocation the latest reading of the user's location
     * @param currentBestLocation the previous reading of the user's location
     *
     * @return `true` if presented location is better than currentBestLocation
     */
    fun isBetterLocation(
        newLocation: LocationModel,
        currentBestLocation: LocationModel?
    ): Boolean {
        if (currentBestLocation == null) {
            // A new location is better than no location
            AppLogger.d(
                TAG,
                "No previous location, \nUsing new $newLocation"
            )
            return true
        }

        // Check whether the new location fix is more accurate
        if (newLocation.accuracy < currentBestLocation.accuracy) {
            AppLogger.d(
                TAG,
                "Location is more accurate, Using new $newLocation"
            )
            return true
        }

        // Negative when the new fix is older. That case falls through to keeping the old location.
        val timeDelta = newLocation.timestamp - currentBestLocation.timestamp

        // Check whether the new location fix is more than LOCATION_MAX_TIME_LIMIT newer
        if (timeDelta > LOCATION_MAX_TIME_LIMIT) {
            AppLogger.d(
                TAG,
                "Location less accurate and newer, Using new $newLocation, timeDelta: ${
                    timeDelta.toMinAndSecFormat()
                }"
            )
            return true
        }

        AppLogger.d(
            TAG,
            "Location less accurate and older, Keeping old ${this.location}, timeDelta: ${
                timeDelta.toMinAndSecFormat()
            }"
        )
        return false
    }

    private fun Long.toMinAndSecFormat(): String {
        // Example: 125000 ms gives 125000 / 60000 = 2 and 125000 / 1000 % 60 = 5, so "2min, 5s".
        val millis = this.toInt()
        return "${(millis / MINUTE)}min, ${(millis / SECOND % 60)}s"
    }

    /**
     * Callback to apply more constraints on the new location received
     */
    private fun onNewLocation(newLocation: LocationModel) {
        if (isBetterLocation(
                newLocation,
                location
            )
        ) {
            // Memory and preferences change together, so the next getLastLocation() starts from
            // the last accepted fix.
            location = newLocation
            prefs.storeCurrentLocation(newLocation)
        }
    }

    private fun getLastLocation() {
        // Without both permissions, neither the stored nor the last known location is loaded, and
        // location stays null.
        if (!hasLocationPermissions()) {
            return
        }
        //Placing last available from data storage on to RAM
        location = prefs.getCurrentLocation()
        try {
            fusedLocationClient?.lastLocation?.addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    onNewLocation(LocationModel(task.result!!))

                }
            }
        } catch (unlikely: SecurityException) {
            AppLogger.e(
                TAG,
                "Lost location permission."
            )
        }
    }

    fun hasLocationPermissions(): Boolean {
        // Both fine and coarse permission must be granted; either one alone returns false.
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED;
    }

    private fun createLocationRequest() {
        locationRequest =
            LocationRequest()
        // Updates every 30 s, but batches may arrive as often as every 1 s when other requests
        // supply fixes.
        locationRequest?.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        locationRequest?.setInterval(UPDATE_INTERVAL)
        locationRequest?.setFastestInterval(FASTEST_INTERVAL)
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onUnbind(intent: Intent): Boolean {
        // Returning true makes later binds go through onRebind().
        return true
    }

    override fun onRebind(intent: Intent) {
        super.onRebind(intent)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        serviceHandler?.removeCallbacksAndMessages(null)
        serviceHandler?.looper?.quitSafely()
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
    }

    /**
     * Class used for the client Binder.  Since this service runs in the same process as its
     * clients, we don't need to deal with IPC.
     */
    inner class LocalBinder : Binder() {
        /**
         * Same-process binding, so clients receive this instance directly.
         */
        fun getService(): BackgroundLocationService = this@BackgroundLocationService
    }

    companion object {
        private const val TAG = "BackgroundLocationService"

        private const val MINUTE = 60 * 1000
        private const val SECOND = 1000

        /**
         * Time before rejecting new location updates
         */
        private const val LOCATION_MAX_TIME_LIMIT = 2 * MINUTE


        /**
         * Defining the Interval to fetch location updates, 30 seconds.
         */
        private const val UPDATE_INTERVAL: Long = 30 * 1000

        /**
         * Fastest rate for active location updates. Exact. Updates will never be more frequent
         * than this value.
         */
        private const val FASTEST_INTERVAL: Long = 1000
    }
}
