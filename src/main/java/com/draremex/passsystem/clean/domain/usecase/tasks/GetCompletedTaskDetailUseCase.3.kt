package com.draremex.passsystem.clean.domain.usecase.tasks

import android.content.res.Resources

import androidx.annotation.VisibleForTesting

import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.mapper.BaseRetriableTaskMapper
import com.draremex.passsystem.clean.domain.model.ObservationSelectionGroup
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskResultModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailBaseItemModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemType
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerPhotoKeyUseCase
import com.draremex.passsystem.clean.presentation.utils.BitmapHelper
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.TreeMap

import org.json.JSONObject

/**
 * Builds the data shown for a completed task. defaultErrorMessage is what itemAt returns when a
 * position can't be read.
 */
class GetCompletedTaskDetailUseCase(
        private val localUserRepository: LocalUserRepositoryInterface,
        private val officeRepository: LocalOfficeRepositoryInterface,
        private val networkEnvironment: NetworkEnvironment,
        private val baseRetriableTaskMapper: BaseRetriableTaskMapper,
        private val resources: Resources,
        private val logger: Logger,
        private val getCareWorkerPhotoKeyUseCase: GetCareWorkerPhotoKeyUseCase,
        private val defaultErrorMessage: String = "No information provided"
) : UseCase() {

    internal suspend fun getOfficeBid() = officeRepository.getOfficeBid()

    /**
     * Throws NullPointerException when no cdn is stored for the local user.
     */
    internal suspend fun getCdn(): Cdn = localUserRepository.getCdn()
            ?: throw NullPointerException("cdn")

    internal fun getBaseUrl(): String {
        return networkEnvironment.environment.webUrl.toString()
    }

    internal fun getCareWorkerPhotoKey(careWorkerBid: String): String {
        return getCareWorkerPhotoKeyUseCase.justValueOrDefault(careWorkerBid)
    }

    /**
     * Each label is followed by a newline, including the last one. For example, labels A and B
     * give "A\nB\n". A null group, or a group with null selections, gives "".
     */
    private fun getSelectionText(group: ObservationSelectionGroup?): String {
        return group?.selections?.let { selections ->
            selections.fold(StringBuilder()) { sb, selection ->
                sb.append(selection.label).append("\n")
            }.toString()
        } ?: ""
    }

    /**
     * Only the statements of the first outcome in the safe-outcomes JSON are read.
     */
    private fun getStatements(jsonColumn: String): List<Statement> {
        val safeOutcomesJson = getSafeOutcomesJson(jsonColumn)
        return Gson().fromJson(
                safeOutcomesJson
                        ?.optJSONObject(0)
                        ?.optJSONArray("statements").toString(),
                GetStatementsTypeToken().type
        )
    }

    /**
     * A named subclass keeps the generic List<Statement?> type available to Gson at runtime.
     */
    private class GetStatementsTypeToken : TypeToken<List<Statement?>?>()

    fun getResult(jsonColumn: String) = baseRetriableTaskMapper.getResult(jsonColumn)

    /**
     *  Whether the string decodes to a bitmap.
     */
    private fun String.isBitmapBase64(): Boolean {
        /**
         * Any exception during decoding counts as "not a bitmap".
         */
        return try {
            BitmapHelper.decodeBase64(this) != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Logs the whole jsonColumn along with the task's identifying fields.
     */
    private fun logDateTimeByStringError(taskEntity: TaskEntity, jsonColumn: String, key: String, what: String) {
        val taskDetail = with(taskEntity) {
            "Id: $id | bid: $bid | name: $taskDisplay | customer: $customerBid"
        }
        val message = "Key [$key] is $what: $jsonColumn | TaskDetail: $taskDetail"
        logger.e("getDatetimeByString", message)
    }

    /**
     * Get the field ordering of a sub-section.
     */
    fun getFieldsOrder(sectionObject: JSONObject, subSectionKey: String): List<String> {
        // The ordering is read from sectionObject._data.<subSectionKey>._ordering.
        val subSection = sectionObject
                .optJSONObject("_data")
                ?.optJSONObject(subSectionKey)
        val orderingArray = subSection?.optJSONArray("_ordering")
        if (orderingArray != null) {
            val orderingString = orderingArray.toString()
            try {
                val fieldsOrder: List<String>? =
                        Gson().fromJson<List<String>?>(orderingString, GetFieldsOrderTypeToken().type)
                // A missing ordering, a JSON null, or an ordering that fails to parse all give an
                // empty list. Only a parse failure is logged.
                return fieldsOrder ?: emptyList()
            } catch (e: Exception) {
                logger.e(GetCompletedTaskDetailUseCase::class.java, e, "getFieldsOrder")
                return emptyList()
            }
        }
        return emptyList()
    }

    /**
     * Gson type token for the field ordering list
     */
    private class GetFieldsOrderTypeToken : TypeToken<List<String>?>()

    /**
     * Returns the "data" object of the result, keyed by sub-section, with sub-sections arranged by
     * the given order.
     */
    fun getOrderedData(dataSource: String, order: List<String>): Map<String, Map<String, Any>> {
        val unorderedData: Map<String, Map<String, Any>> = Gson().fromJson(
                getResult(dataSource)
                        ?.optJSONObject("data")
                        ?.toString(),
                GetOrderedDataUnorderedTypeToken().type
        )
        val mutableOrder = ArrayList<String>()
        mutableOrder.addAll(order)
        /**
         * Data keys missing from the requested order are added at the end, in the order the map
         * returns them. Order entries with no matching data key take part in no comparison and
         * have no effect.
         */
        for (key in unorderedData.keys) {
            if (!mutableOrder.contains(key)) {
                mutableOrder.add(key)
            }
        }
        /**
         * Entries are sorted by each key's position in mutableOrder. For example, order ["b", "a"]
         * with data keys a, b and c gives b, a, c. Every data key is in mutableOrder, so two
         * different keys never compare equal and none are dropped as duplicates.
         */
        return TreeMap<String, Map<String, Any>>(object : Comparator<String> {
            override fun compare(key1: String?, key2: String?): Int {
                // indexOf returns the first match, so a key listed twice in order sorts by its
                // earliest position.
                return mutableOrder.indexOf(key1) - mutableOrder.indexOf(key2)
            }
        }).also {
            // Must run after mutableOrder is complete, because the comparator reads it on every
            // insert.
            it.putAll(unorderedData)
        }
    }

    /**
     * Gson type token for the unordered data map
     */
    private class GetOrderedDataUnorderedTypeToken : TypeToken<Map<String?, Map<String?, Any?>?>?>()

    internal fun getWaterLowObservationMap(observationListItem: MutableList<ObservationDetailBaseItemModel>,
                                           task: WaterlowPressureTaskModel) {
        /**
         * A task without a result adds nothing to the list.
         */
        val result = task.result ?: return
        getWaterLowObservationMap(observationListItem, result)
    }

    @VisibleForTesting
    fun getWaterLowObservationMap(observationListItem: MutableList<ObservationDetailBaseItemModel>,
                                  result: WaterlowPressureTaskResultModel) {
        // One total-score row is added per weight-for-height selection. No selections means no
        // row.
        result.buildWeightForHeight?.selections?.forEach { _ ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            resources.getString(R.string.task_title_total_score),
                            result.totalScore.toString(),
                            ObservationDetailItemType.BOLD_ITEM
                    )
            )

        }
        // One outcome row is added per weight-for-height selection, the same as the total-score
        // rows.
        result.buildWeightForHeight?.selections?.forEach { _ ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            resources.getString(R.string.task_title_outcome),
                            result.outcome,
                            ObservationDetailItemType.BOLD_ITEM
                    )
            )
        }
        // Rows are added in a fixed section order: header first, then its items. Moving a block
        // moves that section on screen.
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_bmi),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_item_title_bmi_height),
                        result.bmi.toString(),
                        ObservationDetailItemType.HEADER
                )
        )
        // The weight row holds the value in its title, passed as a format argument. The row's
        // value is left empty.
        result.buildWeightForHeight?.selections?.forEach { _ ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            resources.getString(R.string.task_item_title_bmi_weight,
                                    result.currentWeightInKg.toString()),
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_risk_factor),
                        result.bmi.toString(),
                        ObservationDetailItemType.HEADER
                )
        )

        result.buildWeightForHeight?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_appetite),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )
        // only appear when weight loss is selected
        if (!result.weightLoss?.selections.isNullOrEmpty()) {
            result.weightLoss?.selections?.forEach { selection ->
                observationListItem.add(
                        ObservationDetailItemModel(
                                selection.label,
                                "",
                                ObservationDetailItemType.ITEM_REGULAR
                        )
                )
            }
        } else {
            // Only reached when no weight-loss selection is present. In that case the
            // recent-weight answer and the first eating-poorly selection are shown instead.
            observationListItem.add(
                    ObservationDetailItemModel(
                            resources.getString(R.string.task_item_title_lost_weight),
                            result.lostWeightRecently,
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
            // Only the first eating-poorly selection is shown.
            result.eatingPoorly?.selections?.firstOrNull()?.let { selection ->
                observationListItem.add(
                        ObservationDetailItemModel(
                                resources.getString(R.string.task_item_title_eating_poorly),
                                selection.label,
                                ObservationDetailItemType.ITEM_REGULAR
                        )
                )
            }
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_skin_type),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.skinType?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_continence),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.continence?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_special_risk),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_neurological),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.neurologicalDeficit?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_major_surgery),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.majorSurgery?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_medication),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.tissueMalnutrition?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_special_risk_gender_age),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )
        // sex and age are read without null checks, unlike the other groups.
        result.sex.selections.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            "Sex",
                            selection.label,
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        result.age.selections.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            "Age",
                            selection.label,
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
        observationListItem.add(
                ObservationDetailItemModel(
                        resources.getString(R.string.task_title_mobility),
                        "",
                        ObservationDetailItemType.HEADER
                )
        )

        result.mobility?.selections?.forEach { selection ->
            observationListItem.add(
                    ObservationDetailItemModel(
                            selection.label,
                            "",
                            ObservationDetailItemType.ITEM_REGULAR
                    )
            )
        }
    }


    internal fun getTaskDisplayName(taskEntity: TaskEntity): String {
        // Tasks without json count as unscheduled or ad hoc. Malformed json makes the JSONObject
        // constructor throw JSONException.
        val scheduleInfo =
                if (taskEntity.json == null) null
                else JSONObject(taskEntity.json).optJSONObject("scheduledInfo")

        // The branches are checked in order and the first match wins. A visit task id outranks
        // scheduledInfo. A medication with a bid is labelled PRN before the general case with a
        // bid.
        return when {
            // The name is used without a prefix.
            taskEntity.visitTaskId.isNullOrEmpty().not() ->
                taskEntity.taskDisplay
            scheduleInfo != null ->
                "Scheduled ${taskEntity.taskDisplay}"
            taskEntity.bid.isNullOrEmpty().not() && taskEntity.type == TaskType.MEDICATION ->
                "PRN ${taskEntity.taskDisplay}"
            taskEntity.bid.isNullOrEmpty().not() ->
                "Unscheduled ${taskEntity.taskDisplay}"
            else ->
                "Ad-hoc ${taskEntity.taskDisplay}"
        }
    }

    /**
     * Returns the item at the 1-based position (null or 0 means the first item),
     * or the error message when it can't be read.
     */
    @VisibleForTesting
    fun itemAt(array: List<String>, pos: Int?, errorMessage: String = defaultErrorMessage): String {
        return try {
            // pos is 1-based, so pos 2 reads array[1]. Both null and 0 read the first item. A
            // negative or too-large pos, or an empty list, throws; the throw is logged and
            // errorMessage is returned.
            array[if (pos != null && pos != 0) pos - 1 else 0]
        } catch (e: Exception) {
            logger.e(GetCompletedTaskDetailUseCase::class.java, e)
            errorMessage
        }
    }

}
