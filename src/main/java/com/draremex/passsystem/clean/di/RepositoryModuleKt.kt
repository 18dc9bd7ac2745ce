/*
 * Declares the Koin module that wires repositories, a work queue, a task sync use case and a login
 * navigator into the dependency graph. Each binding fills its constructor arguments with get(),
 * which resolves them by the expected parameter type from whichever modules are loaded with this
 * one. A missing declaration therefore only shows up as a failure when that binding is first
 * resolved. Every binding here is a single, created once per Koin container on first request,
 * except the customer filter repository, which is a factory. Bindings declared with an interface
 * type can be fetched only through that interface.
 */
@file:JvmName("RepositoryModuleKt")

package com.draremex.passsystem.clean.di

import com.draremex.passsystem.clean.data.repository.LocalPpeStockLevelsV2Repository
import com.draremex.passsystem.clean.domain.repository.LocalPpeStockLevelsV2RepositoryInterface
import bookings.BookingsRepository
import android.content.res.AssetManager

import com.draremex.passsystem.clean.data.repository.AndroidPermissionsRepository
import com.draremex.passsystem.clean.data.repository.network.posts.workmanager.WorkQueue
import com.draremex.passsystem.clean.data.repository.CustomisedTermsRepository
import com.draremex.passsystem.clean.data.repository.LocalAnalyticsRepository
import com.draremex.passsystem.clean.data.repository.NetworkEnvironmentRepository
import com.draremex.passsystem.clean.data.repository.UploadFileRepository
import com.draremex.passsystem.clean.data.repository.cpm.OfflineCpmDataInfoRepository
import com.draremex.passsystem.clean.data.repository.customer.CustomerFilterDataRepository
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.Preferences
import com.draremex.passsystem.clean.data.repository.task.LocalTaskRepository
import com.draremex.passsystem.clean.data.repository.task.TaskFilterDataRepository
import com.draremex.passsystem.clean.data.repository.task.TempTasksRepository
import com.draremex.passsystem.clean.domain.repository.AndroidPermissionsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.CustomisedTermsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalAnalyticsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TempTasksRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.UploadFileRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.tasks.TaskSyncUseCase
import com.draremex.passsystem.clean.presentation.NavigateToActivityFunctions
import com.draremex.passsystem.ui.screens.task.TaskFilterStore

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

import navigation.LoginNavigator

val repositoryModule: Module = org.koin.dsl.module {
    // Exposes the application context's assets so that later get() calls expecting an AssetManager
    // can resolve.
    single<AssetManager> {
        androidContext().assets
    }
    // The queue the legacy post workers enqueue into
    single { WorkQueue(get()) }
    single<OfflineCpmDataInfoRepositoryInterface> {
        OfflineCpmDataInfoRepository(get(), get(), get(), get())
    }
    single<CustomisedTermsRepositoryInterface> {
        CustomisedTermsRepository(get())
    }
    // Bound by its concrete class, so consumers must inject NetworkEnvironmentRepository itself
    // rather than an interface.
    single {
        NetworkEnvironmentRepository(preferences = get())
    }
    // Bound only as TaskFilterStore, so a request for TaskFilterDataRepository by its own type
    // does not find this instance.
    single<TaskFilterStore> {
        TaskFilterDataRepository(get<Preferences>())
    }
    // A factory, so each injection builds a fresh CustomerFilterDataRepository, and in-memory
    // state is not shared between consumers; only what goes through Preferences is common to them.
    factory<CustomerFilterRepositoryInterface> {
        CustomerFilterDataRepository(get<Preferences>())
    }
    single<LocalTaskRepositoryInterface> {
        // All ten arguments are resolved purely by type, so each parameter type of
        // LocalTaskRepository needs a binding in some loaded module.
        LocalTaskRepository(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single { BookingsRepository(get(), get()) }
    // Its six type-resolved dependencies are the same single instances handed to every other
    // consumer in this container.
    single<TaskSyncUseCase> {
        TaskSyncUseCase(get(), get(), get(), get(), get(), get())
    }
    single<TempTasksRepositoryInterface> {
        TempTasksRepository()
    }
    single<LocalPpeStockLevelsV2RepositoryInterface> {
        LocalPpeStockLevelsV2Repository(get())
    }
    single<UploadFileRepositoryInterface> {
        UploadFileRepository(get(), get())
    }
    single<LocalAnalyticsRepositoryInterface> {
        LocalAnalyticsRepository(analyticsPreferences = get())
    }
    single<AndroidPermissionsRepositoryInterface> {
        AndroidPermissionsRepository(get(), get())
    }
    // Only LoginNavigator is bound here; requesting NavigateToActivityFunctions by its own type
    // will not resolve to this instance.
    single<LoginNavigator> {
        NavigateToActivityFunctions(get())
    }
}
