/*
 * Encrypts response bodies while the encryption manager reports itself enabled, skipping 304
 * responses and responses already marked X-Encrypted. The body is encrypted through the manager's
 * callback-based encryptBytes, and the thread blocks on a latch until the result arrives. The
 * rebuilt response carries the ciphertext, a matching Content-Length and X-Encrypted: true, which
 * is the marker DecryptCacheInterceptor checks. If encryption fails or the body is empty, the
 * response is rebuilt around the bytes that were already read.
 */
package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passforcare.domain.repositories.LoggerRepository
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class EncryptCacheInterceptor(
    private val cacheEncryptionManager: INetworkCacheEncryptionManager,
    private val logger: LoggerRepository
) : Interceptor {

    // Create a CoroutineScope for non-critical background tasks.
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun intercept(chain: Interceptor.Chain): Response {
        val encryptionEnabled = cacheEncryptionManager.isEnabled()
        val request = chain.request()
        val response = chain.proceed(request)
        val status = response.code
        val isEncrypted = response.header("X-Encrypted") == "true"
        // A 304 carries no body to encrypt, and skipping already-marked responses keeps them from
        // being encrypted twice.
        if (encryptionEnabled && status != 304 && !isEncrypted) {
            val originalBody = response.body
            // Reading the body consumes it, which is why both the encrypted and the fallback paths
            // build a new body.
            val inputBytes = originalBody?.bytes()
            if (originalBody != null && inputBytes != null && inputBytes.isNotEmpty()) {
                try {
                    val latch = CountDownLatch(1)
                    val resultRef = Ref.ObjectRef<Result<ByteArray?>>()
                    cacheEncryptionManager.encryptBytes(inputBytes, object: ResultCallback<ByteArray?> {
                        override fun onResult(result: Result<ByteArray?>) {
                            resultRef.element = result
                            latch.countDown()
                        }
                    })
                    // Waits for onResult; a failed or null result throws inside this try.
                    latch.await()
                    val mediaType = originalBody.contentType()
                    val encryptedBytes = resultRef.element?.getOrThrow()
                        ?: throw NullPointerException("Encryption result is null")
                    // The body is now ciphertext, so Content-Encoding is dropped and
                    // Content-Length is set to the ciphertext size; for example, 1024 plain bytes
                    // that encrypt to 1052 bytes yield Content-Length 1052.
                    return response.newBuilder()
                        .body(encryptedBytes.toResponseBody(mediaType))
                        .removeHeader("Content-Encoding")
                        .removeHeader("Content-Length")
                        .header("Content-Length", encryptedBytes.size.toString())
                        .header("X-Encrypted", "true")
                        .build()
                } catch (e: Throwable) {
                    coroutineScope.launch {
                        logger.logInfo(TAG,"EncryptedCacheInterceptor: encryption failed: ${e.message}")
                    }
                }
            }
            // The fallback body is null only when the response had no body; an empty or
            // unencrypted body is rebuilt with its original content type.
            val fallbackBody = if (originalBody != null && inputBytes != null) {
                inputBytes.toResponseBody(originalBody.contentType())
            } else {
                null
            }
            return response.newBuilder()
                .body(fallbackBody)
                .headers(response.headers)
                .build()
        }
        return response
    }

    companion object {
        private const val TAG = "EncryptCacheInterceptor"
    }
}
