/*
 * Builds the objects behind the app's dependency-injection definitions, choosing one by a fixed
 * integer index. Each index either calls a shared factory function with the scope and parameters
 * or constructs the object directly, pulling its dependencies from the Koin scope. The biggest
 * branch builds the Room database and, before the first open, converts a plaintext database file
 * in place into a SQLCipher copy. Another branch builds a task state controller from
 * caller-supplied parameters, so it fails unless the caller passes them.
 */
package app.di.definitions

import android.content.Context
import androidx.room.Room
import com.draremex.passforcare.data.datasources.CustomerPreferencesDataSource
import com.draremex.passforcare.data.datasources.DataSourceAnalyticsFirebase
import com.draremex.passforcare.data.datasources.DataSourceAnalyticsLocal
import com.draremex.passforcare.data.datasources.DataSourceDatabaseDocument
import com.draremex.passforcare.data.datasources.DatabaseSecuredData
import com.draremex.passforcare.data.datasources.IDataSourceAnalytics
import com.draremex.passforcare.data.datasources.NetworkCacheKeyStore
import com.draremex.passforcare.data.datasources.PreferencesDataSource
import com.draremex.passforcare.data.datasources.SecuredData
import com.draremex.passforcare.data.datasources.db.DbEncryptionHelper
import com.draremex.passforcare.data.datasources.db.PassforcareDatabase
import com.draremex.passforcare.data.datasources.db.manual_migrations.CustomerHighRiskMigration21to22
import com.draremex.passforcare.data.datasources.db.manual_migrations.Migration23to24Provider
import com.draremex.passforcare.data.datasources.db.manual_migrations.Migration26to27Provider
import com.draremex.passforcare.data.datasources.db.manual_migrations.TagInMigration12to13
import com.draremex.passforcare.data.datasources.db.manual_migrations.TagInMigration9to10
import com.draremex.passforcare.data.datasources.db.manual_migrations.TaskLinkedBookingMigration19to20
import com.draremex.passforcare.data.isReleaseBuild
import com.draremex.passforcare.data.repositories.RepositoryAnalytics
import com.draremex.passforcare.data.repositories.RepositoryDocumentMigration
import com.draremex.passforcare.data.repositories.RepositoryNfcTag
import com.draremex.passforcare.data.repositories.ApiTimeoutSettingsRepositoryImpl
import com.draremex.passforcare.data.repositories.StateRepositoryImpl
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.usecases.account.UseCaseClearAccount
import com.draremex.passforcare.domain.usecases.analytics.DeviceLoggingUseCase
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsRepositoryHolder
import com.draremex.passforcare.domain.usecases.task.GetTaskRecordsLastCompletedUseCase
import com.draremex.passforcare.domain.usecases.visit.VisitRepositoryHolder
import com.draremex.passsystem.clean.data.di.createDocumentResponse2DocumentEntityMapper
import com.draremex.passsystem.clean.data.di.createEmptyResultData2DomainMapper
import com.draremex.passsystem.clean.data.di.createLocalCarePlanRepository
import com.draremex.passsystem.clean.data.di.createTaskEntityToPostEntityTypeStringMapper
import com.draremex.passsystem.clean.di.provideBaseUseCase
import com.draremex.passsystem.clean.di.provideCustomerFilterRepository
import com.draremex.passsystem.clean.di.provideCustomerUseCase
import com.draremex.passsystem.clean.di.provideNetworkEnvironmentRepository
import com.draremex.passsystem.clean.di.provideNfcTagReader
import com.draremex.passsystem.clean.di.resolveAddressToCoordinatesUtil
import com.draremex.passsystem.clean.di.resolveLastSyncTimeIsExpired
import com.draremex.passsystem.clean.di.storageDefinition24
import com.draremex.passsystem.clean.di.storageDefinition25
import com.draremex.passsystem.clean.di.storageDefinition26
import com.draremex.passsystem.ui.screens.task.TaskScreenPlaceholder
import com.draremex.passsystem.ui.screens.task.TaskStateController
import com.draremex.passsystem.ui.screens.task.TaskStateControllerParams
import com.draremex.passsystem.ui.state.OnlineCheck
import app.information.DoneTaskTimeParser
import functions.ComposableFunction2
import java.io.File
import java.io.FileInputStream
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.MissingPropertyException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import org.koin.mp.KoinPlatformTools

/**
 * Creates the Koin definition selected by [definitionIndex].
 */
class KoinDefinitionDispatcher(val definitionIndex: Int) : ComposableFunction2<Scope, ParametersHolder, Any> {

    /**
     * Called with the resolving scope and the parameters from the `get` call, and returns the
     * built object as `Any`; the caller casts it to the type the definition was registered for.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The index is fixed when the dispatcher is created, so each dispatcher instance always
        // builds the same kind of object.
        return when (definitionIndex) {
            0 -> {
                createTaskEntityToPostEntityTypeStringMapper(scope, params)
            }

            1 -> {
                createEmptyResultData2DomainMapper(scope, params)
            }

            2 -> {
                createLocalCarePlanRepository(scope, params)
            }

            3 -> {
                createDocumentResponse2DocumentEntityMapper(scope, params)
            }

            4 -> {
                // The analytics sink list depends on the build type and the `enableFirebase` Koin
                // property. A release build with the flag on gets only Firebase, and with the flag
                // off gets an empty list. A debug build gets Local plus Firebase with the flag on,
                // and only Local with it off.
                RepositoryAnalytics(
                    repositories = if (isReleaseBuild) {
                        // The property is read from the global Koin context rather than from
                        // `scope`, and resolution fails with `MissingPropertyException` when it
                        // was never set.
                        val enableFirebase = KoinPlatformTools.defaultContext().get().getProperty<Boolean>("enableFirebase")
                            ?: throw MissingPropertyException("Property 'enableFirebase' not found")
                        if (enableFirebase) {
                            listOf(
                                scope.get<DataSourceAnalyticsFirebase>(),
                                )
                        } else {
                            // A release build with Firebase disabled passes an empty list, so
                            // `RepositoryAnalytics` has no sinks at all.
                            emptyList()
                        }
                    } else {
                        val enableFirebase = KoinPlatformTools.defaultContext().get().getProperty<Boolean>("enableFirebase")
                            ?: throw MissingPropertyException("Property 'enableFirebase' not found")
                        if (enableFirebase) {
                            listOf<IDataSourceAnalytics>(
                                scope.get<DataSourceAnalyticsLocal>(),
                                scope.get<DataSourceAnalyticsFirebase>(),
                                )
                        } else {
                            // A debug build with Firebase disabled still keeps the local analytics
                            // sink.
                            listOf(
                                scope.get<DataSourceAnalyticsLocal>(),
                                )
                        }
                    }

                )
            }

            5 -> {
                // Each bare `scope.get()` resolves the dependency by the type of the matching
                // constructor parameter, so a constructor change alters what gets looked up.
                RepositoryDocumentMigration(
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }

            6 -> {
                RepositoryNfcTag(
                    scope.get(),
                    scope.get()
                )
            }

            7 -> {
                // No dependencies, so every resolution of this definition runs the constructor
                // again.
                StateRepositoryImpl()
            }

            8 -> {
                val context = scope.androidContext()
                // The database passphrase comes from `DatabaseSecuredData`, which wraps the
                // `SecuredData` resolved from the scope.
                val databaseSecuredData = DatabaseSecuredData(securedData = scope.get<SecuredData>())

                // Only the listed manual migrations are added; any other version steps must be
                // handled by Room itself.
                val builder = Room.databaseBuilder(context, PassforcareDatabase::class.java, "PassforcareDatabase")
                    .addMigrations(
                        TagInMigration9to10.migration,
                        TagInMigration12to13.tagInMigration,
                        TaskLinkedBookingMigration19to20.migration,
                        CustomerHighRiskMigration21to22.migration,
                        Migration23to24Provider.migration23to24,
                        Migration26to27Provider.migration26to27,
                    )

                try {
                    // Loads the native SQLCipher library before any `SQLiteDatabase` call below; a
                    // link error here is caught and ignored.
                    System.loadLibrary("sqlcipher")
                } catch (e: UnsatisfiedLinkError) {
                }

                // The same passphrase both encrypts a converted file and is handed to Room's open
                // helper, so the two always match.
                val initialPassphrase = databaseSecuredData.getPassPhrase()
                val dbFile = context.getDatabasePath("PassforcareDatabase")
                val dbPath = dbFile.absolutePath

                // A plaintext SQLite file starts with the "SQLite" header; anything else is treated as encrypted
                val state = if (File(dbPath).exists()) {
                    // Reads the file's first six bytes. A file shorter than that leaves the rest
                    // of the buffer zero, so it is classed as ENCRYPTED.
                    val stream = FileInputStream(dbPath)
                    val header = ByteArray(6)
                    stream.read(header, 0, 6)
                    val plainHeader = "SQLite".encodeToByteArray()
                    var detectedState = DbEncryptionHelper.Companion.DbState.ENCRYPTED
                    // Only an exact match with the ASCII bytes of "SQLite" counts as UNENCRYPTED.
                    if (header.contentEquals(plainHeader)) {
                        detectedState = DbEncryptionHelper.Companion.DbState.UNENCRYPTED
                    }
                    stream.close()
                    detectedState
                } else {
                    // With no file there is nothing to convert, and Room later creates the
                    // database through the encrypted open helper.
                    DbEncryptionHelper.Companion.DbState.NOT_FOUND
                }

                // Conversion runs only for a detected plaintext file; ENCRYPTED and NOT_FOUND skip
                // straight to building Room.
                if (state == DbEncryptionHelper.Companion.DbState.UNENCRYPTED) {
                    if (dbFile.exists()) {
                        // Export the plaintext database into an encrypted copy and replace the original with it
                        val tempFile = File.createTempFile("DbEncryptionHelper", "temp", context.cacheDir)
                        // The plain file is opened only to read its schema version and is closed
                        // before the export.
                        val plainDatabase = SQLiteDatabase.openDatabase(dbFile.absolutePath, ByteArray(0), null, 0, null, null)
                        val version = plainDatabase.version
                        plainDatabase.close()
                        // Opening the empty temp file with the passphrase turns it into a new
                        // encrypted database that receives the data.
                        val encryptedDatabase = SQLiteDatabase.openDatabase(tempFile.absolutePath, initialPassphrase, null, 0, null, null)
                        // The plaintext path is bound as a statement argument instead of being
                        // spliced into the SQL text.
                        val statement = encryptedDatabase.compileStatement("ATTACH DATABASE ? AS plaintext KEY ''")
                        statement.bindString(1, dbFile.absolutePath)
                        statement.execute()
                        // `sqlcipher_export` copies the schema and rows of the attached plaintext
                        // database into `main`, the encrypted temp database.
                        encryptedDatabase.rawExecSQL("SELECT sqlcipher_export('main', 'plaintext')")
                        encryptedDatabase.rawExecSQL("DETACH DATABASE plaintext")
                        // The copy gets the version read from the plain file, so Room's migration
                        // check starts from the same schema version. For example, a plain file at
                        // version 23 yields a copy at 23, and the listed migration to 24 then
                        // runs.
                        encryptedDatabase.version = version
                        statement.close()
                        encryptedDatabase.close()
                        // The encrypted copy is staged beside the original and then renamed over it
                        // in one step, so the database path always holds a complete file.
                        val stagedFile = File(dbFile.parentFile, "${dbFile.name}.encrypted")
                        // The temp file lives in the cache directory, so it is first copied next
                        // to the database, where the rename below can replace the original.
                        tempFile.copyTo(stagedFile, overwrite = true)
                        tempFile.delete()
                        // If the rename fails, the staged copy is removed and the original file
                        // stays where it was.
                        if (!stagedFile.renameTo(dbFile)) {
                            stagedFile.delete()
                        }
                    } else {
                        println("${dbFile.absolutePath} not found")
                    }
                }

                // Room opens the database through SQLCipher with the passphrase, which matches a
                // file converted above or one already encrypted.
                builder.openHelperFactory(SupportOpenHelperFactory(initialPassphrase))
                // The build runs only after any conversion has finished, so Room never opens the
                // plaintext file.
                builder.build()
            }

            9 -> {
                ApiTimeoutSettingsRepositoryImpl(
                    scope.get()
                )
            }

            10 -> {
                DataSourceDatabaseDocument(
                    scope.get(),
                    scope.get()
                )
            }

            11 -> {
                PreferencesDataSource(
                    scope.get()
                )
            }

            12 -> {
                // Customer preferences live in their own private SharedPreferences file, separate
                // from whatever `PreferencesDataSource` is given.
                CustomerPreferencesDataSource(scope.androidContext().getSharedPreferences("dataSourceCustomerPreferences", Context.MODE_PRIVATE))
            }

            13 -> {
                NetworkCacheKeyStore(
                    scope.get(),
                    scope.get()
                )
            }

            14 -> {
                UseCaseClearAccount(
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }

            15 -> {
                DeviceLoggingUseCase(
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            }

            16 -> {
                BiometricsRepositoryHolder(
                    scope.get()
                )
            }

            17 -> {
                DoneTaskTimeParser(
                    scope.get(),
                )
            }

            18 -> {
                run {
                    // This definition needs a `TaskStateControllerParams` passed at resolution
                    // time. Without one it throws `DefinitionParameterException` naming the
                    // missing type.
                    val controllerParams = params.getOrNull<TaskStateControllerParams>(TaskStateControllerParams::class)
                        ?: throw DefinitionParameterException("No value found for type '${TaskStateControllerParams::class.getFullName()}'")
                    // Any schema other than `OUTCOMES_V2` counts as V1. An `OUTCOMES_V2` task
                    // gives false; every other `TaskType` gives true.
                    val isOutcomesV1 = controllerParams.extractedTask.task.schema != TaskType.OUTCOMES_V2
                    val doneTaskTimeParser = scope.get<DoneTaskTimeParser>()
                    // The placeholder is created fresh for each controller and not resolved from
                    // the scope.
                    val placeholder = TaskScreenPlaceholder()
                    val onlineCheck = scope.get<OnlineCheck>()
                    val visitRepository = scope.get<VisitRepositoryHolder>()
                    val getTaskRecordsGroupedUseCase = scope.get<GetTaskRecordsLastCompletedUseCase>()
                    // The arguments are positional, so their order must match the
                    // `TaskStateController` constructor exactly.
                    TaskStateController(
                        isOutcomesV1,
                        controllerParams.initialTaskState,
                        controllerParams.doneTaskListWithSource,
                        controllerParams.extractedTask,
                        doneTaskTimeParser,
                        controllerParams.anyTasksInVisitComplete,
                        placeholder,
                        getTaskRecordsGroupedUseCase,
                        controllerParams.isVisitsEnabled,
                        onlineCheck,
                        visitRepository,
                    )
                }
            }

            19 -> {
                // Indices from 19 on, like those before 4, hand both the scope and the parameters
                // to shared factory functions.
                resolveAddressToCoordinatesUtil(scope, params)
            }

            20 -> {
                resolveLastSyncTimeIsExpired(scope, params)
            }

            21 -> {
                provideNfcTagReader(scope, params)
            }

            22 -> {
                provideCustomerFilterRepository(scope, params)
            }

            23 -> {
                provideNetworkEnvironmentRepository(scope, params)
            }

            24 -> {
                storageDefinition24(scope, params)
            }

            25 -> {
                storageDefinition25(scope, params)
            }

            26 -> {
                storageDefinition26(scope, params)
            }

            27 -> {
                provideBaseUseCase(scope, params)
            }

            else -> {
                // Any index not listed above, including negative ones and those past 27, falls
                // through to the customer use case.
                provideCustomerUseCase(scope, params)
            }

        }
    }
}
