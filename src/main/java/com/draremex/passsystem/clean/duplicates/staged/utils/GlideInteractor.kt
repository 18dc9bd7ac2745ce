/*
 * Clears Glide's memory and disk caches through its own coroutine scope on the immediate main
 * dispatcher.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils

import android.content.Context
import com.bumptech.glide.Glide
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Deprecated("use for v1")
class GlideInteractor constructor(private val context: Context) : CoroutineScope {
    /**
     * The context has no Job, so nothing in this class cancels the coroutines it launches.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main.immediate

    // Memory cache is cleared on the main thread, disk cache on a background thread
    fun clearGlide() {
        launch(coroutineContext) {
            Glide.get(context).clearMemory()
            // withContext suspends the launched coroutine until the disk clear ends, and it starts
            // only after clearMemory returns.
            withContext(Dispatchers.IO) { Glide.get(context).clearDiskCache() }
        }
    }
}
