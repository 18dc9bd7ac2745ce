/*
 * Runs runtime permission requests for phone calls, the camera and location, and turns each
 * outcome into either a call to the caller's callback or a GenericDialog. Each request method
 * hands PermissionManager a request code and a lambda that feeds the Tagged result into the
 * matching handle method. A Retry button in those dialogs re-enters the request method with the
 * same callback. As a lifecycle observer, the service registers an activity-result launcher in
 * onCreate. Results coming back through that launcher are matched by request id against the
 * callbacks map.
 */
package com.draremex.passsystem.shared.permissionService

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.kinds.Tagged
import com.garsaza.dsl.PermissionManager
import com.draremex.passsystem.R
import com.draremex.passsystem.shared.modules.permissions.PermissionType
import com.draremex.passsystem.shared.presentation.dialog.GenericDialog
import java.util.UUID

class PermissionService(private val registry: ActivityResultRegistry) :
    PermissionServiceInterface {

    companion object {
        const val PERMISSION_CODE = 1040
        const val LOCATION_PERMISSION_ASKED = "LOCATION_PERMISSION_ASKED"
        /**
         * Every dialog in this class is shown under this one fragment tag.
         */
        const val TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED = "TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED"
    }

    /**
     * Set only in onCreate; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Handles results from the launcher registered in onCreate. Any result code other than
     * RESULT_OK is ignored, and a result without a permissionRequestId string returns early; in
     * both cases any stored callback stays in the map. Names in permissionListExtra become
     * PermissionType values through valueOf, so a missing list gives an empty list, while an
     * unknown name throws before the try block is reached.
     */
    internal fun onActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val result =
                activityResult.data?.getStringExtra("permissionRequestId") ?: return
            val permissions = activityResult.data?.getStringArrayListExtra("permissionListExtra")
                ?.map { PermissionType.valueOf(it) } ?: listOf()
            try {
                // remove both finds and drops the callback, so each request id fires at most once;
                // an exception thrown by the callback is logged with the id instead of reaching
                // the caller.
                callbacks.remove(result)?.invoke(permissions)
            } catch (e: java.lang.Exception) {
                Log.e("PermissionService (requestId: $result): ", e.message ?: "")
            }
        }
    }

    /**
     * Pending callbacks, keyed by the permissionRequestId that onActivityResult reads from the
     * result intent.
     */
    private val callbacks: MutableMap<String, (List<PermissionType>) -> Unit> = mutableMapOf()

    /**
     * A fresh random key per instance, so two services registering with the same registry get
     * distinct entries.
     */
    private val activityResultContractKey = UUID.randomUUID().toString()

    /**
     * Registering with the owner ties the launcher to that owner's lifecycle. The registry
     * requires this to happen before the owner reaches STARTED, which onCreate satisfies.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        activityLauncher =
            registry.register(
                activityResultContractKey,
                owner,
                ActivityResultContracts.StartActivityForResult()
            ) {
                onActivityResult(it)
            }
    }

    /**
     * Asks for CALL_PHONE under request code CALL.ordinal, which is 1. Only a Pending result
     * reaches requestCallback, with [CALL]. The retry lambda calls this method again with the same
     * callback, so each Retry press starts a new request.
     */
    override fun requestCallPermission(
        activity: AppCompatActivity,
        requestCallback: (List<PermissionType>) -> Unit,
    ) {
        PermissionManager.request(
            activity,
            PermissionType.CALL.ordinal,
            {
                // The lambda's argument is passed on as the Tagged result.
                handleCallPermission(
                    activity,
                    it,
                    { requestCallback(listOf(PermissionType.CALL)) },
                    { requestCallPermission(activity, requestCallback) }
                )
            },
            Manifest.permission.CALL_PHONE
        )
    }

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE in one request under CAMERA.ordinal, which is 2.
     * Routing matches requestCallPermission, and [CAMERA] is delivered only on Pending.
     */
    override fun requestCameraPermission(
        activity: AppCompatActivity,
        requestCallback: (List<PermissionType>) -> Unit
    ) {
        PermissionManager.request(
            activity,
            PermissionType.CAMERA.ordinal,
            {
                handleCameraPermission(
                    activity,
                    it,
                    { requestCallback(listOf(PermissionType.CAMERA)) },
                    { requestCameraPermission(activity, requestCallback) }
                )
            },
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun requestLocationPermission(
        activity: AppCompatActivity,
        requestCallback: (List<PermissionType>) -> Unit,
    ) {
        // Location has a single path, so this delegates unchanged.
        this.requestLocationPermissionsNoCustomScreenMode(activity, requestCallback)
    }


    /**
     * Calls back at once, without any request, when both location permissions are already held.
     * Otherwise it requests both under a fixed literal code, and the result goes to
     * handleLocationPermission.
     */
    internal fun requestLocationPermissionsNoCustomScreenMode(
        activity: AppCompatActivity,
        requestCallback: (List<PermissionType>) -> Unit,
    ) {
        when {
            // Both grants are needed: with coarse granted but fine denied, the condition is false
            // and a new request is made.
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            -> {
                // Fine and coarse location permissions already granted
                requestCallback(listOf(PermissionType.LOCATION))
                return
            }
            else -> {
                // Request the location permissions
                PermissionManager.request(
                    activity,
                    12344321,
                    {
                        handleLocationPermission(activity, it, requestCallback)
                    },
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            }
        }
    }

    /**
     * Shows a dialog for every result except Pending, which runs openCamera. Active gets an
     * OK-only notice with no listener. Done offers Retry, which runs handlePermissionsForPhoto, or
     * Cancel. Under Failed, OK opens the app's settings page through launchSettings.
     */
    override fun handleCameraPermission(context: FragmentActivity, result: Tagged, openCamera: () -> Unit, handlePermissionsForPhoto: () -> Unit) {
        when (result) {

            is Tagged.Active -> {
                GenericDialog()
                    .setTitle(context.getString(R.string.permissions_camera_title))
                    .setMessage(context.getString(R.string.permission_camera_required_message))
                    .setPositiveButtonLabel(context.getString(R.string.ok))
                    .show(
                        context.supportFragmentManager,
                        TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED
                    )
            }

            is Tagged.Done -> {
                GenericDialog()
                    .setTitle(context.getString(R.string.permissions_camera_retry_title))
                    .setMessage(context.getString(R.string.permission_camera_required_message))
                    .setPositiveButtonLabel(context.getString(R.string.retry))
                    .setNegativeButtonLabel(context.getString(R.string.cancel_action))
                    .setOkListener{
                        handlePermissionsForPhoto()
                    }
                    .show(
                        context.supportFragmentManager,
                        TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED
                    )
            }

            is Tagged.Failed -> {
                GenericDialog()
                    .setTitle(context.getString(R.string.permission_name_camera))
                    .setMessage(context.getString(R.string.permission_general_description))
                    .setPositiveButtonLabel(context.getString(R.string.ok))
                    .setOkListener{ launchSettings(context)  }
                    .show(context.supportFragmentManager,TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED)
            }

            is Tagged.Pending -> {
                openCamera()
            }

        }
    }


    /**
     * Same branch layout as handleCameraPermission, with call strings: callback runs only on
     * Pending, and Retry under Done runs handlePermissionsForCall.
     */
    internal fun handleCallPermission(context: FragmentActivity, result: Tagged, callback: () -> Unit, handlePermissionsForCall: () -> Unit) {

        when (result) {

            is Tagged.Active -> {
                GenericDialog()
                    .setTitle(context.getString(R.string.permissions_call_title))
                    .setMessage(context.getString(R.string.permission_call_required_message))
                    .setPositiveButtonLabel(context.getString(R.string.ok))
                    .show(
                        context.supportFragmentManager,
                        TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED
                    )
            }

            is Tagged.Done -> {
                GenericDialog()
                    .setTitle(context.getString(R.string.permissions_call_title))
                    .setMessage(context.getString(R.string.permission_call_required_message))
                    .setPositiveButtonLabel(context.getString(R.string.retry))
                    .setNegativeButtonLabel(context.getString(R.string.cancel_action))
                    .setOkListener{
                        handlePermissionsForCall()
                    }
                    .show(
                        context.supportFragmentManager,
                        TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED
                    )
            }

            is Tagged.Failed -> {
                GenericDialog()
                    .setTitle(context.getString(R.string.permission_name_call))
                    .setMessage(context.getString(R.string.permission_general_description))
                    .setPositiveButtonLabel(context.getString(R.string.ok))
                    .setOkListener{ launchSettings(context) }
                    .show(context.supportFragmentManager,TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED)

            }

            is Tagged.Pending -> {
                callback()
            }

        }

    }

    /**
     * Every result except Done reports [LOCATION], so the list names the kind asked about, not
     * whether it was granted; the caller has to check the grant itself. Done shows a rationale
     * dialog whose Retry re-runs requestLocationPermissionsNoCustomScreenMode, which re-checks
     * both grants first. Cancel has no listener, so requestCallback is not called on that path.
     */
    internal fun handleLocationPermission(activity: AppCompatActivity, result: Tagged,requestCallback: (List<PermissionType>) -> Unit) {
        when (result) {

            is Tagged.Active -> {
                requestCallback(listOf(PermissionType.LOCATION))
            }

            is Tagged.Done -> {
                GenericDialog()
                    .setTitle(activity.getString(R.string.permissions_location_title))
                    .setMessage(activity.getString(R.string.permission_location_rational_message))
                    .setPositiveButtonLabel(activity.getString(R.string.retry))
                    .setNegativeButtonLabel(activity.getString(R.string.cancel_action))
                    .setOkListener {
                        this.requestLocationPermissionsNoCustomScreenMode(activity,requestCallback)
                    }
                    .show(
                        activity.supportFragmentManager,
                        TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED
                    )
            }

            is Tagged.Failed -> {
                requestCallback(listOf(PermissionType.LOCATION))
            }

            is Tagged.Pending -> {
                requestCallback(listOf(PermissionType.LOCATION))
            }
        }
    }

    /**
     * Opens this app's details page in system settings. The package URI selects the app, and
     * FLAG_ACTIVITY_NEW_TASK is needed because context is typed as plain Context, which may not be
     * an activity.
     */
    private fun launchSettings(context: Context){
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri = Uri.fromParts("package", context.packageName, null)
                data = uri
            })
    }
}
