/*
 * Wires the sync layer's network API, local and remote repositories, result mappers and database
 * type converters into one Koin module. Each definition is a lambda that Koin runs the first time
 * its type is requested. Its get() calls resolve constructor arguments by parameter type from
 * every module in the same container, so declaration order inside this block does not matter, but
 * each needed type must be registered somewhere in that container. All entries except the image
 * repository are single, so one instance is shared by every consumer. Entries written as
 * single<Interface> are visible only under the interface type, so callers must request the
 * interface and not the concrete class.
 */
package com.draremex.passsystem.clean.data.di

import com.draremex.passforcare.data.datasources.IDataSourceDatabaseCustomer
import com.draremex.passforcare.data.datasources.DataSourceDatabaseCustomer
import com.draremex.passforcare.domain.repositories.PermissionsRepository
import com.draremex.passsystem.clean.data.component.network.SyncV3Api
import com.draremex.passsystem.clean.data.mapper.cpm.CarePlanDataUrlToFileNameMapper
import com.draremex.passsystem.clean.data.mapper.cpm.CarePlanResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.offlineinfo.TaskEntityToPostEntityTypeStringMapper
import com.draremex.passsystem.clean.data.mapper.offlineinfo.TaskTypeStringToPostEntityTypeMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.CustomerAdhocTasksResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.CustomerWithDocsResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.CustomersListResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.CustomerAdhocsMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.DocumentResponse2DocumentEntityMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.DocumentResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.DocumentTemplateResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.DocumentTemplatesListResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.DoneTasksResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.EmptyResultData2DomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.ErrorResponseDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.ObservationTaskDocumentTemplateResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.SettingsResponseToOfficeEntityMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.SettingsResponseToPermissionMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.TaskResultToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.TaskResultToTaskEntityMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.UploadOwnerImageData2DomainMapper
import com.draremex.passsystem.clean.data.repository.ImageRepository
import com.draremex.passsystem.clean.data.repository.LocalAdhocRepository
import com.draremex.passsystem.clean.data.repository.LocalBookingRepository
import com.draremex.passsystem.clean.data.repository.LocalCommunicationRepository
import com.draremex.passsystem.clean.data.repository.LocalDocumentRepository
import com.draremex.passsystem.clean.data.repository.LocalDocumentTemplateRepository
import com.draremex.passsystem.clean.data.repository.LocalOfficeRepository
import com.draremex.passsystem.clean.data.repository.LocalSettingsRepository
import com.draremex.passsystem.clean.data.repository.LocalUserRepository
import com.draremex.passsystem.clean.data.repository.LocalPermissionRepository
import com.draremex.passsystem.clean.data.repository.PermissionRepository
import com.draremex.passsystem.clean.data.repository.TaskMetadataDataRepository
import com.draremex.passsystem.clean.data.repository.cpm.RemoteCarePlanRepository
import com.draremex.passsystem.clean.data.repository.network.posts.CarePlanUpdatePost
import com.draremex.passsystem.clean.data.repository.cpm.LocalCarePlanRepository
import com.draremex.passsystem.clean.data.repository.cpm.RemoteCpmRepository
import com.draremex.passsystem.clean.data.repository.customer.LocalCustomerRepository
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.CustomerStatusTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.PermissionTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTemplateTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTypeStatusConverter
import com.draremex.passsystem.clean.domain.mapper.BaseRetriableTaskMapper
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.mapper.CommunicationResultDataToDomainMapper
import com.draremex.passsystem.clean.domain.mapper.TaskEntity2RetryTaskMapper
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapperClean
import com.draremex.passsystem.clean.domain.mapper.WaterlowBaseTaskMapper
import com.draremex.passsystem.clean.domain.repository.ImageRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalAdhocRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCommunicationRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalPermissionRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCpmRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.clean.data.mapper.syncv2.BookingListResultDataToDomainMapper
import com.draremex.passsystem.clean.data.repository.BookingFilterRepository
import com.draremex.passsystem.clean.data.repository.RemoteBookingRepository
import com.draremex.passsystem.clean.data.repository.RemotePpeStockRepository
import com.draremex.passsystem.clean.data.repository.customer.RemoteCustomerRepository
import com.draremex.passsystem.clean.data.repository.network.posts.CustomerUpdatePost
import com.draremex.passsystem.clean.data.repository.network.posts.UpdateOfficePpeStockPost
import com.draremex.passsystem.clean.data.repository.network.posts.UpdateUserPpeStockPost
import com.draremex.passsystem.clean.domain.repository.BookingFilterRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCustomerRepositoryInterface
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val syncDataModule: Module = module {
    // Retrofit generates the SyncV3Api implementation from the annotated interface. The Retrofit
    // instance must itself be resolvable in the container. Building the API once here means every
    // definition that asks for SyncV3Api shares one proxy and therefore one Retrofit
    // configuration.
    single<SyncV3Api> { get<Retrofit>().create(SyncV3Api::class.java) as SyncV3Api }
    single<LocalOfficeRepositoryInterface> { LocalOfficeRepository(get(), get(), get()) }
    single<LocalUserRepositoryInterface> { LocalUserRepository(get(), get(), get(), get()) }
    single<LocalSettingsRepositoryInterface> { LocalSettingsRepository(get(), get(), get()) }
    single<RemoteCpmRepositoryInterface> { RemoteCpmRepository(get(), get(), get(), get()) }
    single<LocalCarePlanRepositoryInterface> { LocalCarePlanRepository(get()) }
    single<RemoteCarePlanRepositoryInterface> { RemoteCarePlanRepository(get(), get(), get()) }
    single<TaskMetadataRepository> { TaskMetadataDataRepository(get(), get(), get()) }
    // Registered under its concrete nested type, so any class that injects
    // CarePlanUpdatePost.RequestBuilder receives this one shared instance.
    single { CarePlanUpdatePost.RequestBuilder(get()) }
    // The five get() calls must match the constructor's parameter count, and the compiler checks
    // that. A parameter type with no registration in the container fails only at runtime, when
    // this repository is first requested.
    single<RemoteCustomerRepositoryInterface> { RemoteCustomerRepository(get(), get(), get(), get(), get()) }
    // The mappers and request builders placed next to each remote repository are singletons under
    // their own class types. They are created when some definition's get() first asks for that
    // type.
    single { CustomersListResultDataToDomainMapper(get(), get()) }
    single { CustomerWithDocsResultDataToDomainMapper(get()) }
    single { CustomerUpdatePost.RequestBuilder(get()) }
    single<RemoteBookingRepositoryInterface> { RemoteBookingRepository(get(), get()) }
    single { BookingListResultDataToDomainMapper(get(), get()) }
    single<BookingFilterRepositoryInterface> { BookingFilterRepository(get()) }
    // Unlike every other repository here, this one is registered under its concrete class with no
    // interface binding. Consumers must therefore declare RemotePpeStockRepository itself as the
    // dependency type.
    single { RemotePpeStockRepository(get(), get(), get(), get()) }
    single { UpdateUserPpeStockPost.RequestBuilder(get()) }
    single { UpdateOfficePpeStockPost.RequestBuilder(get()) }
    // The first request runs this lambda, and its five get() calls build any dependencies not yet
    // created. A second request returns the same object, so any state it holds is shared across
    // the whole container.
    single<LocalCustomerRepositoryInterface> { LocalCustomerRepository(get(), get(), get(), get(), get()) }
    // The customer table of the passforcare database, which the customer repository reads and writes
    single<IDataSourceDatabaseCustomer> { DataSourceDatabaseCustomer(get(), androidContext(), get()) }
    single<LocalDocumentRepositoryInterface> { LocalDocumentRepository(get(), get(), get()) }
    single<LocalDocumentTemplateRepositoryInterface> { LocalDocumentTemplateRepository(get(), get(), get(), get()) }
    single<LocalAdhocRepositoryInterface> { LocalAdhocRepository(get(), get()) }
    single<LocalBookingRepositoryInterface> { LocalBookingRepository(get(), get(), get()) }
    single<LocalCommunicationRepositoryInterface> { LocalCommunicationRepository(get()) }
    // The PermissionsRepository interface from the passforcare domain package is served by this
    // package's PermissionRepository, so code in both packages sees one instance. The
    // LocalPermissionRepositoryInterface registration below is a separate definition and yields a
    // separate object.
    single<PermissionsRepository> { PermissionRepository(get(), get(), get()) }
    single<LocalPermissionRepositoryInterface> { LocalPermissionRepository(get(), get(), get()) }
    // Declared as factory rather than single, so every injection constructs a new ImageRepository.
    // Nothing held in one instance is visible to another consumer, and each holder keeps its own
    // copy for as long as it lives.
    factory<ImageRepositoryInterface> { ImageRepository(get()) }
    single { CarePlanResultDataToDomainMapper(get()) }
    // A mapper with no constructor arguments is still a container singleton, so any definition
    // whose constructor takes one receives it through get() by type.
    single { CarePlanDataUrlToFileNameMapper() }
    single { DocumentResultDataToDomainMapper(get(), get()) }
    single { DocumentResponse2DocumentEntityMapper() }
    single { DocumentTemplatesListResultDataToDomainMapper(get(), get()) }
    single { DoneTasksResultDataToDomainMapper(get(), get()) }
    // This mapper and TaskEntityToTaskModelMapperClean below are registered as different types, so
    // a constructor asking for one never receives the other. Only the Clean variant needs a
    // dependency resolved from the container.
    single { TaskEntityToTaskModelMapper() }
    single { WaterlowBaseTaskMapper() }
    single { TaskEntityToTaskModelMapperClean(get()) }
    single { TaskResultToTaskEntityMapper(get(), get()) }
    single { TaskEntityToPostEntityTypeStringMapper() }
    single { TaskTypeStringToPostEntityTypeMapper() }
    single { DocumentTemplateResultDataToDomainMapper(get(), get(), get()) }
    single { ErrorResponseDataToDomainMapper(get(), get()) }
    single { UploadOwnerImageData2DomainMapper(get()) }
    // These database type converters are registered as ordinary singletons, which makes them
    // injectable by type into the other definitions in this module.
    single { DocumentTemplateTypeConverter() }
    single { DocumentTypeStatusConverter() }
    single { CustomerAdhocsMapper() }
    single { CustomerAdhocTasksResultDataToDomainMapper(get(), get()) }
    single { ObservationTaskDocumentTemplateResultDataToDomainMapper(get(), get(), get(), get()) }
    single { CommunicationResultDataToDomainMapper(get()) }
    single { EmptyResultData2DomainMapper(get()) }
    single { TaskResultToDomainMapper(get(), get(), get()) }
    // BaseTaskMapper and BaseRetriableTaskMapper are distinct types with distinct singletons. A
    // constructor parameter typed as one resolves only that registration.
    single { BaseTaskMapper() }
    single { BaseRetriableTaskMapper() }
    // The retry-task mapper's three dependencies are resolved by type only when the mapper is
    // first requested. Any of them that has not yet been used is created at that point.
    single { TaskEntity2RetryTaskMapper(get(), get(), get()) }
    // Both settings mappers consume the settings response, one producing permissions and the other
    // the office entity. Only the permission mapper needs an injected dependency.
    single { SettingsResponseToPermissionMapper(get()) }
    single { SettingsResponseToOfficeEntityMapper() }
    // The permission and customer status converters are likewise one shared instance each. Adding
    // a new converter or mapper here makes it available to any definition whose constructor lists
    // its type.
    single { PermissionTypeConverter() }
    single { CustomerStatusTypeConverter() }
}
