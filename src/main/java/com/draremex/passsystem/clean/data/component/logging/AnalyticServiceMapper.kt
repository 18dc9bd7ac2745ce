/*
 * Turns app state into analytics name strings: document actions by owner and template category,
 * visit statuses, PPE and task-detail tabs, task filters, customer conditions and profile tabs,
 * and the concrete Fragment or BaseActivity on screen. The class has no fields, so every method is
 * a pure lookup that can be called in any order on any instance. A case with no event name returns
 * the string "NOT_POSTING" instead of null, so each method returns a non-null String or a
 * one-element list. A `when` with no else branch must list every constant, so adding a constant to
 * its enum stops compilation until a name is chosen. A `when` with else instead sends new
 * constants to "NOT_POSTING" without any error.
 */
package com.draremex.passsystem.clean.data.component.logging

import androidx.fragment.app.Fragment

import com.draremex.passforcare.domain.entities.PpeSupplyType
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale.BradenScaleFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionalScreeningFragment
import com.draremex.passsystem.clean.presentation.ui.ppe.viewPager.PpeStockViewPagerAdapter
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocNewTaskListFragment
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListActivity
import com.draremex.passsystem.clean.presentation.ui.adhoc.AdHocTaskListFragment
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsActivity
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsFragment
import com.draremex.passsystem.clean.presentation.ui.caretask.VisitTaskJourneyActivity
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.CareWorkerDetailsActivity
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.CareWorkersFragment
import com.draremex.passsystem.clean.presentation.ui.changePassword.TemporallyPasswordActivity
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmActivity
import com.draremex.passsystem.clean.presentation.ui.cpmoffline.OfflineCpmFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerCardActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.actions.CustomerCardActionsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.carePackage.CustomerCardCarePackageFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.communications.AddEditCommunicationActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.communications.CustomerCardCommunicationsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsEditActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.CustomerCardDetailsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.documents.CustomerCardDocumentsFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.CustomerCardMedicalHistoryFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedicalHistoryEditAndCreateActivity
import com.draremex.passsystem.clean.presentation.ui.customerCard.openpass.CustomerCardOpenPassFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.summary.CustomerCardSummaryFragment
import com.draremex.passsystem.clean.presentation.ui.customerCard.summary.CustomerSummaryEditActivity
import com.draremex.passsystem.clean.presentation.ui.customerList.CustomersListFragment
import com.draremex.passsystem.clean.presentation.ui.documents.AddDocumentActivity
import com.draremex.passsystem.clean.presentation.ui.documents.DocumentsListActivity
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowFormFragment
import com.draremex.passsystem.clean.presentation.ui.gpConnect.GPConnectActivity
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusFragmentWidget
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TaskDetailsViewPagerAdapter
import com.draremex.passsystem.clean.presentation.ui.tasksList.TasksBaseFragment
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.ThreeLittlePhotosWidget
import com.draremex.passsystem.ui.screens.account.AccountFragment
import com.draremex.passsystem.ui.screens.customer.Condition.ConditionType
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.clean.domain.model.task.TaskFilters

class AnalyticServiceMapper {

    /**
     * For CAREWORKER the category is ignored and the result is always "cw_profile_doc_add". For
     * CUSTOMER the category picks the name, and the default null category gives "NOT_POSTING".
     * Example: documentAdd(OwnerType.CUSTOMER, TemplateCategory.INCIDENT) returns
     * "cust_profile_doc_incidents_add".
     */
    fun documentAdd(
        ownerType: OwnerType,
        category: TemplateCategory? = null
    ): String = when (ownerType) {
        OwnerType.CUSTOMER -> when (category) {
            // Unlike documentUpdate, adding an ASSESSMENT or PREADMISSION document has no event
            // name. It shares the "NOT_POSTING" result with null and UNKNOWN.
            TemplateCategory.ASSESSMENT,
            TemplateCategory.PREADMISSION,
            null,
            TemplateCategory.UNKNOWN -> "NOT_POSTING"

            TemplateCategory.INCIDENT -> "cust_profile_doc_incidents_add"
            // OBSERVATION and DOCUMENT share one "other" name, so the resulting events cannot tell
            // them apart.
            TemplateCategory.OBSERVATION, TemplateCategory.DOCUMENT -> "cust_profile_doc_other_add"
        }

        OwnerType.CAREWORKER -> "cw_profile_doc_add"
    }

    /**
     * The owner split is the same as in documentAdd, but each named CUSTOMER category gets its own
     * "_update" name. Only null (the default) and UNKNOWN return "NOT_POSTING".
     */
    fun documentUpdate(
        ownerType: OwnerType,
        category: TemplateCategory? = null
    ): String = when (ownerType) {
        OwnerType.CUSTOMER -> when (category) {
            null,
            TemplateCategory.UNKNOWN -> "NOT_POSTING"

            TemplateCategory.PREADMISSION -> "cust_profile_doc_preadmission_update"
            TemplateCategory.ASSESSMENT -> "cust_profile_doc_assess_update"
            TemplateCategory.INCIDENT -> "cust_profile_doc_incidents_update"
            TemplateCategory.OBSERVATION, TemplateCategory.DOCUMENT -> "cust_profile_doc_other_update"
        }

        OwnerType.CAREWORKER -> "cw_profile_doc_update"
    }

    /**
     * Only READY, STARTED and DONE have names. Any other TaskStatus, including constants added
     * later, falls to else and returns "NOT_POSTING" with no compile error.
     */
    fun selectVisit(status: TaskStatus) = when (status) {
        TaskStatus.READY -> "select_todo_visit"
        TaskStatus.STARTED -> "select_inprogress_visit"
        TaskStatus.DONE -> "select_done_visit"
        else -> "NOT_POSTING"
    }

    /**
     * Takes a non-null category and gives names with no action suffix. UNKNOWN is the only
     * category that returns "NOT_POSTING", and OBSERVATION and DOCUMENT again share
     * "cust_profile_doc_other".
     */
    fun custDocument(category: TemplateCategory): String = when (category) {
        TemplateCategory.PREADMISSION -> "cust_profile_doc_preadmission"
        TemplateCategory.ASSESSMENT -> "cust_profile_doc_assess"
        TemplateCategory.INCIDENT -> "cust_profile_doc_incidents"
        TemplateCategory.OBSERVATION, TemplateCategory.DOCUMENT -> "cust_profile_doc_other"
        TemplateCategory.UNKNOWN -> "NOT_POSTING"
    }

    /**
     * There is no else branch, so a new PpeSupplyType constant must be mapped here before the code
     * compiles.
     */
    fun ppeUpdate(ppeSupplyType: PpeSupplyType): String = when (ppeSupplyType) {
        PpeSupplyType.USER -> "ppe_individual_update"
        PpeSupplyType.OFFICE -> "ppe_office_update"
    }

    /**
     * The PPE tab shown; null (no tab at that position) is not posted.
     */
    fun ppeScreen(itemType: PpeStockViewPagerAdapter.ItemType?): String = when (itemType) {
        PpeStockViewPagerAdapter.ItemType.INDIVIDUAL -> "ppe_individual"
        PpeStockViewPagerAdapter.ItemType.OFFICE -> "ppe_office"
        null -> "NOT_POSTING"
    }

    /**
     * Nullable like ppeScreen: a null tab type returns "NOT_POSTING".
     */
    fun taskDetailTabs(itemType: TaskDetailsViewPagerAdapter.ItemType?): String = when (itemType) {
        TaskDetailsViewPagerAdapter.ItemType.NOTES -> "task_preview_notes"
        TaskDetailsViewPagerAdapter.ItemType.RECORDS -> "task_preview_records"
        null -> "NOT_POSTING"
    }

    /**
     * Builds the name from the constant's name rather than from a table, so any taskType gets a
     * name. A constant named GENERAL gives "task_complete_general", the same string genAndMed
     * returns. Kotlin's lowercase() does not depend on locale, so the result does not change with
     * device language. Renaming a constant changes the name returned.
     */
    fun taskCompletion(task: ResidentialTaskBaseUploadModel): List<String> =
        listOf("task_complete_" + task.taskType.name.lowercase())

    /**
     * Four condition types have names; every other ConditionType falls to else.
     */
    fun condition(type: ConditionType): String = when (type) {
        ConditionType.ALLERGIES -> "cust_profile_allergies"
        ConditionType.DNACPR -> "cust_profile_dnacpr"
        ConditionType.DOLS -> "cust_profile_dols"
        ConditionType.HighRisk -> "cust_profile_high_risk"
        else -> "NOT_POSTING"
    }

    /**
     * The three taskFilter overloads are chosen at compile time by the argument's type, and each
     * lists every constant of its enum with no else. Names here carry the "main_tasks_filter_"
     * prefix.
     */
    fun taskFilter(filter: TaskFilters.Type): String = when (filter) {
        TaskFilters.Type.ALL_ACTIONS -> "main_tasks_filter_type_all"
        TaskFilters.Type.MEDICATIONS -> "main_tasks_filter_type_med"
        TaskFilters.Type.GENERAL -> "main_tasks_filter_type_general"
        TaskFilters.Type.OBSERVATIONS -> "main_tasks_filter_type_obs"
        TaskFilters.Type.CARE_PLAN_TRACKING -> "main_tasks_filter_type_cp"
    }

    fun taskFilter(filter: TaskFilters.Time): String = when (filter) {
        // ALL_DAY maps to "allday" with no underscore, while AnalyticsFirstAfterLoginMapper uses
        // the "all_day" form.
        TaskFilters.Time.ALL_DAY -> "main_tasks_filter_time_allday"
        TaskFilters.Time.DUE -> "main_tasks_filter_time_due"
        TaskFilters.Time.OVERDUE -> "main_tasks_filter_time_overdue"
        TaskFilters.Time.LATER -> "main_tasks_filter_time_later"
        TaskFilters.Time.PREVIOUS -> "main_tasks_filter_time_previous"
    }

    fun taskFilter(filter: TaskFilters.GroupBy): String = when (filter) {
        TaskFilters.GroupBy.UNGROUPED -> "main_tasks_filter_group_by_ungrouped"
        TaskFilters.GroupBy.CUSTOMER -> "main_tasks_filter_group_by_customers"
        TaskFilters.GroupBy.LOCATION -> "main_tasks_filter_group_by_location"
    }

    /**
     * The return type is inferred as String. Eight menu items have names; any other
     * CustomerDetailsMenuItem returns "NOT_POSTING".
     */
    fun customerDetailTabs(tab: CustomerDetailsMenuItem) = when (tab) {
        CustomerDetailsMenuItem.ACTIONS -> "cust_profile_task_list"
        CustomerDetailsMenuItem.ABOUT_ME -> "cust_profile_summary"
        CustomerDetailsMenuItem.DETAILS -> "cust_profile_details"
        CustomerDetailsMenuItem.CARE_PACKAGE -> "cust_profile_cpm"
        CustomerDetailsMenuItem.COMMUNICATION -> "cust_profile_communications"
        CustomerDetailsMenuItem.DOCUMENTS -> "cust_profile_docs"
        CustomerDetailsMenuItem.MEDICAL_HISTORY -> "cust_profile_medhistory"
        CustomerDetailsMenuItem.OPEN_PASS -> "cust_profile_open_pass"
        else -> "NOT_POSTING"
    }

    /**
     * Only GENERAL and MEDICATION have names. Their strings equal what taskCompletion builds from
     * constants with those names, and every other task type gets "NOT_POSTING".
     */
    fun genAndMed(taskType: TaskType): String = when (taskType) {
        TaskType.GENERAL -> "task_complete_general"
        TaskType.MEDICATION -> "task_complete_medication"
        else -> "NOT_POSTING"
    }

    // Screens with a tracked name are matched first; the rest are not posted
    fun map(from: Fragment): String = when (from) {
        is AccountFragment -> "account"

        is AdHocNewTaskListFragment -> "adhoc_task_list_new"

        is BradenScaleFragment -> "task_complete_braden_scale"

        is CareWorkersFragment -> "cw_list"

        is CustomersListFragment -> "cust_list"

        is MUSTFragment -> "task_complete_must"

        is NutritionalScreeningFragment -> "task_complete_nutritional_screening"

        is TasksBaseFragment -> "main_tasks"

        is WaterlowFormFragment -> "task_complete_waterlow"

        is OfflineCpmFragment -> "NOT_POSTING"

        is AdHocTaskListFragment -> "NOT_POSTING"

        is BodyMapsFragment, is ThreeLittlePhotosWidget -> "NOT_POSTING"

        is CustomerCardDocumentsFragment,
        is UploadStatusFragmentWidget,
        -> "NOT_POSTING"

        is CustomerCardActionsFragment -> "NOT_POSTING"

        is CustomerCardCarePackageFragment -> "NOT_POSTING"

        is CustomerCardCommunicationsFragment -> "NOT_POSTING"

        is CustomerCardDetailsFragment -> "NOT_POSTING"

        is CustomerCardMedicalHistoryFragment -> "NOT_POSTING"

        is CustomerCardOpenPassFragment -> "NOT_POSTING"

        is CustomerCardSummaryFragment -> "NOT_POSTING"

        else -> "NOT_POSTING"
    }

    /**
     * This overload is picked by the argument's static type: a BaseActivity reference lands here,
     * while a Fragment reference uses the other map. Branches are tested from top to bottom and
     * the first matching type wins, so a subclass placed below its superclass would never be
     * reached. Example: a CustomerCardActivity returns "cust_profile", while an unlisted activity
     * returns "NOT_POSTING", just as the four explicitly listed ones do.
     */
    fun map(from: BaseActivity): String = when (from) {
        is GPConnectActivity -> "gp_connect"
        is AddEditCommunicationActivity -> "cust_profile_communications_new"
        is AdHocTaskListActivity -> "adhoc_task_list"
        is BodyMapsActivity -> "body_map"
        is CareWorkerDetailsActivity -> "cw_profile"
        is CustomerCardActivity -> "cust_profile"
        is CustomerCardDetailsEditActivity -> "cust_profile_details_edit"
        is CustomerSummaryEditActivity -> "cust_profile_summary_edit"
        is MedicalHistoryEditAndCreateActivity -> "cust_profile_medhistory_edit"
        is VisitTaskJourneyActivity -> "task_preview"
        is TemporallyPasswordActivity -> "temporally_psw"

        is AddDocumentActivity -> "NOT_POSTING"
        is OfflineCpmActivity -> "NOT_POSTING"
        is MainActivity -> "NOT_POSTING"
        is DocumentsListActivity -> "NOT_POSTING"

        else -> "NOT_POSTING"
    }

}
