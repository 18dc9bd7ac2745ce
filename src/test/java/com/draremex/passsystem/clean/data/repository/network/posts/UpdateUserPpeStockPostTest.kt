/*
 * Checks that a care worker's PPE stock queued through RemotePpeStockRepository reaches the stub
 * server. It also checks that nothing is left in the task metadata afterwards. The carer is
 * enrolled first, and the token is used for the request. The test then polls the server's
 * "ppeStock" state and the metadata repository in turn.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import arrow.core.Either
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.domain.entities.PpeSupply
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.data.entity.ppe.request.UserPpeStockRequest
import com.draremex.passsystem.clean.data.repository.RemotePpeStockRepository
import com.draremex.passsystem.clean.domain.repository.TaskMetadataRepository
import com.draremex.passsystem.online
import com.draremex.passsystem.waitUntil
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** A care worker's PPE stock queued through RemotePpeStockRepository is posted by the UpdateUserPpeStockPost worker. */
@RunWith(RobolectricTestRunner::class)
class UpdateUserPpeStockPostTest {
    /**
     * Static hooks so that one stub server serves the whole class.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /**
     * Finds CW1's entry, then its Gloves item, and returns that count; first throws when either is
     * absent rather than returning null.
     */
    private fun gloves() = JsonParser.parseString(OnStub.server.state("ppeStock")).asJsonArray.map { it.asJsonObject }
        .first { it["careworkerBid"]?.asString == "CW1" }["items"].asJsonArray.map { it.asJsonObject }
        .first { it["label"].asString == "Gloves" }["count"].asInt

    @Test
    fun stockIsPosted() {
        online()
        runBlocking {
            assertTrue(get<IdentityMethodRepository>(IdentityMethodRepository::class.java).enrollIdentityMethod("carer1", "password1") is Either.Right)
            val auth = "Bearer " + get<NetworkApiService>(NetworkApiService::class.java).currentToken()
            // The same bearer string fills both token arguments of the request.
            get<RemotePpeStockRepository>(RemotePpeStockRepository::class.java).postUserPpeStockViaWorkManager(
                UserPpeStockRequest(auth, "OFF1", "CW1", listOf(PpeSupply("Gloves", 3)), "carer1", auth, "u-carer1")
            )
        }
        // Polled until the server holds the count of 3 that was sent.
        waitUntil { gloves() == 3 }
        val queue = get<TaskMetadataRepository>(TaskMetadataRepository::class.java)
        // loadAllMetadata is suspending, so each poll blocks on Dispatchers.IO; an empty list
        // means no queued record remains after the post.
        waitUntil { runBlocking(Dispatchers.IO) { queue.loadAllMetadata().isEmpty() } }
    }
}
