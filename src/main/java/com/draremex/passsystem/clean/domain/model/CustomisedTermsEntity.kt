/*
 * Carries the wording the app shows for thirteen domain nouns, and is Parcelable so it can be
 * written to a Parcel. getDefault builds it from the Type enum, taking each entry's res text for
 * residential setups or its dom text otherwise. Type also lists OUTCOME, TASKV3, TASKSV3 and
 * VISITS_PRINT, which have no field here and so never enter the defaults.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomisedTermsEntity(
    val bookings: String,
    val careNote: String,
    val careNotes: String,
    val careWorker: String,
    val careWorkers: String,
    val customer: String,
    val customers: String,
    val task: String,
    val tasks: String,
    val visit: String,
    val visits: String,
    val run: String,
    val runs: String,
) : Parcelable {

    companion object {
        /**
         * Constant key string; nothing in this class reads it.
         */
        const val KEY_CUSTOMISED_TERMS = "CustomisedTermsRepository.CUSTOMISED_TERMS"

        /**
         * Default terms: the residential wording when [isResidential] is set, otherwise the domiciliary one.
         */
        fun getDefault(isResidential: Boolean): CustomisedTermsEntity {
            // The two branches differ only in which enum column they read: CUSTOMER gives "Service
            // User" when residential and "Customer" otherwise, while BOOKINGS gives "Bookings"
            // either way.
            return if (isResidential) {
                CustomisedTermsEntity(
                    bookings = Type.BOOKINGS.res,
                    careNote = Type.CARE_NOTE.res,
                    careNotes = Type.CARE_NOTES.res,
                    careWorker = Type.CAREWORKER.res,
                    careWorkers = Type.CAREWORKERS.res,
                    customer = Type.CUSTOMER.res,
                    customers = Type.CUSTOMERS.res,
                    task = Type.TASK.res,
                    tasks = Type.TASKS.res,

                    visit = Type.VISIT.res,
                    visits = Type.VISITS.res,
                    run = Type.RUN.res,
                    runs = Type.RUNS.res
                )
            } else {
                CustomisedTermsEntity(
                    bookings = Type.BOOKINGS.dom,
                    careNote = Type.CARE_NOTE.dom,
                    careNotes = Type.CARE_NOTES.dom,
                    careWorker = Type.CAREWORKER.dom,
                    careWorkers = Type.CAREWORKERS.dom,
                    customer = Type.CUSTOMER.dom,
                    customers = Type.CUSTOMERS.dom,
                    task = Type.TASK.dom,
                    tasks = Type.TASKS.dom,

                    visit = Type.VISIT.dom,
                    visits = Type.VISITS.dom,
                    run = Type.RUN.dom,
                    runs = Type.RUNS.dom
                )
            }
        }
    }

    /**
     * Each entry pairs residential (res) and domiciliary (dom) wording with a serializedName,
     * which in every entry equals the constant's own name.
     */
    enum class Type(val res: String, val dom: String, val serializedName: String) {
        BOOKINGS("Bookings", "Bookings", "BOOKINGS"),
        CARE_NOTE("Care Note", "Care Note", "CARE_NOTE"),
        CARE_NOTES("Care Notes", "Care Notes", "CARE_NOTES"),
        CAREWORKER("Employee", "Employee", "CAREWORKER"),
        CAREWORKERS("Employees", "Employees", "CAREWORKERS"),
        CUSTOMER("Service User", "Customer", "CUSTOMER"),
        CUSTOMERS("Service Users", "Customers", "CUSTOMERS"),
        OUTCOME("Outcome", "Outcome", "OUTCOME"),
        TASK("Task", "Task", "TASK"),
        TASKS("Tasks", "Tasks", "TASKS"),
        TASKSV3("Actions", "Actions", "TASKSV3"),
        TASKV3("Action", "Action", "TASKV3"),
        /**
         * VISIT and VISITS differ most between the two settings: "Episode of Care" versus "Visit".
         */
        VISIT("Episode of Care", "Visit", "VISIT"),
        VISITS("Episodes of Care", "Visits", "VISITS"),
        /**
         * VISITS_PRINT has no matching field, so only code that reads Type directly sees this
         * wording.
         */
        VISITS_PRINT("Episodes of Care", "Care visits", "VISITS_PRINT"),
        RUN("Shift", "Shift", "RUN"),
        RUNS("Shifts", "Shifts", "RUNS");
    }

}
