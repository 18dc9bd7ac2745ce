/*
 * Checks end to end that an ad-hoc general task reaches the stub server. The test enrols a carer
 * to get a token and builds a GeneralTaskUploadModel. It hands the model to a
 * RemoteAdhocRepository wired with AdHocTaskPost.RequestBuilder, then polls the server's "tasks"
 * state until the record carries the notes that were sent. The stub server is started once for the
 * class and read through OnStub.server.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import arrow.core.Either
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.domain.entities.PostEntityType
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.data.entity.request.AdHocDataItem
import com.draremex.passsystem.clean.data.repository.RemoteAdhocRepository
import com.draremex.passsystem.clean.domain.model.upload.GeneralTaskUploadModel
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.online
import com.draremex.passsystem.waitUntil
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** An ad-hoc task queued through RemoteAdhocRepository is read back and posted by the AdHocTaskPost worker. */
@RunWith(RobolectricTestRunner::class)
class AdHocTaskPostTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Returns the first posted object whose id is "adhoc-37" and which has an "adhoc" field, or
     * null while none has arrived.
     */
    private fun posted() = JsonParser.parseString(OnStub.server.state("tasks")).asJsonArray.map { it.asJsonObject }
        .firstOrNull { it["id"]?.asString == "adhoc-37" && it.has("adhoc") }

    @Test
    fun adHocTaskIsPosted() {
        online()
        runBlocking {
            // Enrolment must succeed before the token is read on the next line.
            assertTrue(get<IdentityMethodRepository>(IdentityMethodRepository::class.java).enrollIdentityMethod("carer1", "password1") is Either.Right)
            val auth = "Bearer " + get<NetworkApiService>(NetworkApiService::class.java).currentToken()
            // Local time without a zone, used for both start and end.
            val now = DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ss")
            val upload = GeneralTaskUploadModel(
                id = "adhoc-37", typeName = "GENERAL", type = "GENERAL", taskBid = null, displayName = "Extra snack",
                careplanVersion = null, customerBid = "C3", notes = "Helped with lunch", status = "COMPLETE",
                start = now, end = now, images = null, data = null, reason = null, bodyMaps = null, bodyMapNotes = null
            )
            // The repository is built by hand rather than taken from Koin, and its result is not
            // checked here: success is judged only by the polling below.
            RemoteAdhocRepository(AdHocTaskPost.RequestBuilder(get(TaskMetadataRepository::class.java)))
                .postAdHocTask(AdHocDataItem(null, auth, "carer1", "u-carer1", "OFF2", upload), PostEntityType.OTHER)
        }
        // Each ?. yields false instead of throwing while the record is absent or partial.
        waitUntil { posted()?.get("result")?.asJsonObject?.get("notes")?.asString == "Helped with lunch" }
    }
}
