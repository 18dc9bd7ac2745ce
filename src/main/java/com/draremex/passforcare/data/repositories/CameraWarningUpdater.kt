/*
 * Bundles many one-argument callbacks into a single function object, with the branch fixed by the
 * caseIndex given at construction. Each branch casts its argument to the type that branch expects
 * and then maps it, returns it or applies a side effect. A caller must therefore pair each index
 * with a matching argument, or the cast throws ClassCastException.
 */
package com.draremex.passforcare.data.repositories

import android.content.DialogInterface
import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.draremex.passforcare.data.models.NetCareworkersResponse
import com.draremex.passforcare.data.models.NetDocumentTemplateResponse
import com.draremex.passforcare.domain.entities.CareworkersResponse
import com.draremex.passforcare.domain.entities.EntityCareworker
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passsystem.clean.domain.model.MenuItemData
import com.draremex.passsystem.clean.duplicates.ui.di.defineSyncUiModule
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.offlinebar.UploadStatusViewModel
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.ui.screens.task.compose.exitTransition
import com.draremex.passsystem.ui.widgets.KeyboardPaddedEightLambda
import mappers.CareworkerMapper
import mappers.DocumentOwnerTypeMapper
import org.json.JSONObject
import org.koin.core.module.Module

/**
 * caseIndex never changes after construction, so an instance always runs the same branch. Any
 * index outside 0 to 16 takes the final fallback.
 */
internal class CameraWarningUpdater(private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = when (caseIndex) {
        0 -> {
            val p0Casted = p0 as NetCareworkersResponse
            // A null careworkers list stays null in the result rather than becoming empty. Each
            // non-null entry is converted by CareworkerMapper.toCareworker, in the same order.
            CareworkersResponse(p0Casted.careworkers?.map { CareworkerMapper.toCareworker(it) })
        }

        1 -> {
            val p0Casted = p0 as JSONObject;
            p0Casted
        }

        2 -> {
            val p0Casted = p0 as NetDocumentTemplateResponse
            DocumentOwnerTypeMapper.toDocumentTemplateResponse(p0Casted)
        }

        3 -> BaseActivity.emptyIntentActionForTimberDetails(p0 as Intent)
        4 -> BaseFragment.emptyIntentAction(p0 as Intent)
        5 -> MainActivity.isCustomersItem(p0 as MenuItemData)
        6 -> UploadStatusViewModel.bookingsSyncErrorCallback(p0 as Exception)
        7 -> {
            val p0Casted = p0 as SemanticsPropertyReceiver
            // Branches 7, 11, 12 and 14 only set the accessibility description on the receiver.
            // They return Unit because invoke must produce a value.
            p0Casted.contentDescription = "Add unscheduled visit, button"
            Unit
        }

        8 -> {
            val p0Casted = p0 as AnimatedContentTransitionScope<*>
            // Branches 8 and 10 have the same body: both return the result of exitTransition on
            // the transition scope.
            p0Casted.exitTransition()
        }

        9 -> {
            val p0Casted = p0 as EntityCareworker
            p0Casted.surname
        }

        10 -> {
            val p0Casted = p0 as AnimatedContentTransitionScope<*>
            p0Casted.exitTransition()
        }

        11 -> {
            val p0Casted = p0 as SemanticsPropertyReceiver
            p0Casted.contentDescription = "Visit banner, button"
            Unit
        }

        12 -> {
            val p0Casted = p0 as SemanticsPropertyReceiver
            p0Casted.contentDescription = "Back, button"
            Unit
        }

        13 -> {
            val p0Casted = p0 as String;
            val keyboardPaddedLambda = KeyboardPaddedEightLambda.INSTANCE
            Unit
        }

        14 -> {
            val p0Casted = p0 as SemanticsPropertyReceiver
            p0Casted.contentDescription = "loading, overlay"
            Unit
        }

        15 -> defineSyncUiModule(p0 as Module)
        16 -> DialogFactory.unitResultForDialog(p0 as DialogInterface)
        else -> {
            val p0Casted = p0 as TaskResult.GeneralTaskWithWitnessResult
            p0Casted
        }
    }
}
