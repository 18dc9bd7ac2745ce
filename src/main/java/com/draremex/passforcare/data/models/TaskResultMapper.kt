/*
 * Converts task results between the network models and the domain TaskResult types, and turns
 * domain results back into JSON using the Moshi instance from NetworkMoshiFactory. On the way in,
 * toGeneralTaskWithWitnessResult builds the shared part of a result, and the nutritional and
 * outcome mappers wrap that part with their own fields. Body maps are kept in the domain as a
 * single JSON string. parseBodyMaps splits that string apart again when serializeTaskResult builds
 * the network payload. Statuses are matched by enum constant name in both directions, and READY is
 * used when no constant has the same name.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.domain.entities.GeneralTaskResultStatus
import com.draremex.passforcare.domain.entities.ITaskResult
import com.draremex.passforcare.domain.entities.TaskResult

/**
 * Accepts any NetTaskResult subtype, so the nutritional and outcome mappers can pass their whole
 * network object in to get the common fields.
 */
fun toGeneralTaskWithWitnessResult(netBaseTaskResult: NetTaskResult): TaskResult.GeneralTaskWithWitnessResult {
    // The maps and their notes are packed into one NetBodyMaps JSON string. When bodymaps is null
    // the stored string is null, so any bodymapNotes on that result are not kept.
    val serializedBodyMap = if (netBaseTaskResult.bodymaps != null) {
        val netBodyMaps: NetBodyMaps = NetBodyMaps(
            netBaseTaskResult.bodymaps,
            netBaseTaskResult.bodymapNotes
        )
        // The same adapter type is used by parseBodyMaps, so this string can be read back when
        // serializeTaskResult rebuilds the network payload.
        NetworkMoshiFactory.moshi.adapter(NetBodyMaps::class.java)
            .toJson(netBodyMaps)
    } else {
        null
    }

    // Only witnessed results carry witness details
    val (witnessDisplay, witnessSignature) = when {
        netBaseTaskResult is NetWitnessedTaskResult -> (netBaseTaskResult as NetWitnessedTaskResult)
            .let { witnessedTaskResult -> witnessedTaskResult.witnessDisplay to witnessedTaskResult.witnessSignature }
        else -> null to null
    }
    // Status is matched by enum constant name. A network status whose name has no
    // GeneralTaskResultStatus constant becomes READY, so renaming a constant on one side only
    // changes results to READY without any error.
    return TaskResult.GeneralTaskWithWitnessResult(
        start = netBaseTaskResult.start,
        end = netBaseTaskResult.end,
        notes = netBaseTaskResult.notes,
        reason = netBaseTaskResult.reason,
        witnessDisplay = witnessDisplay,
        witnessSignature = witnessSignature,
        bodyMapsJson = serializedBodyMap,
        txId = netBaseTaskResult.txId,
        status = GeneralTaskResultStatus.values().firstOrNull { it.name == netBaseTaskResult.status.name }
            ?: GeneralTaskResultStatus.READY,
        images = netBaseTaskResult.images.map {
            // Only the id and notes come from the network image. The uri is not taken from the
            // response.
            ITaskResult.Image(
                id = it.id,
                notes = it.notes,
                uri = ""
            )
        },
        attempts = netBaseTaskResult.attempts.map {
            // Every attempt mapped here gets isConfirmed = true, whatever the network data holds.
            // toNetAttempt does not send this flag back.
            ITaskResult.Attempt(
                careworkerDisplay = it.careworkerDisplay,
                careworkerId = it.careworkerId,
                careworkerBid = it.careworkerBid,
                date = it.date,
                notes = it.notes,
                isConfirmed = true
            )
        },
        careworkerBid = netBaseTaskResult.careworkerBid,
        careworkerDisplay = netBaseTaskResult.careworkerDisplay
    )
}

/**
 * The two FoodTypes are built by position: first from the *Consumed fields, then from the *Left
 * fields. The argument order must follow the FoodTypes constructor. If its parameters share a
 * type, swapping two arguments still compiles but moves values between food groups.
 */
fun toNutritionalTaskResult(result: NetNutritionalTaskResult): TaskResult.NutritionalTaskResult {
    return TaskResult.NutritionalTaskResult(
        toGeneralTaskWithWitnessResult(result),
        TaskResult.NutritionalTaskResult.FoodTypes(
            result.fruitsVegsConsumed,
            result.carbsConsumed,
            result.proteinConsumed,
            result.dairyConsumed,
            result.fatSugarConsumed
        ),
        TaskResult.NutritionalTaskResult.FoodTypes(
            result.fruitsVegsLeft,
            result.carbsLeft,
            result.proteinLeft,
            result.dairyLeft,
            result.fatSugarLeft
        )
    )
}

/**
 * The outcomes list is mapped field for field and keeps the network order.
 */
fun toOutcomeTaskResult(result: NetOutcomeTaskResult): TaskResult.OutcomeTaskResult {
    return TaskResult.OutcomeTaskResult(
        toGeneralTaskWithWitnessResult(result),
        result.outcomes.map {
            // The outcome bid and display text are copied from the network outcome
            TaskResult.OutcomeTaskResult.Outcome(
                outcomeBid = it.outcomeBid,
                outcomeDisplay = it.outcomeDisplay,
                statement = it.statement,
                score = it.score,
                notes = it.notes
            )
        }
    )
}

/**
 * A null string gives a NetBodyMaps with both parts null, and so does JSON whose value is the
 * literal null, because fromJson then returns null. Malformed JSON makes Moshi throw rather than
 * fall back.
 */
fun String?.parseBodyMaps(): NetBodyMaps {
    return if (this == null) NetBodyMaps(null, null)
    else NetworkMoshiFactory.moshi.adapter(NetBodyMaps::class.java).fromJson(this)
        ?: NetBodyMaps(null, null)
}

/**
 * Because when is used as an expression, it must cover every TaskResult subtype. Each branch
 * serializes with the adapter for its own Net type. ObservationResult already holds its JSON, so
 * that string is returned unchanged.
 */
fun serializeTaskResult(result: TaskResult): String {
    return when (result) {
        is TaskResult.GeneralTaskWithWitnessResult -> {
            // This reverses the packing done in toGeneralTaskWithWitnessResult, splitting the
            // stored string back into the bodymaps and bodymapNotes fields.
            val parseBodyMap = result.bodyMapsJson.parseBodyMaps()
            NetworkMoshiFactory.moshi.adapter(NetGeneralTaskWithWitnessResult::class.java).toJson(
                NetGeneralTaskWithWitnessResult(
                    start = result.start,
                    end = result.end,
                    notes = result.notes,
                    reason = result.reason,
                    images = result.images.map { image ->
                        NetTaskResultImage(
                            id = image.id,
                            notes = image.notes
                        )
                    },
                    attempts = result.attempts.map { it.toNetAttempt() },
                    bodymaps = parseBodyMap.bodymaps,
                    bodymapNotes = parseBodyMap.bodymapNotes,
                    witnessDisplay = result.witnessDisplay,
                    witnessSignature = result.witnessSignature,
                    txId = result.txId,
                    status = result.status.toNetTaskResultStatus()
                )
            )
        }
        is TaskResult.NutritionalTaskResult -> {
            // Here consumed feeds the *Consumed fields and prepared feeds the *Left fields. This
            // mirrors toNutritionalTaskResult, where the *Left fields build the second FoodTypes.
            // Images and attempts are read from the nutritional result itself, while the other
            // common fields come from generalTask.
            val parseBodyMap = result.generalTask.bodyMapsJson.parseBodyMaps()
            NetworkMoshiFactory.moshi.adapter(NetNutritionalTaskResult::class.java).toJson(
                NetNutritionalTaskResult(
                    start = result.generalTask.start,
                    end = result.generalTask.end,
                    notes = result.generalTask.notes,
                    reason = result.generalTask.reason,
                    bodymaps = parseBodyMap.bodymaps,
                    bodymapNotes = parseBodyMap.bodymapNotes,
                    images = result.images.map { image ->
                        NetTaskResultImage(
                            id = image.id,
                            notes = image.notes
                        )
                    },
                    witnessDisplay = result.generalTask.witnessDisplay,
                    witnessSignature = result.generalTask.witnessSignature,
                    txId = result.generalTask.txId,
                    status = result.generalTask.status.toNetTaskResultStatus(),
                    attempts = result.attempts.map { it.toNetAttempt() },
                    fruitsVegsConsumed = result.consumed.fruitAndVegetables,
                    carbsConsumed = result.consumed.breadRicePotatoesPasta,
                    proteinConsumed = result.consumed.meatFishEggsBeans,
                    dairyConsumed = result.consumed.milkAndDairy,
                    fatSugarConsumed = result.consumed.highSugar,
                    fruitsVegsLeft = result.prepared.fruitAndVegetables,
                    carbsLeft = result.prepared.breadRicePotatoesPasta,
                    proteinLeft = result.prepared.meatFishEggsBeans,
                    dairyLeft = result.prepared.milkAndDairy,
                    fatSugarLeft = result.prepared.highSugar
                )
            )
        }
        is TaskResult.OutcomeTaskResult -> {
            // Only the named arguments below are set. Any other NetOutcomeTaskResult properties,
            // such as reason, witness fields or status, take the constructor defaults instead of
            // values from generalTask.
            val parseBodyMap = result.generalTask.bodyMapsJson.parseBodyMaps()
            NetworkMoshiFactory.moshi.adapter(NetOutcomeTaskResult::class.java).toJson(
                NetOutcomeTaskResult(
                    start = result.generalTask.start,
                    end = result.generalTask.end,
                    txId = result.generalTask.txId,
                    bodymaps = parseBodyMap.bodymaps,
                    bodymapNotes = parseBodyMap.bodymapNotes,
                    images = result.images.map { image ->
                        NetTaskResultImage(
                            id = image.id,
                            notes = image.notes
                        )
                    },
                    attempts = result.attempts.map { it.toNetAttempt() },
                    notes = result.generalTask.notes,
                    outcomes = result.outcomes.map {
                        // outcomeBid is sent as stored.
                        NetOutcomeTaskResult.NetOutcome(
                            outcomeBid = it.outcomeBid,
                            outcomeDisplay = it.outcomeDisplay,
                            statement = it.statement,
                            score = it.score,
                            notes = it.notes
                        )
                    }
                )
            )
        }
        is TaskResult.HydrationTaskResult -> {
            // The three fluid amounts are copied unchanged beside the common fields. Body maps are
            // unpacked the same way as in the other branches.
            val parseBodyMap = result.generalTask.bodyMapsJson.parseBodyMaps()
            NetworkMoshiFactory.moshi.adapter(NetHydrationTaskResult::class.java).toJson(
                NetHydrationTaskResult(
                    start = result.generalTask.start,
                    end = result.generalTask.end,
                    notes = result.generalTask.notes,
                    reason = result.generalTask.reason,
                    bodymaps = parseBodyMap.bodymaps,
                    bodymapNotes = parseBodyMap.bodymapNotes,
                    images = result.images.map { image ->
                        NetTaskResultImage(
                            id = image.id,
                            notes = image.notes
                        )
                    },
                    attempts = result.attempts.map { it.toNetAttempt() },
                    witnessDisplay = result.generalTask.witnessDisplay,
                    witnessSignature = result.generalTask.witnessSignature,
                    txId = result.generalTask.txId,
                    status = result.generalTask.status.toNetTaskResultStatus(),
                    fluidLeft = result.fluidLeft,
                    fluidConsumedSinceLastVisit = result.fluidConsumedSinceLastVisit,
                    fluidConsumedDuringVisit = result.fluidConsumedDuringVisit
                )
            )
        }
        is TaskResult.ObservationResult -> result.json
    }
}

/**
 * Copies the careworker fields, the date and the notes. isConfirmed is dropped, so a serialized
 * result says nothing about confirmation.
 */
fun ITaskResult.Attempt.toNetAttempt(): NetAttempt {
    return NetAttempt(
        careworkerId = this.careworkerId,
        careworkerBid = this.careworkerBid,
        careworkerDisplay = this.careworkerDisplay,
        date = this.date,
        notes = this.notes
    )
}

/**
 * This is the outbound mirror of the status matching in toGeneralTaskWithWitnessResult. A domain
 * status with no NetTaskResultStatus constant of the same name is sent as READY.
 */
fun GeneralTaskResultStatus.toNetTaskResultStatus(): NetTaskResultStatus {
    return NetTaskResultStatus.values().find { it.name == this.name } ?: NetTaskResultStatus.READY
}
