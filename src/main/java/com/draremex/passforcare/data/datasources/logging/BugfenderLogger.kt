package com.draremex.passforcare.data.datasources.logging

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log

import arrow.core.computations.c

import com.bugfender.sdk.A_2
import com.bugfender.sdk.C_2
import com.bugfender.sdk.D0_2
import com.bugfender.sdk.E_2
import com.bugfender.sdk.F_2
import com.bugfender.sdk.G_2
import com.bugfender.sdk.I0_2
import com.bugfender.sdk.K_2
import com.bugfender.sdk.O_2
import com.bugfender.sdk.a0_2
import com.bugfender.sdk.a_2
import com.bugfender.sdk.c0_2
import com.bugfender.sdk.f0_2
import com.bugfender.sdk.g1_2
import com.bugfender.sdk.p0_2
import com.bugfender.sdk.p_2
import com.bugfender.sdk.q_2
import com.bugfender.sdk.r_2
import com.bugfender.sdk.s_2
import com.bugfender.sdk.t0_2
import com.bugfender.sdk.u_2
import com.bugfender.sdk.v0_2

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Forwards to the static state held in a_2. Apart from initialize and sendIssue, each method does
 * nothing until a_2.a() returns true.
 */
class BugfenderLogger(applicationContext: Context) : ILoggingBugfender {
    val context: Context

    init {
        this.context = applicationContext
    }

    override fun initialize(token: String?, shouldMirrorLogs: Boolean) {
        // Sets up the Bugfender SDK once; later calls reuse the existing instance
        synchronized(a_2::class.java) {
            // A null or empty token skips setup but still reaches the a_2.a() checks after the
            // synchronized block.
            if (!TextUtils.isEmpty(token)) {
                // a_2.a is the done marker. Once it is set, repeat calls skip setup, so a later
                // shouldMirrorLogs value never replaces a_2.c.
                if (a_2.a == null) {
                    try {
                        val batteryFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                        val customApiUrl: String? = null
                        context.registerReceiver(null, batteryFilter)
                        // When this returns false nothing is assigned and a_2.a stays null, so the
                        // next call tries setup again.
                        if (a_2.b(context)) {
                            a_2.c = shouldMirrorLogs
                            G_2()
                            E_2()
                            val sharedComponent = F_2()
                            val sharedComponentHolder = C_2()
                            sharedComponentHolder.f = sharedComponent
                            val coreComponent = f0_2()
                            val coreComponentHolder = c()
                            coreComponentHolder.f = coreComponent
                            val auxiliaryComponent = I0_2()
                            val extraComponent = D0_2()
                            p_2()
                            val moduleComponent = X2.b_2()
                            val wrappedComponent = p_2()
                            val wrapperComponent = Z3.t_2(wrappedComponent)
                            val sharedHandler = r_2()
                            val dependencies = t0_2(
                                context,
                                coreComponent,
                                coreComponentHolder,
                                sharedComponent,
                                sharedComponentHolder,
                                auxiliaryComponent,
                                extraComponent,
                                moduleComponent,
                                wrapperComponent,
                                sharedHandler
                            )
                            val sdkVersionInfo: v0_2 = E_2.a(20230306.toString(), token)
                            val sdkVersionHolder = c0_2(sdkVersionInfo)
                            val contextComponent = Y5.a_2(context)
                            val contextInfo: u_2 = G_2.a(context)
                            val preferences: SharedPreferences =
                                context.getSharedPreferences("bugfender.preferences", 0)
                            val preferencesStore = s_2(context, contextInfo, preferences)
                            val contextHelper = p0_2(context)
                            val dashboardUrl =
                                if (TextUtils.isEmpty(null)) "https://dashboard.bugfender.com" else customApiUrl
                            val endpointConfig = c4.a_2(token, dashboardUrl)
                            val core = O_2(
                                token,
                                dependencies,
                                sharedHandler,
                                sdkVersionHolder,
                                contextHelper,
                                contextComponent,
                                preferencesStore,
                                endpointConfig
                            )
                            // a_2.a is assigned last. If an exception is thrown before that, a_2.a
                            // stays null and the next call repeats setup. Only SecurityException
                            // is caught; any other exception reaches the caller.
                            a_2.b = core
                            // 5242880 is 5 × 1024 × 1024. The call below passes 20971520, which is
                            // 20 × 1024 × 1024.
                            core.c(5242880L)
                            context.packageName
                            val executor: ExecutorService = Executors.newSingleThreadExecutor()
                            a_2.a = K_2(executor)
                            a0_2()
                        }
                    } catch (e: SecurityException) {
                        // Initialization is skipped silently when a SecurityException occurs
                    }
                }
            } else {
                A_2.d(
                    "Bugfender",
                    "WARNING: The Bugfender sdk is not initialized. The context or application token provided is null."
                )
            }
        }
        // This runs outside the lock on every call, including repeat calls that skipped setup.
        if (a_2.a()) {
            val core = a_2.b
            core.b.submit(A1.b_2(core, 2))
        }
        if (a_2.a()) {
            a_2.b.c(20971520L)
        }
    }

    /**
     * Android returns an empty stack trace string when the cause chain contains an
     * UnknownHostException, so log() drops such throwables.
     */
    override fun logThrowable(messageType: ILoggingBugfender.MessageType, tag: String, throwable: Throwable) {
        log(messageType, tag, Log.getStackTraceString(throwable))
    }

    override fun log(messageType: ILoggingBugfender.MessageType, tag: String, message: String) {
        // Empty messages are dropped for every level, even before the a_2.a() check.
        if (message.isEmpty()) return
        when (messageType) {
            ILoggingBugfender.MessageType.Debug -> if (a_2.a()) {
                // When a_2.c (from shouldMirrorLogs) is set, the message is also written locally.
                // It is recorded through a_2.b either way.
                if (a_2.c) {
                    A_2.a(tag, message)
                }
                a_2.b.f(g1_2.c.D, tag, message)
            }
            ILoggingBugfender.MessageType.Info -> if (a_2.a()) {
                if (a_2.c) {
                    Log.i("BF/$tag", message)
                }
                a_2.b.f(g1_2.c.I, tag, message)
            }
            ILoggingBugfender.MessageType.Warn -> if (a_2.a()) {
                if (a_2.c) {
                    A_2.d(tag, message)
                }
                a_2.b.f(g1_2.c.W, tag, message)
            }
            ILoggingBugfender.MessageType.Error -> if (a_2.a()) {
                if (a_2.c) {
                    A_2.c(tag, message)
                }
                a_2.b.f(g1_2.c.E, tag, message)
            }
            // Fatal is mirrored with the same call as Error but recorded with level F.
            ILoggingBugfender.MessageType.Fatal -> if (a_2.a()) {
                if (a_2.c) {
                    A_2.c(tag, message)
                }
                a_2.b.f(g1_2.c.F, tag, message)
            }
        }
    }

    override fun flush() {
        if (a_2.a()) {
            // The sync is requested before the mirrored notice is written.
            a_2.b.i()
            if (a_2.c) {
                Log.i("BF/Bugfender", "Synchronizing all the logs and issues")
            }
        }
    }

    override fun sendIssue(tag: String, message: String) {
        a_2.c(tag, message)

    }
    override fun setProperty(name: String, value: Any)
    {
        // Any value is accepted and stored by its toString() text, which is computed even when
        // nothing is recorded.
        val text = value.toString()
        if (a_2.a()) {
            a_2.b.d(q_2(name, text))
        }
    }
}
