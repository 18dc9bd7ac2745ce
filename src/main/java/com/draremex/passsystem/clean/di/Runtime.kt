/*
 * Registers Koin definitions for image loading, dialog animation, analytics mapping and visit view
 * helpers. The module body only forwards to defineRuntimeBeans, so the same definitions can be
 * added to any Module builder. Factory entries give a new instance on each lookup, while single
 * entries are shared for the container's lifetime.
 */
package com.draremex.passsystem.clean.di

import com.draremex.passsystem.clean.data.component.logging.AnalyticServiceMapper
import com.draremex.passsystem.clean.data.component.logging.AnalyticsFirstAfterLoginMapper
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetUserImageUrlUseCase
import com.draremex.passsystem.clean.presentation.base.BaseDialogFragment
import com.draremex.passsystem.clean.presentation.base.BaseDialogFragmentAnimatorImpl
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.VisitViewHelper
import com.draremex.passsystem.clean.presentation.utils.ImageUtil

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val runtimeModule = module {
    defineRuntimeBeans(this)
}

fun defineRuntimeBeans(moduleBuilder: Module) {
    with(moduleBuilder) {
        // ImageUtil needs the Android context plus the credentials, network environment and image
        // URL dependencies, all resolved from other modules at lookup time.
        factory {
            ImageUtil(
                androidContext(),
                get<GetCredentialsUseCase>(),
                get<NetworkEnvironment>(),
                get<GetUserImageUrlUseCase>()
            )
        }
        factory<BaseDialogFragment.BaseDialogFragmentAnimator> { BaseDialogFragmentAnimatorImpl() }
        single { AnalyticServiceMapper() }
        single { AnalyticsFirstAfterLoginMapper() }
        factory { VisitViewHelper(get<BaseTaskMapper>()) }
    }
}
