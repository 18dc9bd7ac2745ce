package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either
import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.ui.screens.visit.VisitUi
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With booked visits preferred, a visit opened with its booking, which no visit task is linked to yet, can be
 * started as lead: the booking is not taken for one linked to another visit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class StartingVisitDetailsTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun unlinkedBookingCanBeStarted() {
        OnStub.server.edit("offices") { offices ->
            offices.map { it.asJsonObject }.first { it["bid"].asString == "OFF1" }["settings"].asJsonObject.addProperty("preferBookedVisits", true)
        }
        // the lunch visit is not linked to its booking B1002 yet
        OnStub.server.edit("tasks") { tasks ->
            tasks.map { it.asJsonObject }.first { it["id"].asString == "V2" }.remove("scheduledInfo")
        }
        VisitUi.start()
        val details = runBlocking {
            get<SyncRepository>(SyncRepository::class.java).sync("OFF1")
            val visit = (get<TaskRepository>(TaskRepository::class.java).getTask("V2") as Either.Right<Task>).value
            get<GetStartingVisitDetailsUseCase>(GetStartingVisitDetailsUseCase::class.java).getStartingVisitDetails(visit, "stub", "B1002")
        }
        assertEquals(VisitTypeAvailable.LEAD, details.visitTypeAvailable)
    }
}
