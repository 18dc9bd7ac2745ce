/*
 * Refreshes an office's ad hoc task list and the writable flags of the observation document
 * templates that those tasks use. run fetches the tasks, wipes the local ad hoc table and refills
 * it through mapAdHocLite. It then compares the observation template bids with the locally
 * writable ones. Its loops fill shared lists: templates to insert, uuids to mark not writable and
 * uuids to mark writable. These lists are written only at the end, in that order. Failures come
 * back as a returned Exception, and only cancellation is thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.entities.OfficeAdhocLite
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passsystem.clean.data.entity.tasks.AdhocTaskEntity
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import org.json.JSONObject
import arrow.core.Either
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTemplateTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTypeStatusConverter
import com.draremex.passsystem.clean.domain.model.syncv2.OfficeAdhocsListParams
import com.draremex.passsystem.clean.domain.repository.LocalAdhocRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.clean.domain.usecase.documents.toDocumentEntity
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * Maps a lightweight [OfficeAdhocLite] to an [AdhocTaskEntity].
 *
 * Fields the lite model does not carry are left empty, null or false.
 */
fun mapAdHocLite(from: OfficeAdhocLite
): AdhocTaskEntity = AdhocTaskEntity(
    bid = "",
    customerBid = null,
    templateBid = from.templateBid,
    type = when (from.type) {
        // Each remote TaskType maps to the domain TaskType of the same name. The when is an
        // expression with no else branch, so a new entry on the remote enum stops compilation
        // until it is mapped here.
        TaskType.UNKNOWN -> com.draremex.passsystem.clean.domain.model.TaskType.UNKNOWN
        TaskType.GENERAL -> com.draremex.passsystem.clean.domain.model.TaskType.GENERAL
        TaskType.MEDICATION -> com.draremex.passsystem.clean.domain.model.TaskType.MEDICATION
        TaskType.OBSERVATION -> com.draremex.passsystem.clean.domain.model.TaskType.OBSERVATION
        TaskType.VISIT -> com.draremex.passsystem.clean.domain.model.TaskType.VISIT
        TaskType.HYDRATION -> com.draremex.passsystem.clean.domain.model.TaskType.HYDRATION
        TaskType.NUTRITION -> com.draremex.passsystem.clean.domain.model.TaskType.NUTRITION
        TaskType.OUTCOMES_V2 -> com.draremex.passsystem.clean.domain.model.TaskType.OUTCOMES_V2
        TaskType.MUST -> com.draremex.passsystem.clean.domain.model.TaskType.MUST
        TaskType.NUTRITIONAL_SCREENING -> com.draremex.passsystem.clean.domain.model.TaskType.NUTRITIONAL_SCREENING
        TaskType.BRADEN_SCALE -> com.draremex.passsystem.clean.domain.model.TaskType.BRADEN_SCALE
        TaskType.BOWEL_ASSESSMENT -> com.draremex.passsystem.clean.domain.model.TaskType.BOWEL_ASSESSMENT
        TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> com.draremex.passsystem.clean.domain.model.TaskType.FALLS_RISK_ASSESSMENT_SCREENING
        TaskType.WATERLOW_PRESSURE -> com.draremex.passsystem.clean.domain.model.TaskType.WATERLOW_PRESSURE
        TaskType.FLUID -> com.draremex.passsystem.clean.domain.model.TaskType.FLUID
    },
    from.displayName,
    null,
    null,
    0,
    "",
    false,
    "",
    "",
    "",
    "",
    "",
    false,
    "",
    "",
    "",
    BodyMapsMapper.extractBodyMapsJson(JSONObject("{}")),
    null,
    false,
)

/**
 * ioDispatcher defaults to Dispatchers.IO and hosts every template lookup and download started by
 * run.
 */
class SyncOfficeAdhocTasksUseCase (
    private val remoteAdhocRepository: TaskRepository,
    private val localAdhocRepository: LocalAdhocRepositoryInterface,
    private val localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    private val documentTemplateTypeConverter: DocumentTemplateTypeConverter,
    private val documentTypeStatusConverter: DocumentTypeStatusConverter,
    private val remoteDocumentTemplateRepository: DocumentRepository,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Exception?, String>() {

    private companion object {
        private const val TAG = "SYNC: Adhoc LIST"
    }

    /**
     * params is the office bid. Returns null on success or when the server reports no change, and
     * the exception otherwise; it throws only when the calling coroutine is cancelled.
     */
    override suspend fun run(params: String) : Exception? {

        try {
            val etag = localAdhocRepository.getOfficeAdhocTaskListEtag() ?: ""
            val officeAdhocsListParams = OfficeAdhocsListParams(
                officeBid = params,
                etag = etag

            )
            // A NoChangeFailure returns null before anything local is touched. Any other Left
            // returns the failure's own exception when it carries one, or else a new Exception
            // built from its message.
            var adhocList : List<OfficeAdhocLite> = when (val response = remoteAdhocRepository.getOfficeAdHocTasks(
                officeAdhocsListParams.officeBid,
            )) {
                is Either.Left -> {

                    when (val value = response.value) {

                        is SyncResult2.NoChangeFailure -> {
                            return null
                        }

                        else -> {
                            value.exception?.let {
                                return it
                            }
                            return Exception(value.message)
                        }
                    }
                }

                is Either.Right -> response.value.tasks

            }

            // This is a full replace rather than a merge: an empty task list from the server
            // leaves the local ad hoc table empty.
            localAdhocRepository.deleteOfficeAdhocTasks()

            val officeAdhocTaskLite = adhocList.map {
                mapAdHocLite(it)
            }
            localAdhocRepository.insertAll(officeAdhocTaskLite)

            /**
             * Compare the template bids of the remote observations with the locally writable ones:
             * bids missing locally are downloaded, writable bids no longer used are set to not writable,
             * and bids present on both sides are checked for a local template with the exact uuid.
             */

            val observations =
                adhocList.filter { it.type == TaskType.OBSERVATION }
            // Observations whose templateBid is null drop out here, so they take no part in any of
            // the sets below.
            val observationsTemplateBid = observations.mapNotNull { it.templateBid }

            val writableTemplateBid =
                localDocumentTemplateRepository.getWritableObservationTemplateBids()

            // Example: remote bids {A, B} and writable bids {B, C} give A to download, C to set
            // not writable, and B to check. This list is mutable because the check loop below
            // appends shared bids that have no exact uuid match.
            val toDownloadTemplateBid = (observationsTemplateBid subtract writableTemplateBid).toMutableList()
            val toWriteFalse = (writableTemplateBid subtract observationsTemplateBid)
            val activeBidsToCheck = (observationsTemplateBid.intersect(writableTemplateBid)).toList()
            // These lists are synchronized because the download loop adds to them from async
            // blocks that run at the same time.
            val updateWriteTrueUuids = Collections.synchronizedList(mutableListOf<String>())
            val updateWriteFalseUuids = mutableListOf<String>()
            val templateToDownload = Collections.synchronizedList(mutableListOf<DocumentTemplateEntity>())


            // withContext waits for the async block it starts, so each observation is handled in
            // turn. awaitAll only collects Deferreds that have already finished. Example: an
            // observation with uuid u2 and local rows (u1, writable) and (u2, not writable) puts
            // u1 in the false list and u2 in the true list.
            observations.filter { it.templateBid in activeBidsToCheck }.map { observation ->
                withContext(ioDispatcher) {
                    async {

                        // The filter above keeps only bids found in activeBidsToCheck, so this is
                        // never null here. The elvis only yields a non-null String.
                        val templateBid = observation.templateBid ?: return@async

                        val syncInfo =
                            localDocumentTemplateRepository.getObservationSyncInfoDataByBid(templateBid)


                        //SEARCH IF THERE'S EXACT UUID
                        var exactUuidExists = false
                        syncInfo.forEach { info ->
                            if (info.uuid != observation.templateUuid) {
                                if (info.writable) {
                                    updateWriteFalseUuids.add(info.uuid)
                                }
                            } else {
                                exactUuidExists = true
                                if (!info.writable) {
                                    updateWriteTrueUuids.add(info.uuid)
                                }
                            }
                        }

                        // A bid that is writable locally but has no row with the task's exact uuid
                        // is downloaded again.
                        if (!exactUuidExists) {
                            toDownloadTemplateBid.add(templateBid)
                        }
                    }
                }
            }.awaitAll()

            // Here too each withContext finishes before the next begins. Every writable row of a
            // bid that no observation uses any more is queued to become not writable.
            toWriteFalse.map {
                withContext(ioDispatcher) {
                    async {

                        val syncInfo =
                            localDocumentTemplateRepository.getObservationSyncInfoDataByBid(it)

                        val filtered = syncInfo.filter { info ->
                            info.writable
                        }

                        if (filtered.isNotEmpty()) {
                            updateWriteFalseUuids.addAll(filtered.map { info ->
                                info.uuid
                            })
                        }
                    }
                }
            }.awaitAll()

            // In this loop a single withContext wraps all the async blocks, so the downloads for
            // different bids run concurrently. That is why the shared lists they fill are
            // synchronized.
            withContext(ioDispatcher) {
                toDownloadTemplateBid.map { templateBid ->
                    async {
                        // The uuid comes from the first task of any type in adhocList with this
                        // bid. If several tasks share the bid with different uuids, the first one
                        // wins.
                        val uuid = adhocList.firstOrNull {
                            it.templateBid == templateBid
                        }?.templateUuid

                        // If a local template already has that uuid, it is marked writable rather
                        // than downloaded. A null uuid always leads to a fetch.
                        val isActive = uuid?.let {
                            localDocumentTemplateRepository.getDocumentTemplateSyncInfoDataByUuid(it)
                        }

                        if (isActive != null) {
                            updateWriteTrueUuids.add(isActive.uuid)
                        } else {
                            when (val response =
                                remoteDocumentTemplateRepository.fetchTemplateByBid(params, templateBid)) {
                                is Either.Left -> {
                                    val value = response.value as SyncResult2
                                    // A NoChangeFailure skips the bid silently. Other failures are
                                    // logged, and only that bid is skipped while the other
                                    // downloads go on.
                                    if (value is SyncResult2.NoChangeFailure) {
                                        return@async
                                    } else {
                                        logger.e(
                                            javaClass,
                                            "$TAG: unable to download template for bid: $value"
                                        )
                                    }

                                }

                                is Either.Right -> {
                                    // Fetched templates are only collected here. Nothing is
                                    // written to the database until every download has finished.
                                    templateToDownload.add(
                                        response.value.toDocumentEntity(
                                            documentTemplateTypeConverter,
                                            documentTypeStatusConverter,
                                            true
                                        )
                                    )
                                }
                            }
                        }
                    }
                }.awaitAll()
            } // DOWNLOADED TEMPLATE


            logger.d(javaClass, "$TAG:---------------------------------")
            logger.d(
                javaClass,
                "$TAG: Downloading template by bid: $toDownloadTemplateBid}"
            )
            // New templates are inserted before any writable flag changes. The false update runs
            // before the true update, so a uuid that appears in both lists ends up writable.
            localDocumentTemplateRepository.insertDocumentTemplates(templateToDownload)
            logger.d(javaClass, "$TAG: Inserting Templates: ${templateToDownload.map { it.uuid }}")
            localDocumentTemplateRepository.updateWritableByUuids(updateWriteFalseUuids, false)
            logger.d(
                javaClass,
                "$TAG: Update to old: $updateWriteFalseUuids"
            )
            localDocumentTemplateRepository.updateWritableByUuids(updateWriteTrueUuids, true)
            logger.d(javaClass, "$TAG: Update to new: $updateWriteTrueUuids")
        } catch (e: CancellationException) {
            // CancellationException is an Exception subclass. Rethrowing it ahead of the generic
            // catch keeps cancellation from being turned into a returned value.
            throw e
        }  catch (e: Exception) {
            logger.e(javaClass, e)
            // The exception is returned, not thrown. Nothing here undoes a task replacement that
            // was already done before the failure.
            return e
        }

        // null signals success. It is also what run returns when the server reports no change.
        return null
    }
}
