/*
 * Shows the ad hoc tasks of one customer, set up from a customer id and a list of task types
 * passed in the fragment arguments. When the view is created it builds the list adapter, styles
 * the header from the first task type, asks the view model to load tasks and the care worker
 * photo, then observes the view model. Task state switches between the progress bar, the list and
 * an error toast, while connectivity state recolours the header, status bar, divider, counter and
 * close icon. Tapping an item opens the visit task journey, and tapping the subtitle for
 * observations swaps in the new-task screen.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivityParams
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.replaceFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.screens.ButtonStyle
import app.ui.binding.DetailListBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdHocTaskListFragment : BaseFragment() {

    companion object {
        const val ARG_CUSTOMER_BID = "ARG_CUSTOMER_BID"
        const val ARG_TASK_TYPE = "ARG_TASK_TYPE"

        /**
         * Both argument keys are read back later. Without a customer id no tasks are loaded, and
         * without a type list the header is not styled.
         */
        fun newInstance(customerBid: String, types: ArrayList<TaskType>) =
            AdHocTaskListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CUSTOMER_BID, customerBid)
                    putParcelableArrayList(ARG_TASK_TYPE, types)
                }
            }
    }

    private var _binding: DetailListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because the backing field is null there.
     */
    private val binding get() = _binding!!

    internal val viewModel: AdHocTaskListViewModel by viewModel()
    private val imageUtil: ImageUtil by inject()

    /**
     * Assigned in setupViews. Any call to displayTaskList before that throws.
     */
    internal lateinit var adapter: AdHocTaskListAdapter


    override val rootView: View get() = binding.root

    override val topBar: View get() = binding.adHocTaskTitleLayout

    override val navBarBumper: View get() = binding.navBarBumper

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = DetailListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding before super releases the view hierarchy the fragment would
        // otherwise keep after its view is gone.
        _binding = null
        super.onDestroyView()
    }

    /**
     * setupViews must run before setupObservers, because a task state delivered to an observer
     * reaches displayTaskList, and that uses the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        setupViews()
        setupObservers()
        setupListeners()
    }

    internal fun setupListeners() {
        binding.imageView.setOnClickListener {
            requireActivity().finish()
        }

        binding.subtitleText.setOnClickListener {
            // Arguments are read on each click. If the list is missing or empty, the click does nothing.
            val taskTypes = arguments?.getParcelableArrayList<TaskType>(ARG_TASK_TYPE)
            if (taskTypes != null && taskTypes.isNotEmpty()) {
                // Only the first type decides. OBSERVATION opens the new-task screen, and every
                // other type only shows a toast.
                when (taskTypes[0]) {
                    TaskType.OBSERVATION -> {
                        analyticsVM.navigation("cust_profile_add_new_obs_adhoc")
                        // The customer id is forwarded as given and may be null. The terms go
                        // under a literal key string rather than a constant.
                        val bundle = bundleOf(
                            ARG_CUSTOMER_BID to arguments?.getString(
                                ARG_CUSTOMER_BID,
                            ),
                            "CustomisedTermsRepository.CUSTOMISED_TERMS" to customisedTerms,
                        )
                        val fragment =
                            AdHocNewTaskListFragment()
                        fragment.arguments = bundle
                        (activity as? AppCompatActivity)?.replaceFragment(
                            R.id.adhocobsvationnewcontentlayout,
                            fragment,
                            true,
                        )
                    }

                    else -> {
                        toast("Not implemented!")
                    }
                }
            }
        }
    }

    internal fun setupViews() {
        // Initialize RecyclerView adapter
        binding.recyclerList.layoutManager = LinearLayoutManager(requireContext())
        adapter = AdHocTaskListAdapter(onItemClickListener)
        binding.recyclerList.adapter = adapter
        // requireArguments throws when the fragment has no arguments, unlike the nullable reads in
        // the click handlers. Tasks load only when both the type list and the customer id are
        // present, but the photo is fetched in every case.
        val taskTypes = requireArguments().getParcelableArrayList<TaskType>(ARG_TASK_TYPE)
        taskTypes?.apply {
            showFields(taskTypes)
            val customerBid = requireArguments().getString(ARG_CUSTOMER_BID)
            customerBid?.let { bid ->
                viewModel.prepareAndLoadTasks(taskTypes, bid)
            }
        }
        // Careworker photo
        viewModel.fetchCareWorkerPhoto()

        UploadStatusFragmentWidget.add(this, R.id.adhoccareobservationlist_content)
    }

    /**
     * Created lazily so the adapter gets a single instance. Arguments are read at click time, and
     * the customer id is written into the item before the item goes into the intent.
     */
    internal val onItemClickListener by lazy {
        AdHocTaskListAdapter.OnItemClickListener { item ->
            analyticsVM.observationType(item)
            analyticsVM.navigation("cust_profile_add_new_obs_unscheduled")
            arguments?.getString(ARG_CUSTOMER_BID)?.let { bid ->
                item.customerBid = bid
            }

            // Started with a request code, so a result from the journey screen can be matched back
            // here.
            navigateTo(
                VisitTaskJourneyActivityParams.AdhocTask(item).createIntent(requireContext()),
                1105,
            )
        }
    }

    internal fun setupObservers() {

        viewModel.careWorkerPhoto.safelyObserve(lifecycleOwner) {
            imageUtil.loadEmployeeImageIntoImageView(
                binding.careWorkerPhoto,
                it.first,
                it.second,
                null,
                imageUtil::getRoundImageViewTarget,
            )
        }

        viewModel.taskState.safelyObserve(lifecycleOwner) { state ->
            handleTaskState(state)
        }

        viewModel.connectivityState.safelyObserve(lifecycleOwner) { state ->
            refreshHeader(state)
        }

        // Registered last, once the connectivity observer is already attached.
        viewModel.registerNetworkCallback(requireContext())
    }

    internal fun handleTaskState(state: AdHocTaskState) {
        // An error with no message shows an empty toast.
        when (state) {
            is AdHocTaskState.Loading -> progressBarVisibility(true)
            is AdHocTaskState.Success -> displayTaskList(state.items)
            is AdHocTaskState.Error -> displayError(state.exception.message ?: "")
        }
    }


    internal fun displayTaskList(data: List<AdHocTaskItem>) {
        progressBarVisibility(false)
        adapter.updateTaskList(data)
    }

    internal fun displayError(message: String) {
        progressBarVisibility(false)
        toast(message)
    }

    internal fun progressBarVisibility(isVisible: Boolean) {
        binding.adHocTaskProgressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    internal fun showFields(taskTypes: List<TaskType>) {
        // An empty list leaves the header exactly as the layout defines it.
        if (taskTypes.isNotEmpty()) {

            // Header background colour and task type name for the first task type
            val (backgroundRes, stringRes) = when (taskTypes.first()) {
                TaskType.GENERAL -> {
                    binding.subtitleText.visibility = View.GONE
                    2131099848 to 2131952475
                }

                TaskType.MEDICATION -> {
                    binding.subtitleText.visibility = View.GONE
                    2131100560 to 2131953167
                }

                TaskType.OUTCOMES_V2 -> {
                    binding.subtitleText.visibility = View.GONE
                    R.color.color_ad_hoc_task_list to R.string.ad_hoc_task_list
                }

                else -> {
                    2131100630 to 2131953365
                }
            }
            // MEDICATION uses its own title template, and all other types share one.
            val titleFormatRes =
                if (taskTypes.first() == TaskType.MEDICATION) 2131953540 else 2131954042
            // The title, counter and subtitle each insert the same type name into their own format
            // string.
            binding.titleText.text = String.format(
                getString(titleFormatRes),
                getString(stringRes),
            )
            binding.titleText.setBackgroundResource(backgroundRes)
            binding.counterText.text = String.format(
                getString(2131953273),
                getString(stringRes),
            )
            binding.subtitleText.text = String.format(
                getString(2131953270),
                getString(stringRes),
            )
        }
    }

    /**
     * Maps the connectivity style onto the header. The border colour fills the bar, the container
     * colour tints the counter and the pressed colour tints the close icon. The divider shows only
     * for filled styles.
     */
    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        binding.adHocTaskTitleLayout.setBackgroundColor(
            resources.getColor(
                networkStatusState.borderColorRes,
            ),
        )
        // Dark status bar icons are used only for the purple style, and the other styles get light
        // ones.
        WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView,
        ).isAppearanceLightStatusBars = networkStatusState is ButtonStyle.PurpleButtonStyle
        binding.dividerView.isVisible =
            networkStatusState.isFilled
        binding.counterText.setTextColor(
            resources.getColor(
                networkStatusState.containerColorRes,
            ),
        )
        binding.imageView.setColorFilter(
            resources.getColor(
                networkStatusState.pressedColorRes,
            ),
            PorterDuff.Mode.SRC_IN,
        )
    }


}
