/*
 * Reads PPE stock levels from the server and queues stock updates for offices or users. Reads call
 * the API with the params' token and map the raw response to a domain PpeResult. Updates go to
 * separate request builders and return a default-constructed PostPpeSuppliesResult.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.component.network.PpeApi
import com.draremex.passsystem.clean.data.entity.ppe.request.OfficePpeStockRequest
import com.draremex.passsystem.clean.data.entity.ppe.request.PpeParams
import com.draremex.passsystem.clean.data.entity.ppe.request.UserPpeStockRequest
import com.draremex.passsystem.clean.data.mapper.ppe.PpeResultDataToDomainMapper
import com.draremex.passsystem.clean.data.repository.network.posts.UpdateOfficePpeStockPost
import com.draremex.passsystem.clean.data.repository.network.posts.UpdateUserPpeStockPost
import com.draremex.passsystem.clean.domain.model.ppe.PostPpeSuppliesResult
import com.draremex.passsystem.clean.domain.model.ppe.PpeResult
import com.draremex.passsystem.clean.domain.repository.RemotePpeStockRepositoryInterface

class RemotePpeStockRepository(

    private val api: PpeApi,
    private val updateUserPpeStockPost: UpdateUserPpeStockPost.RequestBuilder,
    private val updateOfficePpeStockPost: UpdateOfficePpeStockPost.RequestBuilder,
    private val ppeResultDataToDomainMapper: PpeResultDataToDomainMapper

) : RemotePpeStockRepositoryInterface {
    /**
     * Only params.token is sent, and the mapper converts the response before it is returned.
     */
    override suspend fun getPpeStockLevelsFromServer(params: PpeParams): PpeResult = ppeResultDataToDomainMapper.map(api.getPpeStock(params.token))
    override suspend fun postOfficePpeStockViaWorkManager(params: OfficePpeStockRequest): PostPpeSuppliesResult {

        updateOfficePpeStockPost.queue(params)

        // The returned result holds no outcome from the queued post, because nothing from queue is
        // used.
        return PostPpeSuppliesResult()

    }

    override suspend fun postUserPpeStockViaWorkManager(request: UserPpeStockRequest): PostPpeSuppliesResult {

        updateUserPpeStockPost.queue(request)

        // As in the office path, the result is built without any response data.
        return PostPpeSuppliesResult()
    }
}
