package app.theme

import app.ui.pin.CreatePinScreen
import com.draremex.passforcare.data.Singletons
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
import com.draremex.passsystem.clean.presentation.dialog.MessageDialogWithResult
import com.draremex.passsystem.clean.presentation.utils.doNothing
import androidx.compose.runtime.mutableStateOf
import org.koin.java.KoinJavaComponent
import org.koin.mp.KoinPlatformTools

/**
 * Callers receive Any? and must cast. Kinds 0, 6 and 7 build a new object on every call, so two
 * calls never share a value.
 */
class DefaultProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                AppTypography()
            }

            1 -> {
                // Only touches the object so that it gets initialised
                CreatePinScreen
                Unit
            }
            2 -> null
            3 -> {
                // Referencing Singletons runs its object initialisation before the Koin context is
                // read.
                Singletons
                KoinPlatformTools.defaultContext().get()
            }
            // Resolved from the root scope with no qualifier or parameters; Koin throws if no
            // definition is registered.
            4 -> KoinJavaComponent.getKoin().scopeRegistry.rootScope
                .get<IDataSourceDiagnostics>(IDataSourceDiagnostics::class, null, null)
            5 -> doNothing()
            6 -> mutableStateOf(value = false)
            7 -> mutableStateOf(value = false)
            else -> MessageDialogWithResult.Companion.noOpUnitCallback()
        }
    }
}
