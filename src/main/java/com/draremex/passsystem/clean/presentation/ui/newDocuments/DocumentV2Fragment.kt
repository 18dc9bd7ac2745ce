/*
 * Hosts the document editor screen and drives its save flow through DocumentV2ViewModel. Once the
 * view exists, it reads the owner, care-worker flag, document id and template id from its
 * arguments and passes them to setupDocument. When a save request arrives, it either saves
 * straight away or first asks for a review date in a picker dialog. When the state reaches Saved,
 * it may log an analytics event and then closes the host activity. create builds the fragment's
 * arguments from an Intent and places it in a container.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import com.draremex.passsystem.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import com.draremex.passsystem.clean.duplicates.staged.fragment.DatePickerDialogFragment
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class DocumentV2Fragment: BaseDocumentV2Fragment() {

    /**
     * The picker opens preset to today. Picking a date saves the payload with that day as a
     * DateTime. Clearing the date saves it with null, so the save goes ahead whichever way the
     * dialog is answered.
     */
    private fun requestReviewDate(payload: String) {
        val rvdfg = DatePickerDialogFragment.newInstance(getString(R.string.documents_review_date_pick_title), getString(R.string.documents_dialog_clear_button), getString(R.string.documents_review_date_pick_done_button), Date(), true)
        rvdfg.setDate(LocalDate.now())
        rvdfg.setDatePickerDialogFragmentDelegate(object : DatePickerDialogFragment.DatePickerDialogFragmentDelegate {
            override fun pickedDate(date: LocalDate, isReviewDate: Boolean) {
                viewModel.proceedWithDocument(payload, DateTime(date.toDate()))
            }

            override fun clearedDate(isReviewDate: Boolean) {
                viewModel.proceedWithDocument(payload, null)
            }
        })
        // The dialog is attached to childFragmentManager, so it belongs to this fragment rather
        // than to the activity.
        rvdfg.show(childFragmentManager, REVIEW_DATE_DIALOG_TAG)
    }

    override val viewModel: DocumentV2ViewModel by viewModel()

    /**
     * Throws if the arguments are missing or lack the key. onViewCreated depends on create having
     * copied the key from the intent extras.
     */
    internal fun extractDocumentUUID(): String {
        return arguments?.getString(DOCUMENT_UUID) ?: throw NullPointerException("documentUUID is empty")
    }

    internal fun extractTemplateUUID(): String {
        return arguments?.getString(TEMPLATE_UUID) ?: throw NullPointerException("templateUUID is empty")
    }

    /**
     * The result code is ignored here, and the activity is closed in every case.
     */
    override fun finish(result: Int) {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setupDocument(ownerBid = extractOwnerId(), isCareWorker = extractIsCareWorker(), documentUUID = extractDocumentUUID(), templateUUID = extractTemplateUUID())
    }

    /**
     * docUuid is not used. Only the view model's isReviewRequired check decides between showing
     * the dialog and saving at once.
     */
    override fun saveDocument(payload: String, docUuid: String) {
        if (viewModel.isReviewRequired()) {
            requestReviewDate(payload)
        } else {
            viewModel.proceedWithDocument(payload)
        }
    }

    override fun setDocumentState(state: DocumentV2State) {
        super.setDocumentState(state)
        // super handles the state first. Only Saved goes on to the analytics check and the finish
        // call.
        if (state == DocumentV2State.Saved) {
            if (isCustomerPending(extractOwnerId())) {
                analyticsVM.logEvent("Customer_profile_documents_updated_noBID")
            }
            finish(Activity.RESULT_OK)
        }
    }

    companion object {
        const val TAG = "DocumentV2Fragment"
        const val TEMPLATE_UUID = "templateUuid"
        const val DOCUMENT_UUID = "documentUuid"
        const val REVIEW_DATE_DIALOG_TAG = "REVIEW_DATE_DIALOG_TAG"

        /**
         * Puts a request code into the intent extras, using 141517 when requestCode is null, and
         * uses those extras as the arguments. If the intent has no extras, the arguments stay null
         * and the extract calls throw later. commit() only schedules the replacement, so the
         * returned fragment may not be attached yet.
         */
        fun create(baseActivity: BaseActivity, @IdRes fragmentContainerId: Int, intent: Intent, requestCode: Int? = null): DocumentV2Fragment {
            val f = DocumentV2Fragment()
            val extras = intent.extras
            extras?.putInt("DOCUMENT_V2_REQUEST_CODE_KEY", requestCode ?: 141517)
            f.arguments = extras
            val fm = baseActivity.supportFragmentManager
            fm.beginTransaction().replace(fragmentContainerId, f, TAG).commit()
            return f
        }
    }

}
