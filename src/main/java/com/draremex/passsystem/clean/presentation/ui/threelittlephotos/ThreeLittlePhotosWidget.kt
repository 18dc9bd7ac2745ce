/*
 * A fragment shows a horizontal strip of photo slots and lets the user fill each slot from the
 * camera, crop the result, add a note, retake or delete it, logging each outcome. Tapping a slot
 * goes to takePhoto: a filled slot opens a preview dialog, while an empty slot or a retake stores
 * the slot index, checks camera permission and launches TakePicture on a fresh temporary URI. A
 * successful capture opens the crop screen, and its result reaches onActivityResult, which writes
 * the cropped URI into the stored slot. All photo state lives in activity-scoped shared view
 * models, whose list LiveData feeds the adapter. The companion add() attaches one instance with
 * its data serialized to JSON in the arguments.
 */
package com.draremex.passsystem.clean.presentation.ui.threelittlephotos

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.draremex.passsystem.clean.domain.mapper.getTaskSummaryForLogger
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.caretask.PhotoPreviewClickListener
import com.draremex.passsystem.clean.presentation.ui.caretask.PhotoPreviewDialogFragment
import com.draremex.passsystem.clean.presentation.ui.taskDetail.SharedCompletionViewModel
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.PhotoData
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.ThreeLittlePhotosWidgetData
import com.draremex.passsystem.clean.presentation.utils.displayPhoneWarningMessage
import com.draremex.passsystem.clean.presentation.utils.openCropActivity
import com.draremex.passsystem.clean.utils.android.clearTemporaryPhotos
import com.draremex.passsystem.clean.utils.android.provideTemporaryPhotoUri
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.permissionService.PermissionServiceInterface
import com.google.gson.Gson
import com.theartofdev.edmodo.cropper.CropImage
import app.ui.binding.FrameListBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class ThreeLittlePhotosWidget : BaseFragment() {

    private var _binding: FrameListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; checkNotNull throws outside that window.
     */
    private val binding get() = checkNotNull(_binding)

    private val viewModel by sharedViewModel<ThreeLittlePhotosSharedViewModel>()
    private val shTaskViewModel by sharedViewModel<SharedCompletionViewModel>()
    private val logger by inject<Logger>()
    /**
     * Injected lazily with the activity's result registry, so the first access (in onCreate) needs
     * an attached activity.
     */
    internal val permissionService: PermissionServiceInterface by inject {
        parametersOf(requireActivity().activityResultRegistry)
    }

    /**
     * Registered during construction, because result launchers must be registered before the
     * fragment is started. TakePicture only reports a boolean, so the captured file's URI is read
     * back from the view model, where openCamera stored it. A null URI ends the callback silently,
     * and a false result is logged as a cancelled capture.
     */
    val getContentForTakePicture: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
            if (success) {
                val imageUri = viewModel.photosData.imageUri ?: return@registerForActivityResult
                this@ThreeLittlePhotosWidget.openCropActivity(imageUri)
                return@registerForActivityResult
            }

            needToLogCancelledTakingPhoto()
        }
    private lateinit var adapter: LittlePhotoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the permission service follow this fragment's lifecycle.
        lifecycle.addObserver(permissionService)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        return FrameListBinding.inflate(inflater, container, false).also {
            _binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupObservers()
        setupViews(savedInstanceState)
    }

    private fun needToLogCancelledEditingPhoto() {
        val summary = shTaskViewModel.taskModel?.getTaskSummaryForLogger()
        logger.i(
            javaClass,
            "Event: User took a picture for action, appeared on photo editing screen and clicked cancel. $summary."
        )
    }

    private fun needToLogCancelledTakingPhoto() {
        val summary = shTaskViewModel.taskModel?.getTaskSummaryForLogger()
        logger.i(
            javaClass,
            "Event: User selected camera as a choice to take photo for action, appeared on camera view screen and clicked cancel. $summary."
        )
    }

    private fun needToLogPermissionDenied() {
        val summary = shTaskViewModel.taskModel?.getTaskSummaryForLogger()
        logger.i(
            javaClass,
            "EVENT: User is on native camera screen when taking a picture for action, received native alert about giving access to Android for using smartphone camera and rejected it. $summary."
        )
    }

    private fun needToLogSuccessfullyAddedPhotoToTask() {
        val summary = shTaskViewModel.taskModel?.getTaskSummaryForLogger()
        logger.i(
            javaClass,
            "Event: User successfully taken photo and added it to a task. $summary."
        )
    }

    /**
     * A null index is ignored, and an out-of-range index makes removeAt throw. formatListData then
     * rebuilds the list the adapter observes.
     */
    fun onDeleteClicked(index: Int?) {
        index?.let { i ->
            viewModel.photosData.photoData.removeAt(i)
            viewModel.formatListData()
        }
    }

    /**
     * An existing slot is reused and its note cleared, since the note described the replaced
     * photo. Otherwise the photo is inserted at index, which throws if index exceeds the size:
     * with one photo, index 1 appends, but index 2 throws.
     */
    private fun setThumbnail(index: Int, uri: Uri) {
        viewModel.photosData.photoData.getOrNull(index)?.let {
            it.imageNote = null
            it.imageUri = uri
        } ?: viewModel.photosData.photoData.add(index, PhotoData(uri))
        viewModel.formatListData()
    }

    private fun setupObservers() {
        viewModel.list.observe(viewLifecycleOwner) {
            adapter.setItems(it.orEmpty())
        }
    }

    private fun showThumbnail(uri: Uri) {
        // The index was persisted by takePhoto before the camera and crop screens ran, so it is
        // read back here rather than passed through them.
        val index = viewModel.getSelectedImageIndex(KEY_SELECTED_INDEX)
        setThumbnail(index, uri)
    }

    /**
     * If the permission is already granted, the camera opens directly. Otherwise the request goes
     * through the permission service, and its callback checks the permission again.
     */
    internal fun checkForPhotoPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
            return
        }

        permissionService.requestCameraPermission(requireActivity() as AppCompatActivity) {
            // Open the camera only if access was actually granted
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
            ) {
                openCamera()
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter reports taps as (index, isRetake, photoData), matching takePhoto.
        adapter = LittlePhotoAdapter(::takePhoto)
        binding.itemList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.itemList.adapter = adapter
    }

    private fun setupViews(savedInstanceState: Bundle?) {
        // Both the saved state and the arguments written by add() are handed to the view model.
        viewModel.restoreInstance(savedInstanceState, arguments)
    }

    /**
     * Returns true only when the slot already has a URI and an activity is attached, so the caller
     * skips the camera. The listener is set right after show and edits the shared photo list
     * directly.
     */
    private fun showTakenPhoto(index: Int, photoData: PhotoData): Boolean {
        photoData.imageUri?.let {
            val photoPreviewDialogFragment = PhotoPreviewDialogFragment.newInstance(
                it,
                viewModel.photosData.photoData[index].imageNote,
                index,
                false,
                true
            )
            activity?.apply {
                photoPreviewDialogFragment.show(supportFragmentManager, null)
                photoPreviewDialogFragment.setClickListener(object : PhotoPreviewClickListener {

                    override fun onNotesAdded(index: Int?, notes: String?) {
                        if (index != null) {
                            // The note is written in place without formatListData, so the observed
                            // list is not re-emitted.
                            viewModel.photosData.photoData[index].imageNote = notes
                        }
                    }

                    override fun onDeleteClicked(index: Int?) {
                        this@ThreeLittlePhotosWidget.onDeleteClicked(index)
                    }

                    // Retake calls takePhoto with isRetake true, which bypasses this preview and
                    // goes straight to the camera.
                    override fun onTakePhotoClicked(integer: Int?) {
                        integer?.let {
                            takePhoto(it, true, photoData)
                        }
                    }
                })
                return true
            }
        }

        return false
    }

    /**
     * On a first tap, a filled slot shows its preview and an empty slot goes to the camera. A
     * retake always goes to the camera. The index is persisted before the permission check so the
     * later results can find their slot.
     */
    private fun takePhoto(index: Int, isRetake: Boolean, photoData: PhotoData) {
        if (!isRetake && showTakenPhoto(index, photoData)) {
            return
        }
        viewModel.persistValue(KEY_SELECTED_INDEX, index)
        // Skips the camera flow when the fragment is not attached to an activity.
        activity?.let {
            checkForPhotoPermission()
        }
    }

    /**
     * Any non-OK result is logged as a cancelled edit, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            needToLogCancelledEditingPhoto()
            return
        }

        when (requestCode) {
            // Result of the crop activity
            203 -> {
                // A null cropped URI leaves the slots unchanged, but temporary photos are still
                // cleared and success is still logged.
                with(CropImage.getActivityResult(data)) {
                    uri?.let(::showThumbnail)
                }
                requireContext().clearTemporaryPhotos()
                needToLogSuccessfullyAddedPhotoToTask()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its state into the bundle before the superclass saves.
        viewModel.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Handles requests made with PERMISSION_CODE. An empty grant array, as when a request is
     * interrupted, is treated as a denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                needToLogPermissionDenied()
                Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    internal fun openCamera() {
        // The camera steps run inside the warning helper's callback.
        displayPhoneWarningMessage(requireActivity()) {
            // A fresh temporary URI is stored in the activity-scoped view model before launch, so
            // the TakePicture callback can still find it if this fragment is recreated.
            viewModel.photosData.imageUri = requireContext().provideTemporaryPhotoUri()
            getContentForTakePicture.launch(viewModel.photosData.imageUri!!)
        }
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from holding views after its view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_SELECTED_INDEX = "KEY_SELECTED_INDEX"

        const val TAG = "three_little_photos_widget"
        private const val PERMISSION_CODE = 1000

        /**
         * Does nothing when parentFragment is null or a widget with TAG already exists, so
         * repeated calls never stack copies. The data goes in as JSON under KEY_PHOTOS_DATA, and
         * replace swaps out whatever fragment the container held.
         */
        fun add(
            parentFragment: Fragment?, widgetDestinationContainerId: Int,
            photosData: ThreeLittlePhotosWidgetData, isEditable: Boolean = true,
            gson: Gson,
        ) {
            parentFragment?.childFragmentManager?.let { fragmentManager ->
                if (fragmentManager.findFragmentByTag(TAG) != null) return
                val threeLittlePhotosWidget = ThreeLittlePhotosWidget()
                threeLittlePhotosWidget.arguments = Bundle().apply {
                    putString("KEY_PHOTOS_DATA", gson.toJson(photosData))
                    putBoolean("KEY_EDITABLE", isEditable)
                }
                fragmentManager.beginTransaction().replace(
                    widgetDestinationContainerId, threeLittlePhotosWidget, TAG
                ).commit()
            }
        }
    }
}
