/*
 * Builds repositories, data sources, mappers and use cases for a Koin container, selected by a
 * fixed index. invoke receives the resolving Scope and request parameters and returns the object
 * for its index as Any, so the registering code has to cast it. Most branches either call a
 * factory function with the scope and parameters, or call a constructor whose arguments are
 * resolved by type from the scope. Two branches resolve differently: one uses a string qualifier,
 * and one reads from the default FirebaseApp instead of the scope.
 */
package app.di.definitions

import com.draremex.passforcare.data.datasources.CareworkerDataSource
import com.draremex.passforcare.data.datasources.CurrentUserPreferences
import com.draremex.passforcare.data.datasources.DataSourceAnalyticsFirebase
import com.draremex.passforcare.data.datasources.IntercomSessionImpl
import com.draremex.passforcare.data.repositories.RepositoryAuthentication
import com.draremex.passforcare.data.repositories.SupportingDataRepository
import com.draremex.passforcare.data.utils.UtilsHelper
import com.draremex.passforcare.domain.usecases.customer.CustomerUseCase
import com.draremex.passforcare.domain.usecases.image.UploadCustomerImageUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import com.draremex.passsystem.clean.data.di.createCustomerAdhocsMapper
import com.draremex.passsystem.clean.data.di.createImageRepository
import com.draremex.passsystem.clean.data.di.createSettingsResponseToOfficeEntityMapper
import com.draremex.passsystem.clean.data.di.createTaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.di.getMigrateDocumentV2ImageTrackerImagesUseCase
import com.draremex.passsystem.clean.di.getTask
import com.draremex.passsystem.clean.di.provideAndroidPermissionsRepository
import com.draremex.passsystem.clean.di.provideDataSourceCareworker
import com.draremex.passsystem.clean.di.provideDataSourceIntercomSession
import com.draremex.passsystem.clean.di.provideDataSourceSimpleEntity
import com.draremex.passsystem.clean.di.provideDocumentUseCase
import com.draremex.passsystem.clean.di.provideSettingsUseCase
import com.draremex.passsystem.clean.di.providePassApi
import com.draremex.passsystem.clean.di.resolveCloudLogging
import com.draremex.passsystem.clean.di.resolveFragmentCommunicationBus
import com.draremex.passsystem.clean.di.resolveTaskUpdateBroadcaster
import com.draremex.passsystem.clean.presentation.base.resolveCustomisedTermsEntity
import com.draremex.passsystem.ui.screens.task.TaskImageMapper
import com.draremex.passsystem.ui.screens.task.TaskInformationUseCases
import com.google.firebase.FirebaseApp
import functions.ComposableFunction2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Koin definitions, selected by index.
class RepositoryDefinitions(
    @JvmField val index: Int
) : ComposableFunction2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, context: ParametersHolder): Any {
        // Indexes 0 through 28 have their own branches. Every other value, including negatives and
        // 29 or above, falls to the else branch and returns the task factory result.
        return when (index) {
            // Indexes 0 to 3 delegate to factory functions that receive the same scope and
            // parameters.
            0 -> createSettingsResponseToOfficeEntityMapper(scope, context)
            1 -> createCustomerAdhocsMapper(scope, context)
            2 -> createTaskEntityToTaskModelMapper(scope, context)
            3 -> createImageRepository(scope, context)
            4 -> {
                // The four arguments are resolved by the types of the constructor parameters.
                RepositoryAuthentication(scope.get(), scope.get(), scope.get(), scope.get())
            }

            5 -> {
                // The qualifier selects only the definition registered under exactly this name,
                // not an unqualified one of the same type. That string must match the one used at
                // registration, or resolution fails.
                CurrentUserPreferences(scope.get(named("mfa.user.user_details.db")))
            }
            6 -> {
                SupportingDataRepository(scope.get(), scope.get())
            }
            7 -> {
                // The helper takes no dependencies.
                UtilsHelper()
            }
            8 -> {
                CareworkerDataSource(scope.get())
            }

            9 -> {
                IntercomSessionImpl(scope.get())
            }

            10 -> {
                // Both arguments are resolved from the scope by their parameter types.
                DataSourceAnalyticsFirebase(scope.get(), scope.get())
            }
            11 -> {

                // This branch does not use the Koin scope at all; the component is looked up on
                // the default FirebaseApp. FirebaseApp.getInstance throws IllegalStateException if
                // the default app has not been initialised yet.
                FirebaseApp.getInstance().get(r3.b_2::class.java)
            }
            12 -> {
                // Indexes 12 and 13 build use cases, each with three dependencies from the scope.
                UploadCustomerImageUseCase(scope.get(), scope.get(), scope.get())
            }

            13 -> {
                PinAuthenticationResetUseCase(scope.get(), scope.get(), scope.get())
            }

            14 -> {
                resolveCustomisedTermsEntity(scope, context)
            }

            15 -> {
                // Indexes 15 to 17 build task and customer classes directly, resolving each
                // argument from the scope.
                CustomerUseCase(scope.get())
            }

            16 -> {
                TaskImageMapper(scope.get())
            }

            17 -> {
                TaskInformationUseCases(scope.get(), scope.get())
            }
            18 -> {
                // Indexes 18 through 28 pass the scope and parameters on to factory functions.
                resolveTaskUpdateBroadcaster(scope, context)
            }

            19 -> {
                resolveFragmentCommunicationBus(scope, context)
            }

            20 -> {
                resolveCloudLogging(scope, context)
            }

            21 -> {
                providePassApi(scope, context)
            }

            22 -> {
                provideAndroidPermissionsRepository(scope, context)
            }

            23 -> {
                provideDataSourceSimpleEntity(scope, context)
            }

            24 -> {
                provideDataSourceCareworker(scope, context)
            }

            25 -> {
                provideDataSourceIntercomSession(scope, context)
            }

            26 -> {
                getMigrateDocumentV2ImageTrackerImagesUseCase(scope, context)
            }

            27 -> {
                provideSettingsUseCase(scope, context)
            }

            28 -> {
                provideDocumentUseCase(scope, context)
            }

            else -> {
                // The fallback for every index not matched above.
                getTask(scope, context)
            }
        }
    }
}
