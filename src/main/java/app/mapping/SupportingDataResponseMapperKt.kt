/*
 * Maps the network supporting-data response onto the domain entity. Scalar fields are copied, and
 * the nested outcome, task and statement lists are rebuilt as domain types. Most fields have the
 * same name on both sides.
 */
package app.mapping

import com.draremex.passforcare.data.models.NetSupportingDataResponse
import com.draremex.passforcare.domain.entities.SupportingDataResponse

/**
 * Nothing is converted or defaulted, so each copied field reaches the domain entity exactly as the
 * network response holds it.
 */
fun NetSupportingDataResponse.toSupportingDataResponse(): SupportingDataResponse {
    // outcomes is mapped with a safe call, so a null outcomes list stays null instead of becoming
    // empty. Inside each outcome, the tasks and statements lists are mapped without a null check,
    // and each task's id is taken from nameExtra. List order is kept at every level.
    return SupportingDataResponse(
        notes = this.notes,
        documentUrl = this.documentUrl,
        docTypeVersionId = this.docTypeVersionId,
        previousWeightLossInKg = this.previousWeightLossInKg,
        previousTotalScore = this.previousTotalScore,
        admissionHeightInM = this.admissionHeightInM,
        previousWeightInKG = this.previousWeightInKG,
        sex = this.weightNotes,
        age = this.age,
        location = this.location,
        bodymap = this.bodymap,
        controlCategory = this.controlCategory,
        prn = this.controlled,
        route = this.route,
        dosage = this.dosage,
        form = this.form,
        supportRequired = this.supportRequired,
        admissionWeightInKG = this.admissionWeightInKG,
        previousHeightInM = this.previousHeightInM,
        previousRisk = this.previousRisk,
        inThreshold = this.inThreshold,
        prevInTotal = this.prevInTotal,
        prevOutTotal = this.prevOutTotal,
        dailyInTotal = this.dailyInTotal,
        dailyOutTotal = this.dailyOutTotal,
        inTypes = this.inTypes,
        outTypes = this.outTypes,
        outcomes = this.outcomes?.map { outCome ->
            SupportingDataResponse.OutCome(
                outcomeBid = outCome.outcomeBid,
                name = outCome.name,
                notes = outCome.notes,
                aims = outCome.aims,
                tasks = outCome.tasks.map { task ->
                    SupportingDataResponse.OutcomeRelatedTask(
                        name = task.name,
                        id = task.nameExtra,
                        date = task.date,
                        status = task.status,
                        type = task.type,
                        notes = task.notes,
                        aims = task.aims
                    )
                },
                completed = outCome.completed,
                statements = outCome.statements.map { statement ->
                    SupportingDataResponse.Statement(
                        name = statement.name,
                        score = statement.score
                    )
                },
                modelVersion = outCome.modelVersion
            )
        }
    )
}
