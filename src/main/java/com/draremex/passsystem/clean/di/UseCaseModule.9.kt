package com.draremex.passsystem.clean.di

import android.content.Context
import com.draremex.passforcare.data.datasources.AdhocTaskDao
import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.data.datasources.CarePlanDataSource
import com.draremex.passforcare.data.datasources.CareworkerDataSourceContract
import com.draremex.passforcare.data.datasources.CommunicationDataSource
import com.draremex.passforcare.data.datasources.CustomerDataSource2
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.datasources.DocumentTemplateSyncDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.KeyedEntityDataSource
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.datasources.PpeStockDataSource
import com.draremex.passforcare.data.datasources.SimpleEntityDataSource
import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.fileManager.DataSourceFileManagerApi
import com.draremex.passforcare.data.datasources.fileManager.EncryptionKeyStore
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.FileRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passforcare.domain.usecases.GetInitialScreenInfoUseCase
import com.draremex.passforcare.domain.usecases.barcodescanner.VerifyBarcodeMatchUseCase
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsRepositoryHolder
import com.draremex.passforcare.domain.usecases.careworker.GetIsManagerUseCase
import com.draremex.passforcare.domain.usecases.communication.PostCommunicationUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerAboutMeUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.ClearTempObservationAdhocTasksUseCase
import com.draremex.passforcare.domain.usecases.visit.IsVisitsEnabledUseCase
import com.draremex.passsystem.clean.data.mapper.WebviewOptionsMapper
import com.draremex.passsystem.clean.data.repository.localStorage.FileHelper
import com.draremex.passsystem.clean.data.repository.localStorage.db.PreferencesDatabase
import com.draremex.passsystem.clean.domain.repository.DmdRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.OfflineCpmDataInfoRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCpmRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.DelayUseCase
import com.draremex.passsystem.clean.domain.usecase.cpm.StoreCarePlanAndPostToWorkManagerUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.DisableOfflineLoginUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetUserDisplayNameUseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.HashInputAndCompareWithPasswordHashUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetCustomerUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.SetBirthdayFilter
import com.draremex.passsystem.clean.domain.usecase.documents.DownloadDocumentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCustomerDocumentsUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentV2ImageUploadTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.GetDocumentImageUploadTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.imgTracker.GetDocumentSignatureTrackerUseCase
import com.draremex.passsystem.clean.domain.usecase.fileUpload.UploadFileUseCase
import com.draremex.passsystem.clean.domain.usecase.office.GetOfficeBidUseCase
import com.draremex.passsystem.clean.domain.usecase.permission.GetCareplanPermissionUseCase
import com.draremex.passsystem.clean.domain.usecase.storage.DeleteDbUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncOfflineCpmDataUseCase
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetFormattedLastTaskSyncTime
import com.draremex.passsystem.clean.domain.usecase.taskFilter.GetLastTaskSyncTime
import com.draremex.passsystem.clean.domain.usecase.tasks.ClearCacheUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.CreateUnscheduledVisitUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.domain.usecase.visit.UpdateUnscheduledVisitNotes
import com.draremex.passsystem.clean.presentation.ui.forms.mappers.UniMapper
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.utils.RelativeDateFormatter
import core.CacheClearer
import app.domain.mfa.CustomerPreferencesStore
import okhttp3.c
import org.joda.time.DateTime
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * A custom getter builds a new Module every time it is read. Read it once when starting Koin, or
 * the same definitions are declared again.
 */
val useCaseModule: Module
    get() = module {
        // Single, so one instance is shared across the Koin application.
        single { provideGetCareplanPermissionUseCase(get(), get()) }
        single { provideWebviewOptionsMapper() }
        // Each download builds its date range formatter through this factory
        single { provideDownloadDocumentUseCase(get(), get(), { d1, d2 -> provideCleanRelativeDateFormatter(d1, d2) }, get()) }
        single { provideDisableOfflineLoginUseCase(get()) }
        // The permission use case comes from the single declared above, so sync shares that
        // instance.
        single { provideSyncOfflineCpmDataUseCase(get(), get(), get(), get(), get()) }
        single { provideHashInputAndCompareWithPasswordHashUseCase(get()) }
        single { provideGetIsManagerUseCase(get(), get()) }
        single { provideGetDocumentImageUploadTrackerUseCase(get(), get()) }
        single { getDocumentV2ImageUploadTrackerUseCase(get(), get()) }
        single { getLastTaskSyncTime(get(), get()) }
        single { getLastTaskSyncTimeFormatted(get(), get()) }
        single { getDocumentV2SignatureTrackerUseCase(get(), get()) }
        // Bound as CacheClearer only, so get<CacheClearer>() finds this instance and
        // get<ClearCacheUseCase>() does not. The context plus the 29 get() calls must match the
        // provider's 30 parameters. Koin resolves each get() by the parameter's type, not its
        // name, so a new parameter needs a matching registration and another get() here.
        single<CacheClearer> { provideClearCacheUseCase(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        ) }
        // The second argument resolves the FileHelper from the staged utils package, not the
        // localStorage FileHelper used by the cache clearer, so each type needs its own
        // registration.
        single { provideDeleteDbUseCase(get(), get(), get())}
        // Factory, so each injection gets a new VerifyBarcodeMatchUseCase rather than a shared
        // one.
        factory { provideVerifyBarcodeMatchUseCase(get(), get(), get()) }

    }

fun provideGetCareplanPermissionUseCase(
    permissionsRepository: PermissionsRepository,
    logger: Logger
): GetCareplanPermissionUseCase = GetCareplanPermissionUseCase(permissionsRepository, logger)

fun provideWebviewOptionsMapper(): WebviewOptionsMapper = WebviewOptionsMapper()

/**
 * The factory is called per download with that download's start and end times, so no formatter is
 * shared between calls.
 */
fun provideDownloadDocumentUseCase(
    userRepository: LocalUserRepositoryInterface,
    documentRepository: DocumentRepository,
    dateTimeRangeFactory: (DateTime, DateTime) -> RelativeDateFormatter,
    logger: Logger
): DownloadDocumentUseCase =
    DownloadDocumentUseCase(
        userRepository,
        documentRepository,
        dateTimeRangeFactory,
        logger
    )

/**
 * Start goes first and end last, with RelativeDateFormatter.DEFAULT always in the middle slot.
 */
fun provideCleanRelativeDateFormatter(
    startingDateTime: DateTime,
    endingDateTime: DateTime
): RelativeDateFormatter = RelativeDateFormatter(startingDateTime, RelativeDateFormatter.DEFAULT, endingDateTime)

fun provideDisableOfflineLoginUseCase(
    userRepository: LocalUserRepositoryInterface
): DisableOfflineLoginUseCase = DisableOfflineLoginUseCase(userRepository)

fun provideSyncOfflineCpmDataUseCase(
    offlineCpmDataInfoRepository: OfflineCpmDataInfoRepositoryInterface,
    remoteCpmRepository: RemoteCpmRepositoryInterface,
    dmdRepository: DmdRepositoryInterface,
    permissionUseCase: GetCareplanPermissionUseCase,
    logger: Logger
): SyncOfflineCpmDataUseCase {
    return SyncOfflineCpmDataUseCase(
        offlineCpmDataInfoRepository = offlineCpmDataInfoRepository,
        remoteCpmRepository = remoteCpmRepository,
        dmdRepository = dmdRepository,
        permissionUseCase = permissionUseCase,
        logger = logger
    )
}

fun provideHashInputAndCompareWithPasswordHashUseCase(
    userRepository: LocalUserRepositoryInterface
): HashInputAndCompareWithPasswordHashUseCase {
    return HashInputAndCompareWithPasswordHashUseCase(
        userRepository = userRepository
    )
}

/**
 * Takes a LoggerRepository rather than a Logger, so both types must be registered for this module
 * to resolve.
 */
fun provideGetIsManagerUseCase(
    userRepository: LocalUserRepositoryInterface,
    logger: LoggerRepository
): GetIsManagerUseCase {
    return GetIsManagerUseCase(
        userRepository = userRepository,
        logger = logger
    )
}

fun provideGetDocumentImageUploadTrackerUseCase(
    prefs: AppPreferences,
    logger: Logger
): GetDocumentImageUploadTrackerUseCase {
    return GetDocumentImageUploadTrackerUseCase(
        prefs = prefs,
        logger = logger
    )
}

/**
 * Plain function so both the module's single and the Scope provider below can call it.
 */
fun getDocumentV2ImageUploadTrackerUseCase(
    documentRepository: LocalDocumentRepositoryInterface,
    logger: Logger
): GetDocumentV2ImageUploadTrackerUseCase {
    return GetDocumentV2ImageUploadTrackerUseCase(
        documentRepository = documentRepository,
        logger = logger
    )
}

fun getLastTaskSyncTime(localTaskRepositoryInterface: LocalTaskRepositoryInterface, logger: Logger): GetLastTaskSyncTime {
    return GetLastTaskSyncTime(
        localTaskRepositoryInterface = localTaskRepositoryInterface,
        logger = logger
    )
}

fun getLastTaskSyncTimeFormatted(localTaskRepositoryInterface: LocalTaskRepositoryInterface, logger: Logger): GetFormattedLastTaskSyncTime {
    return GetFormattedLastTaskSyncTime(
        localTaskRepositoryInterface = localTaskRepositoryInterface,
        logger = logger,
    )
}

/**
 * Returns GetDocumentSignatureTrackerUseCase, and the module registers it under that type.
 */
fun getDocumentV2SignatureTrackerUseCase(
    documentRepository: LocalDocumentRepositoryInterface,
    logger: Logger
): GetDocumentSignatureTrackerUseCase {
    return GetDocumentSignatureTrackerUseCase(
        documentRepository = documentRepository,
        logger = logger
    )
}

/**
 * Constructor names differ from these parameters (newPendingItemDataSource, encryptionKeyStorage,
 * dataSourceFileManager). Named arguments keep each value paired with the right slot, including
 * the two data sources whose names and types cross over.
 */
fun provideClearCacheUseCase(
    context: Context,
    fileHelper: FileHelper,
    customerDataSource: CustomerDataSource2,
    visitDataSource: BookingDataSource,
    schedulingDataSource: VisitDataSource,
    adhocTaskDao: AdhocTaskDao,
    taskDatabaseDataSource: IDataSourceDatabaseTask,
    careworkerDataSource: CareworkerDataSourceContract,
    simpleEntityDataSource: SimpleEntityDataSource,
    communicationDataSource: CommunicationDataSource,
    ppeStockDataSource: PpeStockDataSource,
    carePlanDataSource: CarePlanDataSource,
    pendingItemDataSource: PendingItemDataSource,
    documentDataSource: DocumentDataSource,
    documentTemplateSyncDataSource: DocumentTemplateSyncDataSource,
    preferencesDatabase: PreferencesDatabase,
    dmdRepository: DmdRepositoryInterface,
    okHttpClient: c,
    networkApiService: NetworkApiService,
    logger: Logger,
    passVisitPreferences: CustomerPreferencesStore,
    biometricsRepositoryHolder: BiometricsRepositoryHolder,
    pinAuthenticationResetUseCase: PinAuthenticationResetUseCase,
    userRepository: LocalUserRepositoryInterface,
    syncStateDao: SyncStateDao,
    encryptedAppPreferences: IDataStorePreferencesUserDetails,
    fileRepository: FileRepository,
    encryptionKeyStore: EncryptionKeyStore,
    providedDataSourceFileManager: DataSourceFileManagerApi,
    keyedEntityDataSource: KeyedEntityDataSource,
): ClearCacheUseCase {
    return ClearCacheUseCase(
        context = context,
        fileHelper = fileHelper,
        customerDataSource = customerDataSource,
        visitDataSource = visitDataSource,
        schedulingDataSource = schedulingDataSource,
        adhocTaskDao = adhocTaskDao,
        taskDatabaseDataSource = taskDatabaseDataSource,
        careworkerDataSource = careworkerDataSource,
        simpleEntityDataSource = simpleEntityDataSource,
        communicationDataSource = communicationDataSource,
        ppeStockDataSource = ppeStockDataSource,
        carePlanDataSource = carePlanDataSource,
        newPendingItemDataSource = pendingItemDataSource,
        documentDataSource = documentDataSource,
        documentTemplateSyncDataSource = documentTemplateSyncDataSource,
        preferencesDatabase = preferencesDatabase,
        dmdRepository = dmdRepository,
        okHttpClient = okHttpClient,
        networkApiService = networkApiService,
        logger = logger,
        passVisitPreferences = passVisitPreferences,
        biometricsRepositoryHolder = biometricsRepositoryHolder,
        pinAuthenticationResetUseCase = pinAuthenticationResetUseCase,
        userRepository = userRepository,
        syncStateDao = syncStateDao,
        encryptedAppPreferences = encryptedAppPreferences,
        fileRepository = fileRepository,
        encryptionKeyStorage = encryptionKeyStore,
        dataSourceFileManager = providedDataSourceFileManager,
        keyedEntityDataSource = keyedEntityDataSource
    )
}

/**
 * The parameter named useCase is the staged utils FileHelper. DeleteDbUseCase takes it as its
 * second constructor argument.
 */
fun provideDeleteDbUseCase(
    context: Context,
    useCase: com.draremex.passsystem.clean.duplicates.staged.utils.FileHelper,
    logger: Logger,
): DeleteDbUseCase {
    return DeleteDbUseCase(context, useCase, logger)
}

fun provideVerifyBarcodeMatchUseCase(
    userRepository: LocalUserRepositoryInterface,
    customerRepository: CustomerRepository,
    loggerRepository: LoggerRepository,
): VerifyBarcodeMatchUseCase {
    // The constructor takes its arguments in a different order from this provider, so they are
    // passed positionally in the constructor's order.
    return VerifyBarcodeMatchUseCase(customerRepository, loggerRepository, userRepository)
}

/**
 * These Scope extensions taking a ParametersHolder have the shape of a Koin definition,
 * Scope.(ParametersHolder) -> T. They can be registered directly and resolve their dependencies
 * from the scope they run in.
 */
fun Scope.provideUniMapper(holder: ParametersHolder): UniMapper = uniMapper(this, holder)

fun Scope.provideVisitUseCase(holder: ParametersHolder): IsVisitsEnabledUseCase = isVisitsEnabledUseCase(this, holder)

fun Scope.provideStoreCarePlanAndPostToWorkManagerUseCase(holder: ParametersHolder): StoreCarePlanAndPostToWorkManagerUseCase =
    storeCarePlanAndPostToWorkManagerUseCase(this, holder)

fun Scope.provideSetBirthdayFilter(holder: ParametersHolder): SetBirthdayFilter = setBirthdayFilter(this, holder)

fun Scope.provideGetCustomerDocumentsUseCase(holder: ParametersHolder): GetCustomerDocumentsUseCase =
    getCustomerDocumentsUseCase(this, holder)

/**
 * Reuses the builder registered above, so the module and scoped paths construct the tracker the
 * same way.
 */
fun Scope.provideGetDocumentV2ImageUploadTrackerUseCase(holder: ParametersHolder): GetDocumentV2ImageUploadTrackerUseCase =
    getDocumentV2ImageUploadTrackerUseCase(get(), get())

fun Scope.provideUploadFileUseCase(holder: ParametersHolder): UploadFileUseCase = uploadFileUseCase(this, holder)

fun Scope.provideDelayUseCase(holder: ParametersHolder): DelayUseCase = delayUseCase(this, holder)

fun Scope.provideTempObservationTaskUseCase(holder: ParametersHolder): ClearTempObservationAdhocTasksUseCase =
    clearTempObservationAdhocTasksUseCase(this, holder)

fun Scope.provideUpdateTaskUploadingState(holder: ParametersHolder): UpdateTaskUploadingState =
    updateTaskUploadingState(this, holder)

fun Scope.provideGetOfficeBidUseCase(holder: ParametersHolder): GetOfficeBidUseCase = getOfficeBidUseCase(this, holder)

fun Scope.provideUpdateUnscheduledVisitNotes(holder: ParametersHolder): UpdateUnscheduledVisitNotes =
    updateUnscheduledVisitNotes(this, holder)

fun Scope.provideBaseUseCase(holder: ParametersHolder): GetInitialScreenInfoUseCase = getInitialScreenInfoUseCase(this, holder)

fun Scope.provideCustomerUseCase(holder: ParametersHolder): GetCustomerAboutMeUseCase = getCustomerAboutMeUseCase(this, holder)

fun Scope.provideCommunicationUseCase2(holder: ParametersHolder): PostCommunicationUseCase = postCommunicationUseCase(this, holder)

/**
 * Delegates to provideCleanRelativeDateFormatter, so callers of either get the same formatter
 * setup.
 */
fun createDateTimeRange(
    startingDateTime: DateTime,
    endingDateTime: DateTime
): RelativeDateFormatter = provideCleanRelativeDateFormatter(startingDateTime, endingDateTime)

fun Scope.provideCreateUnscheduledVisitUseCase(holder: ParametersHolder): CreateUnscheduledVisitUseCase =
    createUnscheduledVisitUseCase(this, holder)

fun Scope.provideGetCustomerUseCase(holder: ParametersHolder): GetCustomerUseCase = getCustomerUseCase(this, holder)

fun Scope.provideGetUserDisplayNameUseCase(holder: ParametersHolder): GetUserDisplayNameUseCase =
    getUserDisplayNameUseCase(this, holder)

/**
 * Builds a new DeleteDbUseCase on each call from this scope, wired the same way as the module's
 * single.
 */
fun Scope.createDeleteDbUseCase(holder: ParametersHolder): DeleteDbUseCase = provideDeleteDbUseCase(get(), get(), get())
