/*
 * Gathers what a document web view needs: the user's CDN settings and the web view options, each
 * as a JSONObject, plus the local bundle's directory name. The sources are read in turn, and the
 * first one that is missing or unparsable ends the run with a Failure, so a Success always holds
 * all three values.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.google.gson.Gson
import org.json.JSONObject
import java.io.IOException

class GetDocumentWebViewUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val offlineCpmDataInfoRepositoryInterface: OfflineCpmDataInfoRepositoryInterface,
    private val gson: Gson,
) : EmptyParamUseCase<GetDocumentWebViewUseCase.DocumentWebviewData>() {

    // Returns null for missing or malformed JSON
    private fun parseJson(jsonString: String?): JSONObject? {
        return try {
            // A null input becomes an empty string, which JSONObject rejects, so it lands in the
            // catch and yields null.
            JSONObject(jsonString ?: "")
        } catch (ex: Exception) {
            null
        }
    }

    override suspend fun run(): Result<DocumentWebviewData, Exception> {
        // The CDN object is serialized with Gson and reparsed into org.json, so that it has the
        // same type as the web view settings.
        val cdn =
            localUserRepository.getCdn()?.let { gson.toJson(it) }?.let { parseJson(it) }
                ?: return Result.Failure(NullPointerException("GetOfflineCpmDataUseCase: CDN is null"))
        val webviewSettings =
            offlineCpmDataInfoRepositoryInterface.getWebViewOptions()?.let { parseJson(it) }
                ?: return Result.Failure(NullPointerException("GetOfflineCpmDataUseCase: WebViewSettings is null"))
        // The stored bundle URL is translated to a directory name. A missing URL and a failed
        // translation both return the same IOException message.
        val localBundleUrl = offlineCpmDataInfoRepositoryInterface.localWebviewBundleUrl
            ?: return Result.Failure(IOException("bundleDirPath is null!"))
        val currentLocalBundleDirName =
            offlineCpmDataInfoRepositoryInterface.translateBundleUrlToBundleDirNamePath(
                localBundleUrl
            ) ?: return Result.Failure(IOException("bundleDirPath is null!"))
        return Result.Success(
            DocumentWebviewData(
                cdn,
                webviewSettings,
                currentLocalBundleDirName
            )
        )
    }

    /**
     * currentCpmBundlePath holds the translated directory name, not the bundle URL.
     */
    data class DocumentWebviewData(
        val cdn: JSONObject,
        val webViewSettings: JSONObject,
        val currentCpmBundlePath: String,
    )
}
