/*
 * Provides two shared button-content lambdas for the start-visit dialogs, one showing OK and one
 * showing CANCEL. Each is created once with composableLambdaInstance and handed out through a
 * property. Each body is a stateless object, so every dialog can reuse it without any state of its
 * own. Both skip the group when the flags masked with 17 equal 16 and the composer is skipping;
 * otherwise they emit a single upper-cased Text.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import java.util.Locale

object ComposableSingletonsStartVisitDialogs {
    /**
     * The key here matches the one OkButtonLambda passes to traceEventStart, pairing the stored
     * lambda with its trace section.
     */
    val okButtonLambda: ComposableLambda = composableLambdaInstance(
        -365349923,
        false,
       OkButtonLambda
    )

    val cancelButtonLambda: ComposableLambda = composableLambdaInstance(
        -438934501,
        false,
        CancelButtonLambda
    )

   /**
    * Takes the row scope but never reads it; it only emits the text.
    */
   object OkButtonLambda : (RowScope, Composer, Int) -> Unit {

        override fun invoke(rowScope: RowScope, composer: Composer, i: Int) {
            if ((i and 17) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -365349923,
                        i,
                        -1,
                        "com.draremex.passsystem.ui.screens.visit.compose.ComposableSingletons\$StartVisitDialogsKt.lambda-1.<anonymous> (startVisitDialogs.kt:140)"
                    )
                }
                // "Ok" upper-cased with Locale.ROOT gives "OK" whatever the device locale.
                Text("Ok".uppercase(Locale.ROOT), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Mirrors OkButtonLambda with its own key and label.
     */
    object CancelButtonLambda : (RowScope, Composer, Int) -> Unit {

        override fun invoke(rowScope: RowScope, composer: Composer, i: Int) {
            if ((i and 17) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -438934501,
                        i,
                        -1,
                        "com.draremex.passsystem.ui.screens.visit.compose.ComposableSingletons\$StartVisitDialogsKt.lambda-2.<anonymous> (startVisitDialogs.kt:155)"
                    )
                }
                // "Cancel" upper-cased with Locale.ROOT gives "CANCEL".
                Text("Cancel".uppercase(Locale.ROOT), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }

        }
    }
}
