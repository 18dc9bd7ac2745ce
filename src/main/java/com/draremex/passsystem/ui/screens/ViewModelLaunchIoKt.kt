package com.draremex.passsystem.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Runs the block on the IO dispatcher; errors are reported on the main dispatcher
fun ViewModel.launchIo(
    onError: (throwable: Throwable) -> Unit,
    block: suspend CoroutineScope.() -> Unit,
    onCatch: suspend CoroutineScope.() -> Unit = { }
) {
    // Launched on Main, so onError and then onCatch run there; only block moves to IO.
    viewModelScope.launch(Dispatchers.Main) {
        try {
            withContext(Dispatchers.IO) {
                block()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            onError(t)
            onCatch()
        }
    }
}

// Runs lambda on the IO dispatcher; its value and any error are handed over on the main dispatcher
fun <T> ViewModel.launchIo(
    lambda: suspend () -> T,
    onValue: (T) -> Unit,
    onError: (Throwable) -> Unit = { }
) {
    viewModelScope.launch(Dispatchers.Main) {
        val value = try {
            withContext(Dispatchers.IO) { lambda() }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            onError(t)
            return@launch
        }
        onValue(value)
    }
}
