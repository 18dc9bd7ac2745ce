package app.data

/**
 * Label and numeric code are hard-coded constants, returned on every call.
 */
class AppVersion: AuthenticateResponse {
    override fun getLabel(): String = "2.37.2"
    override fun getCode(): Int = 217
}
