/*
 * Shows one assessment or observation form inside a container that is built in code, choosing the
 * form from a task type passed in the intent. On creation it reads that type and a parameters
 * parcel. It then starts a coroutine that loads a stored ad hoc task from the repository, if there
 * is one, and turns it into an item the forms accept. It also works out the customised terms, with
 * fallbacks, and puts the matching fragment into the container. The container id and the
 * parameters are captured by that coroutine, so the fragment swap depends on both being set up
 * first in onCreate.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.repositories.AdhocTaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskType as DomainTaskType
import com.draremex.passsystem.clean.domain.usecase.customisedTerms.GetCustomisedTerms
import com.draremex.passsystem.clean.domain.usecase.office.GetVisitsDisplayedUserCase
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel.BowelAssessmentFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale.BradenScaleFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fallsriskassessment.FallsScreeningFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.fluidchart.FluidChartFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.must.MUSTFragment
import com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening.NutritionalScreeningFragment
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.ui.forms.waterlow.WaterlowFormFragment
import com.draremex.passsystem.clean.presentation.utils.replaceFragment
import com.draremex.passsystem.ui.ObservationActivityParams
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject

class ObservationActivity : BaseSessionTimeoutActivity() {
    override val name = "ObservationActivity"

    /**
     * The three dependencies are injected lazily by Koin, so each is only resolved the first time
     * the coroutine below uses it.
     */
    private val getCustomisedTerms: GetCustomisedTerms by inject()
    private val getVisitsDisplayedUserCase: GetVisitsDisplayedUserCase by inject()
    private val tempObservationAdhocTaskRepository: AdhocTaskRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // generateViewId returns an id that cannot clash with resource ids; replaceFragment later
        // uses it to find the container, so the id must be set before setContentView.
        val containerId = View.generateViewId()
        val container = FrameLayout(this).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(container)

        // From API 33 the typed overload is used; older releases fall back to the untyped call and
        // cast its result to TaskType.
        val type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("OBSERVATION_ACTIVITY_TASK_TYPE", TaskType::class.java)
            else (intent.getSerializableExtra("OBSERVATION_ACTIVITY_TASK_TYPE") as TaskType)

        // Both branches give null when the extra is absent, which the let below relies on.
        val params =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("OBSERVATION_ACTIVITY_PARAMS_KEY", ObservationActivityParams::class.java)
            else intent.getParcelableExtra<ObservationActivityParams>("OBSERVATION_ACTIVITY_PARAMS_KEY")

        // With no parameters nothing is launched, and the activity shows only the empty container.
        params?.let { p ->
            lifecycleScope.launch {
                // CREATED is left only on destroy, which is final, so in practice the block runs
                // once per activity instance and is cancelled when the activity is destroyed.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // The safe cast gives null when the repository returns anything other than an
                    // AdhocTask, and every form is then given a null item.
                    val tempObservationTaskEntity = tempObservationAdhocTaskRepository.getAdhocTasks() as? AdhocTask
                    // Rebuild the stored temporary task, if any, as an item for the form
                    val tempObservationTaskItem = tempObservationTaskEntity?.let {
                        // The stored schema name is matched exactly against the domain enum
                        // constant names; a name with no matching constant becomes UNKNOWN.
                        val taskType = DomainTaskType.values().firstOrNull { taskType -> taskType.name == it.schema.name } ?: DomainTaskType.UNKNOWN
                        val payload = JSONObject()
                        // org.json drops a key whose value is null, so a task with neither
                        // bodymaps nor notes serialises to "{}". A string that is not valid JSON
                        // makes these constructors throw JSONException inside the coroutine.
                        payload.put("bodymaps", it.bodymaps?.let { bodymapsJson -> JSONArray(bodymapsJson) })
                        payload.put("bodymapNotes", it.bodymapNotes?.let { notesJson -> JSONObject(notesJson) })

                        // A missing primary key is passed on as -1. Customer and office bids come
                        // from the intent parameters, not from the stored task.
                        AdHocTaskItem(
                            primaryKey = it.primaryKey ?: -1,
                            templateBid = it.docTypeBid,
                            customerBid = p.customerBid,
                            displayName = it.taskDisplay,
                            start = it.start,
                            carePlanVersion = it.careplanVersion,
                            notes = it.notes,
                            officeBid = p.officeBid,
                            taskType = taskType,
                            bid = it.taskBid,
                            snomedCode = it.snomedCode,
                            form = it.form,
                            route = it.route,
                            dosage = it.dosage,
                            location = it.location,
                            controlCategory = it.controlCategory,
                            prn = it.prn,
                            supportRequired = it.supportRequired,
                            bodyMapsData = payload.toString(),
                            requireWitness = it.requireWitness,
                        )
                    }
                    // The terms are taken from GetCustomisedTerms when it succeeds. If not,
                    // defaults are built from the visits-displayed flag, and if that call also
                    // fails they are built with false.
                    val restritedTerms = when (val result = getCustomisedTerms.run()) {
                        is Result.Success<*> -> result.successType as CustomisedTermsEntity

                        else -> {
                            when (val result = getVisitsDisplayedUserCase.run()) {
                                is Result.Success<*> -> CustomisedTermsEntity.getDefault(result.successType as Boolean)
                                else -> {
                                    CustomisedTermsEntity.getDefault(
                                        false
                                    )
                                }
                            }
                        }
                    }
                    // The fragment is only replaced once the stored task and the terms are both
                    // resolved, because every form below except the observation one takes both.
                    replaceFragment(
                        containerId,
                        when (type) {
                            // The MUST, Braden, Waterlow and fluid forms take the same four
                            // arguments: terms, task id, stored item and visit id.
                            TaskType.MUST -> {
                                MUSTFragment.newInstance(
                                    restritedTerms,
                                    p.taskId,
                                    tempObservationTaskItem,
                                    p.visitId,
                                )
                            }

                            // The nutritional, bowel and falls forms also take the customer bid,
                            // placed before the visit id.
                            TaskType.NUTRITIONAL_SCREENING -> {
                                NutritionalScreeningFragment.newInstance(
                                    restritedTerms,
                                    p.taskId,
                                    tempObservationTaskItem,
                                    p.customerBid,
                                    p.visitId,
                                )
                            }

                            TaskType.BRADEN_SCALE -> {
                                BradenScaleFragment.newInstance(
                                    restritedTerms,
                                    p.taskId,
                                    tempObservationTaskItem,
                                    p.visitId,
                                )
                            }

                            TaskType.BOWEL_ASSESSMENT -> {
                                BowelAssessmentFragment.newInstance(
                                    restritedTerms,
                                    p.taskId,
                                    tempObservationTaskItem,
                                    p.customerBid,
                                    p.visitId,
                                )
                            }

                            TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> {
                                FallsScreeningFragment.newInstance(
                                    restritedTerms,
                                    p.taskId,
                                    tempObservationTaskItem,
                                    p.customerBid,
                                    p.visitId,
                                )
                            }

                            TaskType.WATERLOW_PRESSURE -> {
                                WaterlowFormFragment.newInstance(
                                    restritedTerms,
                                    p.taskId,
                                    tempObservationTaskItem,
                                    p.visitId
                                )
                            }

                            TaskType.FLUID -> {
                                FluidChartFragment.newInstance(
                                    restritedTerms,
                                    p.taskId,
                                    tempObservationTaskItem,
                                    p.visitId
                                )
                            }

                            // The observation form is given the record bid, template bid and
                            // display name from the parameters instead of the customised terms.
                            TaskType.OBSERVATION -> {
                                ObservationV2Fragment.newInstance(
                                    p.bid,
                                    p.taskId,
                                    p.taskTemplateBid,
                                    p.taskDisplayName,
                                    tempObservationTaskItem,
                                    p.visitId,
                                )
                            }

                            else -> TODO()
                        }
                    )

                }
            }
        }
    }

    /**
     * The message uses the task word from the customisedTerms property inherited from the base
     * activity.
     */
    fun showTaskAlreadyCompletedError() {
        toast("${customisedTerms.task} already completed.", 0)
    }

    /**
     * Unlike the method above, this one leaves toast's second argument at its default.
     */
    fun showTaskCompletableError() {
        toast("${customisedTerms.task} could not be completed")
    }
}
