/*
 * Shows a searchable list of ad hoc tasks for one customer. Tapping a task starts a task journey,
 * and the host activity closes when that journey returns OK. onViewCreated starts the view model
 * with the customer argument and a fixed list of task types, then sets up views, listeners and
 * observers in that order. The order matters because observers call the adapter that setupViews
 * creates. The view model's taskState drives the progress bar, the list and error toasts, and
 * connectivityState recolours the header. Header taps switch between title mode and search mode,
 * and leaving search mode clears the query filter.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draremex.passsystem.R
import app.ui.binding.SearchListBinding
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivityParams
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.hideKeyboard
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SearchFilter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdHocNewTaskListFragment : BaseFragment() {

    private var _binding: SearchListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    override val rootView: View get() = binding.root
    override val topBar: View get() = binding.adHocObservationTitleLayout
    override val navBarBumper: View? get() = binding.navBarBumper

    internal lateinit var adapter: AdHocTaskListAdapter
    internal val viewModel: AdHocNewObservationListViewModel by viewModel()
    private val imageUtil: ImageUtil by inject()

    /**
     * Registered when the fragment is constructed, as the activity result API requires. A
     * RESULT_OK from the journey finishes the host activity; any other result leaves this list on
     * screen.
     */
    val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        val resultCode = result.resultCode

        if (resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    /**
     * Lazy, so it is built when setupViews first reads it. Each tap wraps the tapped item in
     * AdhocTask params, adds customisedTerms from the base class and launches the intent through
     * startForResult.
     */
    private val onItemClickListener: AdHocTaskListAdapter.OnItemClickListener by lazy {
        AdHocTaskListAdapter.OnItemClickListener {
            val iIntent =
                VisitTaskJourneyActivityParams.AdhocTask(
                    it
                ).createIntent(requireContext())
            iIntent.putExtra("CustomisedTermsRepository.CUSTOMISED_TERMS", customisedTerms)
            startForResult.launch(iIntent)
        }
    }

    /**
     * The getter builds a new list on every read; it is read once, when passed to viewModel.start.
     */
    internal val funkFormTypes: List<TaskType>
        get() = listOf(
            TaskType.OBSERVATION,
            TaskType.MUST,
            TaskType.FLUID,
            TaskType.NUTRITIONAL_SCREENING,
            TaskType.FALLS_RISK_ASSESSMENT_SCREENING,
            TaskType.BOWEL_ASSESSMENT,
            TaskType.BRADEN_SCALE,
            TaskType.WATERLOW_PRESSURE,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no view references once its view is gone.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null customer id is passed when arguments are missing or lack the key.
        viewModel.start(arguments?.getString("ARG_CUSTOMER_BID"), funkFormTypes)
        setupWindowInsets()
        setupViews()
        setupListeners()
        setupObservers()
    }

    internal fun displayError(message: String) {
        progressBarVisibility(false)
        toast(message)
    }

    internal fun displayTaskList(data: List<AdHocTaskItem>) {
        // The subtitle text is set on every call, whether the placeholder is shown or not. The
        // placeholder appears only for an empty list with a non-blank query. For example, an empty
        // list with a null query keeps it hidden.
        binding.apply {
            // show 'no results found' if tasks are empty and search query is not blank
            placeholder.setVisibility(if (data.isEmpty() && viewModel.searchQuery != null && viewModel.searchQuery.toString().isNotBlank()) View.VISIBLE else View.GONE)
            subtitleText.text =
                getString(R.string.no_results_found_for, viewModel.searchQuery.toString())
        }
        progressBarVisibility(false)
        adapter.updateTaskList(data)
    }

    internal fun progressBarVisibility(isVisible: Boolean) {
        binding.adHocTaskProgressBar.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    /**
     * Maps the style onto the header: borderColorRes sets the background, containerColorRes the
     * title and search text, and pressedColorRes tints the three icons. Status bar text switches
     * to dark only for PurpleButtonStyle.
     */
    internal fun refreshHeader(networkStatusState: ButtonStyle) {
        binding.adHocObservationTitleLayout.setBackgroundColor(
            resources.getColor(networkStatusState.borderColorRes)
        )
        WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView
        )
            .isAppearanceLightStatusBars =
            networkStatusState is ButtonStyle.PurpleButtonStyle // sets the status bar text colour to black or white.
        binding.titleText.setTextColor(resources.getColor(networkStatusState.containerColorRes))
        binding.searchInput.setTextColor(resources.getColor(networkStatusState.containerColorRes))
        binding.avatarImage.setColorFilter(
            resources.getColor(networkStatusState.pressedColorRes),
            PorterDuff.Mode.SRC_IN
        )
        binding.iconImage.setColorFilter(
            resources.getColor(networkStatusState.pressedColorRes),
            PorterDuff.Mode.SRC_IN
        )
        binding.badgeImage.setColorFilter(
            resources.getColor(networkStatusState.pressedColorRes),
            PorterDuff.Mode.SRC_IN
        )
    }

    fun requestSearchTextFocus() {
        binding.searchInput.requestFocus()
        binding.searchInput.setFocusableInTouchMode(true)
        // Called after setSearchView(true) has made the input visible, so the forced keyboard
        // opens on a shown field.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Each call replaces the avatar listener set in setupListeners. Outside search mode, the
     * avatar pops the back stack. In search mode, it clears the input, leaves search mode and
     * resets the filter with no argument.
     */
    internal fun setSearchView(searchEnbled: Boolean) {
        binding.apply {
            badgeImage.visibility = if (searchEnbled) View.GONE else View.VISIBLE
            titleText.visibility = if (searchEnbled) View.GONE else View.VISIBLE
            searchInput.visibility = if (searchEnbled) View.VISIBLE else View.GONE
            iconImage.visibility = if (searchEnbled) View.VISIBLE else View.GONE
            if (searchEnbled) searchInput.requestFocus()
            avatarImage.setOnClickListener {
                if (!searchEnbled) requireActivity().supportFragmentManager.popBackStack()
                else {
                    hideKeyboard()
                    searchInput.clearFocus()
                    searchInput.text.clear()
                    setSearchView(false)
                    viewModel.setQueryFilter()
                }
            }
        }
    }

    internal fun setupListeners() {
        binding.apply {
            // Applies only until setSearchView is first called, which installs its own avatar
            // listener.
            avatarImage.setOnClickListener {
                requireActivity().supportFragmentManager.popBackStack()
            }
            badgeImage.setOnClickListener {
                setSearchView(true)
                requestSearchTextFocus()
            }
            // The icon acts as clear-then-close. With text present, a tap only clears the text and
            // leaves the filter unchanged. A tap on an empty input exits search mode and resets
            // the filter.
            iconImage.setOnClickListener {
                if (searchInput.text.isNullOrEmpty()) {
                    hideKeyboard()
                    searchInput.clearFocus()
                    setSearchView(false)
                    viewModel.setQueryFilter()
                } else searchInput.text.clear()
            }
            // Only the IME search action applies a filter. Blank text gives null, so "  " clears
            // the filter, while "abc" becomes SearchFilter("abc"). Returning false leaves other
            // actions to the system.
            searchInput.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard()
                    v.clearFocus()
                    viewModel.setQueryFilter(if (v.text.toString().isBlank()) null else SearchFilter(v.text.toString()))
                    true
                } else {
                    false
                }
            }
        }
    }

    internal fun setupObservers() {
        viewModel.apply {
            // Passes both values of the emitted pair, plus null, to the image loader with a round
            // target.
            safelyObserve(careWorkerPhoto, lifecycleOwner) {
                imageUtil.loadEmployeeImageIntoImageView(
                    binding.careWorkerPhoto,
                    it.first,
                    it.second,
                    null,
                    imageUtil::getRoundImageViewTarget
                )
            }

            safelyObserve(taskState, lifecycleOwner) { state ->
                when (state) {
                    is AdHocTaskState.Loading -> progressBarVisibility(true)
                    is AdHocTaskState.Success -> displayTaskList(state.items)
                    is AdHocTaskState.Error -> displayError(state.exception.message ?: "")
                }
            }
            safelyObserve(connectivityState, lifecycleOwner) {
                refreshHeader(it)
            }
            // Registered after the observers are attached, so connectivity changes reach
            // refreshHeader. It runs again on every onViewCreated.
            registerNetworkCallback(requireContext())
        }
    }

    internal fun setupViews() {
        binding.apply {
            itemList.layoutManager = LinearLayoutManager(requireContext())
            // Must be assigned before setupObservers runs, because a Success state calls
            // adapter.updateTaskList.
            adapter =
                AdHocTaskListAdapter(onItemClickListener)
            itemList.adapter = adapter
            // Places the upload status widget inside the upload_status_widget container of this
            // layout.
            UploadStatusFragmentWidget.add(this@AdHocNewTaskListFragment, R.id.upload_status_widget)
        }
    }
}
