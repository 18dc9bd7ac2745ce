/*
 * Acts as a factory function for defaults keyed by kind: 0 resolves LoggerRepository from Koin's
 * root scope, 1 and 2 give mutableStateOf(false), 3 fails with an error, 4 gives state holding a
 * new random UUID string, any other kind gives Unit.
 */
package com.draremex.passforcare.domain.extensions

import androidx.compose.runtime.mutableStateOf
import com.draremex.passforcare.domain.repositories.LoggerRepository
import java.util.UUID
import org.koin.core.annotation.KoinInternalApi
import org.koin.java.KoinJavaComponent

// Supplies a default value selected by kind.
class DefaultValueProvider(private val kind: Int) : () -> Any {
	@OptIn(KoinInternalApi::class)
	override fun invoke(): Any {
		return when (kind) {
			0 -> KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<LoggerRepository>(LoggerRepository::class, null, null)
			1 -> mutableStateOf(false)
			2 -> mutableStateOf(false)
			3 -> error("LocalBottomSheetContent needs a default value")
			4 -> mutableStateOf(UUID.randomUUID().toString())
			else -> Unit
		}
	}
}
