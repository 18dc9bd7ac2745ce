/*
 * Drives an observation document shown in a web view, from loading its template to handing the
 * finished result on for upload. setupDocument stores the owner and task identifiers, posts
 * Loading and then either a Load or an error state from the content use case. Images saved while
 * the form is edited collect in a shared list. On proceedWithDocument, the payload's "_data"
 * object becomes an ObservationTask that is posted on submissionState, as a scheduled or an ad-hoc
 * submission. setupDocument must run before the image and submit calls, because they read taskUUID
 * and the loaded template.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentWebViewUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetObservationV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveObservationImageUseCase
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.ObservationTask
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.joda.time.DateTime
import app.mapping.DateTimeUtils

class ObservationV2ViewModel(
    networkEnvironment: NetworkEnvironment,
    localUserRepository: LocalUserRepositoryInterface,
    getDocumentWebViewUseCase: GetDocumentWebViewUseCase,
    logger: Logger,
    gson: Gson,
    private val getObservationImageUseCase: GetObservationImageUseCase,
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
    private val saveObservationImageUseCase: SaveObservationImageUseCase,
    private val getObservationV2ContentUseCase: GetObservationV2ContentUseCase,
) : BaseDocumentV2ViewModel(
    networkEnvironment,
    localUserRepository,
    getDocumentWebViewUseCase,
    logger,
    gson,
) {
    /**
     * Set only by setupDocument, and reading it earlier throws
     * UninitializedPropertyAccessException; image saves, image lookups and submissions all use it.
     */
    lateinit var taskUUID: String
    var adHocTask: AdHocTaskItem? = null
    /**
     * Taken when the view model is created, not when the document loads, and used as the start
     * time of every submitted observation.
     */
    var start: DateTime = DateTimeUtils.now()
    /**
     * Filled by saveDocumentImage and passed as this same list into both kinds of submission
     * state.
     */
    val images: MutableList<ImagesUploadModel> = mutableListOf()

    internal val submissionStateMutable: MutableLiveData<ObservationSubmissionV2State> = MutableLiveData()
    val submissionState: LiveData<ObservationSubmissionV2State> = submissionStateMutable

    // Ad-hoc observations are uploaded as a new task, otherwise the scheduled task is completed
    override fun proceedWithDocument(payload: String?, newReviewDate: DateTime?) {
        if (adHocTask != null) {
            saveAdHocTask(adHocTask!!, payload)
        } else {
            saveTask(payload)
        }
    }

    override fun saveDocumentImage(imageId: String, file: String) {
        // The Params carry the current taskUUID, so each image is stored against the task chosen
        // in setupDocument.
        val image = CoroutineUtils.justValueOrDefault(
            saveObservationImageUseCase,
            SaveObservationImageUseCase.Params(taskUUID, imageId, file),
        )
        // Only a non-null result is added, so an image whose save yields nothing is left out of
        // the submission.
        image?.let { images.add(it) }
    }

    override fun getImageUrl(imageId: String, thumbnail: Boolean, callback: (imageUrl: String?) -> Unit) {
        getObservationImageUseCase(
            viewModelScope,
            GetObservationImageUseCase.Params(
                ownerBid,
                taskUUID,
                imageId,
                thumbnail,
            ),
        ) {
            // On failure the callback still runs, with null, so the caller is always answered; the
            // error is then logged.
            it.result({ url -> callback.invoke(url) }, { error ->
                callback.invoke(null)
                logger.e(ObservationV2ViewModel::class.java, error)
            })
        }
    }

    /**
     * Keeps only the "_data" member of the payload object: {"_data":{"a":1},"x":2} gives {"a":1}.
     * The payload must be a JSON object whose "_data" is an object.
     */
    internal fun getNewData(payload: String?): JsonObject =
        gson.fromJson(payload, JsonObject::class.java).get("_data").asJsonObject

    fun setupDocument(
        ownerBid: String,
        taskUUID: String,
        docTypeBid: String,
        display: String,
        adHocTask: AdHocTaskItem?,
    ) {
        this.ownerBid = ownerBid
        // The owner type is always set to CUSTOMER here, whatever owner is passed in.
        this.ownerType = OwnerType.CUSTOMER
        this.taskUUID = taskUUID
        this.adHocTask = adHocTask
        // Loading is posted before the request starts, so the UI can show progress until Load or
        // an error state arrives.
        stateMutable.postValue(DocumentV2State.Loading)
        displayMutable.postValue(display)

        getObservationV2ContentUseCase(
            viewModelScope,
            GetObservationV2ContentUseCase.Params(ownerBid, taskUUID, docTypeBid, display),
        ) {
            it.result({ data ->
                // A template without data cannot be rendered
                if (data.template.data.isNullOrEmpty() || data.template.data == "{}") {
                    logger.e(ObservationV2ViewModel::class.java, "Template data [${data.template.data}] missing for - bid: $docTypeBid | owner: $ownerBid | taskUUID: $taskUUID | display: $display")
                    stateMutable.postValue(DocumentV2State.TemplateLoadingErrorDataMissing)
                } else {
                    // The document and template are stored only on success, and getObservationTask
                    // later reads the template's uuid.
                    document = data.document
                    documentTemplate = data.template
                    stateMutable.postValue(DocumentV2State.Load(data.content))
                }
            }, { error ->
                stateMutable.postValue(DocumentV2State.TemplateLoadingError(docTypeBid))
                logger.e(ObservationV2ViewModel::class.java, error)
            })
        }
    }

    internal fun saveTask(payload: String?) {
        val job = getObservationTask(payload)
        // A scheduled submission carries the built job together with the images saved so far.
        submissionStateMutable.postValue(ObservationSubmissionV2State.Scheduled(job, images))
    }

    internal fun saveAdHocTask(adHocTask: AdHocTaskItem, payload: String?) {
        val job = getObservationTask(payload)
        // The ad-hoc item gets the same start time as the job before mapping, so the uploaded task
        // and the observation agree.
        adHocTask.start = start
        val taskModel = taskEntityToTaskModelMapper.getUploadTask(adHocTask, job, images)
        submissionStateMutable.postValue(ObservationSubmissionV2State.AdHoc(taskModel, job, images))
    }

    /**
     * The end time is taken at submission. For example, a view model created at 10:00 and
     * submitted at 10:05 gives start 10:00 and end 10:05.
     */
    fun getObservationTask(payload: String?): ObservationTask {
        return ObservationTask(
            ResidentialTaskType.DOCUMENT,
            taskUUID,
            start,
            DateTimeUtils.now(),
            getNewData(payload),
            documentTemplate.uuid,
        )
    }
}
