/*
 * Routes task entities and ad-hoc items to the type-specific mapper that reads or builds them.
 * getTask picks a mapper by the entity's type to turn stored JSON into a TaskModel, and uses the
 * general mapper for any type without its own branch. getUploadTask picks one by the item's task
 * type to build a TaskUploadModel, casts the passed residential model to the subtype that mapper
 * expects, and returns null for types it does not upload. Each instance creates its own mappers at
 * construction and reuses them on every call.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.TaskType.*
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.BowelAssessmentTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.BradenScaleTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.FallsRiskTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.FluidChartTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.LegacyResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.MustTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.NutritionalScreeningTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.ObservationTask
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import kotlin.jvm.JvmOverloads

class TaskEntityToTaskModelMapper {
    /**
     * The general mapper serves three roles: GENERAL tasks, the fallback in getTask, and the
     * upload builder for both GENERAL and MEDICATION items.
     */
    internal val generalTaskMapper = GeneralBaseTaskMapper()
    /**
     * Used only when reading MEDICATION entities; medication uploads go through the general
     * mapper.
     */
    internal val medicationTaskMapper = MedicationBaseTaskMapper()

    // Upload is not supported for these types
    internal val hydrationTaskMapper = HydrationBaseTaskMapper()
    internal val nutritionTaskMapper = NutritionBaseTaskMapper()

    internal val observationTaskMapper = ObservationBaseTaskMapper()
    /**
     * Read-only here: no branch of getUploadTask calls it.
     */
    internal val waterlowTaskMapper = WaterlowBaseTaskMapper()

    internal val nutritionalScreeningTaskMapper = NutritionalScreeningBaseTaskMapper()
    internal val bradenScaleTaskMapper = BradenScaleBaseTaskMapper()
    internal val bowelAssessmentTaskMapper = BowelAssessmentBaseTaskMapper()
    internal val mustTaskMapper = MustBaseTaskMapper()
    internal val fluidTaskMapper = FluidBaseTaskMapper()
    internal val fallsRiskAssessmentTaskMapper = FallsRiskAssessmentBaseTaskMapper()

    /**
     * The only mapper whose upload path takes a Statement instead of images and a residential
     * model.
     */
    internal val outcomeTrackingTaskMapper = OutcomeTrackingBaseTaskMapper()

    /**
     * Returns null whenever the chosen mapper does, for example when the outcome mapper catches an
     * IllegalArgumentException.
     */
    fun getTask(taskEntity: TaskEntity): TaskModel? {
        return when(taskEntity.type) {
            GENERAL -> {
                generalTaskMapper.transformTaskEntity(taskEntity)
            }

            MEDICATION -> {
                medicationTaskMapper.transformTaskEntity(taskEntity)
            }

            HYDRATION -> {
                hydrationTaskMapper.transformTaskEntity(taskEntity)
            }

            NUTRITION -> {
                nutritionTaskMapper.transformTaskEntity(taskEntity)
            }

            OBSERVATION -> {
                observationTaskMapper.transformTaskEntity(taskEntity)
            }

            WATERLOW_PRESSURE -> {
                waterlowTaskMapper.transformTaskEntity(taskEntity)
            }

            NUTRITIONAL_SCREENING -> {
                nutritionalScreeningTaskMapper.transformTaskEntity(taskEntity)
            }

            BRADEN_SCALE -> {
                bradenScaleTaskMapper.transformTaskEntity(taskEntity)
            }

            BOWEL_ASSESSMENT -> {
                bowelAssessmentTaskMapper.transformTaskEntity(taskEntity)
            }

            MUST -> {
                mustTaskMapper.transformTaskEntity(taskEntity)
            }

            FLUID -> {
                fluidTaskMapper.transformTaskEntity(taskEntity)
            }

            FALLS_RISK_ASSESSMENT_SCREENING -> {
                fallsRiskAssessmentTaskMapper.transformTaskEntity(taskEntity)
            }

            TaskType.OUTCOMES_V2 -> {
                outcomeTrackingTaskMapper.transformTaskEntity(taskEntity)
            }

            else -> {
                // Any type without its own branch is read as a general task rather than rejected.
                generalTaskMapper.transformTaskEntity(taskEntity)
            }
        }
    }

    /**
     * Lets Java callers omit the trailing statement, which then defaults to null.
     */
    @JvmOverloads
    fun getUploadTask(
        taskItem: AdHocTaskItem,
        taskEntity: LegacyResidentialTaskBaseUploadModel?,
        images: List<ImagesUploadModel>?,

        // Used only for outcome tasks.
        statement: Statement? = null
    ): TaskUploadModel? {
        // Precondition for the residential branches below: taskEntity must be non-null and of the
        // subtype cast to in that branch, otherwise the cast throws before the mapper runs; an
        // OBSERVATION item, for example, needs an ObservationTask.
        return when (taskItem.taskType) {
            GENERAL -> {
                // taskEntity is ignored for general and medication items; only the item and its
                // images are used.
                generalTaskMapper.transformToUploadModel(taskItem = taskItem, images = images)
            }

            MEDICATION -> {
                generalTaskMapper.transformToUploadModel(taskItem = taskItem, images = images)
            }

            HYDRATION -> {
                // Logged as an error and mapped to no upload model.
                AppLogger.e(
                    tag = TaskEntityToTaskModelMapper::class.java.simpleName,
                    message = "Unsupported task type: ${taskItem.taskType}"
                )
                null
            }

            NUTRITION -> {
                AppLogger.e(
                    tag = TaskEntityToTaskModelMapper::class.java.simpleName,
                    message = "Unsupported task type: ${taskItem.taskType}"
                )
                null
            }

            OBSERVATION -> {
                observationTaskMapper.transformToUploadModel(
                    taskItem = taskItem,
                    model = taskEntity as ObservationTask,
                    images = images
                )
            }

            NUTRITIONAL_SCREENING -> {
                nutritionalScreeningTaskMapper.transformToUploadModel(
                    taskItem = taskItem,
                    model = taskEntity as NutritionalScreeningTask,
                    images = images
                )
            }

            BRADEN_SCALE -> {
                bradenScaleTaskMapper.transformToUploadModel(
                    taskItem = taskItem,
                    model = taskEntity as BradenScaleTask,
                    images = images,
                )
            }

            BOWEL_ASSESSMENT -> {
                bowelAssessmentTaskMapper.transformToUploadModel(
                    taskItem = taskItem,
                    model = taskEntity as BowelAssessmentTask,
                    images = images
                )
            }

            MUST -> {
                mustTaskMapper.transformToUploadModel(
                    taskItem = taskItem,
                    model = taskEntity as MustTask,
                    images = images
                )
            }

            FLUID -> {
                fluidTaskMapper.transformToUploadModel(
                    taskItem = taskItem,
                    model = taskEntity as FluidChartTask,
                    images = images
                )
            }

            FALLS_RISK_ASSESSMENT_SCREENING -> {
                fallsRiskAssessmentTaskMapper.transformToUploadModel(
                    taskItem = taskItem,
                    model = taskEntity as FallsRiskTask,
                    images = images
                )
            }

            // 🔥 Ad-hoc outcomes task
            TaskType.OUTCOMES_V2 -> {
                // taskEntity and images are not used for outcome items; a null statement makes the
                // outcome mapper return null.
                outcomeTrackingTaskMapper.transformToUploadModel(
                    taskItem = taskItem,
                    statement = statement
                )
            }

            else -> {
                // Types without a branch, such as WATERLOW_PRESSURE, return null with no log
                // entry, unlike HYDRATION and NUTRITION.
                null
            }
        }
    }
}
