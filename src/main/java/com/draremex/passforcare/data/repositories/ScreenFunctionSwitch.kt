/*
 * Maps one argument to a result chosen by the index fixed at construction, so one class can serve
 * as several callbacks. These cover navigation transitions, string navigation argument setup,
 * accessibility descriptions, a state update, regex masking, bundle and terms lookups, and plain
 * type checks. Each branch casts the argument to the type it expects, so the wrong type for an
 * index throws ClassCastException.
 */
package com.draremex.passforcare.data.repositories

import android.os.Bundle
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import com.draremex.passforcare.data.datasources.DataSourceEntry
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationResultType
import com.draremex.passsystem.ui.screens.biometrics.BiometricsVerificationViewModel
import com.draremex.passsystem.ui.screens.task.compose.enterTransition
import com.draremex.passsystem.ui.screens.task.compose.exitTransition

// Several single-argument lambdas merged into one class, selected by index.
internal class ScreenFunctionSwitch(val index: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(tag: Any?): Any? {
        // Indexes outside 0 to 10 fall through to the else branch and set the filter description.
        return when (index) {
            10 -> (tag as AnimatedContentTransitionScope<NavBackStackEntry>).enterTransition()
            // Sets up a non-nullable string argument with a default, and the branch returns Unit
            // rather than the builder.
            9 -> {
                (tag as NavArgumentBuilder).apply {
                    type = NavType.StringType
                    nullable = false
                    defaultValue = "unset"
                }
                Unit
            }
            8 -> (tag as AnimatedContentTransitionScope<NavBackStackEntry>).exitTransition()
            7 -> {
                (tag as SemanticsPropertyReceiver).contentDescription = "Visit banner, button"
                Unit
            }
            6 -> {
                tag as Float
                Unit
            }
            5 -> {
                (tag as BiometricsVerificationViewModel.BiometricsVerificationState).copy(
                    result = BiometricsVerificationResultType.Error,
                )
            }

            // Keeps group 1 and replaces group 2 with as many asterisks, e.g. groups "ab" and
            // "cde" give "ab***", so the regex must capture at least two groups.
            4 -> (tag as MatchResult).let { it.groupValues[1] + "*".repeat(it.groupValues[2].length) }

            3 -> BaseFragment.containsJSON(tag as Bundle)
            2 -> BookingListFilters.Time.fromTerms(tag as CustomisedTermsEntity)
            // Indexes 1 and 0 return the argument unchanged after checking its type.
            1 -> tag as List<*>
            0 -> tag as DataSourceEntry

            else -> {
                (tag as SemanticsPropertyReceiver).contentDescription = "Filter, text"
                Unit
            }

        }

    }
}
