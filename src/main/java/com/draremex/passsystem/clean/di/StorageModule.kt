/*
 * Koin module that wires the app's local storage. One EncryptedRoomBuilder produces a single
 * PreferencesDatabase, and a set of SharedPreferences files is registered under string qualifiers.
 * Typed preference wrappers are built on top of those files. Each wrapper receives its file by
 * looking up the same qualifier string it was registered under, plus one more dependency resolved
 * by type alone. Two DatabaseSharedPreferences stores are keyed by name inside the shared database
 * and feed the FromDB wrappers. Every definition is a Koin single: it is created lazily on first
 * request and then reused for the life of the Koin container.
 */
package com.draremex.passsystem.clean.di

import android.content.SharedPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.db.PreferencesDatabase
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.EncryptedRoomBuilder
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.AnalyticsPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.AndroidPermissionsPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.BasePreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.CpmPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.CryptoPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.DatabaseSharedPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.DocumentMetaDataPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.NetworkPersistentPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.OfficePreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.PersistentPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.Preferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SettingsPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.TimeoutConfigPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UploadQeuePreferencesFromDB
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UploadQueuePreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UserPreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UserPreferencesFromDB
import com.draremex.passsystem.clean.domain.data.preferences.DatabaseSharedPreferencesInterface
import com.draremex.passsystem.shared.location.LocationPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val storageModule = module {
    // The four constructor arguments are resolved from the graph by type. Because this is a
    // single, the database definition below and any other consumer get the same builder instance.
    single<EncryptedRoomBuilder> { EncryptedRoomBuilder(get(),get(), get(),get()) }

    single<PreferencesDatabase> {
        val builder: EncryptedRoomBuilder = get<EncryptedRoomBuilder>()
        // The database is built through the shared builder from the application context, the Room
        // database class and the fixed name PASS_SYSTEM_V1_PREFS_DB. Changing that string changes
        // the name handed to create.
        builder.create(androidContext(), PreferencesDatabase::class.java,
        "PASS_SYSTEM_V1_PREFS_DB")
    }

    //database preferences:
    single<SharedPreferences>(named("keep.v1.global_configs")) { BasePreferences.createUnEncrypted(androidContext(), "keep.v1.global_configs") }   // global configs
    // Each SharedPreferences file uses its own name as its Koin qualifier. The strings must stay
    // identical to the lookups further down, because a mismatch only surfaces at runtime, when
    // Koin fails to find the definition.
    single<SharedPreferences>(named("user.analytics.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "user.analytics.not_encrypted") }   // analytics info
    single<SharedPreferences>(named("run.cpm.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "run.cpm.not_encrypted") }   // cpm info
    single<SharedPreferences>(named("keep.crypto.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "keep.crypto.not_encrypted") }   // crypto preferences
    single<SharedPreferences>(named("keep.document_metadata.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "keep.document_metadata.not_encrypted") }   // document metadata
    single<SharedPreferences>(named("keep.network_environment.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "keep.network_environment.not_encrypted") }   // network environment config
    single<SharedPreferences>(named("user.office.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "user.office.not_encrypted") }   // user office
    single<SharedPreferences>(named("keep.persistent.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "keep.persistent.not_encrypted") }   // user persistent details
    single<SharedPreferences>(named("user.storage.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "user.storage.not_encrypted") }   // user preferences
    single<SharedPreferences>(named("user.settings.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "user.settings.not_encrypted") }   // user settings
    single<SharedPreferences>(named("user.sync_etags.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "user.sync_etags.not_encrypted") }   // user sync etags
    single<SharedPreferences>(named("user.time_out.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "user.time_out.not_encrypted") }   // user time out
    // The upload queue, user details and mfa files are built with BasePreferences.create, unlike
    // the files above, which use createUnEncrypted.
    single<SharedPreferences>(named("keep.upload_queue")) { BasePreferences.create(androidContext(), "keep.upload_queue") }   // upload queue items
    single<SharedPreferences>(named("user.user_details.db")) { BasePreferences.create(androidContext(), "user.user_details.db") }  // user details
    single<SharedPreferences>(named("mfa.user.user_details.db")) { BasePreferences.create(androidContext(), "mfa.user.user_details.db") }   // mfa user info

    // The Android permissions file is registered apart from the group above, with
    // createUnEncrypted, and is consumed by AndroidPermissionsPreferences below.
    single<SharedPreferences>(named("keep.android_permissions.not_encrypted")) { BasePreferences.createUnEncrypted(androidContext(), "keep.android_permissions.not_encrypted") }

    // Every wrapper below takes its file through the matching qualifier plus a second argument
    // resolved only by type. An unqualified definition of that type must therefore be resolvable
    // when the wrapper is first created.
    single { AnalyticsPreferences(get(qualifier = named("user.analytics.not_encrypted")), get()) }
    single { CpmPreferences(get(qualifier = named("run.cpm.not_encrypted")), get()) }
    single { CryptoPreferences(get(qualifier = named("keep.crypto.not_encrypted")), get()) }
    single { DocumentMetaDataPreferences(get(qualifier = named("keep.document_metadata.not_encrypted")), get()) }
    single { NetworkPersistentPreferences(get(qualifier = named("keep.network_environment.not_encrypted")), get()) }
    single { OfficePreferences(get(qualifier = named("user.office.not_encrypted")), get()) }
    single { PersistentPreferences(get(qualifier = named("keep.persistent.not_encrypted")), get()) }
    single { Preferences(get(qualifier = named("user.storage.not_encrypted")), get()) }
    single { SettingsPreferences(get(qualifier = named("user.settings.not_encrypted")), get()) }
    single { SyncEtagPreferences(get(qualifier = named("user.sync_etags.not_encrypted")), get()) }
    single { TimeoutConfigPreferences(get(qualifier = named("user.time_out.not_encrypted")), get()) }
    single { UploadQueuePreferences(get(qualifier = named("keep.upload_queue")), get()) }
    // The name user.user_details.db is used twice: here as a SharedPreferences qualifier, and
    // below for a DatabaseSharedPreferencesInterface. Koin keeps the two apart because a
    // definition is identified by type plus qualifier.
    single { UserPreferences(get(qualifier = named("user.user_details.db")), get()) }

    single { AndroidPermissionsPreferences(get(qualifier = named("keep.android_permissions.not_encrypted")), get()) }

    // ----- END DATABASE PREFERENCES -----

    single<DatabaseSharedPreferencesInterface>(named("user.user_details.db")) {
        // The first argument repeats the qualifier as the store's name inside PreferencesDatabase.
        // Both database-backed stores share the one database instance registered above.
        DatabaseSharedPreferences("user.user_details.db",get<PreferencesDatabase>())
    }
    // The qualified lookup is needed because two DatabaseSharedPreferencesInterface definitions
    // exist and both carry qualifiers, so a plain get of that type would find no definition.
    single { UserPreferencesFromDB(get<DatabaseSharedPreferencesInterface>(named("user.user_details.db")), get()) }

    single<DatabaseSharedPreferencesInterface>(named("keep.upload_queue.db")) {
        DatabaseSharedPreferences("keep.upload_queue.db",get<PreferencesDatabase>())
    }
    // Same pattern for the upload queue. The qualifier keep.upload_queue.db is distinct from the
    // keep.upload_queue SharedPreferences name and from the user store's name.
    single { UploadQeuePreferencesFromDB(get<DatabaseSharedPreferencesInterface>(named("keep.upload_queue.db")), get()) }

    // This file is created with BasePreferences.create and is the SharedPreferences handed to
    // LocationPreferences.
    single<SharedPreferences>(named("KEY_SHARED_PREFERENCE")) {BasePreferences.create(androidContext(), "KEY_SHARED_PREFERENCE")}
    // LocationPreferences takes the application context directly, its qualified SharedPreferences,
    // and two more dependencies resolved by type.
    single { LocationPreferences(androidContext(),get<SharedPreferences>(named("KEY_SHARED_PREFERENCE")),get(),get()) }


}
