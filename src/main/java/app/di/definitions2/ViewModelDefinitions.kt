/*
 * Builds objects on demand through a single two-argument function class whose constructor index
 * selects the branch taken on every call. Typically the first argument is a Koin Scope and the
 * second a ParametersHolder. Low indices forward both to factory extensions on the scope, while
 * higher ones construct objects directly, resolving each dependency from the scope by type. The
 * largest branch assembles a visit screen model from five caller-supplied values plus thirteen
 * scope lookups, one of which receives those same parameters. Results are returned as Any? for the
 * caller to cast.
 */
package app.di.definitions2

import com.draremex.passforcare.data.sync.UpdateVisitInProgressBasedOnLatestTaskStatuses
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.task.RepeatingPartialTaskSyncUseCase
import com.draremex.passforcare.domain.usecases.task.TaskUseCase
import com.draremex.passforcare.domain.usecases.visit.GetSupportVisitTagInUseCase
import com.draremex.passforcare.domain.usecases.visit.SecondaryVisitRepositoryHolder
import com.draremex.passforcare.domain.usecases.visit.TagInUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitCreator
import com.draremex.passforcare.domain.usecases.visit.VisitListUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolder
import com.draremex.passforcare.domain.usecases.visit.VisitStatusUpdater
import com.draremex.passforcare.domain.usecases.visit.VisitUpdater
import com.draremex.passsystem.clean.di.assembleUseCase
import com.draremex.passsystem.clean.di.constructUseCase
import com.draremex.passsystem.clean.di.createCustomerActionFiltersViewModel
import com.draremex.passsystem.clean.di.createRecordBreakViewModelLambda
import com.draremex.passsystem.clean.di.createTaskDetailCareRecordsBottomDialogViewModel
import com.draremex.passsystem.clean.di.createTimeoutDialogViewModel
import com.draremex.passsystem.clean.di.createUploadStatusViewModel
import com.draremex.passsystem.clean.di.getAdHocTaskFormDataUseCase
import com.draremex.passsystem.clean.di.getCareworkerListFilterUseCase
import com.draremex.passsystem.clean.di.getCompletedTaskDetailUseCase
import com.draremex.passsystem.clean.di.getDocumentV2ContentUseCase
import com.draremex.passsystem.clean.di.getLocalTaskDetailRecordsUseCase
import com.draremex.passsystem.clean.di.getOfficeLastSyncTime
import com.draremex.passsystem.clean.di.getTaskScreenStateUseCase
import com.draremex.passsystem.clean.di.getVisitBookingUseCase
import com.draremex.passsystem.clean.di.instantiateUseCase
import com.draremex.passsystem.clean.di.makeUseCase
import com.draremex.passsystem.clean.di.obtainUseCase
import com.draremex.passsystem.clean.di.provideAnalyticsUseCase
import com.draremex.passsystem.clean.di.provideAssignNfcTagViewModel
import com.draremex.passsystem.clean.di.provideGetCustomerCommunicationsUseCase
import com.draremex.passsystem.clean.di.supplyUseCase
import com.draremex.passsystem.clean.domain.di.buildSyncComponent
import com.draremex.passsystem.clean.domain.di.resolveSyncComponent
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerState
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaEntryViewModel
import com.draremex.passsystem.ui.screens.visit.VisitState
import com.draremex.passsystem.ui.screens.visit.VisitViewModel
import com.draremex.passsystem.ui.state.OnlineCheck
import com.draremex.passsystem.ui.utils.BiometricHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * An instance's index never changes after construction, so it always yields the same kind of
 * object. Casts with as make a mismatched argument fail with ClassCastException.
 */
class ViewModelDefinitions(@JvmField val index: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        // Indices 0 to 23 pass the scope and parameters straight through to extension factories
        // and return whatever those produce.
        0 -> (p1 as Scope).getCareworkerListFilterUseCase(p2 as ParametersHolder)
        1 -> (p1 as Scope).getOfficeLastSyncTime(p2 as ParametersHolder)
        2 -> (p1 as Scope).getTaskScreenStateUseCase(p2 as ParametersHolder)
        3 -> (p1 as Scope).getLocalTaskDetailRecordsUseCase(p2 as ParametersHolder)
        4 -> (p1 as Scope).getAdHocTaskFormDataUseCase(p2 as ParametersHolder)
        5 -> (p1 as Scope).instantiateUseCase(p2 as ParametersHolder)
        6 -> (p1 as Scope).makeUseCase(p2 as ParametersHolder)
        7 -> (p1 as Scope).getCompletedTaskDetailUseCase(p2 as ParametersHolder)
        8 -> (p1 as Scope).constructUseCase(p2 as ParametersHolder)
        9 -> (p1 as Scope).supplyUseCase(p2 as ParametersHolder)
        10 -> (p1 as Scope).provideGetCustomerCommunicationsUseCase(p2 as ParametersHolder)
        11 -> (p1 as Scope).assembleUseCase(p2 as ParametersHolder)
        12 -> (p1 as Scope).getDocumentV2ContentUseCase(p2 as ParametersHolder)
        13 -> (p1 as Scope).getVisitBookingUseCase(p2 as ParametersHolder)
        14 -> (p1 as Scope).obtainUseCase(p2 as ParametersHolder)
        15 -> (p1 as Scope).createUploadStatusViewModel(p2 as ParametersHolder)
        16 -> (p1 as Scope).createCustomerActionFiltersViewModel(p2 as ParametersHolder)
        17 -> (p1 as Scope).createTimeoutDialogViewModel(p2 as ParametersHolder)
        18 -> (p1 as Scope).createTaskDetailCareRecordsBottomDialogViewModel(p2 as ParametersHolder)
        19 -> (p1 as Scope).provideAssignNfcTagViewModel(p2 as ParametersHolder)
        20 -> (p1 as Scope).provideAnalyticsUseCase(p2 as ParametersHolder)
        21 -> (p1 as Scope).createRecordBreakViewModelLambda(p2 as ParametersHolder)
        22 -> (p1 as Scope).buildSyncComponent(p2 as ParametersHolder)
        23 -> (p1 as Scope).resolveSyncComponent(p2 as ParametersHolder)

        // The single dependency is resolved by the constructor's parameter type, and p2 is unused.
        24 -> TaskUseCase(
            (p1 as Scope).get(null, null),
        )

        // Built with no dependencies, so both arguments are ignored and may be anything, including
        // null.
        25 -> BiometricHelper()
        // Two scope lookups fill the constructor in parameter order, and p2 is ignored.
        26 -> UpdateVisitInProgressBasedOnLatestTaskStatuses(
            (p1 as Scope).get(null, null),
            p1.get(null, null),
        )

        27 -> {
            val scope = p1 as Scope
            val holder = p2 as ParametersHolder
            // The caller must supply five parameters by position: four strings at indices 0 to 3
            // and a MediaPlayerState at index 4.
            val firstArgument = holder.get<String>(0)
            val secondArgument = holder.get<String>(1)
            val thirdArgument = holder.get<String>(2)
            val fourthArgument = holder.get<String>(3)
            val mediaPlayerState = holder.get<MediaPlayerState>(4)
            // Dependencies are resolved in this order before the constructor call
            val visitListUseCase = scope.get<VisitListUseCase>(null, null)
            val visitCreator = scope.get<VisitCreator>(null, null)
            // VisitState is the only dependency resolved with parameters. The lambda hands it this
            // same holder, so its own definition sees the caller's five values rather than an
            // empty set.
            val visitState = scope.get<VisitState>(null) { holder }
            val visitUpdater = scope.get<VisitUpdater>(null, null)
            val visitStatusUpdater = scope.get<VisitStatusUpdater>(null, null)
            val tagInUseCase = scope.get<TagInUseCase>(null, null)
            val repeatingPartialTaskSyncUseCase = scope.get<RepeatingPartialTaskSyncUseCase>(null, null)
            val taskUseCase = scope.get<TaskUseCase>(null, null)
            val getSupportVisitTagInUseCase = scope.get<GetSupportVisitTagInUseCase>(null, null)
            val loggerRepository = scope.get<LoggerRepository>(null, null)
            val visitRepositoryHolder = scope.get<VisitRepositoryHolder>(null, null)
            val secondaryVisitRepositoryHolder = scope.get<SecondaryVisitRepositoryHolder>(null, null)
            val onlineCheck = scope.get<OnlineCheck>(null, null)
            // Constructor order differs from parameter position. The strings go in as indices 0,
            // 2, 3 then 1, and visitState is passed after taskUseCase although it was resolved
            // third. Reordering either list therefore moves values into different constructor
            // slots. onlineCheck is passed by name.
            VisitViewModel(
                firstArgument,
                thirdArgument,
                fourthArgument,
                secondArgument,
                mediaPlayerState,
                visitListUseCase,
                visitCreator,
                visitUpdater,
                visitStatusUpdater,
                tagInUseCase,
                taskUseCase,
                visitState,
                repeatingPartialTaskSyncUseCase,
                getSupportVisitTagInUseCase,
                visitRepositoryHolder,
                loggerRepository,
                secondaryVisitRepositoryHolder,
                onlineCheck = onlineCheck,
            )
        }

        else -> {
            // Every index other than 0 to 27 lands here, including negative ones, so an unexpected
            // index still returns an MfaEntryViewModel instead of failing.
            MfaEntryViewModel(
                (p1 as Scope).get(null, null),
            )
        }
    }
}
