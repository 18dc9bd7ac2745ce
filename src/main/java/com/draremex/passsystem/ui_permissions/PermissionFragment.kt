/*
 * Shows one permission's illustration, title and description, plus an allow button that requests
 * the matching Android runtime permission. newInstance stores the type as a serializable argument,
 * onCreate reads it back, and onCreateView passes the inflated layout to setupViews and
 * setupAllowButton. A view model scoped to this fragment holds whether the permission is granted,
 * and the button observes it to switch between a tick and a request state. When the system request
 * returns, the callback stores the result in that view model. A denial shows a dialog, while a
 * grant advances the activity-shared view model after a 500 ms delay.
 */
package com.draremex.passsystem.ui_permissions

import com.draremex.passsystem.R
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.draremex.passsystem.shared.modules.permissions.PermissionType
import com.draremex.passsystem.shared.modules.permissions.PermissionViewModel
import com.draremex.passsystem.shared.modules.permissions.PermissionsViewModel
import com.draremex.passsystem.shared.presentation.dialog.GenericDialog
import com.google.android.material.button.MaterialButton

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PermissionFragment : Fragment() {

    /**
     * Scoped to this fragment, so each permission page keeps its own grant flag; the
     * activity-scoped view model below is shared with the host, and next is called on it only
     * after a grant.
     */
    private val vm: PermissionViewModel by viewModels()
    private val activityVm: PermissionsViewModel by sharedViewModel()

    /**
     * Stays null when the arguments lack the key or hold another type; both setup methods then
     * show the explanation content and hide the button.
     */
    private var permissionType: PermissionType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one written in newInstance; the as? cast yields null rather
            // than throwing for a value of another type.
            permissionType = it.getSerializable("argPermissionType") as? PermissionType
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setup works on the freshly inflated view passed in, because the fragment's own view
        // property is not assigned until onCreateView returns.
        return inflater.inflate(R.layout.fragment_permission, container, false).also {
            setupViews(view = it)
            val allowButton: MaterialButton = it.findViewById(R.id.allow_permission_button)
            setupAllowButton(button = allowButton)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters
         *
         * @param permissionType: what Permission this instance of the fragment is being created for
         * @return A new instance of PermissionFragment
         */
        @JvmStatic
        fun newInstance(permissionType: PermissionType) =
            PermissionFragment().apply {
                // Arguments are kept across fragment recreation, so onCreate can read the type
                // again after a configuration change.
                arguments = Bundle().apply {
                    putSerializable("argPermissionType", permissionType)
                }
            }
    }

    /**
     * Setting up the information for the fragment, differs according to the Permission type this fragment is for
     *
     * @param view: the inflated layout of the fragment
     */
    private fun setupViews(view: View) {
        // Each branch fills the same three views; EXPLANATION and a null type both land in the
        // else branch.
        when (permissionType) {
            PermissionType.CALL -> {
                view.findViewById<ImageView>(R.id.permission_illustration).setImageResource(R.drawable.manage_phone_calls_permission)
                view.findViewById<TextView>(R.id.permission_title).text = getString(R.string.permission_title_manage_phone_calls)
                view.findViewById<TextView>(R.id.permission_description).text = getString(R.string.permission_description_manage_phone_calls)
            }
            PermissionType.CAMERA -> {
                view.findViewById<ImageView>(R.id.permission_illustration).setImageResource(R.drawable.camera_permission)
                view.findViewById<TextView>(R.id.permission_title).text = getString(R.string.permission_title_camera)
                view.findViewById<TextView>(R.id.permission_description).text = getString(R.string.permission_description_camera)
            }
            PermissionType.MEDIA -> {
                view.findViewById<ImageView>(R.id.permission_illustration).setImageResource(R.drawable.photos_media_permission)
                view.findViewById<TextView>(R.id.permission_title).text = getString(R.string.permission_title_photos_media)
                view.findViewById<TextView>(R.id.permission_description).text = getString(R.string.permission_description_photos_media)
            }
            PermissionType.LOCATION -> {
                view.findViewById<ImageView>(R.id.permission_illustration).setImageResource(R.drawable.device_location_permission)
                view.findViewById<TextView>(R.id.permission_title).text = getString(R.string.permission_title_device_location)
                view.findViewById<TextView>(R.id.permission_description).text = getString(R.string.permission_description_device_location)
            }
            else -> {
                // Default set-up for PermissionType.EXPLANATION
                view.findViewById<ImageView>(R.id.permission_illustration).setImageResource(R.drawable.app_permissions)
                view.findViewById<TextView>(R.id.permission_title).text = getString(R.string.permission_title_explanation)
                view.findViewById<TextView>(R.id.permission_description).text = getString(R.string.permission_description_explanation)
            }
        }
    }

    /**
     * Set-up of the allow button for the fragment, amends label and launches appropriate flow depending on the Permission type
     */
    private fun setupAllowButton(button: MaterialButton) {
        // MEDIA maps to WRITE_EXTERNAL_STORAGE, and EXPLANATION or a null type yields no
        // permission to request.
        val permission = when (permissionType) {
            PermissionType.CALL -> Manifest.permission.CALL_PHONE
            PermissionType.CAMERA -> Manifest.permission.CAMERA
            PermissionType.MEDIA -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            PermissionType.LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            else -> null
        }

        // Covers EXPLANATION and a missing type; GONE removes the button from the layout rather
        // than just hiding it.
        if (permissionType == null || permission == null) {
            // Nothing to request: hide the button
            button.setOnClickListener(null)
            button.visibility = View.GONE
        } else {
            // Reflect the current grant state on the button
            val context = button.context
            // Seeds the flag with the current grant state before observing, so the first emission
            // is already correct; for example, an already-granted camera permission shows the tick
            // immediately.
            vm.isPermissionGranted.value = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            vm.isPermissionGranted.observe(viewLifecycleOwner) { granted ->
                if (granted) {
                    button.setOnClickListener(null)
                    button.isEnabled = false
                    button.text = ""
                    button.foreground = AppCompatResources.getDrawable(context, com.draremex.passforcare.R.drawable.ic_tick)
                } else {
                    // Launching hands the mapped permission to the system dialog, and the answer
                    // comes back in requestPermissionLauncher.
                    button.setOnClickListener { requestPermissionLauncher.launch(permission) }
                    button.isEnabled = true
                    button.text = getText(R.string.permission_allow_button_text)
                    button.foreground = null
                }
            }
        }
    }

    // Register the permissions callback, which handles the user's response to the
    // system permissions dialog.
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            val type = permissionType ?: return@registerForActivityResult
            // The launcher is registered in a property initializer, so registration happens during
            // construction, before the fragment is created, as the Activity Result API requires.
            if (isGranted.not()) {
                activity?.let {
                    val errorMessage = when (type) {
                        // Returning here leaves the whole callback, so EXPLANATION shows no dialog
                        // and also skips the flag update at the end.
                        PermissionType.EXPLANATION -> return@registerForActivityResult
                        PermissionType.CALL -> it.getString(R.string.permission_denied_dialog_message_call)
                        PermissionType.CAMERA -> it.getString(R.string.permission_denied_dialog_message_camera)
                        PermissionType.MEDIA -> it.getString(R.string.permission_denied_dialog_message_media)
                        PermissionType.LOCATION -> it.getString(R.string.permission_denied_dialog_message_location)
                    }
                    // The dialog is shown through the activity's fragment manager; if the activity
                    // is null, no dialog appears, but the flag is still set to false.
                    GenericDialog()
                        .setTitle(it.getString(R.string.permission_denied_dialog_title))
                        .setMessage(errorMessage)
                        .setPositiveButtonLabel(it.getString(com.draremex.passforcare.R.string.action_ok))
                        .show(it.supportFragmentManager, "TAG_CUSTOM_DIALOG_FRAGMENT_PERMISSION_DENIED")
                }
            } else {
                activity?.let {
                    // The flag update below runs immediately, so the observer shows the tick
                    // first; 500 ms later, on the main looper, the shared view model moves to the
                    // next step.
                    Handler(Looper.getMainLooper()).postDelayed({
                        activityVm.next()
                    }, 500)
                }
            }
            // Tell the observer that the result has come through
            vm.isPermissionGranted.value = isGranted
        }
}
