package com.draremex.qr_scan_legacy.barcodeScanner

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs commands on the wrapped executor until closed; commands still queued when it closes are
 * dropped.
 */
class ClosableExecutor(private val executor: Executor) : Executor {
    @JvmField
    val closed = AtomicBoolean()

    override fun execute(command: Runnable) {
        if (closed.get()) return
        executor.execute {
            if (closed.get()) return@execute
            command.run()
        }
    }
}
