/*
 * Shows a form for adding or editing one medical history entry of a customer, driven entirely by
 * intent extras. onCreate runs setupViews, then setupListeners, then setupObservers. setupViews
 * copies the extras into the view model and, in edit mode, fills the three inputs. Each text
 * watcher then mirrors its input into the view model, marks the form as edited and enables the
 * submit button. Saving and closing each go through a confirmation dialog, and saving posts
 * through the view model. refreshHeader restyles the screen from connectivity updates and stores
 * the latest style in networkStatusState, which the text watchers read when recolouring the submit
 * button.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.taskDetail.PostMedicalHistoryState
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.presentation.dialog.GenericDialog
import com.draremex.passsystem.ui.screens.ButtonStyle
import com.draremex.passsystem.ui.utils.SyncTargetType

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.draremex.passsystem.clean.presentation.databinding.ActivityMedicalHistoryEditAndCreateBinding

class MedicalHistoryEditAndCreateActivity : BaseActivity(), View.OnFocusChangeListener{

    private lateinit var binding: ActivityMedicalHistoryEditAndCreateBinding
    /**
     * Latest style passed to refreshHeader. It stays null until the first connectivity emission,
     * and until then the text watchers leave the submit text colour unchanged.
     */
    internal var networkStatusState: ButtonStyle? = null
    val viewModel: MedicalHistoryEditAndCreateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMedicalHistoryEditAndCreateBinding.inflate(layoutInflater)
        setupWindowInsets()
        setContentView(binding.root)
        // Hosts the upload status widget in the offlineHost container, targeting customer sync.
        UploadStatusFragmentWidget.add(supportFragmentManager, R.id.offlineHost, SyncTargetType.CUSTOMER)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override val topBar: View get() = binding.medicalHistoryToolbar

    override val rootView: View get() = binding.root

    internal fun setupViews() {
        binding.secondInput.onFocusChangeListener = this
        binding.firstInput.onFocusChangeListener = this
        binding.thirdInput.onFocusChangeListener = this
        // This extra key is a literal that must match the one written by both newIntent overloads,
        // otherwise customerBid arrives as null.
        viewModel.customerBid = intent.getStringExtra("LocalCustomerRepository.KEY_CUSTOMER_BID")
        // Defaults to false when the flag is absent, as with the single-argument newIntent, so the
        // screen opens in create mode.
        val isEditMode = intent.getBooleanExtra(KEY_MEDICAL_HISTORY_EDIT_MODE, false)
        if (isEditMode) {
            viewModel.editMode = true
            val diagnosis = intent.getStringExtra("LocalCustomerRepository.KEY_MEDICAL_HISTORY_DIAGNOSIS")
            val dateOfDiagnosis = intent.getStringExtra("LocalCustomerRepository.KEY_MEDICAL_HISTORY_DATE")
            val howThisAffectsMe = intent.getStringExtra("LocalCustomerRepository.KEY_MEDICAL_HISTORY_AFFECTS")
            val id = intent.getStringExtra("LocalCustomerRepository.KEY_MEDICAL_HISTORY_ID")
            viewModel.currentDiagnosis = diagnosis
            viewModel.currentDateOfDiagnosis = dateOfDiagnosis
            viewModel.currentHowThisAffectsMe = howThisAffectsMe
            viewModel.historyId = id
            // This runs before setupListeners has attached the text watchers, so filling the
            // inputs here does not set edited or enable the submit button. Only real user typing
            // does.
            editMode(diagnosis, dateOfDiagnosis, howThisAffectsMe)
        }
    }

    internal fun setupListeners() {
        binding.apply {
            actionButton.setOnClickListener { closeButtonAction() }
            submitButton.setOnClickListener { saveButtonAction() }
            secondInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // On every change the diagnosis text is copied into the view model, and edited
                // becomes true so closing asks for confirmation. The submit text turns white when
                // the stored style is filled. Otherwise it takes OutlineButtonStyle's container
                // colour, not the stored style's own container colour as refreshHeader uses.
                override fun onTextChanged(diagnosisString: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.currentDiagnosis = diagnosisString.toString()
                    viewModel.edited = true
                    binding.submitButton.isEnabled = true
                    networkStatusState?.let { onlineState ->
                        if (onlineState != null && onlineState.isFilled) {
                            R.color.white
                        } else {
                            (ButtonStyle.OutlineButtonStyle.containerColorRes)
                        }.let {
                            submitButton.setTextColor(
                                getColor(
                                    it
                                )
                            )
                        }
                    }
                }
            })

            firstInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Same flow as the diagnosis watcher, but it writes the date of diagnosis.
                override fun onTextChanged(dateOfDiagnosis: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.currentDateOfDiagnosis = dateOfDiagnosis.toString()
                    viewModel.edited = true
                    binding.submitButton.isEnabled = true
                    networkStatusState?.let { onlineState ->
                        if (onlineState != null && onlineState.isFilled) {
                            R.color.white
                        } else {
                            (ButtonStyle.OutlineButtonStyle.containerColorRes)
                        }.let {
                            submitButton.setTextColor(
                                getColor(
                                    it
                                )
                            )
                        }
                    }
                }
            })

            thirdInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Same flow as the diagnosis watcher, but it writes the how-this-affects-me text.
                override fun onTextChanged(howThisAffectsMe: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.currentHowThisAffectsMe = howThisAffectsMe.toString()
                    viewModel.edited = true
                    binding.submitButton.isEnabled = true
                    networkStatusState?.let { onlineState ->
                        if (onlineState != null && onlineState.isFilled) {
                            R.color.white
                        } else {
                            (ButtonStyle.OutlineButtonStyle.containerColorRes)
                        }.let {
                            submitButton.setTextColor(
                                getColor(
                                    it
                                )
                            )
                        }
                    }
                }
            })
        }
    }

    internal fun setupObservers() {

        // On Success, a customer whose bid counts as pending gets an extra analytics event before
        // the screen closes. On Error the screen stays open with a toast, so the user can confirm
        // saving again.
        safelyObserve(viewModel.postMedicalHistoryState, lifecycleOwner) { result ->

            when (result) {
                is PostMedicalHistoryState.Success -> {
                    val customerBid = viewModel.customerBid
                    val isCustomerPending = isCustomerPending(customerBid)

                    if (isCustomerPending) {
                        analyticsVM.logEvent("Customer_profile_medhistory_manage_noBID")
                    }

                    finish()
                }
                is PostMedicalHistoryState.Error -> toast("Unable to save summary")
            }
        }
        // Each connectivity emission restyles the header. The network callback is registered only
        // after both observers are attached.
        safelyObserve(viewModel.connectivityState, lifecycleOwner) { refreshHeader(it) }
        viewModel.registerNetworkCallback(this)
    }

    override val navBarBumper: View get() = binding.navBarBumper

    internal fun saveButtonAction() {
        // Only the diagnosis input is required. An empty date or affects field still reaches the
        // confirmation dialog.
        val input = binding.secondInput.text
        if (input.isNullOrEmpty()) {
            toast("Please enter a diagnosis")
        } else {
            val dialog = GenericDialog.newInstance()
                .setTitle(getString(R.string.summaryFormSaveDialogTitle))
                .setMessage(getString(R.string.summaryFormSaveDialogMessage))
                .setPositiveButtonLabel(getString(R.string.buttonSaveVariant))
                .setNegativeButtonLabel(getString(R.string.buttonKeepEditing))

            // Confirming posts the entry. Choosing keep editing only logs the cancellation and
            // leaves the form open.
            dialog.setListener({ postMedicalHistory() }, {
                needToLogResidentCanceledSaving()
            })

            dialog.show(supportFragmentManager, "")
        }
    }

    internal fun closeButtonAction() {
        // edited is set only by the text watchers. An untouched form, including a freshly
        // prefilled edit form, therefore closes without a prompt.
        if (viewModel.edited) {
            // Pop up appears
            val dialog = GenericDialog.newInstance()
                .setTitle(getString(R.string.summaryFormDiscardDialogTitle))
                .setMessage(getString(R.string.summaryFormDiscardDialogMessage))
                .setPositiveButtonLabel(getString(R.string.buttonDiscardChanges))
                .setNegativeButtonLabel(getString(R.string.buttonKeepEditing))

            dialog.setOkListener {
                needToLogResidentDiscardedChanges()
                finish()
            }

            dialog.show(supportFragmentManager, "")
        } else {
            finish()
        }
    }

    /**
     * Switches the header text to the edit variant. A null value leaves its input untouched.
     */
    internal fun editMode(diagnosis: String?, dateOfDiagnosis: String?, howThisAffectsMe: String?) {
        binding.apply {
            messageText.text = getString(R.string.summaryFormEditHeader)
            diagnosis?.let {
                secondInput.setText(it)
            }
            dateOfDiagnosis?.let {
                firstInput.setText(it)
            }
            howThisAffectsMe?.let {
                thirdInput.setText(it)
            }
        }
    }

    /**
     * All three inputs share this listener. Whichever one loses focus hides the soft keyboard for
     * its window.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    internal fun postMedicalHistory() {
        // The inputs are read again here instead of trusting the watcher copies, so the posted
        // values match exactly what was on screen when the user confirmed.
        viewModel.currentDiagnosis = binding.secondInput.text.toString()
        viewModel.currentDateOfDiagnosis = binding.firstInput.text.toString()
        viewModel.currentHowThisAffectsMe = binding.thirdInput.text.toString()
        viewModel.postMedicalHistory()
    }

    /**
     * The message states whether the form was in edit or add mode and includes the customer bid,
     * which may print as null when no bid extra was passed.
     */
    internal fun needToLogResidentCanceledSaving() {
        logger.i(
            MedicalHistoryEditAndCreateActivity::class.java,
            "EVENT: Cancelled save - ${if (viewModel.editMode) "edit" else "add"} resident (${viewModel.customerBid}) medical history."
        )
    }

    /**
     * Called only from the discard dialog's confirm action, just before the screen finishes.
     */
    internal fun needToLogResidentDiscardedChanges() {
        logger.i(
            MedicalHistoryEditAndCreateActivity::class.java,
            "EVENT: Discarded changes - ${if (viewModel.editMode) "edit" else "add"} resident (${viewModel.customerBid}) medical history."
        )
    }

    /**
     * Stores the style for the text watchers and paints the toolbar with the style's border
     * colour. Dark status bar icons are requested only for the purple style. The submit text is
     * grey while the button is disabled. Once enabled, it is white for a filled style and the
     * style's container colour otherwise. The message text and the close icon tint also follow the
     * style.
     */
    internal fun refreshHeader(status: ButtonStyle) {

        this.networkStatusState = status
        binding.apply {
            medicalHistoryToolbar.setBackgroundColor(getColor(status.borderColorRes))
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
                status is ButtonStyle.PurpleButtonStyle
            if (submitButton.isEnabled){
               (if (status.isFilled) R.color.white else (status.containerColorRes)).let { submitButton.setTextColor(getColor(it)) }
            } else {
                R.color.grey.let { submitButton.setTextColor(getColor(it)) }
            }
            messageText.setTextColor(getColor(status.containerColorRes))

            (actionButton.setColorFilter(getColor(status.pressedColorRes), PorterDuff.Mode.SRC_IN))
        }

    }

    companion object {

        /**
         * The only key kept as a constant. Every other extra key is repeated as a string literal
         * on both the reading and the writing side.
         */
        const val KEY_MEDICAL_HISTORY_EDIT_MODE = "MedicalHistoryEditAndCreateActivity.KEY_MEDICAL_HISTORY_EDIT_MODE"

        /**
         * Edit overload. editMode may be null, in which case the bundle holds null, which reads
         * back as false. The notes argument is stored under the affects key that setupViews reads
         * into currentHowThisAffectsMe.
         */
        fun newIntent(
            context: Context,
            editMode: Boolean?,
            historyId: String?,
            customerBid: String,
            diagnosis: String?,
            dateOfDiagnosis: String?,
            notes: String?
        ): Intent {
            val intent = Intent(context, MedicalHistoryEditAndCreateActivity::class.java)
            intent.putExtras(
                bundleOf(
                    KEY_MEDICAL_HISTORY_EDIT_MODE to editMode,
                    "LocalCustomerRepository.KEY_MEDICAL_HISTORY_ID" to historyId,
                    "LocalCustomerRepository.KEY_CUSTOMER_BID" to customerBid,
                    "LocalCustomerRepository.KEY_MEDICAL_HISTORY_DIAGNOSIS" to diagnosis,
                    "LocalCustomerRepository.KEY_MEDICAL_HISTORY_DATE" to dateOfDiagnosis,
                    "LocalCustomerRepository.KEY_MEDICAL_HISTORY_AFFECTS" to notes
                )
            )
            return intent
        }

        /**
         * Create overload. It carries only the customer bid, so setupViews finds no edit flag and
         * leaves every input empty.
         */
        fun newIntent(context: Context, customerBid: String?): Intent {

            val intent = Intent(context, MedicalHistoryEditAndCreateActivity::class.java)
            intent.putExtras(
                bundleOf("LocalCustomerRepository.KEY_CUSTOMER_BID" to customerBid)
            )
            return intent
        }
    }
}
