/*
 * Adds a bearer token from refreshSession() to each outgoing OkHttp request unless the request
 * carries a "No-Token" marker header, and marks the session NotAuthorised when the server answers
 * 401.
 */
package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.domain.repositories.SessionStateManager

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

class AccessTokenInterceptor(private val tokenProvider: NetworkApiService,private val sessionRepository: SessionStateManager) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // runBlocking holds the OkHttp calling thread until the refresh finishes, once per
        // request, including requests marked No-Token.
        val token = runBlocking(EmptyCoroutineContext) {


            tokenProvider.refreshSession()
        }

        var accessTokenRequest = chain.request()

        if (accessTokenRequest.headers["No-Token"] == null) {

            // A null or empty token leaves the request without an Authorization header.
            if(!token.isNullOrEmpty()){
                accessTokenRequest = accessTokenRequest
                    .newBuilder()
                    .header("Authorization", "Bearer $token")
                    .build()

            }

        }else {
            // Requests marked with "No-Token" are sent without it and without a token
            accessTokenRequest = accessTokenRequest
                .newBuilder()
                .removeHeader("No-Token")
                .build()
        }

        val response = chain.proceed(accessTokenRequest)

        // The 401 response is still returned to the caller; only the shared session state changes.
        if(response.code == 401) {
            sessionRepository.updateSessionState(SessionStateManager.SessionState.NotAuthorised)
        }

        return response
    }
}
