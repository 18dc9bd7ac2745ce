/*
 * Builds everything a web view needs to show one document. Subclasses supply the document, the
 * template, the owner bid and the owner type from their own Params, and run combines these with
 * the stored credentials, the web view bundle data and the API host into a DocumentV2Content. The
 * bundle data comes from a callback-based use case, which is turned into a suspend call through a
 * CompletableDeferred. The document and the template are serialized to JSON strings with Gson. Any
 * exception on the way is logged and returned as a Result.Failure instead of being thrown to the
 * caller.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documentTemplate.GetWritableObservationTemplateUseCase
import com.draremex.passsystem.clean.presentation.ui.newDocuments.DocumentV2Content
import com.draremex.passsystem.clean.presentation.ui.newDocuments.JSDocument
import com.draremex.passsystem.clean.presentation.ui.newDocuments.JSDocumentTemplate
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class GetBaseDocumentV2ContentUseCase<Params>(
    val localUserRepository: LocalUserRepositoryInterface,
    val getDocumentWebViewUseCase: GetDocumentWebViewUseCase,
    val networkEnvironment: NetworkEnvironment,
    val gson: Gson,
    val getWritableObservationTemplateUseCase: GetWritableObservationTemplateUseCase,
    val localDocumentTemplateRepository: LocalDocumentTemplateRepositoryInterface,
    private val logger: Logger,
    private val dataSourceDocumentFileManager: FileStorageDataSource
) : UseCase<GetBaseDocumentV2ContentUseCase.Data, Params>() {

    /**
     * Each missing or unparsable piece throws, so the single catch below turns every such case
     * into a Failure. The returned Data carries the document and template next to the content, so
     * callers get them too.
     */
    override suspend fun run(params: Params): Result<Data, Exception> {
        return try {
            val document = getDocument(params)
            val template = getDocumentTemplate(params)

            // A null credential is turned into an exception so that the catch reports it like any
            // other failure.
            val credentials = localUserRepository.getCredentials() ?: throw NullPointerException("Token is empty")

            val webviewData = getWebViewData() ?: throw NullPointerException("bundle web view not found")
            val cpmBundlePath = webviewData.currentCpmBundlePath
            val ownerBid = getOwnerBid(params)
            val ownerType = getOwnerType(params)

            // The bundle path goes into getDocumentUrl's bundleURL parameter as the base of the
            // built URL.
            val bundleURL = getDocumentUrl(cpmBundlePath, ownerBid, ownerType, document, template)

            val content = DocumentV2Content(
                bundleURL,
                credentials,
                getApiHost(),
                webviewData.webViewSettings,
                webviewData.cdn,
                getDocumentJson(document),
                getDocumentTemplateJson(document, template)
            )

            Result.Success(Data(content, document, template))
        } catch (e: Exception) {
            logger.d(javaClass, e)
            Result.Failure(e)
        }
    }

    internal fun getApiHost(): String = networkEnvironment.getEnvironment().url.toString()

    internal fun getDocumentJson(document: EntityDocument): String {
        // If Gson yields null for the document data, the !! throws, and run's catch turns that
        // into a Failure.
        val dataObj = gson.fromJson(document.data, JsonObject::class.java)
        val jsonDocument = JSDocument(document, dataObj!!)
        return gson.toJson(jsonDocument)
    }

    internal fun getDocumentTemplateByBid(bid: String): DocumentTemplateEntity? {
        // Returns the template found by bid through CoroutineUtils.justValueOrDefault. Because
        // this is not a suspend function, it can be called from non-suspending code.
        return CoroutineUtils.justValueOrDefault(getWritableObservationTemplateUseCase, bid)
    }

    internal suspend fun getDocumentTemplateByUUID(uuid: String): DocumentTemplateEntity? {
        return localDocumentTemplateRepository.getDocumentTemplateByUuid(uuid)
    }

    internal fun getDocumentTemplateJson(document: EntityDocument, documentTemplate: DocumentTemplateEntity): String {
        val templateDataJson = gson.fromJson(documentTemplate.data, JsonObject::class.java)
        // Builds a JSON array of the template's ordering in the same order. A null ordering list
        // leaves it empty, and null entries become JsonNull so that the positions stay intact.
        val order = JsonArray()

        // Copy the template's field ordering into a JSON array, null entries as JsonNull
        documentTemplate.ordering?.forEach { orderDTO ->
            order.add(if (orderDTO == null) JsonNull.INSTANCE else JsonPrimitive(orderDTO))
        }
        // The !! throws if the template data does not parse to an object. The error then reaches
        // run's catch.
        val jsonTemplate = JSDocumentTemplate(document, documentTemplate, templateDataJson!!, order)
        return gson.toJson(jsonTemplate)
    }

    internal suspend fun getDocumentUrl(
        bundleURL: String,
        ownerBid: String,
        ownerType: OwnerType,
        document: EntityDocument,
        documentTemplate: DocumentTemplateEntity
    ): String {
        val officeBid = localUserRepository.getOfficeBid()
        val ownerPath = ownerType.webViewRootPath()
        val templateBid = documentTemplate.bid
        val documentBid = document.bid
        // For example, base "/b", office "o1", owner path "p", owner "w", template "t" and
        // document "d" give "/b/webview.html#!webview/offices/o1/p/w/document/t/d". Everything
        // after # is the route the web page reads.
        return "$bundleURL/webview.html#!webview/offices/$officeBid/$ownerPath/$ownerBid/document/$templateBid/$documentBid"
    }

    abstract fun getOwnerType(params: Params): OwnerType

    abstract fun getOwnerBid(params: Params): String

    abstract suspend fun getDocument(params: Params): EntityDocument

    abstract suspend fun getDocumentTemplate(params: Params): DocumentTemplateEntity

    @Throws(InterruptedException::class)
    suspend fun getWebViewData(): GetDocumentWebViewUseCase.DocumentWebviewData? = withContext(Dispatchers.Default) {
        val continuation = CompletableDeferred<GetDocumentWebViewUseCase.DocumentWebviewData?>()
        getDocumentWebViewUseCase.invoke(this) { result ->
            result.result(
                onSuccess = {
                    continuation.complete(it)
                },
                onFailure = {
                    continuation.complete(null)
                })
        }
        continuation.await()
    }

    /**
     * Result payload: the content for the web view plus the document and template it was built
     * from.
     */
    data class Data(val content: DocumentV2Content, val document: EntityDocument, val template: DocumentTemplateEntity)

}
