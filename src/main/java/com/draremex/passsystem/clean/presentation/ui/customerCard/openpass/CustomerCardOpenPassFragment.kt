/*
 * Shows a form for requesting an open pass for a customer and sends the collected values to
 * CustomerCardOpenPassViewModel. The form has seven input layouts, one of them a relationship
 * drop-down, plus a signature captured in a child dialog. Views are looked up by hand in
 * onCreateView and wrapped in a SignatureFormBinding that every later method reads, so binding may
 * only be used between onCreateView and onDestroyView. onViewCreated reads the arguments, wires
 * the listeners, requests the current status and subscribes to submit results; onResume subscribes
 * to the status, which locks the form when it is not pending. Text and signature changes recolor
 * the confirm button, and submit results drive the progress bar, the field errors and clearing the
 * form.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.openpass

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.fragment.SignatureDialogFragment
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.duplicates.utils.SpanUtils
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.clean.presentation.widget.ValidatableSignature
import com.draremex.passsystem.shared.presentation.dialog.GenericDialog
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.SignatureFormBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerCardOpenPassFragment : BaseFragment(), View.OnClickListener,
    SignatureDialogFragment.OnSignatureChangedListener, GenericDialog.ActionButtonListener {

    /**
     * Holds the views only between onCreateView and onDestroyView; it is null outside that window.
     */
    private var _binding: SignatureFormBinding? = null
    /**
     * checkNotNull throws IllegalStateException when binding is read while _binding is null, for
     * example from a callback that arrives after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * The six layouts that decide the button color, have their errors cleared together, and are
     * emptied or disabled as a group; seventhInputLayout is not in it and is handled separately.
     * It is assigned in onViewCreated, and any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewList: List<TextInputLayout>

    val openPassViewModel by viewModel<CustomerCardOpenPassViewModel>()

    /**
     * Comes from the "customerBid" argument; the confirm click submits nothing while it is null.
     */
    private var customerBid: String? = null
    private var isPending = false
    /**
     * True once the signature dialog reports a non-empty signature; together with the six viewList
     * fields it decides the confirm button's colors.
     */
    var signatureFilled = false
    /**
     * Tag for the dialog shown by handleOpenPassStatus; onPositiveButtonClicked receives it back
     * to find and dismiss that dialog.
     */
    private val readOnlyTag = "READ_ONLY_DIALOG_TAG"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_customer_card_open_pass, container, false)

        // A required child view that is missing stops with its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val firstInputLayout = findRequired<TextInputLayout>(R.id.firstInputLayout)
        val secondInputLayout = findRequired<TextInputLayout>(R.id.secondInputLayout)
        val thirdInputLayout = findRequired<TextInputLayout>(R.id.thirdInputLayout)
        val confirmButton = findRequired<Button>(R.id.confirmButton)
        val termsView = findRequired<View>(R.id.termsView)
        // The inflated root is cast directly, so the layout's root must be a ConstraintLayout or
        // this throws ClassCastException.
        val rootLayout = view as ConstraintLayout
        val contentLayout = findRequired<ConstraintLayout>(R.id.contentLayout)
        val headerText = findRequired<TextView>(R.id.headerText)
        val progressBar = findRequired<ProgressBar>(R.id.progressBar)
        val fourthInputLayout = findRequired<TextInputLayout>(R.id.fourthInputLayout)
        val fifthInputLayout = findRequired<TextInputLayout>(R.id.fifthInputLayout)
        val signatureView = findRequired<ValidatableSignature>(R.id.signatureView)
        // Looked up only so a missing view fails here; setSpinner later reaches it by id through
        // SpanUtils.
        findRequired<TextView>(R.id.privacyPolicyText)
        val footerText = findRequired<TextView>(R.id.footerText)
        val sixthInputLayout = findRequired<TextInputLayout>(R.id.sixthInputLayout)
        val seventhInputLayout = findRequired<TextInputLayout>(R.id.seventhInputLayout)

        // Arguments are positional, so their order must follow the constructor's parameters;
        // swapping two layouts of the same type would still compile but bind the wrong views.
        _binding = SignatureFormBinding(
            rootLayout,
            firstInputLayout,
            secondInputLayout,
            thirdInputLayout,
            confirmButton,
            termsView,
            contentLayout,
            headerText,
            progressBar,
            fourthInputLayout,
            fifthInputLayout,
            signatureView,
            footerText,
            sixthInputLayout,
            seventhInputLayout
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewList = listOf(
            binding.thirdInputLayout,
            binding.sixthInputLayout,
            binding.secondInputLayout,
            binding.fourthInputLayout,
            binding.firstInputLayout,
            binding.fifthInputLayout
        )

        // Optional: arguments?.getString gives null when there are no arguments or no such key.
        customerBid = arguments?.getString("customerBid")
        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing key yields false.
        isPending =
            requireArguments().getBoolean("isPending")

        // When pending, this hides the form content and shows only the header text.
        updateCreatedState(customerBid, isPending)
        setSpinner()
        setListeners()

        // Starts the status request here, but its observer is attached later in onResume.
        openPassViewModel.getOpenPassStatus()
        openPassViewModel.submitStatus.safelyObserve(lifecycleOwner, ::handleOpenPassState)
    }

    override fun onResume() {
        super.onResume()
        // Pans the window so the focused field stays above the keyboard while the fragment is
        // resumed; onPause restores ADJUST_NOTHING.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Registered again on every resume, so a status that is not pending locks the form and
        // opens the dialog from handleOpenPassStatus.
        openPassViewModel.openPassState.safelyObserve(lifecycleOwner, ::handleOpenPassStatus)
    }

    override fun onPause() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onPause()
    }

    override fun onDestroyView() {
        // Cleared before super so later reads through binding fail at once instead of touching
        // detached views.
        _binding = null
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.signatureView -> {
                // Reuses a dialog already shown under this tag so repeated taps do not stack a
                // second one; the listener is set in both cases so a dialog found by tag also
                // reports back here.
                var signatureFragment = childFragmentManager.findFragmentByTag(
                    "SignatureDialogFragment"
                ) as SignatureDialogFragment?
                if (signatureFragment == null) {
                    signatureFragment = SignatureDialogFragment.newInstance("")
                    signatureFragment.show(
                        childFragmentManager,
                        "SignatureDialogFragment"
                    )
                }
                signatureFragment.setOnSignatureChangedListener(this)
            }
            R.id.confirmButton -> {
                // The button's color only signals readiness and does not block the click, so
                // validation is left to the view model, whose Invalid results come back through
                // handleOpenPassState.
                customerBid?.let {
                    val name = binding.thirdInputLayout.editText?.text.toString()
                    val surname = binding.sixthInputLayout.editText?.text.toString()
                    val email = binding.secondInputLayout.editText?.text.toString()
                    val relatedId = binding.seventhInputLayout.editText?.text.toString()
                    val relation = binding.fifthInputLayout.editText?.text.toString()
                    val question = binding.fourthInputLayout.editText?.text.toString()
                    val answer = binding.firstInputLayout.editText?.text.toString()
                    val signatureData = binding.signatureView.getContentString()

                    openPassViewModel.submitOpenPass(
                        name,
                        surname,
                        email,
                        relatedId,
                        relation,
                        question,
                        answer,
                        signatureData,
                        it
                    )
                }
            }
            R.id.termsView -> {
                navigateTo(OpenPassTermsAndConditionsActivity::class.java)
            }
        }
    }

    override fun onSignatureChanged(newSignature: String?) {
        // Example: a null or "" signature keeps the footer hint visible; any non-empty string
        // hides it.
        binding.footerText.visibility = if (TextUtils.isEmpty(newSignature)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.signatureView.setSignature(newSignature)
        // Restores the normal outline, replacing the error outline set for an invalid SIGNATURE.
        binding.signatureView.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.input_layout_outline
        )
        // Must be set before shouldDisableButton, which reads it to choose the button colors.
        signatureFilled = !TextUtils.isEmpty(newSignature)
        shouldDisableButton()
    }

    /**
     * Also stores customerBid on the field. The header text is built even when the header is
     * hidden.
     */
    fun updateCreatedState(customerBid: String?, isPending: Boolean) {
        this.customerBid = customerBid
        binding.contentLayout.visibility = if (isPending) View.GONE else View.VISIBLE
        binding.headerText.visibility = if (isPending) View.VISIBLE else View.GONE
        binding.headerText.text = getString(
            R.string.create_pass_open_pass_authorise,
            customisedTerms.customer,
            getString(CustomerDetailsMenuItem.OPEN_PASS.title)
        )
    }

    /**
     * A false status disables the whole form and explains it in a dialog whose positive button
     * comes back to onPositiveButtonClicked.
     */
    private fun handleOpenPassStatus(isPending: Boolean) {
        if (!isPending) {
            // Lock the form and tell the user why
            setIfReadOnly()
            GenericDialog()
                .setTitle(getString(R.string.admin_profile_tab_bank_details))
                .setMessage(getString(R.string.open_pass_in_progress))
                .setPositiveButtonLabel(getString(R.string.f_ok))
                .setListener(this)
                .show(childFragmentManager, readOnlyTag)
        }
    }

    /**
     * Every result except Loading hides the progress bar. Invalid clears all errors first, so only
     * the field named in the latest result shows one: NAME goes to thirdInputLayout, SURNAME to
     * sixth, EMAIL to second, QUESTION to fourth, ANSWER to first and RELATIONSHIP to fifth.
     */
    private fun handleOpenPassState(openPassState: OpenPassState) {
        when (openPassState) {
            OpenPassState.Success -> {
                hideLoading()
                clearFields()
                toast("Access has been requested")
            }
            is OpenPassState.Invalid -> {
                hideLoading()
                clearAllErrors()
                when (openPassState.type) {
                    CustomerCardOpenPassViewModel.InputFieldType.NAME -> {
                        setError(binding.thirdInputLayout, openPassState.type.errorRes)
                    }
                    CustomerCardOpenPassViewModel.InputFieldType.SURNAME -> {
                        setError(binding.sixthInputLayout, openPassState.type.errorRes)
                    }
                    CustomerCardOpenPassViewModel.InputFieldType.EMAIL -> {
                        setError(binding.secondInputLayout, openPassState.type.errorRes)
                    }
                    CustomerCardOpenPassViewModel.InputFieldType.QUESTION -> {
                        setError(binding.fourthInputLayout, openPassState.type.errorRes)
                    }
                    CustomerCardOpenPassViewModel.InputFieldType.ANSWER -> {
                        setError(binding.firstInputLayout, openPassState.type.errorRes)
                    }
                    CustomerCardOpenPassViewModel.InputFieldType.RELATIONSHIP -> {
                        setError(binding.fifthInputLayout, openPassState.type.errorRes)
                    }
                    CustomerCardOpenPassViewModel.InputFieldType.SIGNATURE -> {
                        binding.signatureView.setError(getString(openPassState.type.errorRes))
                        // Signature errors color the footer and swap the outline; clearAllErrors
                        // restores the footer color and onSignatureChanged restores the outline.
                        binding.footerText.setTextColor(resources.getColor(R.color.colorErrorText))
                        binding.signatureView.background = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.error_input_layout
                        )
                    }
                }
            }
            is OpenPassState.Error -> {
                hideLoading()
                // Errors are only logged; the user sees no message beyond the progress bar
                // disappearing.
                AppLogger.d(
                    CustomerCardOpenPassFragment::class.java,
                    openPassState.toString()
                )
            }
            OpenPassState.Loading -> {
                showLoading()
            }
        }
    }

    fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Beyond filling the relationship drop-down, this sets the button's initial grey tint and
     * turns the privacy text into a link.
     */
    fun setSpinner() {
        val relationArray = resources.getStringArray(R.array.relationArray)
        val dropDownAdapter = ArrayAdapter(
            requireContext(),
            R.layout.layout_spinner_item, relationArray
        )
        (binding.fifthInputLayout.editText as? AutoCompleteTextView)?.apply {
            setAdapter(dropDownAdapter)
        }

        // Grey tint from the start, since no field is filled yet; shouldDisableButton changes it
        // later.
        binding.confirmButton.backgroundTintList =
            resources.getColorStateList(R.color.colorDisableButtonBackground)

        // Passes the fragment's root view, so this must run after onCreateView.
        SpanUtils.setUpLink(
            context,
            view,
            R.id.privacyPolicyText,
            R.string.collection_terms_and_conditions,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigateTo(OpenPassTermsAndConditionsActivity::class.java)
                }
            }
        )
    }

    /**
     * Also recolors the hint; clearError does not undo this, but the text watcher resets the hint
     * colors on the next edit.
     */
    fun setError(view: TextInputLayout, errorString: Int) {
        view.error = getString(errorString)
        view.defaultHintTextColor =
            ColorStateList.valueOf(resources.getColor(R.color.colorRequiredFieldHint))
    }

    fun clearError(view: TextInputLayout) {
        // Turning error display off as well as clearing the message removes the whole error state.
        view.isErrorEnabled = false
        view.error = null
    }

    fun clearAllErrors() {
        viewList.forEach {
            clearError(it)
        }
        binding.footerText.setTextColor(resources.getColor(R.color.colorAccentText))
        binding.signatureView.setError(null)
    }

    fun shouldDisableButton() {
        // True only when all six fields have text; for example, five filled and one empty gives
        // false. reduce would throw on an empty list, but viewList always holds six layouts.
        val allFilled = viewList.map {
            !it.editText?.text.isNullOrEmpty()
        }.reduce { current, next ->
            current && next
        }

        // Despite the name, true means the form is ready: primary tint and white text; otherwise
        // grey tint and medium text. Only colors change, never isEnabled.
        var shouldDisable = false
        if (allFilled && signatureFilled) {
            shouldDisable = true
        }

        binding.confirmButton.backgroundTintList = resources.getColorStateList(
            if (shouldDisable) R.color.colorPrimary else R.color.colorDisableButtonBackground
        )

        binding.confirmButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (shouldDisable) R.color.colorWhite else R.color.colorAccentMedium
            )
        )
    }

    fun setListeners() {
        binding.confirmButton.setOnClickListener(this)
        binding.signatureView.setOnClickListener(this)
        binding.dividerView.setOnClickListener(this)

        // The same six layouts as viewList; seventhInputLayout gets no watcher, so typing there
        // does not recolor the button.
        val viewWithButtonEnabler = listOf(
            binding.thirdInputLayout,
            binding.sixthInputLayout,
            binding.secondInputLayout,
            binding.fourthInputLayout,
            binding.firstInputLayout,
            binding.fifthInputLayout
        )

        viewWithButtonEnabler.forEach {
            it.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Runs on each keystroke: recomputes the button colors, then sets the hint color
                // for an empty or filled field, and typing into a field clears its error at once.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    shouldDisableButton()

                    // Only the default hint color differs between the branches; the focused hint
                    // color is the same in both.
                    if (text.isNullOrEmpty()) {
                        it.defaultHintTextColor = ColorStateList.valueOf(
                            resources.getColor(R.color.colorAccentGray)
                        )
                        it.hintTextColor = ColorStateList.valueOf(
                            resources.getColor(R.color.colorDisabled)
                        )
                    } else {
                        it.defaultHintTextColor = ColorStateList.valueOf(
                            resources.getColor(R.color.colorAccentGrayDark)
                        )
                        it.hintTextColor = ColorStateList.valueOf(
                            resources.getColor(R.color.colorDisabled)
                        )
                        clearError(it)
                    }

                }
            })
        }
    }

    /**
     * Each setText("") fires the text watchers, so hints return to their empty colors and the
     * button turns grey.
     */
    fun clearFields() {
        viewList.forEach {
            it.editText?.setText("")
        }
        binding.seventhInputLayout.editText?.setText("")
        // The signature is cleared directly without calling onSignatureChanged, so the footer and
        // signatureFilled are reset by hand below.
        binding.signatureView.setSignature(null)
        binding.footerText.setTextColor(
            resources.getColor(
                R.color.colorAccentText
            )
        )
        binding.footerText.visibility = View.VISIBLE
        signatureFilled = false
    }

    /**
     * Dismisses the dialog whose tag comes back, which here is readOnlyTag.
     */
    override fun onPositiveButtonClicked(tag: String?) {
        (childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dismiss()
    }

    override fun onNegativeButtonClicked(tag: String?) {
        // Not required
    }

    /**
     * Disables all seven layouts and the signature view and hides the confirm button, so nothing
     * can be submitted; no method here enables them again.
     */
    fun setIfReadOnly() {
        viewList.forEach {
            it.isEnabled = false
        }
        binding.seventhInputLayout.isEnabled = false
        binding.signatureView.isEnabled = false
        binding.confirmButton.visibility = View.GONE
    }
}
