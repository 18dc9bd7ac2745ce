package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.network.BackendApi
import com.draremex.passforcare.data.models.NetUploadFileRequest

class DataSourceBackend(
    private val api: BackendApi,
) {
    /**
     * The result is whatever safeApiCall makes of the call, not the raw value from uploadFile.
     */
    suspend fun postUploadFile(params: NetUploadFileRequest) = safeApiCall {
        // The request fields go in positionally, so their order must match uploadFile's
        // parameters.
        api.uploadFile(params.type, params.id, params.fileName, params.file)
    }
}
