/*
 * Abstract view model that holds the document being edited, its template and its owner's id and
 * type, and exposes a load state and a display string to observers. Subclasses must assign the
 * four lateinit fields before any code reads them. Subclasses also supply image saving, image URL
 * lookup and the step that submits a payload. The web view side reports its outcome through
 * onLoadingError or onWebViewLoaded.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentWebViewUseCase
import com.draremex.passsystem.clean.duplicates.utils.DateTimeHelper
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.google.gson.Gson
import org.joda.time.DateTime
import java.util.Date

abstract class BaseDocumentV2ViewModel(
    val networkEnvironment: NetworkEnvironment,
    val localUserRepository: LocalUserRepositoryInterface,
    val getDocumentWebViewUseCase: GetDocumentWebViewUseCase,
    val logger: Logger,
    val gson: Gson,
) : BaseConnectivityViewModel() {

    /**
     * Reading any of these before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var document: EntityDocument
    internal lateinit var documentTemplate: DocumentTemplateEntity
    internal lateinit var ownerBid: String
    internal lateinit var ownerType: OwnerType

    /**
     * Subclasses write to the mutable holders, while observers only see the read-only LiveData
     * views declared beside them.
     */
    internal val stateMutable = MutableLiveData<DocumentV2State>()
    val state: LiveData<DocumentV2State> = stateMutable
    internal val displayMutable = MutableLiveData<String>()
    val display: LiveData<String> = displayMutable

    /**
     * Returns null when the input is null; otherwise turns the Joda millis into a java.util.Date
     * and formats it as four-digit year, two-digit month and two-digit day joined by hyphens.
     */
    internal fun getStringFromDate(dateTime: DateTime?): String? =
        dateTime?.let { DateTimeHelper.getStringFromDateWithFormat(Date(it.millis), "yyyy-MM-dd") }

    abstract fun saveDocumentImage(imageId: String, file: String)
    abstract fun getImageUrl(imageId: String, thumbnail: Boolean, callback: (String?) -> Unit)
    abstract fun proceedWithDocument(payload: String?, newReviewDate: DateTime? = null, )

    fun onLoadingError() {
        // postValue can be called from any thread, but if several posts arrive before the main
        // thread handles them, only the last one reaches observers.
        stateMutable.postValue(DocumentV2State.LoadingError)
    }

    fun onWebViewLoaded() {
        stateMutable.postValue(DocumentV2State.Loaded)
    }
}
