/*
 * Wraps an Analytics backend with length checks and holds a catalogue of constant event, parameter
 * and screen strings. Events go through logEvent, which checks the event name against the
 * 40-character limit and logs an error through the Logger if it is longer. It then forwards the
 * name and Bundle to impl unchanged. setLogEnv copies a LoggableEnvironment into user properties
 * and a user identifier, and setUserProperty forwards one pair. The parameter checks are public
 * and separate, so logEvent itself never checks Bundle keys or values. The nested objects hold
 * only strings, several built at compile time by joining a private stem to a suffix.
 */
package com.draremex.passsystem.clean.data.component.logging

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.shared.application.Logger

/**
 * impl receives every event, user property and identifier, and logger receives only the over-limit
 * messages from checkForLimit. Both are fixed at construction, so every call on one instance
 * reaches the same backend and log.
 */
class AnalyticsService(private val impl: Analytics, private val logger: Logger)  {
    /**
     * Holds the strings for task completion. The constant names do not always match their values:
     * IMAGES holds "photo_added" and TAG_IN_DETAILS_DEFAULTED holds "tagin_details_defaulted".
     * Code or queries matching recorded data must use the value, not the Kotlin name.
     */
    object TaskCompletion {
        const val TAG                         = "task_completion"
        const val TYPE                        = "type"
        const val REASON                      = "reason"
        const val COMPLETED                   = "completed"
        const val BODY_MAP_ADDED              = "body_map_added"
        const val NOTE_ADDED                  = "note_added"
        const val IMAGES                      = "photo_added"
        const val TAG_IN_DETAILS_DEFAULTED    = "tagin_details_defaulted"
        const val AD_HOC                      = "ad_hoc"

        const val RATING                      = "rating"
    }

    /**
     * All strings here are short snake case, far inside both the 40-character name limit and the
     * 100-character value limit.
     */
    object UserSelectAction {
        const val TAG             = "user_select_action"
        const val FROM            = "from"
        const val FROM_ACTION_LIST    = "action_list"
        const val FROM_CUSTOMER_LIST  = "customer_list"
        const val TYPE            = "type"
        const val STATUS          = "status"
        const val DUE_TIME        = "due_time"
    }

    /**
     * OFFICE_BID holds "office_id", so the key that is sent does not contain "bid" even though the
     * constant name does.
     */
    object RootedDevice {
        const val TAG                         = "rooted_device"
        const val OFFICE_BID                  = "office_id"
        const val DEVICE_NAME                 = "device_name"
        const val USER_NAME                   = "user_name"
        const val REASON                      = "reason"
    }

    /**
     * These values start with a capital "Customer_" and use "noBID", unlike the lower-case strings
     * elsewhere, and string comparison is case-sensitive.
     * "Customer_profile_medhistory_manage_noBID" and "Customer_profile_documents_updated_noBID"
     * are each exactly 40 characters. checkForLimit accepts them only because it tests for a
     * length strictly greater than 40, so adding one character would trigger the error log.
     */
    object CustomerCreation {
        const val CREATE_CUSTOMER = "create_customer"
        const val CUSTOMER_PROFILE_SUMMARY_EDIT_NOBID = "Customer_profile_summary_edit_noBID"
        const val CUSTOMER_PROFILE_DETAILS_EDIT_NOBID = "Customer_profile_details_edit_noBID"
        const val CUSTOMER_PROFILE_MEDHISTORY_MANAGE_NOBID = "Customer_profile_medhistory_manage_noBID"
        const val CUSTOMER_PROFILE_DOCUMENTS_UPDATED_NOBID = "Customer_profile_documents_updated_noBID"
    }

    /**
     * The FULL_* and PARTIAL_* values mostly mirror each other. FULL_WITNESS and FULL_Q1 to
     * FULL_Q3 have no partial counterpart. The reason strings drop the "action" segment
     * ("hydration_partial_refused" against "hydration_action_partial"), and the bodymap values
     * differ in plural, so one value cannot be produced from another by swapping a word. The
     * longest value, "hydration_action_complete_threephotos", is 37 characters.
     */
    object HydrationTaskCompletion {
        const val FULL_COMPLETE = "hydration_action_complete";
        const val FULL_NOTES = "hydration_action_complete_notes"
        const val FULL_PHOTO1 = "hydration_action_complete_onephoto"
        const val FULL_PHOTO2 = "hydration_action_complete_twophotos"
        const val FULL_PHOTO3 = "hydration_action_complete_threephotos"
        const val FULL_BODYMAP = "hydration_action_complete_bodymaps"
        const val FULL_WITNESS = "hydration_action_complete_witness"
        const val FULL_Q1 = "hydration_action_complete_q1"
        const val FULL_Q2 = "hydration_action_complete_q2"
        const val FULL_Q3 = "hydration_action_complete_q3"
        const val PARTIAL_COMPLETE = "hydration_action_partial";
        const val PARTIAL_NOTES = "hydration_action_partial_notes"
        const val PARTIAL_PHOTO1 = "hydration_action_partial_onephoto"
        const val PARTIAL_PHOTO2 = "hydration_action_partial_twophotos"
        const val PARTIAL_PHOTO3 = "hydration_action_partial_threephotos"
        const val PARTIAL_BODYMAP = "hydration_action_partial_bodymap"
        const val PARTIAL_REASON_NODOSE = "hydration_partial_no_dose"
        const val PARTIAL_REASON_SOCIAL = "hydration_partial_social"
        const val PARTIAL_REASON_REFUSED = "hydration_partial_refused"
        const val PARTIAL_REASON_OTHER = "hydration_partial_other"
        const val PARTIAL_REASON_DESTROYED = "hydration_partial_destroyed"
        const val PARTIAL_REASON_NAUSEA = "hydration_partial_nausea"
        const val PARTIAL_REASON_NOT_REQUIRED = "hydration_partial_notrequired"
        const val PARTIAL_REASON_DONE_BEFORE = "hydration_partial_donebefore"
        const val PARTIAL_REASON_ALTERNATIVE = "hydration_partial_alternative"
        const val PARTIAL_REASON_HOSTPITALIZED = "hydration_partial_hostpitalized"
        const val PARTIAL_REASON_RESCANCELLED = "hydration_partial_rescancelled"
        const val PARTIAL_REASON_NOT_AVAILABLE = "hydration_partial_notavailable"
        const val PARTIAL_REASON_RETRY = "hydration_partial_retry"
        const val PARTIAL_REASON_NO_RETRY = "hydration_partial_notretry"
    }

    /**
     * Each value is written out in full rather than built from a shared stem, so renaming the
     * "nutrition" prefix means editing every line. The layout follows HydrationTaskCompletion
     * without the Q1 to Q3 entries.
     */
    object NutritionTaskCompletion {
        const val FULL_COMPLETE = "nutrition_action_complete";
        const val FULL_NOTES = "nutrition_action_complete_notes"
        const val FULL_PHOTO1 = "nutrition_action_complete_onephoto"
        const val FULL_PHOTO2 = "nutrition_action_complete_twophotos"
        const val FULL_PHOTO3 = "nutrition_action_complete_threephotos"
        const val FULL_BODYMAP = "nutrition_action_complete_bodymaps"
        const val FULL_WITNESS = "nutrition_action_complete_witness"
        const val PARTIAL_COMPLETE = "nutrition_action_partial";
        const val PARTIAL_NOTES = "nutrition_action_partial_notes"
        const val PARTIAL_PHOTO1 = "nutrition_action_partial_onephoto"
        const val PARTIAL_PHOTO2 = "nutrition_action_partial_twophotos"
        const val PARTIAL_PHOTO3 = "nutrition_action_partial_threephotos"
        const val PARTIAL_BODYMAP = "nutrition_action_partial_bodymap"
        const val PARTIAL_REASON_NODOSE = "nutritionpartial_no_dose"
        const val PARTIAL_REASON_SOCIAL = "nutrition_partial_social"
        const val PARTIAL_REASON_REFUSED = "nutrition_partial_refused"
        const val PARTIAL_REASON_OTHER = "nutrition_partial_other"
        const val PARTIAL_REASON_DESTROYED = "nutrition_partial_destroyed"
        const val PARTIAL_REASON_NAUSEA = "nutrition_partial_nausea"
        const val PARTIAL_REASON_NOT_REQUIRED = "nutrition_partial_notrequired"
        const val PARTIAL_REASON_DONE_BEFORE = "nutrition_partial_donebefore"
        const val PARTIAL_REASON_ALTERNATIVE = "nutrition_partial_alternative"
        const val PARTIAL_REASON_HOSTPITALIZED = "nutrition_partial_hostpitalized"
        const val PARTIAL_REASON_RESCANCELLED = "nutrition_partial_rescancelled"
        const val PARTIAL_REASON_NOT_AVAILABLE = "nutrition_partial_notavailable"
        const val PARTIAL_REASON_RETRY = "nutrition_partial_retry"
        const val PARTIAL_REASON_NO_RETRY = "nutrition_partial_notretry"

        /**
         * There are five food-group strings for "during visit" and the same five for "after
         * visit". The longest, "nutrition_action_during_visit_fruitsveg", is 39 characters, one
         * under the event-name limit.
         */
        const val ACTION_DURING_FAT = "nutrition_action_during_visit_fatsugar"
        const val ACTION_DURING_CARBS = "nutrition_action_during_visit_carbs"
        const val ACTION_DURING_PROTEIN = "nutrition_action_during_visit_protein"
        const val ACTION_DURING_FRUIT = "nutrition_action_during_visit_fruitsveg"
        const val ACTION_DURING_MILK = "nutrition_action_during_visit_milkdairy"
        const val ACTION_AFTER_FAT = "nutrition_action_after_visit_fatsugar"
        const val ACTION_AFTER_CARBS = "nutrition_action_after_visit_carbs"
        const val ACTION_AFTER_PROTEIN = "nutrition_action_after_visit_protein"
        const val ACTION_AFTER_FRUIT = "nutrition_action_after_visit_fruitsveg"
        const val ACTION_AFTER_MILK = "nutrition_action_after_visit_milkdairy"
    }

    /**
     * The private constants are stems that are not visible outside this object. Public values
     * built from them with string templates remain compile-time constants because every part is
     * itself const. Changing a stem renames every value built on it at once.
     */
    object Navigation {
        const val IGNORE                      = "NOT_POSTING"
        const val TAG                         = "nav_"
        private const val MAIN                = "main"

        const val MAIN_PPE                    = "ppe"
        const val MAIN_TASK_LIST              = "main_tasks"
        private const val MAIN_TASK_LIST_FILTER = "main_tasks_filter"
        private const val MAIN_TASK_LIST_FILTER_TYPE = "main_tasks_filter_type"
        private const val MAIN_TASK_LIST_FILTER_TIME = "main_tasks_filter_time"
        private const val MAIN_TASK_LIST_FILTER_GROUP_BY = "main_tasks_filter_group_by"

        /**
         * For example, "main_tasks_filter_type" plus "_all" gives "main_tasks_filter_type_all".
         * The other four type filters differ only in their suffix.
         */
        const val MAIN_TASK_LIST_FILTER_TYPE_ALL = "$MAIN_TASK_LIST_FILTER_TYPE" + "_all"
        const val MAIN_TASK_LIST_FILTER_TYPE_CARE_PLAN_TRACKING = "$MAIN_TASK_LIST_FILTER_TYPE" + "_cp"
        const val MAIN_TASK_LIST_FILTER_TYPE_OBSERVATION = "$MAIN_TASK_LIST_FILTER_TYPE" + "_obs"
        const val MAIN_TASK_LIST_FILTER_TYPE_MEDICATION = "$MAIN_TASK_LIST_FILTER_TYPE" + "_med"
        const val MAIN_TASK_LIST_FILTER_TYPE_GENERAL = "$MAIN_TASK_LIST_FILTER_TYPE" + "_general"

        /**
         * The time suffix is "_allday" here. The matching FirstAfterLogin constant uses
         * "_all_day", so the two sets of strings are not interchangeable.
         */
        const val MAIN_TASK_LIST_FILTER_TIME_ALL_DAY = "$MAIN_TASK_LIST_FILTER_TIME" + "_allday"
        const val MAIN_TASK_LIST_FILTER_TIME_OVERDUE = "$MAIN_TASK_LIST_FILTER_TIME" + "_overdue"
        const val MAIN_TASK_LIST_FILTER_TIME_DUE = "$MAIN_TASK_LIST_FILTER_TIME" + "_due"
        const val MAIN_TASK_LIST_FILTER_TIME_LATER = "$MAIN_TASK_LIST_FILTER_TIME" + "_later"
        const val MAIN_TASK_LIST_FILTER_TIME_PREVIOUS = "$MAIN_TASK_LIST_FILTER_TIME" + "_previous"

        /**
         * The longest of these, "main_tasks_filter_group_by_customers", is 36 characters.
         */
        const val MAIN_TASK_LIST_FILTER_GROUP_BY_LOCATION = "$MAIN_TASK_LIST_FILTER_GROUP_BY" + "_location"
        const val MAIN_TASK_LIST_FILTER_GROUP_BY_CUSTOMERS = "$MAIN_TASK_LIST_FILTER_GROUP_BY" + "_customers"
        const val MAIN_TASK_LIST_FILTER_GROUP_BY_UNGROUPED = "$MAIN_TASK_LIST_FILTER_GROUP_BY" + "_ungrouped"

        const val MAIN_TASK_LIST_SEARCH       = "main_tasks_search"

        const val LOGIN                       = "login"
        const val CHANGE_PSW                  = "temporally_psw"

        const val CPM_UPDATE                  = "cpm_update"
        const val BODY_MAPS                   = "body_map"
        const val TASK                        = "task"
        const val TASK_DETAIL                 = "task_preview"
        const val TASK_DETAIL_NOTES           = "task_preview_notes"
        const val TASK_DETAIL_RECORDS         = "task_preview_records"
        const val TASK_DETAIL_RECORD_CARE_NOTE = "task_preview_record_care_note"
        const val TASK_DETAIL_RECORDS_PREVIOUS_RECORD    = "task_preview_previous_record"
        const val CUST_PROFILE_ACTION_LIST    = "cust_profile_task_list"
        const val ADHOC_TASK_LIST             = "adhoc_task_list"
        const val ADHOC_TASK_LIST_NEW         = "adhoc_task_list_new"
        /**
         * This is the stem for every TASK_COMPLETION_* value and for TASK_COMPLETE_OBSERVATION.
         * For example, TASK_COMPLETION_WATERLOW_PRESSURE becomes "task_complete_waterlow".
         */
        private const val TASK_COMPLETE       = "task_complete"

        const val TASK_COMPLETION_GENERAL     = "$TASK_COMPLETE" + "_general"
        const val TASK_COMPLETE_OBSERVATION   = "$TASK_COMPLETE" + "_observation"
        const val TASK_COMPLETION_FLUID_CHART = "$TASK_COMPLETE" + "_fluid_chart"
        const val TASK_COMPLETION_WATERLOW_PRESSURE = "$TASK_COMPLETE" + "_waterlow"
        const val TASK_COMPLETION_BOWEL_ASSESSMENT= "$TASK_COMPLETE" + "_bowel_assessment"
        const val TASK_COMPLETION_MUST= "$TASK_COMPLETE" + "_must"
        const val TASK_COMPLETION_BRADEN_SCALE= "$TASK_COMPLETE" + "_braden_scale"
        const val TASK_COMPLETION_FALL_SCREENING= "$TASK_COMPLETE" + "_fall_screening"
        const val TASK_COMPLETION_NUTRITIONAL_SCREENING= "$TASK_COMPLETE" + "_nutritional_screening"
        const val TASK_COMPLETION_MEDICATION  = "$TASK_COMPLETE" + "_medication"
        const val VISIT                       = "visit"

        const val VISIT_SELECT_TODO            = "select_todo_visit"
        const val VISIT_SELECT_IN_PROGRESS     = "select_inprogress_visit"
        const val VISIT_SELECT_DONE            = "select_done_visit"

        /**
         * VISIT_IN_PROGRESS_USING_BANNER below starts with the same text but is a separate literal
         * rather than built from this stem. Changing this value does not change it.
         */
        private const val VISIT_IN_PROGRESS     = "in_progress_visit"
        const val VISIT_IN_PROGRESS_USING_BANNER= "in_progress_visit_using_banner"
        
        const val ACCOUNT                     = "account"
        const val ACCOUNT_PRIVACY             = "account_privacy"
        const val ACCOUNT_DIAGNOSTICS         = "account_diagnostics"
        const val ACCOUNT_EMAIL               = "account_email"
        const val ACCOUNT_CALL                = "account_call"
        /**
         * Each confirm or cancel pair reuses its parent string with "_yes" or "_no" appended,
         * written out by hand rather than composed.
         */
        const val ACCOUNT_LOGOUT              = "account_logout"
        const val ACCOUNT_LOGOUT_OK           = "account_logout_yes"
        const val ACCOUNT_LOGOUT_CANCEL       = "account_logout_no"
        const val ACCOUNT_REMOVE_ALL_DATA     = "account_remove_data"
        const val ACCOUNT_REMOVE_ALL_DATA_OK  = "account_remove_data_yes"
        const val ACCOUNT_REMOVE_ALL_DATA_CANCEL  = "account_remove_data_no"

        const val BOOKING                     = "booking"
        const val BOOKING_LIST                = "booking_list"
        /**
         * This literal begins with "first_nav", the value of FirstAfterLogin.TAG, but it is not
         * built from that constant. The two can drift apart if either is edited.
         */
        const val BOOKINGS_FIRST_NAV          = "first_nav_booking"
        const val BOOKINGS_SELECT_BOOKING     = "select_from_booking_list"
        const val BOOKINGS_SELECT_ALLERGIES   = "select_allergies_from_booking_list"
        const val BOOKINGS_SELECT_DOLS        = "select_dols_from_booking_list"
        const val BOOKINGS_SELECT_DNACPR      = "select_dnacpr_from_booking_list"
        const val BOOKINGS_SELECT_KEYSAFE     = "select_keysafe_from_booking_list"
        const val BOOKINGS_CALL_OTHER_CARER   = "call_second_carer_from_booking_list"
        const val BOOKINGS_SELECT_DAY         = "select_from_calender_days"
        const val BOOKINGS_SELECT_VIEW_FROM_POPUP = "select_view_from_booking_popup"
        const val BOOKINGS_TAG_VIEW_FROM_POPUP = "select_tag_from_booking_popup"


        const val CUST_LIST                   = "cust_list"
        const val CUST_LIST_SELECT_KEYSAFE    = "select_keysafe_from_customer_list"

        private const val CUST                = "cust"
        /**
         * The CUST_PROFILE_* strings below are literals. Only the ADD_NEW and DOCUMENT groups
         * further down are built from private stems.
         */
        const val CUST_PROFILE                = "cust_profile"
        const val CUST_PROFILE_SELECT_KEYSAFE = "select_keysafe_from_customer_profile"
        const val CUST_PROFILE_CPM            = "cust_profile_cpm"
        const val CUST_PROFILE_CPM_OPEN       = "cust_profile_cpm_open"
        const val CUST_PROFILE_DNA            = "cust_profile_dnacpr"
        const val CUST_PROFILE_MED_HISTORY    = "cust_profile_medhistory"
        const val CUST_PROFILE_MED_HISTORY_EDIT    = "cust_profile_medhistory_edit"
        const val CUST_PROFILE_COMMUNICATIONS = "cust_profile_communications"
        const val CUST_PROFILE_COMMUNICATIONS_NEW = "cust_profile_communications_new"
        const val CUST_PROFILE_COMMUNICATIONS_SAVE  = "cust_profile_communications_save"
        const val CUST_PROFILE_DOLS           = "cust_profile_dols"
        const val CUST_PROFILE_HIGH_RISK      = "cust_profile_high_risk"
        const val CUST_PROFILE_ALLERGIES      = "cust_profile_allergies"

        const val CUST_PROFILE_DETAILS        = "cust_profile_details"
        const val CUST_PROFILE_DETAILS_EDIT   = "cust_profile_details_edit"
        const val CUST_PROFILE_SUMMARY           = "cust_profile_summary"
        const val CUST_PROFILE_SUMMARY_EDIT      = "cust_profile_summary_edit"
        const val CUST_PROFILE_PHOTO_NEW      = "cust_profile_photo_new"
        const val CUST_PROFILE_PHOTO_PREVIEW  = "cust_profile_photo_preview"

        /**
         * This is the stem for the add-new screens. For example,
         * CUST_PROFILE_ADD_NEW_OBSERVATION_UNSCHEDULED becomes
         * "cust_profile_add_new_obs_unscheduled", which is 36 characters.
         */
        private const val CUST_PROFILE_ADD_NEW  = "cust_profile_add_new"
        const val CUST_PROFILE_ADD_NEW_OBSERVATION = "$CUST_PROFILE_ADD_NEW" + "_obs"
        const val CUST_PROFILE_ADD_NEW_OBSERVATION_UNSCHEDULED   = "$CUST_PROFILE_ADD_NEW" + "_obs_unscheduled"
        const val CUST_PROFILE_ADD_NEW_OBSERVATION_AD_HOC = "$CUST_PROFILE_ADD_NEW" + "_obs_adhoc"
        const val CUST_PROFILE_ADD_NEW_MEDICATION = "$CUST_PROFILE_ADD_NEW" + "_med"
        const val CUST_PROFILE_ADD_NEW_GENERAL = "$CUST_PROFILE_ADD_NEW" + "_general"
        const val CUST_PROFILE_ADD_NEW_INCIDENT = "$CUST_PROFILE_ADD_NEW" + "_incident"
        const val CUST_PROFILE_ADD_NEW_CP_TRACKING = "$CUST_PROFILE_ADD_NEW" + "_cp"

        /**
         * This stem is used at two levels. "cust_profile_doc" plus "_assess" gives
         * CUST_PROFILE_DOCUMENT_ASSESSMENT, and that plus "_update" gives
         * "cust_profile_doc_assess_update". CUST_PROFILE_DOCUMENTS, "cust_profile_docs", is a
         * separate literal and does not follow the stem.
         */
        private const val CUST_PROFILE_DOCUMENT     = "cust_profile_doc"
        const val CUST_PROFILE_DOCUMENTS          = "cust_profile_docs"
        const val CUST_PROFILE_DOCUMENT_ASSESSMENT  = "$CUST_PROFILE_DOCUMENT" + "_assess"
        const val CUST_PROFILE_DOCUMENT_ASSESSMENT_UPDATE = "$CUST_PROFILE_DOCUMENT_ASSESSMENT" + "_update"
        const val CUST_PROFILE_DOCUMENT_VIEW_EDIT = "$CUST_PROFILE_DOCUMENT" + "_view_edit"

        /**
         * The UPDATE and ADD values are built from their group constant, not the base stem. For
         * example, CUST_PROFILE_DOCUMENT_INCIDENT_ADD becomes "cust_profile_doc_incidents_add".
         */
        const val CUST_PROFILE_DOCUMENT_PREADMISSION = "$CUST_PROFILE_DOCUMENT" + "_preadmission"
        const val CUST_PROFILE_DOCUMENT_PREADMISSION_UPDATE = "$CUST_PROFILE_DOCUMENT_PREADMISSION" + "_update"
        const val CUST_PROFILE_DOCUMENT_INCIDENTS = "$CUST_PROFILE_DOCUMENT" + "_incidents"
        const val CUST_PROFILE_DOCUMENT_INCIDENTS_UPDATE = "$CUST_PROFILE_DOCUMENT_INCIDENTS" + "_update"
        const val CUST_PROFILE_DOCUMENT_INCIDENT_ADD = "$CUST_PROFILE_DOCUMENT_INCIDENTS" + "_add"
        const val CUST_PROFILE_DOCUMENT_OTHER = "$CUST_PROFILE_DOCUMENT" + "_other"
        const val CUST_PROFILE_DOCUMENT_OTHER_UPDATE = "$CUST_PROFILE_DOCUMENT_OTHER" + "_update"
        const val CUST_PROFILE_DOCUMENT_OTHER_ADD = "$CUST_PROFILE_DOCUMENT_OTHER" + "_add"

        const val CUST_PROFILE_OPEN_PASS      = "cust_profile_open_pass"

        private const val DOCUMENT = "doc"

        private const val CW                  = "cw"
        /**
         * The CW_* values are literals even though they share the "cw" text of the private CW
         * constant. Editing CW does not rename them.
         */
        const val CW_LIST                     = "cw_list"
        const val CW_PROFILE                  = "cw_profile"
        const val CW_PROFILE_CALL             = "cw_profile_call"
        const val CW_PROFILE_TEXT             = "cw_profile_text"
        const val CW_PROFILE_EMAIL            = "cw_profile_email"
        const val CW_PROFILE_DOCUMENT_ADD     = "cw_profile_doc_add"
        const val CW_PROFILE_DOCUMENT_UPDATE  = "cw_profile_doc_update"
        const val CW_PROFILE_DOCUMENT_VIEW_EDIT = "cw_profile_doc_view_edit"
        const val CW_PROFILE_DOCUMENT         = "cw_profile_doc"

        private const val CW_FILTER           = "cw_list_filter"
        /**
         * The public filter values repeat the "cw_list_filter" text of CW_FILTER by hand instead
         * of composing it.
         */
        const val CW_FILTER_ALL               = "cw_list_filter_all"
        const val CW_FILTER_ROLE              = "cw_list_filter_role"
        const val CW_FILTER_GROUP_BY_ROLE     = "cw_list_filter_group_by_role"

        const val PPE_INDIVIDUAL              = "ppe_individual"
        const val PPE_INDIVIDUAL_UPDATE       = "ppe_individual_update"
        const val PPE_OFFICE                  = "ppe_office"
        const val PPE_OFFICE_UPDATE           = "ppe_office_update"

        const val GP_CONNECT                  = "gp_connect"
    }

    /**
     * Used to holder info update after login/ module selection, where the first_nav is posted
     *
     * Measurements:
     *   first_nav.task: What is the task being selected
     *   first_nav.search_<search>: What is this search for
     */
    object FirstAfterLogin {
        const val TAG                         = "first_nav"

        const val TASK_LIST                   = "tasks"
        const val TASK_SUBMITTED_SEARCH       = "search_"
        /**
         * These private stems drop the "main_" prefix used in Navigation. The public values built
         * from them therefore differ from the same-named Navigation constants.
         */
        private const val TASK_LIST_FILTER    = "tasks_filter"
        private const val TASK_LIST_FILTER_TIME = "tasks_filter_time"
        private const val TASK_LIST_FILTER_TYPE = "tasks_filter_type"
        private const val  TASK_LIST_FILTER_GROUP_BY = "tasks_filter_group"

        /**
         * For example, "tasks_filter_type" plus "_all" gives "tasks_filter_type_all", while
         * Navigation's constant of the same name gives "main_tasks_filter_type_all".
         */
        const val MAIN_TASK_LIST_FILTER_TYPE_ALL = "$TASK_LIST_FILTER_TYPE" + "_all"
        const val MAIN_TASK_LIST_FILTER_TYPE_CARE_PLAN_TRACKING = "$TASK_LIST_FILTER_TYPE" + "_cp"
        const val MAIN_TASK_LIST_FILTER_TYPE_OBSERVATION = "$TASK_LIST_FILTER_TYPE" + "_obs"
        const val MAIN_TASK_LIST_FILTER_TYPE_MEDICATION = "$TASK_LIST_FILTER_TYPE" + "_med"
        const val MAIN_TASK_LIST_FILTER_TYPE_GENERAL = "$TASK_LIST_FILTER_TYPE" + "_general"

        /**
         * This yields "tasks_filter_time_all_day", with an underscore inside "all_day", unlike
         * Navigation's "allday".
         */
        const val MAIN_TASK_LIST_FILTER_TIME_ALL_DAY = "$TASK_LIST_FILTER_TIME" + "_all_day"
        const val MAIN_TASK_LIST_FILTER_TIME_OVERDUE = "$TASK_LIST_FILTER_TIME" + "_overdue"
        const val MAIN_TASK_LIST_FILTER_TIME_DUE = "$TASK_LIST_FILTER_TIME" + "_due"
        const val MAIN_TASK_LIST_FILTER_TIME_LATER = "$TASK_LIST_FILTER_TIME" + "_later"
        const val MAIN_TASK_LIST_FILTER_TIME_PREVIOUS = "$TASK_LIST_FILTER_TIME" + "_previous"

        const val MAIN_TASK_LIST_FILTER_GROUP_BY_LOCATION = "$TASK_LIST_FILTER_GROUP_BY" + "_location"
        const val MAIN_TASK_LIST_FILTER_GROUP_BY_CUSTOMERS = "$TASK_LIST_FILTER_GROUP_BY" + "_customers"
        const val MAIN_TASK_LIST_FILTER_GROUP_BY_UNGROUPED = "$TASK_LIST_FILTER_GROUP_BY" + "_ungrouped"

        /**
         * CUST_LIST, CW_LIST, TASK and ACCOUNT hold the same strings as their Navigation
         * counterparts. A received value alone does not show which object it came from.
         */
        const val CUST_LIST                   = "cust_list"
        const val CUSTOMER                    = "cust"
        const val CW_LIST                     = "cw_list"
        const val TASK                        = "task"
        const val ACCOUNT                     = "account"

        const val PPE                         = "ppe"

        const val SYNC_FAILURE                = "sync_failure"
        const val CRITICAL_SYNC_FAILURE       = "critical_sync_failure"
    }

    /**
     * This takes a Boolean parameter, so it is an overload and does not override Any.toString().
     * true gives "YES" and false gives "NO", both well inside the 100-character value limit.
     */
    fun toString(value: Boolean) : String {
        return if (value) { "YES" }  else { "NO" }
    }

    /**
     * value is the largest length still accepted, so it is inclusive. errorDisplay is inserted
     * into the error message that checkForLimit logs.
     */
    enum class Limit(val value: Int, val errorDisplay: String) {
        EVENT_NAME_LENGTH(40, "event name length"),
        EVENT_PARAM_NAME_LENGTH(40, "event param name length"),
        EVENT_PARAM_VALUE_LENGTH(100, "event param value length")
    }

    /**
     * Returns true and logs one error when the string is longer than limit.value. For a
     * 41-character name with EVENT_NAME_LENGTH, 41 > 40, so it logs "<name> exceeded event name
     * length limit" and returns true. A 40-character or empty string returns false and logs
     * nothing.
     */
    internal fun checkForLimit(value: String, limit: Limit): Boolean {
        val nameTooLong = value.length > limit.value
        if (nameTooLong) {
            logger.e(AnalyticsService::class.java, "$value exceeded ${limit.errorDisplay} limit")
        }
        return nameTooLong
    }

    @VisibleForTesting
    fun checkForNameLengthLimit(name:String) : Boolean {
        return checkForLimit(name, Limit.EVENT_NAME_LENGTH)
    }

    /**
     * Returns false with nothing logged when called with no keys, since any on an empty array is
     * false. With keys "a" and a 45-character key, any returns true. The forEach then checks each
     * key again and logs a single error, for the 45-character key.
     */
    fun checkForParamNameLengthLimit(vararg keys: String) : Boolean {
        val existsTooLong = keys.any { it.length > Limit.EVENT_PARAM_NAME_LENGTH.value }
        // log every key over the limit, not only the first one
        keys.forEach { checkForLimit(it, Limit.EVENT_PARAM_NAME_LENGTH) }

        return existsTooLong
    }

    /**
     * This works the same way as the key check but uses the 100-character limit. A 101-character
     * value makes it return true and produces one log line, while a 100-character value passes
     * silently.
     */
    fun checkForParamValueLengthLimit(vararg values: String) : Boolean {
        val existsTooLong = values.any { it.length > Limit.EVENT_PARAM_VALUE_LENGTH.value }
        // log every value over the limit, not only the first one
        values.forEach { checkForLimit(it, Limit.EVENT_PARAM_VALUE_LENGTH) }

        return existsTooLong
    }

    /**
     * An over-long name only produces an error log; the event is still forwarded to impl with the
     * name unchanged. Bundle keys and values are not checked here. Callers that want those checks
     * must call the checkForParam* methods themselves before building the Bundle.
     */
    fun logEvent(name: String, params: Bundle){
        checkForNameLengthLimit(name)
        impl.logEvent(name, params)
    }

    /**
     * Sets nine user properties and then the user identifier. careWorkerId is turned into a String
     * once for the "careWorkerId" property and again for setUserIdentifier, so both carry the same
     * text. The property keys mix camelCase with "user_name", and the env field is stored under
     * "environmentType".
     */
    fun setLogEnv(loggableEnvironment: LoggableEnvironment){
        impl.setUserProperty("passport", loggableEnvironment.passport)
        impl.setUserProperty("role", loggableEnvironment.role)
        impl.setUserProperty("careWorkerDisplayName", loggableEnvironment.careWorkerDisplayName)
        impl.setUserProperty("careWorkerBusinessId", loggableEnvironment.careWorkerBusinessId)
        impl.setUserProperty("careWorkerId", loggableEnvironment.careWorkerId.toString())
        impl.setUserIdentifier(loggableEnvironment.careWorkerId.toString())
        impl.setUserProperty("officeDisplayName", loggableEnvironment.officeDisplayName)
        impl.setUserProperty("officeUriID", loggableEnvironment.officeUriID)
        impl.setUserProperty("environmentType", loggableEnvironment.env)
        impl.setUserProperty("user_name", loggableEnvironment.username)
    }

    /**
     * Passes the pair straight to impl with no length check, and value may be null.
     */
    fun setUserProperty(name: String, value: String?){
        impl.setUserProperty(name, value)
    }

}
