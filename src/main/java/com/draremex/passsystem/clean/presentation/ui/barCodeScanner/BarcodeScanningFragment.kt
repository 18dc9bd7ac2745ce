/*
 * Runs a camera barcode scanner inside a fragment, driven by the states a BarcodeViewModel shared
 * with the host activity publishes. onCreateView builds the view binding by hand. onViewCreated
 * creates the CameraSource, wires the flash button and registers observers. onResume installs a
 * frame processor that feeds frames to the view model, then requests Scanning. The state observer
 * routes each new state to handleState, which sets the prompt chip, starts or stops the preview,
 * or reports a result to the host. vm.isCameraRunning is the shared flag that makes repeated start
 * and stop calls do nothing.
 */
package com.draremex.passsystem.clean.presentation.ui.barCodeScanner

import com.draremex.passsystem.R
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import camera.CameraSource
import app.ui.binding.CameraScanBinding
import app.ui.binding.OverlayBinding
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivity
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityV2
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeState
import com.draremex.qr_scan_legacy.barcodeScanner.BarcodeViewModel
import com.draremex.qr_scan_legacy.barcodeScanner.CameraFrameProcessor
import com.draremex.qr_scan_legacy.barcodeScanner.camera.CameraSourcePreview
import com.google.android.material.chip.Chip
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import java.io.IOException

class BarcodeScanningFragment : BaseFragment() {

    companion object {
        const val KEY_CUSTOMER_BID = "KEY_CUSTOMER_BID"

        /**
         * Builds the fragment with the customer BID in its arguments; onCreateView reads it back
         * with !! and throws if it is absent.
         */
        fun newInstance(customerBid: String) = BarcodeScanningFragment::class.java.newInstance().apply {
            arguments = Bundle().apply {
                putString(KEY_CUSTOMER_BID, customerBid)
                // Stores a null parcelable, so this key is present in the arguments but holds no
                // value.
                putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", null)
            }
        }
    }

    /** Customer BID **/
    private lateinit var customerBid: String

    private var promptChipAnimator: AnimatorSet? = null

    /**
     * The parameter lambda runs when the view model is first resolved, so vm must not be touched
     * before onCreateView assigns customerBid, or the lateinit read throws.
     */
    internal val vm by sharedViewModel<BarcodeViewModel> {
        parametersOf(customerBid)
    }

    /**
     * Created in onViewCreated and released in onDestroy; it is also released and nulled when
     * starting the preview fails, after which start does nothing.
     */
    internal var cameraSource: CameraSource? = null

    private var _binding: CameraScanBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Last state handled here; the observer skips a state equal to it, and scanned data is passed
     * on only while it is anything other than Scanning.
     */
    internal var currentBarcodeViewBarcodeState: BarcodeState? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        customerBid = arguments?.getString(KEY_CUSTOMER_BID)!!
        val view = inflater.inflate(R.layout.camera_scan, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.camera_preview
        val cameraPreview = ViewBindings.findChildViewById<CameraSourcePreview>(view, R.id.camera_preview)
        // Each nested check moves missingId to the next view before looking it up, so the final
        // throw names the first view not found; for example, a missing chip reports prompt_chip.
        if (cameraPreview != null) {
            missingId = R.id.camera_preview_overlay
            val overlayView = ViewBindings.findChildViewById<View>(view, R.id.camera_preview_overlay)
            if (overlayView != null) {
                // The flash button is looked up inside the overlay, not the root, and its absence
                // throws here at once.
                val imageView = ViewBindings.findChildViewById<ImageView>(overlayView, R.id.flash_button)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + overlayView.resources.getResourceName(R.id.flash_button)
                    )
                val overlayLayout = OverlayBinding(overlayView as RelativeLayout, imageView)
                missingId = R.id.prompt_chip
                val chip = ViewBindings.findChildViewById<Chip>(view, R.id.prompt_chip)
                if (chip != null) {
                    missingId = R.id.search_progress_bar
                    // The progress bar and top action bar are only checked for presence and are
                    // not kept in the binding.
                    if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.search_progress_bar) != null) {
                        missingId = R.id.top_action_bar
                        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.top_action_bar) != null) {
                            _binding = CameraScanBinding(view as CoordinatorLayout, cameraPreview, overlayLayout, chip)
                            return binding.rootLayout
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Runs after onDestroyView, so binding is already null here; release uses only the source
     * itself.
     */
    override fun onDestroy() {
        super.onDestroy()

        cameraSource?.release()
        cameraSource = null
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Resetting to Idle lets the observer treat the next Scanning state as new after a resume.
        currentBarcodeViewBarcodeState = BarcodeState.Idle
        stopCameraPreview()
    }

    override fun onResume() {
        super.onResume()
        // Forces the flag off so startCameraPreview cannot return early on a value left over in
        // the shared view model.
        vm.isCameraRunning = false
        currentBarcodeViewBarcodeState = BarcodeState.Idle
        cameraSource?.apply {
            // Reads binding, so this relies on onResume coming after onViewCreated.
            val processor = CameraFrameProcessor(binding.cameraPreview.graphicOverlay, vm)
            // Swap in the new frame processor, stopping the previous one
            graphicOverlay.clear()
            // Stopping the old processor and assigning the new one happen under one lock, as a
            // single step for any code holding the same lock.
            synchronized(processorLock) {
                frameProcessor?.stop()
                frameProcessor = processor
            }
        }
        // Scanning differs from the Idle set above, so the observer calls handleState, which
        // starts the preview.
        vm.setState(BarcodeState.Scanning)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Releases an earlier source if the view is created again while the fragment still holds
        // one.
        this.cameraSource?.release()
        this.cameraSource = CameraSource(binding.cameraPreview.graphicOverlay)

        // Started by handleState only when the chip goes from GONE to VISIBLE.
        this.promptChipAnimator =
            (AnimatorInflater.loadAnimator(requireContext(), R.animator.bottom_appear_anim) as AnimatorSet).apply {
                setTarget(binding.chip)
            }

        binding.overlayLayout.let {
            // The button's selected state tracks the torch: the camera parameters are read, given
            // a new flash mode and written back. When there is no camera, only the selection
            // toggles. stopCameraPreview clears the selection.
            it.imageView.setOnClickListener { view ->
                if (view.isSelected) {
                    view.isSelected = false
                    cameraSource?.let { source ->
                        val parameters = source.camera?.parameters
                        parameters?.flashMode = Camera.Parameters.FLASH_MODE_OFF
                        source.camera?.parameters = parameters
                    }
                } else {
                    view.isSelected = true
                    cameraSource?.let { source ->
                        val parameters = source.camera?.parameters
                        parameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                        source.camera?.parameters = parameters
                    }
                }
            }
        }

        setupObservers()
    }

    internal fun setupObservers() {
        vm.barcodeState.safelyObserve(lifecycleOwner) { state ->
            if (state != null && currentBarcodeViewBarcodeState != state) {
                handleState(state)
            }
        }

        vm.scanData.safelyObserve(lifecycleOwner) { data ->
            if (currentBarcodeViewBarcodeState != BarcodeState.Scanning) {
                vm.onCodeScanned(
                    data.result.text ?: data.result.rawBytes?.copyOf()?.let { String(it, Charsets.UTF_8) }
                )
            }
        }
    }

    internal fun handleState(state: BarcodeState) {
        this.currentBarcodeViewBarcodeState = state
        // Captured before the when block changes visibility, so the animation runs only when the
        // chip appears from GONE.
        val shouldAnimatePromptChip = binding.chip.visibility == View.GONE
        when (state) {
            BarcodeState.Idle -> {
                binding.chip.visibility = View.GONE
            }
            BarcodeState.Scanning -> {
                binding.chip.visibility = View.VISIBLE
                binding.chip.setText(R.string.scanning_please_hold_on)
                startCameraPreview()
            }
            BarcodeState.Prompt -> {
                binding.chip.visibility = View.VISIBLE
                binding.chip.setText(R.string.please_scan_patient_qr_code)
                startCameraPreview()
            }
            BarcodeState.Paused -> {
                binding.chip.visibility = View.VISIBLE
                binding.chip.setText(R.string.processing)
                stopCameraPreview()
            }
            BarcodeState.Hidden, BarcodeState.Disabled -> {
                binding.chip.visibility = View.GONE
                stopCameraPreview()
            }
            is BarcodeState.Result.Valid -> {
                // A valid result finishes the host if it is either tag activity; any other host
                // gets no action, and the chip is left as it was.
                when (val activity = activity) {
                    is TagActivity -> {
                        activity.finishActivityOnResult(CheckMode.QR_VALID)
                    }
                    is TagActivityV2 -> {
                        activity.finishActivityOnResult(CheckMode.QR_VALID)
                    }
                    else -> {}
                }
            }
            is BarcodeState.Result.Invalid -> {
                val intent = Intent()
                intent.putExtra("KEY_CHECK_MODE", CheckMode.QR_VALID)
                // Reports the invalid result through the base fragment callback, with the intent
                // carrying CheckMode.QR_VALID under KEY_CHECK_MODE.
                baseFragmentCallback.onDialogResult(
                    5523,
                    114,
                    intent
                )
            }
        }

        val shouldStartAnimation =
            shouldAnimatePromptChip && binding.chip.visibility == View.VISIBLE
        val animator = promptChipAnimator
        // Does not restart the animation while it is already running.
        if (animator != null && shouldStartAnimation && !animator.isRunning) {
            animator.start()
        }
    }

    internal fun startCameraPreview() {
        val cameraSource = cameraSource ?: return
        // Returns early when there is no source or the camera is already marked as running.
        if (vm.isCameraRunning) return
        try {
            // Sets the flag before start() and clears earlier scanned codes so each session begins
            // empty.
            vm.isCameraRunning = true
            vm.scannedCodes.clear()
            binding.cameraPreview.apply {
                // The local cameraSource shadows the fragment field here, so the non-null source
                // is attached to the preview.
                this.cameraSource = cameraSource
                isPreviewRunning = true
                start()
            }
        } catch (e: IOException) {
            AppLogger.e(BarcodeScanningFragment::class.java, e, "Failed to start camera preview!")
            cameraSource.release()
            this.cameraSource = null
        } catch (e: RuntimeException) {
            AppLogger.e(BarcodeScanningFragment::class.java, e, "Failed to start camera preview!")
            cameraSource.release()
            this.cameraSource = null
            vm.isCameraRunning = false
            toast("You do not have permission to access camera")
            activity?.onBackPressed()
        }
    }

    internal fun stopCameraPreview() {
        // Returns early when the camera is not marked running, so onPause followed by a Paused
        // state stops the camera only once.
        if (!vm.isCameraRunning) {
            return
        }
        vm.isCameraRunning = false
        binding.overlayLayout.imageView.isSelected = false
        binding.cameraPreview.apply {
            // Inside apply, cameraSource resolves to the preview's property, so only the preview's
            // reference is cleared. The fragment keeps its source, and a later start attaches it
            // again.
            cameraSource?.let {
                it.stop()
                cameraSource = null
                isPreviewRunning = false
            }
        }
    }
}
