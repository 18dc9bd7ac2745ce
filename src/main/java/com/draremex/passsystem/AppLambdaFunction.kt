/*
 * Bundles several two-argument callbacks in one function object, choosing the behaviour by arity
 * and casting the target and both arguments to that case's types. A mismatched type throws
 * ClassCastException. Case 0 builds NetworkInfo from header values (OS release, device label,
 * unique identifier, app label and locale) plus the current environment's base URL. Case 1
 * forwards to MainActivity's account-screen handler. Case 2 passes a string and a Uri's text to a
 * string callback. Any other arity stores the first float into a MutableState.
 */
package com.draremex.passsystem

import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import com.draremex.passforcare.data.datasources.network.HeaderInfo
import com.draremex.passforcare.data.datasources.network.NetworkInfo
import com.draremex.passsystem.clean.duplicates.staged.utils.GenericHelpers
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.utils.resource.convertToASCIICharacters
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.Locale

class AppLambdaFunction(private val target: Any?, private val arity: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(values1: Any?, values2: Any?): Any? =
        when (arity) {
        0 -> {
            // These casts only check the argument types, since the scope and parameters are not
            // used afterwards.
            values1 as Scope
            values2 as ParametersHolder
            val app = target as App
            val baseUrl = app.networkEnvironment.getEnvironment().url.toString()
            val os = "Android/" + Build.VERSION.RELEASE
            val manufacturer: String? = Build.MANUFACTURER
            val model: String? = Build.MODEL
            // Device label "MANUFACTURER/model", or a fallback when the build values are missing
            val device = if (manufacturer != null && model != null) {
                manufacturer.uppercase(Locale.ROOT) + "/" + model
            } else {
                "testDevice"
            }
            val deviceName = device.convertToASCIICharacters()
            val uniqueIdentifier: String = GenericHelpers.getUniqueIdentifier(app)
            val appName: String = app.getString(app.applicationInfo.labelRes)
            // English in the United States gives "en-US", and an empty country leaves a trailing
            // dash such as "en-".
            val language = Locale.getDefault().language + "-" + Locale.getDefault().country
            NetworkInfo(HeaderInfo(os, deviceName, uniqueIdentifier, appName, language), baseUrl)
        }
        1 -> (target as MainActivity).onAccountScreenOpened((values1 as String), (values2 as () -> Unit))
        2 -> (target as (String, String) -> Unit).invoke(values1 as String, (values2 as Uri).toString())
            else -> {
                val value = values1 as Float
                values2 as Float
                (target as MutableState<Float>).value = value
            }
        }
    }
