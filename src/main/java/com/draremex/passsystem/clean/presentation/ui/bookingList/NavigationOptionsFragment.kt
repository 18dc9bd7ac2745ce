/*
 * Shows a bottom sheet that lists the supported navigation apps installed on the device and opens
 * the chosen one with directions to the coordinates passed to show(). onCreate reads the address,
 * the optional coordinates and the restored tap flag from the arguments and saved state.
 * onViewCreated queries the package manager to fill the list and then observes the view model. A
 * tap asks the view model for a map URI, and the observer sends that URI to the app's package
 * through goToDirectionsApp.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.duplicates.domain.model.booking.ThirdPartyApplication
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Collections

class NavigationOptionsFragment : BottomSheetDialogFragment() {

    internal var customerAddress: String? = null
    internal var latitude: Double? = null
    internal var longitude: Double? = null

    /**
     * Assigned in onCreate from the context and read by both lookup methods, so neither may run
     * before onCreate.
     */
    lateinit var packageManager: PackageManager

    private val vm: NavigationOptionsViewModel by viewModel()

    // Set by a tap and cleared once its state has opened an app, so an older state is not reused.
    private var awaitingNavigation = false


    /**
     * Check what navigation application are installed on the phone.
     *
     * It does this by fetching all apps that can perform a geo navigation intent and
     * filter on the ones that this applications supports.
     */
    internal fun getAvailableApplications(): List<ThirdPartyApplication> {
        // Stays empty when no installed activity handles the URI or none is in the view model's
        // supported list.
        val apps = mutableListOf<ThirdPartyApplication>()

        // The intent is only used to query which activities handle this URI and is never started.
        val mapIntent = Intent(Intent.ACTION_VIEW,
            Uri.parse("google.navigation:q=0.1,0.2"))

        val installed = packageManager.queryIntentActivities(mapIntent, 0)
        // Sorting by display label makes the list order follow the app names, not the package
        // manager's order.
        Collections.sort(installed,
            ResolveInfo.DisplayNameComparator(
                packageManager))


        installed.forEach { resolveInfo ->
            if (vm.navigationApps.contains(resolveInfo.activityInfo.processName)) {
                // Maps the matched process name back to its enum entry; break stops after the
                // first entry with that url.
                for (navigationApp in NavigationApps.values()) {
                    if (navigationApp.url == resolveInfo.activityInfo.processName) {
                        // The enum url is used as the package name to load the launcher icon.
                        val icon = packageManager.getApplicationIcon(navigationApp.url)

                        apps.add(
                            ThirdPartyApplication(
                                navigationApp, icon)
                        )

                        break
                    }
                }
            }
        }

        return apps
    }

    /**
     * Sends an intent to a navigation application to navigate to the specified [uri]
     */
    internal fun goToDirectionsApp(appPackage: String, uri: Uri) {

        // setPackage restricts the intent to the chosen app, so no chooser is shown.
        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
        mapIntent.setPackage(appPackage)

        val navigationApplication = packageManager.queryIntentActivities(mapIntent, 0)

        // startActivity would throw if no activity matched, so the intent is started only when the
        // query finds one; otherwise nothing happens.
        if (navigationApplication.isNotEmpty()) {
            startActivity(mapIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context?.let { context ->
            packageManager = context.packageManager
        }

        customerAddress = arguments?.getString(ARG_CUSTOMER_ADDRESS)
        // Coordinates are only stored when they were given to show()
        latitude = arguments?.takeIf { it.containsKey(LATITUDE) }?.getDouble(LATITUDE)
        // getDouble returns 0.0 for a missing key, so the containsKey check keeps a missing
        // coordinate null instead of turning it into a real 0.0 position.
        longitude = arguments?.takeIf { it.containsKey(LONGITUDE) }?.getDouble(LONGITUDE)
        // Restoring the flag lets a tap made before recreation still open the app when the view
        // model delivers its state again.
        awaitingNavigation = savedInstanceState?.getBoolean(STATE_AWAITING_NAVIGATION) ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_AWAITING_NAVIGATION, awaitingNavigation)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The installed apps are read again each time a view is created.
        val installedApps = getAvailableApplications()

        val adapter = NavigationApplicationPickerAdapter(onApplicationClicked)

        val recyclerView: RecyclerView = this.view!!.findViewById(R.id.applicationList)
        recyclerView.adapter = adapter
        adapter.setItems(installedApps)

        safelyObserve(
            vm.mapUriState,
            viewLifecycleOwner
        ) { state ->
            if (awaitingNavigation) {
                awaitingNavigation = false
                // The state's name is the app's package, used as the setPackage target.
                goToDirectionsApp(state.name, Uri.parse(state.mapUri))
            }
        }
    }

    internal val onApplicationClicked = object : NavigationApplicationViewHolder.OnClickListener {
        override fun onClick(navigationApp: NavigationApps) {
            // Without both coordinates a tap does nothing, which is the case when show() got a
            // null pair.
            if (latitude != null && longitude != null) {
                // The flag is set before the call because setValue in the view model can notify
                // the active observer at once.
                awaitingNavigation = true
                vm.getNavigationDetails(navigationApp, latitude!!, longitude!!)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.navigation_options_layout, container, false)
    }

    companion object {
        const val ARG_CUSTOMER_ADDRESS = "ARG_CUSTOMER_ADDRESS"
        const val LATITUDE = "LATITUDE"
        const val LONGITUDE = "LONGITUDE"

        const val TAG = "NavigationOptionsFragment"

        private const val STATE_AWAITING_NAVIGATION = "STATE_AWAITING_NAVIGATION"

        fun show(
            fragmentManager: FragmentManager,
            latLong: Pair<Double, Double>?,
            customerAddress: String) {
            val createdFragment = NavigationOptionsFragment()
            val args = Bundle()
            args.putString(ARG_CUSTOMER_ADDRESS, customerAddress)
            // For example, Pair(51.5, -0.12) stores LATITUDE 51.5 and LONGITUDE -0.12; a null pair
            // stores neither key.
            latLong?.let {
                args.putDouble(LATITUDE, it.first)
                args.putDouble(LONGITUDE, it.second)
            }
            createdFragment.arguments = args
            createdFragment.show(fragmentManager, TAG)
        }
    }

}
