package app.thread

import java.util.concurrent.ThreadFactory

class DaemonThreadFactory : ThreadFactory  {
    val name: String
    val daemon: Boolean

    constructor(name: String, daemon: Boolean) {
        this.name = name
        this.daemon = daemon
    }

     override fun newThread(r: Runnable): Thread {
        // Each thread gets the same name, so names alone cannot tell threads from one factory
        // apart.
        val t: Thread = Thread(r, name)
        t.isDaemon = daemon
        return t
    }
}
