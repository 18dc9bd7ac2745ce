/*
 * Turns a stored TaskEntity into a MedicationTaskModel and attaches a TaskResultModel when the
 * entity's JSON carries a result section. transformTaskEntity is the public entry point; it
 * delegates to safeTransformTaskEntity, which parses through the base mapper's helpers and turns
 * an IllegalArgumentException into a logged null.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.MedicationTaskModel
import com.draremex.passsystem.clean.domain.model.TaskResultModel

class MedicationBaseTaskMapper :
    BaseRetriableTaskMapper() {
    fun transformTaskEntity(entity: TaskEntity): MedicationTaskModel? = safeTransformTaskEntity(entity)

    private fun getResult(taskSourceJson: String): TaskResultModel? {
        val json = getSafeResultJson(taskSourceJson)

        // A null result JSON gives a null result rather than an error, so tasks without a result
        // still map.
        if (json != null) {
            val careworkerBid = json.optString("careworkerBid")
            val careworkerDisplay = json.optString("careworkerDisplay")
            val notes = json.optString("notes")
            val witnessDisplay = json.optString("witnessDisplay")
            val witnessSignature = json.optString("witnessSignature")

            return TaskResultModel(
                careworkerBid,
                careworkerDisplay,
                notes,
                witnessDisplay,
                witnessSignature
            )
        }

        return null
    }

    private fun safeTransformTaskEntity(taskEntity: TaskEntity): MedicationTaskModel? {
        return try {
            val json = getSafeJson(taskEntity.json)

            val result = getResult(json)

            result?.let { return MedicationTaskModel(taskEntity, result) }
            MedicationTaskModel(taskEntity, null)
        } catch (e: IllegalArgumentException) {
            logInvalidTask(MedicationBaseTaskMapper::class.java, e)
            null
        }
    }
}
