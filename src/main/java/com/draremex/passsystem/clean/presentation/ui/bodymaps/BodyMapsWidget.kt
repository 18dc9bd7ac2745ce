/*
 * Shows a card that switches between an empty and a filled view depending on whether body-map JSON
 * is present, and opens BodyMapsActivity when either view is tapped. A host calls add, which
 * places the widget in a container and puts its settings in the arguments bundle. onViewCreated
 * loads data from saved state or from those arguments. onActivityResult stores the returned data,
 * posts it to the activity-scoped shared view model and refreshes the views.
 */
package com.draremex.passsystem.clean.presentation.ui.bodymaps

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import app.ui.binding.PhotoCardBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BodyMapsWidget : BaseFragment() {
    private val viewModel by sharedViewModel<BodyMapsWidgetSharedViewModel>()

    internal fun isDataNotEmpty(jsonData: String?): Boolean =
        jsonData?.let { !BodyMapsMapper.isEmpty(it) } ?: false

    var data: String? = null
    private var _binding: PhotoCardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    internal val binding get() = _binding!!

    internal fun extractData(): String? = requireArguments().getString(DATA_KEY)
    internal fun extractTaskModelId(): String? = requireArguments().getString(TASK_MODEL_ID_KEY)

    internal fun extractAdHocTaskItem(): AdHocTaskItem? =
        requireArguments().getParcelable(AD_HOC_TASK_MODEL_KEY)

    /**
     * A missing key defaults to editable, and the next line defaults a missing key to not from an
     * action.
     */
    internal fun extractIsEditable(): Boolean = requireArguments().getBoolean(IS_EDITABLE_KEY, true)
    internal fun extractIsFromAction(): Boolean = requireArguments().getBoolean(IS_FROM_ACTION_KEY, false)
    /**
     * add always writes this key, so the true default applies only to arguments built elsewhere.
     */
    internal fun isLegacyBodyMap(): Boolean = requireArguments().getBoolean(LEGACY_KEY, true)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for the request open launched is taken; any other result leaves
        // data unchanged.
        if (requestCode == BODY_MAPS_ACTIVITY_DEFAULT_REQUEST_CODE && resultCode == RESULT_OK) {
            this.data = extractData(data)
            viewModel.setData(this.data)
            // updateVisuals expects an isEmpty flag, so the check is negated: null or empty data
            // shows the empty view.
            updateVisuals(!isDataNotEmpty(this.data))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PhotoCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_DATA, data)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.empty.setOnClickListener {
            open()
        }

        binding.filled.setOnClickListener {
            open()
        }

        // On recreation the saved data wins over the arguments. It is pushed to the shared view
        // model only when editable, and the argument path is skipped.
        if (savedInstanceState != null) {
            data = savedInstanceState.getString(KEY_DATA)

            if (extractIsEditable()) {
                viewModel.setData(data)
            }

            updateVisuals(!isDataNotEmpty(data))
            return
        }

        // On first creation without DATA_KEY, data stays null and both views keep their inflated
        // visibility.
        extractData()?.let {
            data = it
            updateVisuals(!isDataNotEmpty(it))
        }
    }

    fun open() {
        // The shared view model's value is preferred so edits posted there go back to the
        // activity; the local data is the fallback when nothing was posted.
        startActivityForResult(
            BodyMapsActivity.IntentBuilder()
                .setData(viewModel.data.value ?: data)
                .setLegacyBodyMap(isLegacyBodyMap())
                .setIsEditable(extractIsEditable())
                .setIsFromAction(extractIsFromAction())
                .setTaskModelId(extractTaskModelId())
                .setAdHocTask(extractAdHocTaskItem())
                .build(requireContext()), BODY_MAPS_ACTIVITY_DEFAULT_REQUEST_CODE
        )
    }

    fun setEmpty() = updateVisuals(true)

    internal fun updateVisuals(isEmpty: Boolean?) {
        // A null flag counts as empty, so exactly one of the two views is visible.
        binding.filled.visibility = if (isEmpty ?: true) View.GONE else View.VISIBLE
        binding.empty.visibility = if (isEmpty ?: true) View.VISIBLE else View.GONE
    }

    companion object {
        const val TAG = "body_maps_widget"
        /**
         * Matched in onActivityResult to recognise the result of the launch in open.
         */
        const val BODY_MAPS_ACTIVITY_DEFAULT_REQUEST_CODE = 634
        private const val KEY_DATA = "KEY_DATA"
        private const val KEY_EDITABLE = "KEY_EDITABLE"
        private const val DESTINATION_CONTAINER_ID_KEY = "DESTINATION_CONTAINER_ID"
        private const val DATA_KEY = "DATA_KEY"
        private const val LEGACY_KEY = "LEGACY_KEY"
        private const val IS_EDITABLE_KEY = "IS_EDITABLE_KEY"
        private const val IS_FROM_ACTION_KEY = "IS_FROM_ACTION_KEY"
        private const val TASK_MODEL_ID_KEY = "BODY_MAPS_TASK_MODEL_ID_KEY"
        private const val AD_HOC_TASK_MODEL_KEY = "BODY_MAPS_AD_HOC_TASK_MODEL_KEY"

        /**
         * Does nothing when parentFragment is null. Null optional values stay out of the bundle,
         * so the extract defaults apply, and any fragment already in the container is replaced.
         */
        fun add(
            parentFragment: Fragment?,
            @IdRes widgetDestinationContainerId: Int,
            bodyMapsData: String? = null,
            isLegacyBodyMap: Boolean = false,
            isEditable: Boolean? = null,
            isFromAction: Boolean? = null,
            taskId: String? = null,
            adHocTaskItem: AdHocTaskItem? = null
        ) {
            parentFragment?.childFragmentManager?.run {
                val fragment = BodyMapsWidget()
                val bundle = Bundle()

                bodyMapsData?.let { bundle.putString(DATA_KEY, it) }
                bundle.putBoolean(LEGACY_KEY, isLegacyBodyMap)
                isEditable?.let { bundle.putBoolean(IS_EDITABLE_KEY, it) }
                isFromAction?.let { bundle.putBoolean(IS_FROM_ACTION_KEY, it) }
                taskId?.let { bundle.putString(TASK_MODEL_ID_KEY, it) }
                adHocTaskItem?.let { bundle.putParcelable(AD_HOC_TASK_MODEL_KEY, it) }

                fragment.arguments = bundle
                beginTransaction()
                    .replace(widgetDestinationContainerId, fragment, TAG)
                    .commit()
            }
        }

        /**
         * The result extra is read under the same DATA_KEY that is used for arguments.
         */
        fun extractData(data: Intent?): String? = data?.getStringExtra(DATA_KEY)
        fun extractId(data: Intent?): String? = data?.getStringExtra("ID_KEY")
    }
}
