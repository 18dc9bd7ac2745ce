/*
 * Shows a body map in a WebView, or a decoded image for the legacy flow, and returns the edited
 * result to whichever parent fragment or activity opened it. Each resume reads the arguments and
 * starts the view model, whose states drive the WebView. A Load state loads the bundled page, and
 * the page finishing tells the view model, which then supplies data that is pushed into the page's
 * script. On close, an editable map asks the page for its data through the "Android" bridge, and
 * onData confirms any changes with a dialog. The dialog's answer either cancels or saves, and a
 * Saved state hands the data back through finish.
 */
package com.draremex.passsystem.clean.presentation.ui.bodymaps

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings

import app.ui.binding.WebPageBinding

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.getTaskSummaryForLogger
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.draremex.passsystem.clean.presentation.ui.bodymaps.model.BodyMapsState
import com.draremex.passsystem.clean.presentation.utils.replaceFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.application.Logger

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.draremex.passsystem.R

/**
 * Fragment showing the body map in a WebView
 */
class BodyMapsFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding exists only between those
     * two calls.
     */
    private var _binding: WebPageBinding? = null
    /**
     * Throws if read before onCreateView has bound the views or after onDestroyView.
     */
    private val binding: WebPageBinding
        get() = _binding!!

    /**
     * Koin supplies the view model; its taskModel is also read by the two logging methods.
     */
    internal val bodyMapViewModel: BodyMapsViewModel by viewModel()
    internal val logger: Logger by inject()


    /**
     * Cached in onResume and read later by onCloseClicked to decide whether the page is asked for
     * data.
     */
    private var isLegacyBodyMap = false

    override val navBarBumper: View get() = binding.navBarBumper
    override val topBar: View get() = binding.toolbarWrapper
    override val rootView: View get() = binding.root

    /**
     * Looks up each required child in turn, updating missingId before each lookup, so any lookup
     * that fails leaves missingId naming exactly that view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.web_page, container, false)
        // Binds the layout's views; the id of the first missing one is reported
        var missingId = R.id.image_icon
        val icon: ImageView? = ViewBindings.findChildViewById(view, missingId)
        if (icon != null) {
            missingId = R.id.view_body_maps
            if (ViewBindings.findChildViewById<RelativeLayout>(view, missingId) != null) {
                missingId = 2131362986
                val legacyBodyMapBackground: ImageView? = ViewBindings.findChildViewById(view, missingId)
                if (legacyBodyMapBackground != null) {
                    missingId = 2131362987
                    val legacyBodyMapImage: ImageView? = ViewBindings.findChildViewById(view, missingId)
                    if (legacyBodyMapImage != null) {
                        missingId = R.id.nav_bar_bumper_view
                        val navBarBumper: View? = ViewBindings.findChildViewById(view, missingId)
                        if (navBarBumper != null) {
                            missingId = 2131363430
                            val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, missingId)
                            if (progressBar != null) {
                                missingId = R.id.view_mar_chart
                                if (ViewBindings.findChildViewById<Toolbar>(view, missingId) != null) {
                                    missingId = 2131364007
                                    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                        missingId = R.id.toolbar_wrapper_view
                                        val toolbarWrapper: LinearLayout? =
                                            ViewBindings.findChildViewById(view, missingId)
                                        if (toolbarWrapper != null) {
                                            missingId = 2131364109
                                            val webView: WebView? = ViewBindings.findChildViewById(view, missingId)
                                            if (webView != null) {
                                                // Arguments are positional, so their order must
                                                // match WebPageBinding's constructor; the body maps
                                                // layout, the toolbar and the text view are checked
                                                // for presence only and are not stored.
                                                _binding = WebPageBinding(
                                                    view as LinearLayout,
                                                    icon,
                                                    legacyBodyMapBackground,
                                                    legacyBodyMapImage,
                                                    navBarBumper,
                                                    progressBar,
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
        }
        // Turns the id of the first missing view into its resource name; for example, if only the
        // WebView is absent, the message names the last id checked.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * setupWebView runs before setupObserver so the client and the "Android" interface are in
     * place before any Load state makes the WebView load the page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()

        binding.icon.setOnClickListener {
            onBackPressed()
        }
        setupWebView()
        setupObserver()
    }

    /**
     * Arguments are read again on every resume, and the legacy flag is cached for onCloseClicked.
     */
    override fun onResume() {
        super.onResume()
        isLegacyBodyMap = extractIsLegacyBodyMap()

        bodyMapViewModel.resume(extractData(), extractIsEditable(), isLegacyBodyMap)
        if (!isLegacyBodyMap) {
            // Both loads are requested with whatever the arguments hold, and either the task id or
            // the ad hoc task may be null.
            bodyMapViewModel.loadTaskDetails(
                taskId = extractTaskModelId(),
                shouldLog = extractIsFromAction()
            )
            bodyMapViewModel.loadAdHocTaskDetails(
                adHocTask = extractAdHocTaskModel(),
                shouldLog = extractIsFromAction()
            )
        } else {
            // The legacy flow treats DATA_KEY as a Base64 image; any decoding exception is only
            // logged, leaving the image view as it was.
            try {
                val imageAsBytes: ByteArray = Base64.decode(extractData(), Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)

                binding.legacyBodyMapImage.setImageBitmap(bitmap)
            } catch (ex: Exception) {
                Log.e("LegacyBodyMap", ex.toString())
            }
        }

        // The legacy flow shows the bodymap image instead of the web view
        binding.webView.visibility = if (isLegacyBodyMap) View.GONE else View.VISIBLE
        // For example, with LEGACY_KEY true the WebView is GONE and both legacy image views are
        // VISIBLE; with it false the reverse holds.
        binding.legacyBodyMapBackground.visibility = if (isLegacyBodyMap) View.VISIBLE else View.GONE
        binding.legacyBodyMapImage.visibility = if (isLegacyBodyMap) View.VISIBLE else View.GONE
    }

    /**
     * Every state the view model emits while the lifecycle owner is active goes to
     * setBodyMapState.
     */
    internal fun setupObserver() {
        bodyMapViewModel.state.safelyObserve(lifecycleOwner) { state ->
            setBodyMapState(state)
        }
    }

    internal fun setBodyMapState(state: BodyMapsState) {
        when (state) {
            // Loading the bundled page leads to onPageFinished, which tells the view model that
            // the page is ready.
            BodyMapsState.Load ->
                binding.webView.loadUrl("file:///android_asset/bodymaps/index.html")

            BodyMapsState.Loading ->
                showLoading()

            is BodyMapsState.Loaded -> {
                // Read-only is the inverse of the editable argument; for example, IS_EDITABLE_KEY
                // false produces setBodymapData(JSON.stringify(<data>),true).
                val isReadOnly = !extractIsEditable()
                hideLoading()
                // state.data is inserted into the script as it stands, so it must be a valid
                // JavaScript expression for JSON.stringify to accept.
                binding.webView.loadUrl("javascript:Android.setBodymapData(JSON.stringify(${state.data}),$isReadOnly)")
            }

            // Both error states only hide the spinner; no message is shown here.
            BodyMapsState.LoadingError ->
                hideLoading()

            BodyMapsState.SavingError ->
                hideLoading()

            is BodyMapsState.Saved -> {
                // user is editing the bodymap related to an action
                needToLogEditSaving(state.data)
                // Hands the saved data back with RESULT_OK, completing the save path that began
                // with the dialog's positive button.
                finish(Activity.RESULT_OK, state.data)
            }
        }
    }

    /**
     * JavaScript must be enabled for both the loadUrl scripts and the page's calls back into this
     * fragment.
     */
    internal fun setupWebView() {
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.javaScriptEnabled = true

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                bodyMapViewModel.onWebViewLoaded()
            }
        }
        // Registers this fragment under the name "Android", so the page's Android.onData calls
        // reach onData below.
        binding.webView.addJavascriptInterface(this, "Android")
    }

    /**
     * JS API
     */

    //To keep JS code after minification
    @Keep
    @JavascriptInterface
    fun onData(value: String?) {
        // WebView calls JavaScript interface methods off the main thread, so the UI work is posted
        // to it; if the fragment has no activity, nothing happens.
        activity?.runOnUiThread {
        // Changed data opens a confirmation dialog that carries the value, and the dialog's answer
        // arrives later in onActivityResult.
        if (bodyMapViewModel.hasDataChanged(value)) {
            MessageDialog.open(
                fragmentManager = childFragmentManager,
                title = getString(R.string.body_maps_title),
                message = getString(R.string.body_maps_message),
                buttonRejectName = getString(R.string.body_maps_negative_button_text),
                buttonRejectId = SAVE_DIALOG_NEGATIVE_BUTTON_ID,
                buttonAcceptName = getString(R.string.body_maps_positive_button_text),
                buttonAcceptId = SAVE_DIALOG_POSITIVE_BUTTON_ID,
                data = value
            )
            return@runOnUiThread
        }
        // Unchanged data closes without saving.
        finish(RESULT_CANCELLED)
        }
    }

    /**
     * Closing by the back handler and by the toolbar icon follow the same path.
     */
    fun onBackPressed() {
        onCloseClicked()
    }

    internal fun onCloseClicked() {
        // a legacy bodymap image is not editable
        if (extractIsEditable() && !isLegacyBodyMap) {
            // Asks the page for its data and passes it to onData through the bridge, so the
            // fragment receives the result asynchronously.
            binding.webView.loadUrl("javascript:Android.onData(Android.getBodymapData())")
        } else {
            finish(RESULT_CANCELLED)
        }
    }

    /**
     * Handles the save dialog's answer; results with any other request code are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // result of the save dialog
        if (requestCode != 5522) {
            return
        }
        // A negative answer logs the rejection and cancels, a positive one saves the data the
        // dialog carried, and any other result cancels.
        when (resultCode) {
            // If "No" button just close the window
            SAVE_DIALOG_NEGATIVE_BUTTON_ID -> {
                needToLogRejectEditing()
                finish(RESULT_CANCELLED)
            }

            // If "Yes" button save the changes
            SAVE_DIALOG_POSITIVE_BUTTON_ID ->
                bodyMapViewModel.saveChanges(MessageDialog.extractData(data))
            else ->
                finish(RESULT_CANCELLED)
        }
    }

    /**
     * Clearing the binding first means later reads of binding fail instead of touching views that
     * have been destroyed.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    internal fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    internal fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * A parent fragment receives the result through onActivityResult; otherwise a BaseActivity
     * gets onDialogResult; with no activity, or one of another type, the result is dropped.
     */
    internal fun finish(result: Int, data: String? = null) {
        val intent = Intent()
        // The extra is added even when data is null, for example on cancel.
        intent.putExtra(DATA_KEY, data)
        val parentFragment = this.parentFragment
        if (parentFragment != null) {
            parentFragment.onActivityResult(extractRequestCode(), result, intent)
        } else {
            val activity = this.activity ?: return
            if (activity is BaseActivity) {
                activity.onDialogResult(extractRequestCode(), result, intent)
            }
        }
    }

    /**
     * All of these read the fragment's arguments, so they throw if the fragment was created
     * without any.
     */
    internal fun extractData(): String? {
        return requireArguments().getString(DATA_KEY)
    }

    internal fun extractIsEditable(): Boolean {
        // Defaults to editable when the key is absent.
        return requireArguments().getBoolean(IS_EDITABLE_KEY, true)
    }

    internal fun extractIsFromAction(): Boolean {
        // Defaults to false, which disables task logging in the view model loads.
        return requireArguments().getBoolean(IS_FROM_ACTION_KEY, false)
    }

    internal fun extractIsLegacyBodyMap(): Boolean {
        // An absent key reads as false, so the WebView flow is the default.
        return requireArguments().getBoolean(LEGACY_KEY)
    }

    internal fun extractRequestCode(): Int {
        // Falls back to 141516 when no code was stored; both create methods always store one when
        // the intent has extras.
        return requireArguments().getInt(BODY_MAPS_REQUEST_CODE_KEY, DEFAULT_BODY_MAPS_REQUEST_CODE)
    }

    internal fun extractTaskModelId(): String? {
        return requireArguments().getString(BODY_MAPS_TASK_MODEL_ID_KEY)
    }

    internal fun extractAdHocTaskModel(): AdHocTaskItem? {
        // Returns null when no ad hoc task was passed.
        return requireArguments().getParcelable(BODY_MAPS_AD_HOC_TASK_MODEL_KEY)
    }

    /**
     * Logging
     */

    // log the user rejection to save the bodymap changes
    internal fun needToLogRejectEditing() {
        // With no task model, the summary is null and the message contains the text "null".
        val taskSummary = bodyMapViewModel.taskModel?.getTaskSummaryForLogger()
        logger.i(
            BodyMapsFragment::class.java,
            "EVENT: User rejects bodymap changes for an action. $taskSummary"
        )
    }

    /**
     * log the user saving the bodymap changes
     * @param data Body Map result data
     */
    internal fun needToLogEditSaving(data: String?) {
        val taskSummary = bodyMapViewModel.taskModel?.getTaskSummaryForLogger()
        // For example, null data is logged as "Bodymap: -".
        val bodyMapData = data ?: "-"
        logger.i(
            BodyMapsFragment::class.java,
            "EVENT: User is editing bodymap for an action. $taskSummary. Bodymap: $bodyMapData"
        )
    }

    /**
     * Argument and result keys shared by callers that build the intent and read the result.
     */
    companion object {
        const val DATA_KEY = "DATA_KEY"
        const val IS_EDITABLE_KEY = "IS_EDITABLE_KEY"
        const val LEGACY_KEY = "LEGACY_KEY"
        const val ID_KEY = "ID_KEY"
        const val BODY_MAPS_REQUEST_CODE_KEY = "BODY_MAPS_REQUEST_CODE_KEY"
        const val DEFAULT_BODY_MAPS_REQUEST_CODE = 141516
        const val BODY_MAPS_TASK_MODEL_ID_KEY = "BODY_MAPS_TASK_MODEL_ID_KEY"
        const val BODY_MAPS_AD_HOC_TASK_MODEL_KEY = "BODY_MAPS_AD_HOC_TASK_MODEL_KEY"

        // Whether the BodyMap is opened for an action
        const val IS_FROM_ACTION_KEY = "IS_FROM_ACTION_KEY"

        const val TAG = "BodyMapsFragment"

        /**
         * These values are passed to the dialog as button ids and compared against resultCode in
         * onActivityResult.
         */
        const val SAVE_DIALOG_POSITIVE_BUTTON_ID = 444
        const val SAVE_DIALOG_NEGATIVE_BUTTON_ID = 555

        /**
         * Uses the intent's extras as the fragment's arguments, adds the request code and shows
         * the fragment through the parent's replaceFragment.
         */
        fun create(
            baseFragment: BaseFragment,
            @IdRes fragmentContainerId: Int,
            intent: Intent,
            requestCode: Int? = null
        ): BodyMapsFragment {
            val fragment = BodyMapsFragment()
            val extras = intent.extras
            // For example, requestCode null stores 141516, which finish then reports back; if the
            // intent has no extras, nothing is stored.
            extras?.putInt(BODY_MAPS_REQUEST_CODE_KEY, requestCode ?: DEFAULT_BODY_MAPS_REQUEST_CODE)
            fragment.arguments = extras
            baseFragment.replaceFragment(frameId = fragmentContainerId, fragment = fragment)
            return fragment
        }

        /**
         * Same as above but replaces the activity's container directly, tagging the fragment with
         * TAG.
         */
        fun create(
            baseActivity: BaseActivity,
            @IdRes fragmentContainerId: Int,
            intent: Intent,
            requestCode: Int? = null
        ): BodyMapsFragment {
            val fragment = BodyMapsFragment()
            val extras = intent.extras
            extras?.putInt(BODY_MAPS_REQUEST_CODE_KEY, requestCode ?: DEFAULT_BODY_MAPS_REQUEST_CODE)
            fragment.arguments = extras
            baseActivity.supportFragmentManager
                .beginTransaction()
                .replace(fragmentContainerId, fragment, TAG)
                .commit()
            return fragment
        }

        /**
         * Result codes passed to finish, equal to the platform's Activity results.
         */
        const val RESULT_OK = Activity.RESULT_OK
        const val RESULT_CANCELLED = Activity.RESULT_CANCELED

        /**
         * Callers use this to read the body map data from the Intent that finish sends back.
         */
        fun extractData(data: Intent?): String? {
            return data?.getStringExtra(DATA_KEY)
        }
    }
}
