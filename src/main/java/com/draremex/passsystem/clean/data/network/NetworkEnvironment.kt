/*
 * Resolves which backend the app talks to. The stored type name and optional custom URL are read
 * from NetworkEnvironmentRepository, and each type maps to API and web URLs held in string
 * resources. getEnvironment parses the stored type and builds both URLs. It falls back to LIVE
 * when the name is unknown or a URL is malformed. The two setters write to the same repository, so
 * the next getEnvironment call sees their values.
 */
package com.draremex.passsystem.clean.data.network

import android.content.Context
import androidx.annotation.StringRes
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.repository.NetworkEnvironmentRepository
import com.draremex.passsystem.shared.application.Logger
import java.net.MalformedURLException
import java.net.URL

/**
 * This class provides the mechanism to switch between different environments,
 * including a stored custom URL
 */
class NetworkEnvironment(
    private val context: Context,
    private val networkEnvironmentRepository: NetworkEnvironmentRepository,
    private val logger: Logger
) {

    /**
     * value is the display label returned by toString. A resource id of -1 marks a URL that must
     * not be read from resources, so getUrl and getWebUrl route CUSTOM and UNITTEST to
     * storedCustomUrl.
     */
    enum class Type(
        val value: String,
        @StringRes internal val envResId: Int,
        @StringRes internal val envUrlResId: Int
    ) {
        QA("QA", R.string.QA_ENV, R.string.QA_ENV_URL),
        LIVE("Live", R.string.LIVE_ENV, R.string.LIVE_ENV_URL),
        DEMO("Demo", R.string.DEMO_ENV, R.string.DEMO_ENV_URL),
        QAAPP("QA App", R.string.QAAPP_ENV, R.string.QAAPP_ENV_URL),
        CUSTOM("Custom", -1, -1),
        /**
         * MOCK has no web URL resource, so getWebUrl reads its envResId for both URLs.
         */
        MOCK("Mock", R.string.MOCK_ENV, -1),
        UNITTEST("UnitTest", -1, -1),
        PEN("Pen", R.string.PEN_ENV, R.string.PEN_ENV_URL);

        override fun toString(): String {
            return value
        }
    }

    data class Environment(
        val type: Type,
        val url: URL,
        val webUrl: URL
    )

    fun getEnvironment(): Environment {
        val envTyep = parseEnvironmentType(networkEnvironmentRepository.environmentType)
        return try {
            // For example, a stored "QA" gives an url from R.string.QA_ENV and a webUrl from
            // R.string.QA_ENV_URL, while CUSTOM uses the one stored URL for both.
            when {
                envTyep == Type.CUSTOM -> {
                    Environment(
                        type = envTyep,
                        url = URL(storedCustomUrl),
                        webUrl = URL(storedCustomUrl)
                    )
                }
                else -> {
                    Environment(type = envTyep, url = getUrl(envTyep), webUrl = getWebUrl(envTyep))
                }
            }
        } catch (e: MalformedURLException) {
            logger.e(NetworkEnvironment::class.java, e)
            // This fallback is outside the try, so a malformed LIVE resource would throw to the
            // caller.
            Environment(type = defaultType, url = getUrl(defaultType), webUrl = getWebUrl(defaultType))
        }
    }

    internal val storedCustomUrl: String
        get() {
            // With no custom URL stored, this falls back to the string in LIVE's envResId, the
            // same one getUrl returns for LIVE.
            return networkEnvironmentRepository.customUrl ?: context.getString(defaultType.envResId)
        }

    private fun parseEnvironmentType(typeStr: String?): Type {
        return try {
            // valueOf matches the constant name, such as "QAAPP", not the display value "QA App".
            // A null name falls back to defaultType. An unknown name throws
            // IllegalArgumentException, which is logged and mapped to defaultType.
            Type.valueOf(typeStr ?: defaultType.name) ?: defaultType
        } catch (e: IllegalArgumentException) {
            logger.e(NetworkEnvironment::class.java, e)
            defaultType
        }
    }

    internal fun getUrl(type: Type): URL {
        return when (type) {
            Type.QA -> URL(context.getString(type.envResId))
            Type.QAAPP -> URL(context.getString(type.envResId))
            Type.LIVE -> URL(context.getString(type.envResId))
            Type.DEMO -> URL(context.getString(type.envResId))
            Type.MOCK -> URL(context.getString(type.envResId))
            Type.PEN -> URL(context.getString(type.envResId))
            Type.CUSTOM -> URL(storedCustomUrl)
            Type.UNITTEST -> URL(storedCustomUrl)
        }
    }

    internal fun getWebUrl(type: Type): URL {
        return when (type) {
            Type.QA -> URL(context.getString(type.envUrlResId))
            Type.QAAPP -> URL(context.getString(type.envUrlResId))
            Type.LIVE -> URL(context.getString(type.envUrlResId))
            Type.MOCK -> URL(context.getString(type.envResId))
            Type.DEMO -> URL(context.getString(type.envUrlResId))
            Type.PEN -> URL(context.getString(type.envUrlResId))
            Type.CUSTOM -> URL(storedCustomUrl)
            Type.UNITTEST -> URL(storedCustomUrl)
        }
    }

    fun setCustomUrl(url: String) {
        networkEnvironmentRepository.customUrl = url
    }

    /*
     * Updates the network type
     */
    fun setEnvironmentType(type: Type) {
        logger.d(TAG, "setEnvironmentType to: ${type.name}")
        // Storing name, not value, lets parseEnvironmentType read it back with valueOf.
        networkEnvironmentRepository.environmentType = type.name
    }

    companion object {
        private const val TAG = "NetworkEnvironment"
        /**
         * These are display labels, not constant names, so "QA App" cannot be passed to
         * Type.valueOf.
         */
        val urlNames = arrayOf(
            Type.QA.toString(),
            Type.LIVE.toString(),
            Type.DEMO.toString(),
            Type.QAAPP.toString(),
            Type.CUSTOM.toString(),
            Type.MOCK.toString(),
            Type.UNITTEST.toString(),
            Type.PEN.toString()
        )

        internal val defaultType: Type by lazy { Type.LIVE }
    }
}
