/*
 * Checks against a stub server that a queued visit start and task completion change their records
 * on the server and leave the local request store empty. It also checks that a successful image
 * upload deletes its pending upload record. The test fetches the app's repositories through Koin's
 * global get and queues work through TaskRepository. It then polls with waitUntil, first the stub
 * server's task state and then the request store. The image check calls the upload handler's
 * success callback directly instead of uploading.
 */
package com.draremex.passforcare.data.datasources.workManager

import app.data.DbPendingTaskUpload
import arrow.core.Either
import com.draremex.passforcare.data.datasources.PendingItemDataSource
import com.draremex.passforcare.data.models.NetImageUploadRequest
import com.draremex.passforcare.data.models.NetOwnerType
import com.draremex.passforcare.data.repositories.ImageRepositoryImpl2
import com.draremex.passforcare.domain.entities.CompleteTaskRequest
import com.draremex.passforcare.domain.entities.GeneralTaskResultStatus
import com.draremex.passforcare.domain.entities.StartVisitRequest
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passforcare.domain.entities.VisitCheckMode
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.online
import com.draremex.passsystem.waitUntil
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** A visit start and a task completion queued through TaskRepository are sent by RequestWorker (WorkManager, App's factory) to the server. */
@RunWith(RobolectricTestRunner::class)
class RequestWorkerTest {
    /**
     * The stub server starts once before the class's tests and stops after all of them, so every
     * test in the class talks to the same server instance.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Parses the server's "tasks" state as a JSON array and returns the status of the entry with
     * the given id; first() throws when no entry has that id.
     */
    private fun status(id: String) = JsonParser.parseString(OnStub.server.state("tasks")).asJsonArray
        .map { it.asJsonObject }.first { it["id"].asString == id }["status"].asString

    @Test
    fun startVisitIsSent() {
        online()
        val tasks = get<TaskRepository>(TaskRepository::class.java)
        runBlocking {
            // the pre-authentication stores the access token that the queue sends with each request
            assertTrue(get<IdentityMethodRepository>(IdentityMethodRepository::class.java).enrollIdentityMethod("carer1", "password1") is Either.Right)
            // V1 is the id whose status on the server is awaited further down.
            val start = StartVisitRequest.StartVisitRequestData("tx-1", "2026-01-01T09:00:00.000Z", VisitCheckMode.MANUAL)
            assertTrue(tasks.startVisit(StartVisitRequest("carer1", "u-carer1", "OFF1", "C1", "V1", start)) is Either.Right<*>)
            // a task completion (NetCompleteTaskRequest) goes by the residential task handler
            val result = TaskResult.GeneralTaskWithWitnessResult(
                DateTime.now(), DateTime.now(), "done", null, null, null, null, status = GeneralTaskResultStatus.COMPLETE, images = emptyList()
            )
            // T1 is the second id awaited below, so this completion must also reach the server.
            assertTrue(tasks.completeTask(CompleteTaskRequest("carer1", "u-carer1", "OFF1", "C1", "T1", result), null, null, false) is Either.Right<*>)
        }
        // Both conditions must hold together, so the wait ends only after the visit and the task
        // have each been updated.
        waitUntil { status("V1") == "STARTED" && status("T1") == "DONE" }
        val requests = get<RequestDataSource>(RequestDataSource::class.java)
        // An empty request store shows the queued requests were also removed locally, not only
        // seen by the server.
        waitUntil { runBlocking { requests.getAllRequests().isEmpty() } }
        // a task image uploaded clears its pending upload
        imageUploadSuccessClearsPendingUpload()
    }

    private fun imageUploadSuccessClearsPendingUpload() {
        val pending = get<PendingItemDataSource>(PendingItemDataSource::class.java)
        val images = get<ImageRepository2>(ImageRepository2::class.java) as ImageRepositoryImpl2
        runBlocking {
            // The pending record is inserted first so the success callback has an entry to delete;
            // the upload request below names the same id, T-img.
            pending.insert(DbPendingTaskUpload("T-img", false))
            val request = NetImageUploadRequest("OFF1", "tasks", "T-img", "img-1", "", null, NetOwnerType.CUSTOMER, "C1", "carer1", "u-carer1")
            // The success callback runs directly with an empty map, so no network upload takes
            // place.
            images.imageUploadCallHandler.onSuccess(request, emptyMap())
            assertNull(pending.getById("T-img"))
        }
    }
}
