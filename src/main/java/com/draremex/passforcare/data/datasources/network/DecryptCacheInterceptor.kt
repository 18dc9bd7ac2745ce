/*
 * Decrypts response bodies marked with the header X-Encrypted: true, but only while the encryption
 * manager reports itself enabled, and returns a copy of the response carrying the plain body. The
 * body is handed to the manager's callback-based decryptBytes, and the OkHttp thread blocks on a
 * latch until the result arrives. A result that starts with the gzip signature is decompressed
 * first. On any failure, retryRequest evicts cache entries and re-sends the request over the
 * network with an incremented retry header. Logging is launched on a background IO scope so it
 * does not hold up the response.
 */
package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passforcare.domain.repositories.LoggerRepository
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class DecryptCacheInterceptor(
    private val cacheEncryptionManager: INetworkCacheEncryptionManager,
    private val logger: LoggerRepository,
    private val cache: Cache,
    private val gzipDecompressor: ByteDecompressor
) : Interceptor {

    // Create a CoroutineScope for non-critical background tasks.
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun intercept(chain: Interceptor.Chain): Response {
        val encryptionEnabled = cacheEncryptionManager.isEnabled()
        val request = chain.request()
        val response = chain.proceed(request)
        val isEncrypted = response.header("X-Encrypted") == "true"

        if (encryptionEnabled && isEncrypted) {
            val responseBody = response.body
            if (responseBody != null) {
                // bytes() reads the whole body into memory and consumes it, so every path after
                // this must either supply a new body or fetch a new response.
                var inputBytes = responseBody.bytes()
                try {
                    val latch = CountDownLatch(1)
                    val resultRef = Ref.ObjectRef<Result<ByteArray?>>()
                    cacheEncryptionManager.decryptBytes(inputBytes, object: ResultCallback<ByteArray?>{
                        override fun onResult(result: Result<ByteArray?>) {
                            resultRef.element = result
                            latch.countDown()
                        }
                    })
                    // Blocks this thread until onResult counts the latch down, which makes the
                    // callback synchronous; resultRef is read only after this point.
                    latch.await()
                    // getOrThrow rethrows a failed Result, and a null value is turned into an
                    // exception, so both cases end up in the catch below.
                    val decrypted = resultRef.element?.getOrThrow()
                        ?: throw NullPointerException("Decryption result is null")
                    // 0x1F 0x8B is the gzip header signature: decrypted bytes starting 1F 8B are
                    // gunzipped, while plain JSON starting with '{' is used as is.
                    if (decrypted.size >= 2 && decrypted[0] == 0x1F.toByte() && decrypted[1] == 0x8B.toByte()) {
                        inputBytes = gzipDecompressor.decompress(decrypted)
                    } else {
                        inputBytes = decrypted
                    }
                    val mediaType = responseBody.contentType()
                    val newBody = inputBytes.toResponseBody(mediaType)
                    return response.newBuilder()
                        .body(newBody)
                        .build()
                } catch (e: Throwable) {
                    // The exception is captured by the launched coroutine, so the log line may be
                    // written after this method has already returned.
                    coroutineScope.launch {
                        logger.logInfo(
                            TAG, "Decryption failed: ${e.message}"
                        )
                    }
                    // A missing secret key makes every cached entry unreadable, so this flag
                    // selects full eviction in retryRequest.
                    val isSecretKeyNull = e is INetworkCacheEncryptionManager.SecretKeyNullException
                    val retryHeader = request.header(RETRY_HEADER)
                    // A missing or non-numeric header counts as 0.
                    val retryCount = retryHeader?.toIntOrNull() ?: 0
                    // Both branches re-send the request; the retry count only changes the fallback
                    // reason text used when the exception has no message.
                    return if (retryCount < 1) {
                        retryRequest(e.message ?: "decryption failed", chain, request, isSecretKeyNull)
                    } else {
                        retryRequest(e.message ?: "decryption disabled", chain, request, isSecretKeyNull)
                    }
                }
            }
        }
        return response
    }

    /**
     * Evicts relevant cache entries and performs a retry with a forced network call.
     * The retry count is incremented via the header [RETRY_HEADER].
     * @param reason A message explaining why the retry is being triggered.
     * @param chain The interceptor chain.
     * @param request The original request.
     * @param isSecretKeyNull If true, evict all the cache; otherwise, only evict the matching URL.
     */
    private fun retryRequest(reason: String, chain: Interceptor.Chain, request: Request, isSecretKeyNull: Boolean): Response {
        coroutineScope.launch {
            logger.logError(TAG, "Retrying request via network due to $reason")
        }
        if (isSecretKeyNull) {
            cache.evictAll()
        } else {
            val requestUrl = request.url.toString()
            val urls = cache.urls()
            while (urls.hasNext()) {
                val cachedUrl = urls.next()
                // Substring matching also removes variants of the URL, for example a request for
                // /items also evicts a cached /items?page=2.
                if (cachedUrl == requestUrl || cachedUrl.contains(requestUrl)) {
                    // Removing through the iterator returned by Cache.urls evicts that entry from
                    // the OkHttp cache.
                    urls.remove()
                    coroutineScope.launch {
                        logger.logError(TAG, "Removed cached URL: $cachedUrl")
                    }
                }
            }
        }
        val retryHeader = request.header(RETRY_HEADER)
        val currentRetry = retryHeader?.toIntOrNull() ?: 0
        // FORCE_NETWORK bypasses the cache, and the header goes from 0 to "1" on the first retry.
        val newRequest = request.newBuilder()
            .cacheControl(CacheControl.FORCE_NETWORK)
            .header(RETRY_HEADER, (currentRetry + 1).toString())
            .build()
        // The retried response is returned directly, without passing through the decryption in
        // intercept.
        return chain.proceed(newRequest)
    }

    companion object {
        private const val RETRY_HEADER = "X-Retry-Decryption"
        private const val TAG = "DecryptCacheInterceptor"
    }
}
