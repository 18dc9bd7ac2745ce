/*
 * Fetches the supporting data for one task from a remote repository and turns it into the domain
 * SupportingData model. run first reads the office bid from the local office repository, unpacks
 * the params triple and builds a SupportingDataRequest that carries the task type's serialized
 * name. The repository result is cast to a nullable response and passed through a chain of private
 * extension mappers, which convert the response, its outcomes, their related tasks and their
 * statements. Any exception thrown along the way is logged and returned as a Result.Failure rather
 * than thrown to the caller.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passforcare.domain.entities.SupportingDataRequest
import com.draremex.passforcare.domain.entities.SupportingDataResponse
import com.draremex.passforcare.domain.repositories.SupportingDataRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.Outcome
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.OutcomeRelatedTask
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.clean.duplicates.domain.model.visit.Statement
import com.draremex.passsystem.shared.application.Logger

/**
 * Params are read by position as (supplierBid, taskType, taskId), the order callers pass (customer
 * bid, task type, task bid). Both ends are Strings, so swapping them still compiles but sends the
 * wrong ids.
 */
class GetSupportingDataUseCase(
    private val supportingDataRepository: SupportingDataRepository,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val logger: Logger
) : UseCase<SupportingData, Triple<String, TaskType, String>>() {

    override suspend fun run(params: Triple<String, TaskType, String>): Result<SupportingData, Exception> {
        try {

            // The office bid is read before the request is built, so if this lookup throws, the
            // catch block returns a Failure and no fetch is attempted.
            val officeBid = localOfficeRepository.getOfficeBid()

            val (
                supplierBid,
                taskType,
                taskId
            ) = params

            val request = SupportingDataRequest(
                officeBid = officeBid,
                customerBid = supplierBid,
                taskBid = taskId,
                taskType = taskType.serializedName
            )

            // Casting to the nullable type lets a null result reach toSupportingData, which turns
            // it into a defaulted object. A non-null result of any other type throws
            // ClassCastException, and the catch below turns that into a Failure.
            val response = supportingDataRepository.fetchSupportingData(request) as SupportingDataResponse?

            return Result.Success(response.toSupportingData())

        } catch (e: Exception) {
            // The use case class is passed as the logging source so the entry can be traced here.
            // The same exception object is then wrapped unchanged in the Failure.
            logger.e(GetSupportingDataUseCase::class.java, e)
            return Result.Failure(e)
        }
    }

    /**
     * A null receiver does not fail. Nullable fields become null and numeric or boolean fields
     * fall back to 0, 0.0 or false. For example, a null previousWeightLossInKg becomes 0.0, so a
     * missing value cannot be told apart from a real zero.
     */
    private fun SupportingDataResponse?.toSupportingData(): SupportingData {
        return SupportingData().apply {
            this.notes = this@toSupportingData?.notes
            this.documentUrl = this@toSupportingData?.documentUrl
            this.docTypeVersionId = this@toSupportingData?.docTypeVersionId

            this.previousWeightLossInKg = this@toSupportingData?.previousWeightLossInKg ?: 0.0
            this.previousTotalScore = this@toSupportingData?.previousTotalScore ?: 0
            this.admissionHeightInM = this@toSupportingData?.admissionHeightInM ?: 0.0
            this.previousWeightInKG = this@toSupportingData?.previousWeightInKG ?: 0.0
            this.sex = this@toSupportingData?.sex
            this.age = this@toSupportingData?.age ?: 0
            this.location = this@toSupportingData?.location
            this.bodymap = this@toSupportingData?.bodymap
            this.controlCategory = this@toSupportingData?.controlCategory
            this.prn = this@toSupportingData?.prn ?: false
            this.route = this@toSupportingData?.route
            this.dosage = this@toSupportingData?.dosage
            this.form = this@toSupportingData?.form
            this.supportRequired = this@toSupportingData?.supportRequired
            this.admissionWeightInKG = this@toSupportingData?.admissionWeightInKG ?: 0.0
            this.previousHeightInM = this@toSupportingData?.previousHeightInM ?: 0.0
            this.previousRisk = this@toSupportingData?.previousRisk ?: 0.0
            this.inThreshold = this@toSupportingData?.inThreshold ?: 0
            this.prevInTotal = this@toSupportingData?.prevInTotal ?: 0
            this.prevOutTotal = this@toSupportingData?.prevOutTotal ?: 0
            this.dailyInTotal = this@toSupportingData?.dailyInTotal ?: 0
            this.dailyOutTotal = this@toSupportingData?.dailyOutTotal ?: 0
            this.inTypes = this@toSupportingData?.inTypes
            this.outTypes = this@toSupportingData?.outTypes
            // This stays null when either the response or its outcomes list is null. An empty list
            // maps to an empty list, and the order of the outcomes is kept.
            this.outcomes = this@toSupportingData?.outcomes?.map { it.toOutcome() }

        }
    }

    /**
     * Copies an outcome field by field, with outcomeBid stored as businessId. Tasks are mapped
     * into a list and statements into an array, and both keep their order.
     */
    private fun SupportingDataResponse.OutCome.toOutcome(): Outcome {
        return Outcome().apply {
            this.businessId = this@toOutcome.outcomeBid
            this.name = this@toOutcome.name
            this.notes = this@toOutcome.notes
            this.aims = this@toOutcome.aims
            this.tasks = this@toOutcome.tasks.map { it.toOutcomeRelatedTask() }
            this.completed = this@toOutcome.completed
            this.statements = this@toOutcome.statements.map { it.toStatement() }.toTypedArray()
            this.modelVersion = this@toOutcome.modelVersion
        }
    }

    /**
     * Each response field is copied one to one onto a new domain task, with no renaming or
     * defaults.
     */
    private fun SupportingDataResponse.OutcomeRelatedTask.toOutcomeRelatedTask(): OutcomeRelatedTask {
        return OutcomeRelatedTask().apply {
            this.name = this@toOutcomeRelatedTask.name
            this.id = this@toOutcomeRelatedTask.id
            this.date = this@toOutcomeRelatedTask.date
            this.status = this@toOutcomeRelatedTask.status
            this.type = this@toOutcomeRelatedTask.type
            this.notes = this@toOutcomeRelatedTask.notes
            this.aims = this@toOutcomeRelatedTask.aims
        }
    }

    /**
     * Only the name and score are carried into the domain Statement, using its constructor instead
     * of an apply block.
     */
    private fun SupportingDataResponse.Statement.toStatement(): Statement {
        return Statement(
            name = this.name,
            score = this.score
        )
    }
}
