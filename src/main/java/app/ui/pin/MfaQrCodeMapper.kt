package app.ui.pin

import com.draremex.passforcare.data.models.NetRequestMfaAuthenticatorQrCode
import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode

/**
 * The branch of the R8-merged SwitchLambda that the app builds (id 3, RepositoryAuthentication's
 * MFA authenticator QR code mapper). The other branches (Koin module glue built by app/di) stay in
 * the kept-out SwitchLambda.kt.
 */
class MfaQrCodeMapper(val id: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (id) {
        3 -> {
            val code = o as NetRequestMfaAuthenticatorQrCode
            RequestMfaAuthenticatorQrCode(code.image, code.secret, code.keyURI)
        }
        else -> throw IllegalArgumentException("Unknown id $id")
    }
}
