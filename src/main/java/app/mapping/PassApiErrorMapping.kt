/*
 * Turns any throwable from a network call into a PassApiException. The Throwable extension picks a
 * variant by exception type and sends Retrofit HTTP errors to fromHttpException. That function
 * maps the status code and parses the error body as JSON. It then either returns a password-reset
 * exception early or builds a generic one carrying the status, raw body, request headers and
 * request body.
 */
package app.mapping

import com.draremex.passforcare.data.datasources.network.GenericPassApiException
import com.draremex.passforcare.data.datasources.network.NoDataChangedException
import com.draremex.passforcare.data.datasources.network.PassApiErrorCode
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.network.PasswordResetRequiredPassApiException
import com.draremex.passforcare.data.datasources.network.TimeOutException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import okio.Buffer
import org.json.JSONObject
import retrofit2.HttpException

fun Throwable.toPassApiException(): PassApiException {
  // Branches are tested top down. UnknownHostException, SocketException, SocketTimeoutException
  // and the SSL types all extend IOException, so they must stay above the IOException branch or
  // they would be reported as plain IO errors.
  return when (this) {
    is UnknownHostException -> GenericPassApiException(PassApiErrorCode.UnknownHost)
    is SocketException -> GenericPassApiException(PassApiErrorCode.SocketError)
    is SocketTimeoutException -> TimeOutException(null)
    is SSLHandshakeException, is SSLException -> {
      GenericPassApiException(PassApiErrorCode.SSLError, localizedMessage ?: "")
    }
    is IOException -> GenericPassApiException(PassApiErrorCode.IO, message ?: "")
    is HttpException -> fromHttpException(this)
    is NoDataChangedException -> this
    else -> GenericPassApiException(PassApiErrorCode.Unexpected, message ?: "")
  }
}

fun fromHttpException(e: HttpException): PassApiException {
  val errorCode =
    when (e.code()) {
      400 -> PassApiErrorCode.Http400
      401 -> PassApiErrorCode.Http401
      403 -> PassApiErrorCode.Http403
      502 -> PassApiErrorCode.Http502
      503 -> PassApiErrorCode.Http503
      504 -> PassApiErrorCode.Http504
      else -> PassApiErrorCode.HttpUnmanaged
    }
  // Reading the error body consumes its stream, so it is read once here and the string is reused
  // for both the JSON parse and responseBody.
  val originalErrorMessage: (String?) = e.response()?.errorBody()?.string()
  var errorMessageJson: JSONObject? = null
  try {
    // A body that is not valid JSON throws here and is swallowed, leaving errorMessage empty and
    // errorDisplay null.
    errorMessageJson = if (originalErrorMessage.isNullOrEmpty()) null else JSONObject(originalErrorMessage!!)
  } catch (ex: Exception) {
    // Ignore, will be handled below
  }

  var errorMessage = ""
  var tempToken: String? = null
  errorMessageJson?.let {
    errorMessage = it.optString("error") ?: ""
    if (it.has("errorDisplay")) {
      tempToken = it.get("errorDisplay") as String
    }
    // Handle password reset required error
    if (errorCode == PassApiErrorCode.Http403 && errorMessage.contains("password reset required")) {
      val token = it.optString("temporaryPasswordToken") ?: ""
      // Returns from fromHttpException itself, because let is inline. For example, a 403 whose
      // error contains "password reset required" yields this exception with the body's
      // temporaryPasswordToken, or an empty token.
      return PasswordResetRequiredPassApiException(errorDisplay = tempToken, temporaryPasswordToken = token)
    }
  }

  val code = e.code()
  val errorBody = if (originalErrorMessage.isNullOrEmpty()) "EMPTY ERROR BODY RECEIVED" else originalErrorMessage
  val headers = e.response()?.raw()?.request?.headers?.toMap() ?: emptyMap()
  val requestData =
    try {
      // A request without a body makes body!! throw, and the catch turns that into null
      // errorDetails.
      e.response()?.raw()?.request?.newBuilder()?.build()?.let {
        val buffer = Buffer()
        it.body!!.writeTo(buffer)
        buffer.readUtf8()
      }
    } catch (e: Exception) {
      null
    }

  return GenericPassApiException(errorCode, errorMessage, errorDisplay = tempToken, httpCode = code, responseBody = errorBody, requestHeaders = headers, errorDetails = requestData)
}
