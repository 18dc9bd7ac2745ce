/*
 * Hosts a web-based document renderer inside a fragment and connects it to a view model and to
 * Android system screens. Once the view exists, the fragment observes the view model's document
 * state, connectivity and title, and becomes the renderer's listener. Renderer callbacks for
 * loading, saving and image lookups then go to the view model, or to the subclass through
 * saveDocument. An image upload passes through a warning prompt, the system file chooser and a
 * crop screen, and ends as a temporary PNG handed to the web view's pending file callback.
 * Temporary files are tracked in savedUris and deleted in onDestroy.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.draremex.passsystem.clean.presentation.utils.displayPhoneWarningMessage
import com.draremex.passsystem.clean.presentation.utils.openCropActivity
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.theartofdev.edmodo.cropper.CropImage

import app.ui.binding.DocumentViewBinding

import org.koin.android.ext.android.inject

/**
 * Subclasses supply the view model, persist payloads in saveDocument and close the screen in
 * finish.
 */
abstract class BaseDocumentV2Fragment : BaseFragment(), DocumentV2RendererView.DocumentV2RendererViewInterface {

    private var _binding: DocumentViewBinding? = null
    private val logger by inject<Logger>()
    private val fileUtils by inject<FileUtils>()

    /**
     * Pending file-chooser callback from the web view, held between onPickImage and the activity
     * results; it is answered with null before being replaced, and cleared once answered.
     */
    internal var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Temporary upload files written for the web view, removed by clearSavedUris.
     */
    internal var savedUris: MutableList<Uri> = mutableListOf()

    override val navBarBumper: View
        get() = binding.navBarBumper

    override val rootView: View
        get() = binding.root

    override val topBar: View
        get() = binding.toolbarWrapper

    /**
     * Throws if read before onCreateView has set _binding.
     */
    internal val binding get() = _binding!!

    abstract val viewModel: BaseDocumentV2ViewModel

    abstract fun saveDocument(payload: String, docUuid: String)

    abstract fun finish(result: Int)

    /**
     * Open so subclasses can add observers; onViewCreated calls it only after the renderer
     * listener is set.
     */
    open fun setupObserver() {
        viewModel.state.safelyObserve(this, ::setDocumentState)
        viewModel.connectivityState.safelyObserve(this, ::setConnectionStatus)
        viewModel.display.safelyObserve(this) { setTitle(it) }
    }

    /**
     * Non-cancelable alert whose OK button only dismisses it; the message falls back to "Document"
     * when displayName is null.
     */
    private fun onShowSavingError() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.document_saving_error_title))
            .setMessage(
                getString(
                    R.string.document_saving_error_message,
                    viewModel.document.displayName ?: "Document"
                )
            )
            .setIcon(R.drawable.ic_warning_42dp)
            .setCancelable(false)
            .setPositiveButton(R.string.action_ok) { _, _ -> }
            .create()
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment framework adds the returned root to the
        // container.
        _binding = DocumentViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        // The toolbar image acts as a back button and goes through the same unsaved-changes check
        // as onBackPressed.
        binding.image.setOnClickListener { onBackPressed() }
        binding.documentRenderer.listener = this
        setupObserver()
        // Skipped when the fragment has no context.
        context?.let { viewModel.registerNetworkCallback(it) }
    }

    /**
     * Load only pushes content into the renderer and leaves the spinner as it is. SavingError
     * shows the error dialog. Every other non-Loading state hides the spinner.
     */
    open fun setDocumentState(state: DocumentV2State) {
        when (state) {
            DocumentV2State.Loading -> showLoading()
            DocumentV2State.LoadingError -> hideLoading()
            DocumentV2State.TemplateLoadingErrorDataMissing -> hideLoading()
            DocumentV2State.Loaded -> hideLoading()
            is DocumentV2State.TemplateLoadingError -> hideLoading()
            is DocumentV2State.Load -> binding.documentRenderer.setDocumentData(state.content)
            DocumentV2State.Saved -> hideLoading()
            is DocumentV2State.SavingError -> onShowSavingError()
        }
    }

    /**
     * Both the toolbar and its wrapper get the same color from status.contentColorRes, so the bar
     * reads as one block.
     */
    internal fun setConnectionStatus(status: ButtonStyle) {
        binding.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                status.contentColorRes
            )
        )
        binding.toolbarWrapper.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                status.contentColorRes
            )
        )
    }

    internal fun setTitle(title: String) {
        binding.titleTextView.text = title
    }

    override fun onWebViewLoaded() {
        viewModel.onWebViewLoaded()
    }

    override fun onLoadingError() {
        viewModel.onLoadingError()
    }

    /**
     * The renderer's save request is passed to the subclass unchanged.
     */
    override fun createOrUpdateDocument(payload: String, docUuid: String) {
        saveDocument(payload, docUuid)
    }

    /**
     * Nothing is sent back when the URL is null. For imageId img1 and thumbnail true, the script
     * is Android.setDocumentImageUrl("img1", true, "<url>"); with the id and URL inserted as-is
     * inside quotes.
     */
    override fun requestDocumentImageUrl(imageId: String, thumbnail: Boolean) {
        viewModel.getImageUrl(imageId, thumbnail) { imageUrl ->
            if (imageUrl != null) {
                val script = buildString {
                    append("Android.setDocumentImageUrl(\"$imageId\", $thumbnail, \"")
                    append(imageUrl)
                    append("\");")
                }

                binding.documentRenderer.runScript(script)
            }
        }
    }

    /**
     * documentUuid is not forwarded; only imageId and file reach the view model.
     */
    override fun saveDocumentImage(documentUuid: String, imageId: String, file: String) {
        viewModel.saveDocumentImage(imageId, file)
    }

    internal fun showLoading() {
        binding.progressBar.isVisible = true
    }

    internal fun hideLoading() {
        binding.progressBar.isVisible = false
    }

    /**
     * Shows a warning first. Declining it answers the callback with null; accepting it launches
     * the system chooser.
     */
    override fun onPickImage(
        fileChooserParams: FileChooserParams,
        filePathCallback: ValueCallback<Array<Uri>>
    ) {
        activity?.let {
            displayPhoneWarningMessage(
                it,
                {
                    // Warning declined: answer the web view's request with no files
                    uploadMessage = filePathCallback
                    resetUploadMessage()
                },
                {
                    logger.d(javaClass.name, "Image warning message accepted.")
                    // Any earlier request still waiting is answered with null before the new
                    // callback replaces it.
                    uploadMessage?.onReceiveValue(null)
                    this@BaseDocumentV2Fragment.uploadMessage = filePathCallback

                    // Built from the web view's own chooser parameters, such as its accepted
                    // types.
                    val imageChooser = fileChooserParams.createIntent()
                    try {
                        logger.d(javaClass.name, "Starting file chooser.")
                        startActivityForResult(imageChooser, FILE_CHOOSER_RESULT_CODE)
                    } catch (e: ActivityNotFoundException) {
                        logger.d(javaClass.name, "Could not open file chooser.")
                        // No chooser app exists, so the callback is answered with null at once.
                        resetUploadMessage()
                    }
                }
            )
        }
    }

    /**
     * The script result is compared to the string "true". Any other result, null included,
     * finishes with 0.
     */
    fun onBackPressed() {
        binding.documentRenderer.runScript("Android.hasUnsavedDocumentChanges();") { result ->
            if (result == "true") {
                // The positive button carries SAVE_DIALOG_POSITIVE_BUTTON_ID, the value that the
                // 5522 branch of onActivityResult compares against.
                MessageDialog.open(
                    childFragmentManager,
                    "Unsaved changes",
                    "This document has unsaved changes, what would you like to do?",
                    "Continue Editing",
                    SAVE_DIALOG_POSITIVE_BUTTON_ID,
                    "Discard Changes"
                )
            } else {
                finish(0)
            }
        }
    }

    /**
     * Answers the pending callback with no files and forgets it; it does nothing when no callback
     * is pending.
     */
    private fun resetUploadMessage() {
        uploadMessage?.onReceiveValue(null)
        uploadMessage = null
    }

    internal fun extractOwnerId(): String {
        val ownerId = arguments?.getString(CUSTOMER_OR_CARE_WORKER_BID)
        // Throws when the arguments are missing or hold no value under the key.
        return ownerId ?: throw NullPointerException("ownerBid is empty")
    }

    internal fun extractIsCareWorker(): Boolean {
        // Bundle.getBoolean returns false for a missing key, so this throws only when the
        // arguments themselves are null.
        val ownerId = arguments?.getBoolean(IS_SUBJECT_CAREWORKER)
        return ownerId ?: throw NullPointerException("isCareworker is empty")
    }

    internal fun extractRequestCode(): Int {
        // Falls back to 141_517 both when the key is absent and when there are no arguments.
        return arguments?.getInt(DOCUMENT_V2_REQUEST_CODE_KEY, DEFAULT_DOCUMENT_V2_REQUEST_CODE)
            ?: DEFAULT_DOCUMENT_V2_REQUEST_CODE
    }

    internal fun clearSavedUris() {
        // Each tracked file is deleted before the list is emptied.
        savedUris.forEach { fileUtils.deleteUri(it) }
        savedUris.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the temporary upload files once the fragment is gone.
        clearSavedUris()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logger.d(
            javaClass.name,
            "onActivityResult($requestCode, $resultCode, $data)"
        )

        // run is inline, so the returns inside it leave onActivityResult itself.
        run {
            when (requestCode) {
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    when (resultCode) {
                        AppCompatActivity.RESULT_OK -> {
                            // Result of the crop screen that openCropActivity started from the
                            // chooser branch below.
                            val croppedImageUri = CropImage.getActivityResult(data).uri
                            if (croppedImageUri != null) {
                                logger.d(javaClass.name, "croppedImage: $croppedImageUri")
                                // Re-encodes the cropped image as PNG at quality 100, reading from
                                // the stream the lambda opens; the !! throws if the resolver
                                // returns no stream.
                                val imageData = FileUtils.compressBitmap(Bitmap.CompressFormat.PNG, 100) {
                                    requireContext().contentResolver.openInputStream(croppedImageUri)!!
                                }.toByteArray()
                                val uri: Uri = fileUtils.writeToTempUri(imageData)
                                // Hands the new file to the web view, records it for deletion in
                                // onDestroy, clears the callback so it is not answered twice, then
                                // deletes the cropper's output because a copy now exists.
                                uploadMessage?.onReceiveValue(arrayOf(uri))
                                savedUris.add(uri)
                                uploadMessage = null
                                fileUtils.deleteUri(croppedImageUri)
                            }
                        }

                        AppCompatActivity.RESULT_CANCELED -> {
                            resetUploadMessage()
                            return
                        }
                    }
                }

                FILE_CHOOSER_RESULT_CODE -> when (resultCode) {
                    AppCompatActivity.RESULT_OK -> {
                        val results = FileChooserParams.parseResult(resultCode, data)
                        // Ends handling when the chooser returned nothing.
                        if (results == null || results.isEmpty()) return
                        logger.d(javaClass.name, "openCropActivity(${results[0]})")
                        // Only the first selected file is cropped and uploaded.
                        val fileUri = results[0]
                        openCropActivity(fileUri)
                    }

                    AppCompatActivity.RESULT_CANCELED -> {
                        resetUploadMessage()
                        return
                    }
                }

                // Finish unless the result is the save dialog's positive button
                5522 -> {
                    if (resultCode != SAVE_DIALOG_POSITIVE_BUTTON_ID) finish(0)
                }
            }
        }
    }

    companion object {
        const val TAG = "TAG"

        const val CUSTOMER_OR_CARE_WORKER_BID = "customerOrCareWorkerBid"

        const val IS_SUBJECT_CAREWORKER = "IS_SUBJECT_CAREWORKER"

        /**
         * Request code used when the arguments do not supply one.
         */
        const val DEFAULT_DOCUMENT_V2_REQUEST_CODE = 141_517

        const val DOCUMENT_V2_REQUEST_CODE_KEY = "DOCUMENT_V2_REQUEST_CODE_KEY"

        const val OBSERVATION_BID = "observationBid"

        /**
         * Same values as Activity.RESULT_OK (-1) and RESULT_CANCELED (0); finish(0) uses the
         * cancelled value.
         */
        const val RESULT_OK = -1

        const val RESULT_CANCELLED = 0

        /**
         * Request code under which onPickImage starts the file chooser.
         */
        const val FILE_CHOOSER_RESULT_CODE = 1

        /**
         * JavaScript function names, matching the ones written out in the scripts of
         * requestDocumentImageUrl and onBackPressed.
         */
        const val setDocumentImageUrl = "Android.setDocumentImageUrl"

        const val hasUnsavedDocumentChanges = "Android.hasUnsavedDocumentChanges"

        /**
         * Result that onActivityResult's 5522 branch treats as "Continue Editing", keeping the
         * screen open.
         */
        private const val SAVE_DIALOG_POSITIVE_BUTTON_ID = 444

    }
}
