package app.theme

import com.draremex.passforcare.data.Singletons
import com.draremex.passforcare.domain.repositories.IDataSourceDiagnostics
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

            // Kinds 1, 5 and the default were R8-merged no-op lambdas (their targets are not in the
            // tree); nothing builds them.
            1 -> Unit
            2 -> null
            3 -> {
                // Referencing Singletons runs its object initialisation before the Koin context is
                // read.
                Singletons
                KoinPlatformTools.defaultContext().get()
            }
            // Resolved from the root scope with no qualifier or parameters; Koin throws if no
            // definition is registered.
            4 -> KoinJavaComponent.get(IDataSourceDiagnostics::class.java)
            5 -> Unit
            6 -> mutableStateOf(value = false)
            7 -> mutableStateOf(value = false)
            else -> Unit
        }
    }
}
