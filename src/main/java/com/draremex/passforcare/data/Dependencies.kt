package com.draremex.passforcare.data

import com.draremex.passforcare.domain.usecases.network.RemoveLegacyNetworkCacheUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.MissingPropertyException
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.koin.mp.KoinPlatformTools

/**
 * Requires Koin started with an "isRelease" property. A missing one throws
 * MissingPropertyException rather than defaulting.
 */
fun isReleaseBuild(): Boolean {
    return KoinPlatformTools.defaultContext().get().getProperty<Boolean>("isRelease")
        ?: throw MissingPropertyException("Property 'isRelease' not found")
}

val dataModule =
    module {
        // Registers the DaoProvider, RequestDataSource and FileCacheDataSource singletons into
        // this module.
        DependencyLambdas(0)(this)
    }

val dataSourceModule = module {
}

val workModule = module {
    workersModule()

    // Each processor is one shared instance for the app's lifetime.
    single { EndVisitRequestProcessor(get()) }
    single { CustomerChangeRequestProcessor(get()) }
    single { AddInventoryRequestProcessor(get()) }
    single { UpdateVideoStateRequestProcessor() }
    single { UploadRequestProcessor() }

    // factoryOf builds a new handler on every injection.
    factoryOf(::WorkRequestHandler)
}

val repositoryModule = module {
    // Resolved by its concrete type, since no interface is bound.
    single<RepositoryDraftStore> { RepositoryDraftStore(get()) }

    // bind lets callers inject the interface, while the single instance is still shared.
    singleOf(::InventoryTemplateRepositoryImpl) { bind<InventoryTemplateRepository>() }

    singleOf(::RepositoryPpeStockImpl) { bind<InventoryRepository>() }

    singleOf(::RepositorySignatureImpl) { bind<SignatureRepository>() }

    singleOf(::InventoryStockRepositoryImpl) { bind<InventoryStockRepository>() }

    singleOf(::CustomerRepositoryImpl) { bind<CustomerRepository>() }

    singleOf(::DocumentTemplateRepositoryImpl) { bind<DocumentTemplateRepository>() }
}

val useCaseModule = module {
    singleOf(::PpeStockNetUseCaseImpl) { bind<FetchInventoryUseCase>() }
    // The explicit type argument makes this resolve as the interface, not the implementation.
    single<RemoveLegacyNetworkCacheUseCase> { RemoveLegacyNetworkCacheUseCaseImpl(get()) }
    // Customer Repository
    singleOf(::GetCustomerDraftUseCaseImpl) { bind<GetCustomerDraftUseCase>() }
    singleOf(::SaveCustomerDraftUseCaseImpl) { bind<SaveCustomerDraftUseCase>() }
    singleOf(::ConsumeCustomerDraftUseCaseImpl) { bind<ConsumeCustomerDraftUseCase>() }
    singleOf(::ClearCustomerDraftUseCaseImpl) { bind<ClearCustomerDraftUseCase>() }

    singleOf(::PropertyCustomImageCompressorImpl) { bind<PropertyCustomImageCompressor>() }

    // Each get() resolves by parameter type. A type missing from loaded modules fails only when
    // this is first requested.
    single<ImageOptimizer> {
        ImageOptimizerImpl(
            get(), get(), get(), get(), get()
        )
    }

    single<CompressedStreamUseCase> {
        CompressedStreamUseCaseImpl(
            get(), get(), get()
        )
    }

    single<CompressedAssetFileUseCase> {
        CompressedAssetFileUseCaseImpl(
            get(), get(), get()
        )
    }

    //Glide loader usecase
    single<GlideLoaderUseCase> { GlideLoaderUseCaseImpl(get()) }

    //customer store usecase
    singleOf(::SearchCustomerUseCaseImpl) { bind<SearchCustomerUseCase>() }
}

val uiModule = module {
    // Scoped to the ViewModel lifecycle, with a new instance per owner.
    viewModel {
        MakeCustomerDashboardViewModel(
            application = get(),
            statusCache = get(),
            stock = get(),
            bitmapCustomParser = get(),
        )
    }
}
