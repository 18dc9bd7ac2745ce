/*
 * Hosts a web page in a WebView and gives it a JavaScript bridge named "Android". Through the
 * bridge the page reads data from an OfflineCpmState.Load and sends back saves, dmd queries and
 * its answer about unsaved changes. The companion create methods store three identifiers as
 * arguments and replace a container with this fragment. onResume passes those identifiers to
 * OfflineCpmViewModel, and the observed state drives the spinner, the error dialogs, page loading
 * and the dmd replies. Replies reach the page as "javascript:" URLs, and closing ends in goBack,
 * which reports a cancelled result to the parent fragment or to the hosting BaseActivity.
 */
package com.draremex.passsystem.clean.presentation.ui.cpmoffline

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.model.OfflineCpmState
import com.draremex.passsystem.clean.presentation.ui.newDocuments.isSameOrigin
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType
import app.ui.binding.WebToolbarBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class OfflineCpmFragment : BaseFragment() {

    private val viewModel: OfflineCpmViewModel by viewModel()
    /**
     * These overrides go through binding, so they may only be read between onCreateView and
     * onDestroyView.
     */
    override val rootView get() = binding.root
    override val navBarBumper: View get() = binding.navBarBumper
    override val topBar get() = binding.toolbarWrapper

    @LayoutRes
    fun layoutResId() = R.layout.web_toolbar

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws a NullPointerException if
     * it is read outside that window.
     */
    private var _binding: WebToolbarBinding? = null
    private val binding get() = _binding!!

    @Volatile
    private var pageUrl: String? = null

    /**
     * All three extractors return null when no arguments were set or when create stored a null
     * value under the key.
     */
    internal fun extractCustomerUuid(): String? = arguments?.getString(CUSTOMER_UUID_KEY)

    internal fun extractCustomerBid(): String? = arguments?.getString(CUSTOMER_BID_KEY)

    internal fun extractOfficeBid(): String? = arguments?.getString(OFFICE_BID_KEY)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result code other than CANCEL_BTN_ID closes the screen for this request code;
        // CANCEL_BTN_ID is the id handed to the unsaved-changes dialog's cancel button.
        if (requestCode == 5522 &&
            resultCode != CANCEL_BTN_ID
        ) {
            goBack()
        }
    }

    /**
     * Back does not close the screen directly: it goes through the page's unsaved-changes check
     * first.
     */
    fun onBackPressed() {
        onCloseClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(layoutResId(), container, false)

        // Views are bound one by one; the first missing one is reported by its resource name
        var missingId = R.id.imageView
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
        if (imageView != null) {
            missingId = R.id.contentLayout
            // contentLayout, toolbarTitle and uploadStatusContainer are only checked for presence
            // and are not stored in the binding.
            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.contentLayout) != null) {
                missingId = R.id.navBarBumper
                val navBarBumper = ViewBindings.findChildViewById<View>(view, R.id.navBarBumper)
                if (navBarBumper != null) {
                    missingId = R.id.progressBar
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                    if (progressBar != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                        if (toolbar != null) {
                            missingId = R.id.toolbarTitle
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.toolbarTitle) != null) {
                                missingId = R.id.toolbarWrapper
                                val toolbarWrapper =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.toolbarWrapper)
                                if (toolbarWrapper != null) {
                                    missingId = R.id.uploadStatusContainer
                                    if (ViewBindings.findChildViewById<FrameLayout>(
                                            view,
                                            R.id.uploadStatusContainer
                                        ) != null
                                    ) {
                                        missingId = R.id.webView
                                        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
                                        if (webView != null) {
                                            // The root is cast to LinearLayout, so a layout with a
                                            // different root type fails here with a
                                            // ClassCastException instead of the missing-view
                                            // error.
                                            _binding = WebToolbarBinding(
                                                view as LinearLayout,
                                                imageView,
                                                navBarBumper,
                                                progressBar,
                                                toolbar,
                                                toolbarWrapper,
                                                webView
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Gives the full resource name, for example "package:id/webView", of the first view that
        // was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // The reference is dropped before super so that nothing after view destruction holds the
        // old views.
        _binding = null
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view model receives the arguments again each time the
        // fragment returns to the foreground.
        viewModel.resume(
            customerUuid = extractCustomerUuid(),
            customerBid = extractCustomerBid(),
            officeBid = extractOfficeBid()
        )
        viewModel.registerNetworkCallback(requireContext())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        // The status widget goes into a container inside this fragment's view, but it is added
        // through the activity's fragment manager.
        UploadStatusFragmentWidget.add(
            requireActivity().supportFragmentManager,
            R.id.uploadStatusContainer,
            SyncTargetType.CPM
        )
        binding.imageView.setOnClickListener {
            onCloseClicked()
        }
        // The WebView and its client are set up before the observers, so a Load state delivered to
        // the observer finds the client already attached.
        setupWebView()
        setupObserver()
    }


    private fun setupObserver() {
        safelyObserve(viewModel.connectivityState, lifecycleOwner) { refreshHeader(it) }
        // A null state value throws here because of the non-null assertion.
        viewModel.state.observe(viewLifecycleOwner) { setOfflineCpmState(it!!) }
    }


    /**
     * The parent fragment takes priority over the activity, and both receive
     * DEFAULT_CPM_REQUEST_CODE with RESULT_CANCELED, even after a successful save. If the host is
     * neither, nothing happens.
     */
    private fun goBack() {
        if (parentFragment != null) {
            parentFragment?.onActivityResult(DEFAULT_CPM_REQUEST_CODE, Activity.RESULT_CANCELED, null)
        } else if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).onDialogResult(
                DEFAULT_CPM_REQUEST_CODE,
                Activity.RESULT_CANCELED,
                null
            )
        }
    }


    private fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }


    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }


    private fun showError() {
        MessageDialog.open(
            childFragmentManager,
            getString(R.string.cpm_connect_error_title),
            getString(R.string.cpm_connect_error_message),
            getString(R.string.cpm_connect_ok)
        )
    }


    /**
     * The title is empty, so only the message and the button are shown.
     */
    private fun showNoCarePlanError() {
        MessageDialog.open(
            childFragmentManager,
            "",
            getString(R.string.cpm_connect_error_no_plan),
            getString(R.string.cpm_connect_ok)
        )
    }


    // Asks the page whether the care plan has unsaved changes; the answer arrives in onUnsavedChangesResponse
    internal fun onCloseClicked() {
        // The script runs inside the page, and the page answers by calling the bridge method
        // onUnsavedChangesResponse defined in setWebViewData.
        binding.webView.loadUrl("javascript:Android.onUnsavedChangesResponse(Android.hasUnsavedCareplanChanges())")
    }


    @SuppressLint("SetJavaScriptEnabled")
    internal fun setupWebView() {
        // JavaScript must be on for the bridge and the javascript: URLs to work; file and content
        // access are also opened for the page.
        binding.webView.settings.run {
            allowUniversalAccessFromFileURLs = true
            builtInZoomControls = true
            allowFileAccess = true
            allowContentAccess = true
            pluginState = WebSettings.PluginState.ON
            mediaPlaybackRequiresUserGesture = false
            javaScriptEnabled = true
        }
        // The true argument also clears disk-cached files, so the page and its resources are
        // fetched again.
        binding.webView.clearCache(true)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The URL is recorded at page start, so the origin check in
                // authorisationHeaderValue compares against the page actually being loaded,
                // including later navigations.
                pageUrl = url
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                viewModel.onWebViewLoaded()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // This callback fires for failures of any resource the page requests, not only the
                // main document, so one failed subresource also reports a loading error.
                viewModel.onLoadingError()
            }
        }
    }


    internal fun setWebViewData(state: OfflineCpmState.Load) {
        // Each Load state registers a new bridge under the name "Android", and its getters return
        // values captured from that particular state. The methods are called on a WebView
        // background thread and can only exchange strings.
        binding.webView.addJavascriptInterface(object {

            @JavascriptInterface
            @Keep
            fun getCareplan(): String {
                // toString is applied to these values, so the page receives their string form.
                return state.jsonDataWithReviewDate.toString()
            }

            @JavascriptInterface
            @Keep
            fun getWebviewOptions(): String {
                return state.webViewOptions.toString()
            }

            @JavascriptInterface
            @Keep
            fun getDmdForms(): String {
                return state.dmdFormsJson
            }

            @JavascriptInterface
            @Keep
            fun getDmdRoutes(): String {
                return state.dmdRoutesJson
            }

            @JavascriptInterface
            @Keep
            fun getCdnSettings(): String {
                return state.cdn.toString()
            }

            @JavascriptInterface
            @Keep
            fun requestDmdEntry(sqlQuery: String) {
                // Entry and suggestion requests share one view model call and differ only by type.
                // The reply returns as a QueryResult state and is handed to the page by
                // setOfflineCpmState.
                viewModel.requestDmdSuggestions(sqlQuery, OfflineCpmViewModel.DMDRequestType.ENTRY)
            }

            @JavascriptInterface
            @Keep
            fun authorisationHeaderValue(): String {
                // The authorisation value is only given to a page whose current URL has the same
                // origin as state.cpmUrl, as decided by isSameOrigin; any other page gets an empty
                // string.
                return if (isSameOrigin(pageUrl, state.cpmUrl)) state.auth else ""
            }

            @JavascriptInterface
            @Keep
            fun requestDmdSuggestions(sqlQuery: String) {
                viewModel.requestDmdSuggestions(
                    sqlQuery,
                    OfflineCpmViewModel.DMDRequestType.SUGGESTION
                )
            }

            @JavascriptInterface
            @Keep
            fun getApiHost(): String {
                return state.apiHost
            }

            @JavascriptInterface
            @Keep
            fun saveCareplanAndClose(carePlanJson: String?) {
                // The analytics event is logged first; the screen closes later, when the view
                // model emits DataSaved.
                analyticsVM.navigation("cpm_update")
                viewModel.saveCarePlan(carePlanJson)
            }

            @JavascriptInterface
            @Keep
            fun onUnsavedChangesResponse(hasUnsavedChanges: String?) {
                // Dialogs and goBack touch fragments and views, so the work is moved to the main
                // thread; if the fragment has no activity, the answer is dropped.
                activity?.runOnUiThread {
                    // The comparison ignores case, so "TRUE" opens the dialog, while null, "false"
                    // or any other text closes the screen at once.
                    if (hasUnsavedChanges?.lowercase() == "true") {
                        MessageDialog.open(
                            childFragmentManager,
                            getString(R.string.cpm_connect_wait_title),
                            getString(R.string.cpm_connect_wait_text),
                            getString(R.string.cpm_connect_wait_text_button_cancel),
                            CANCEL_BTN_ID,
                            getString(R.string.cpm_connect_wait_text_button_ok),
                            data = hasUnsavedChanges
                        )
                    } else {
                        goBack()
                    }
                }
            }

        }, "Android")

        // The URL is loaded after the bridge is added, because an injected object only becomes
        // visible to JavaScript on the next page load.
        binding.webView.loadUrl(state.cpmUrl)
    }


    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        // Both the wrapper and the toolbar take the style's disabledColorRes, whatever the
        // connectivity state is.
        binding.toolbarWrapper.setBackgroundColor(resources.getColor(networkStatusState.disabledColorRes))
        binding.toolbar.setBackgroundColor(resources.getColor(networkStatusState.disabledColorRes))
    }


    internal fun setOfflineCpmState(state: OfflineCpmState) {
        when (state) {
            is OfflineCpmState.Load -> setWebViewData(state)
            is OfflineCpmState.QueryResult -> {
                // Builds the call around the raw query result. For example, ENTRY with queryResult
                // [1,2] gives "javascript:Android.setDmdEntry([1,2])", so queryResult must already
                // be a valid JavaScript expression.
                StringBuffer().run {
                    when (state.dmdRequestType) {
                        OfflineCpmViewModel.DMDRequestType.ENTRY -> append("javascript:Android.setDmdEntry(")
                        OfflineCpmViewModel.DMDRequestType.SUGGESTION -> append("javascript:Android.setDmdSuggestions(")
                    }
                    append(state.queryResult).append(")").toString()
                }.also {
                    binding.webView.loadUrl(it)
                }
            }

            OfflineCpmState.Loading -> showLoading()
            OfflineCpmState.Loaded -> hideLoading()
            // Both error states hide the spinner before opening their dialog, so it does not stay
            // visible behind the message.
            OfflineCpmState.LoadingError -> {
                hideLoading()
                showError()
            }

            OfflineCpmState.NoCarePlanAvailable -> {
                hideLoading()
                showNoCarePlanError()
            }

            // Closing after a save uses the same cancelled result as closing without changes.
            OfflineCpmState.DataSaved -> {
                goBack()
            }
        }

    }

    companion object {

        /**
         * Used as the tag in the replace transaction.
         */
        const val TAG = "OfflineCpmFragment"

        const val DEFAULT_CPM_REQUEST_CODE = 2431
        const val CANCEL_BTN_ID = 444


        /**
         * This overload uses the activity's fragment manager, so the fragment has no parent
         * fragment and goBack reports to the activity.
         */
        fun create(
            baseActivity: AppCompatActivity,
            fragmentContainerId: Int,
            customerUuid: String?,
            customerBid: String?,
            officeBid: String?
        ): OfflineCpmFragment {
            return create(
                baseActivity.supportFragmentManager,
                fragmentContainerId,
                customerUuid,
                customerBid,
                officeBid
            )
        }


        /**
         * This overload uses the given fragment's child fragment manager, which makes that
         * fragment the parentFragment that goBack reports to.
         */
        fun create(
            baseFragment: Fragment,
            fragmentContainerId: Int,
            customerUuid: String?,
            customerBid: String?,
            officeBid: String?
        ): OfflineCpmFragment {
            return create(
                baseFragment.childFragmentManager,
                fragmentContainerId,
                customerUuid,
                customerBid,
                officeBid
            )
        }


        private fun create(
            fragmentManager: FragmentManager,
            fragmentContainerId: Int,
            customerUuid: String?,
            customerBid: String?,
            officeBid: String?
        ): OfflineCpmFragment {
            val cpmFragment = OfflineCpmFragment()
            // Null identifiers are stored as null and come back as null from the extract methods.
            cpmFragment.arguments = Bundle().apply {
                putString(CUSTOMER_UUID_KEY, customerUuid)
                putString(CUSTOMER_BID_KEY, customerBid)
                putString(OFFICE_BID_KEY, officeBid)
            }

            // commit is asynchronous, so the returned fragment is not yet attached and its views
            // and binding are not available when create returns.
            fragmentManager.beginTransaction()
                .replace(
                    fragmentContainerId, cpmFragment, TAG
                )
                .commit()

            return cpmFragment
        }


        const val CUSTOMER_UUID_KEY = "CUSTOMER_UUID_KEY"
        const val CUSTOMER_BID_KEY = "CUSTOMER_BID_KEY"
        const val OFFICE_BID_KEY = "OFFICE_BID_KEY"
    }


}
