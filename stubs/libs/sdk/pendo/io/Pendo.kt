// Stand-in for the Pendo Android SDK (sdk.pendo.io:pendoIO), an analytics service: inert, it keeps the session ids and sends nothing.
package sdk.pendo.io

import android.app.Application
import androidx.navigation.NavController

object Pendo {
    private var appKey: String? = null
    private var visitorId: String? = null
    private var accountId: String? = null

    @JvmStatic
    fun setup(application: Application, appKey: String, options: PendoOptions?, callback: Any?) {
        this.appKey = appKey
    }

    @JvmStatic
    fun startSession(
        visitorId: String?,
        accountId: String?,
        visitorData: Map<String, Any>?,
        accountData: Map<String, Any>?
    ) {
        this.visitorId = visitorId
        this.accountId = accountId
    }

    // Screens are not tracked, so the controller is not kept.
    @JvmStatic
    fun setComposeNavigationController(controller: NavController?) {
    }

    class PendoOptions private constructor(val jetpackComposeBeta: Boolean) {
        class Builder {
            private var jetpackComposeBeta = false

            fun setJetpackComposeBeta(enabled: Boolean): Builder = apply { jetpackComposeBeta = enabled }

            fun build(): PendoOptions = PendoOptions(jetpackComposeBeta)
        }
    }
}
