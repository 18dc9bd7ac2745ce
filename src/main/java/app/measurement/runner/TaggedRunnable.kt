/*
 * Runs one of four jobs chosen by kind against target: dispatching a pending dialog under a lock,
 * draining a TaskRunner, recording that the application went to the background, or a single
 * delegate call. target is mutable and nullable, and the one-argument constructor leaves it null,
 * so it must be set before run for every kind. Each branch casts target to the type that kind
 * expects.
 */
package app.measurement.runner

import android.os.Bundle
import com.google.android.gms.internal.measurement.N5_2
import com.google.android.gms.internal.measurement.O5_2
import com.google.android.gms.measurement.internal.C_2
import com.google.android.gms.measurement.internal.m3_2
import com.google.android.gms.measurement.internal.t4_2
import concurrent.TaskLogger
import concurrent.TaskRunner
import java.util.logging.Level

class TaggedRunnable(var target: Any?, val kind: Int) : Runnable {
    constructor(kind: Int) : this(null, kind)

    override fun run() {
        // For kind 1 the loop takes each task under the runner's monitor and stops when none
        // remains; timing and log lines are produced only when FINE logging is enabled.
        when (kind) {
            // A null pending dialog ends the run; otherwise dispatch happens while the lock is
            // still held.
            0 -> { val owner = target as AccountComposables; synchronized(owner.lock) { val dialog = owner.pending ?: return; dialog.dispatch() } }
            // A failing task hands this runner back to the executor before the failure is rethrown.
            1 -> { val queue = target as TaskRunner; while (true) { val task = synchronized(queue) { queue.nextTask() } ?: return; val taskCls = task.queue!!; val running = TaskRunner.logger.isLoggable(Level.FINE); val startTime = if (running) System.nanoTime() else -1L; if (running) TaskLogger.log(task, taskCls, "starting"); try { try { TaskRunner.runTask(queue, task) } catch (t: Throwable) { queue.executor.execute(this); throw t } } catch (t: Throwable) { if (running) TaskLogger.log(task, taskCls, "failed a run in ${TaskLogger.formatDuration(System.nanoTime() - startTime)}"); throw t }; if (running) TaskLogger.log(task, taskCls, "finished run in ${TaskLogger.formatDuration(System.nanoTime() - startTime)}") } }
            // Whether v.a or v.c.a runs first depends on the C_2.L0 check; the C_2.C0 check
            // decides whether the timestamp is only logged or sent as an "_ab" event with origin
            // "auto".
            2 -> { val task = target as t4_2; val m = task.A; m.b.e(); val pVar = m.b; pVar.c().m.b("Application going to the background"); pVar.b().t.a(true); pVar.e(); pVar.d = true; val eVar = pVar.a; if (!eVar.g.t()) { val supportsPreBundle = eVar.g.q(null, C_2.L0); val ts = task.s; val v = pVar.f; if (supportsPreBundle) { v.a(false, false, ts); v.c.a() } else { v.c.a(); v.a(false, false, ts) } }; O5_2.s.get() as N5_2; val timestamp = task.f; if (eVar.g.q(null, C_2.C0)) { pVar.c().l.a(timestamp, "Application backgrounded at: timestamp_millis") } else { pVar.g().m(timestamp, Bundle(), "auto", "_ab") } }
            else -> (target as m3_2).J()
        }
    }
}
