/*
 * One function object that does unrelated work chosen by index. Index 0 registers DaoProvider,
 * RequestDataSource and FileCacheDataSource in a given Koin Module. The other indexes map or
 * format one value, set a semantics contentDescription, or return Unit. Each branch casts p1 to
 * the type it expects, so a wrong argument throws ClassCastException. Indexes without a branch,
 * such as 5, return Unit.
 */
package com.draremex.passforcare.data

import androidx.camera.camera2.internal.Y0_2
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.navigation.NavBackStackEntry
import com.draremex.passforcare.data.datasources.FileCacheDataSource
import com.draremex.passforcare.data.datasources.FileCacheDataSourceImpl
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.datasources.workManager.RequestDataSource
import com.draremex.passforcare.data.datasources.workManager.RequestDataSourceImpl
import com.draremex.passforcare.data.models.NetDocumentTemplateResponse
import com.draremex.passforcare.data.models.NetPpeStockResponse
import com.draremex.passforcare.data.repositories.RepositoryCustomer
import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.PpeStockResponse
import com.draremex.passsystem.clean.presentation.ui.CustomerCreatedReceiver
import com.draremex.passsystem.ui.screens.task.compose.exitTransition
import mapping.toPpeStock
import org.koin.core.module.Module

class DependencyLambdas(val index: Int):
    (Any?) -> Any? {

    /**
     * The customer argument is not stored, and the instance simply uses index 1.
     */
    constructor(customer: RepositoryCustomer) : this(1)

    override fun invoke(p1: Any?): Any? {
        when(index) {
            0 -> {
                val module = p1 as Module
                // Registers on the Module passed in. The named arguments are resolved by type when
                // DaoProvider is first requested, and the branch returns Unit.
                module.single<DaoProvider> {
                    DaoProvider(
                        appLog = get(),
                        gson = get(),
                        json = get(),
                        appDispatchers = get(),
                        safeExecuteHelper = get(),
                        driver = get()
                    )
                }
                module.single<RequestDataSource> {
                    RequestDataSourceImpl(
                        apiConfig = get(),
                        safeExecuteHelper = get()
                    )
                }
                module.single<FileCacheDataSource> { FileCacheDataSourceImpl(get()) }
                return Unit
            }
            1 -> {
                    // A missing first name or surname becomes an empty string. The separator and
                    // the name from RepositoryCustomer.formatName are passed to Y0_2.a.
                    return (p1 as CustomerLite).let {
                        Y0_2.a(
                            "\n- ",
                            RepositoryCustomer.formatName(it.firstname.orEmpty(), it.surname.orEmpty(), it.bid)
                        )
                    }
            }
            2 -> {
                val response = p1 as NetDocumentTemplateResponse

                // Returns the response unchanged.
                return response
            }
            3 -> {
                (p1 as NetPpeStockResponse).let {
                    // Either stock part may be null, and a null part stays null instead of being
                    // mapped.
                    return PpeStockResponse(
                        userPpeStock = it.userPpeStock?.toPpeStock(),
                        officePpeStock = it.officePpeStock?.toPpeStock()
                    )
                }
            }
            4 -> {

                return CustomerCreatedReceiver.ignoreUpdate(p1 as String)
            }
            5 -> return Unit
            6 -> {
                @Suppress("UNCHECKED_CAST")
                return (p1 as AnimatedContentTransitionScope<NavBackStackEntry>).exitTransition()
            }
            7 -> {
                return (p1 as EntityCustomer).firstName
            }
            8 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = "Close, button"
                return Unit
            }
            9 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = "Start visit as lead, button"
                return Unit
            }
        }

        return Unit
    }
}
