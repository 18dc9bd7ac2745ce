/*
 * Declares the Retrofit endpoints for PPE stock: one read of the app stock list, and writes of
 * office stock and per-user stock. Each write exists both as a deprecated route built from ids and
 * as a full URL form. Every call sends the Authorization string the caller supplies, and stock
 * bodies are passed as prebuilt strings.
 */
package com.draremex.passsystem.clean.data.component.network

import com.draremex.passsystem.clean.domain.model.ppe.PostPpeSuppliesResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface PpeApi {

    @GET("/api/v1/appPpeStock")
    suspend fun getPpeStock(
        @Header(AUTHORIZATION) auth: String,
    ): Response<String>

    @Deprecated("Use the full URL variant")
    @POST("/api/v1/offices/{officeBid}/ppeStock")
    suspend fun postOfficePpeStock(
        @Header(AUTHORIZATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Body userPpeStockData: String
    ): Response<PostPpeSuppliesResult>

    @POST
    suspend fun postOfficePpeStockWithFullUrl(
        @Url url: String,
        @Header(AUTHORIZATION) auth: String,
        @Body userPpeStockData: String
    ): Response<PostPpeSuppliesResult>

    /**
     * The placeholder is the uppercase {USER_BID}, which the USER_BID constant matches exactly;
     * placeholder names are case-sensitive.
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/v1/offices/{officeBid}/careworkers/{USER_BID}/ppeStock")
    suspend fun postUserPpeStock(
        @Header(AUTHORIZATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(USER_BID) userBid: String,
        @Body userPpeStockData: String
    ): Response<PostPpeSuppliesResult>

    @POST
    suspend fun postUserPpeStockWithFullUrl(
        @Url url: String,
        @Header(AUTHORIZATION) auth: String,
        @Body userPpeStockData: String
    ): Response<PostPpeSuppliesResult>

    companion object {
        const val AUTHORIZATION = "Authorization"
        const val USER_BID = "USER_BID"
        const val OFFICE_BID = "officeBid"
    }
}
