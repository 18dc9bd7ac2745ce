package com.draremex.passsystem.ui.screens.task.information

import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.draremex.passsystem.ui.screens.task.Journey
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A medication task's information (its supporting data) and its records (the customer's done tasks of it on the server). */
@RunWith(RobolectricTestRunner::class)
class TaskInformationTest {
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    @Test
    fun taskInformationAndRecords() {
        val journey = Journey.openTask("Paracetamol 500mg")
        assertTrue(Screen.texts(journey).containsAll(listOf("1 tablet", "Oral", "Tablet", "Administer", "Take with water")))
        // the last completed one, yesterday
        Screen.frames(10, journey) { Screen.texts(journey).any { it.endsWith("at 08:35") } }
        Screen.click(journey, "Screen records")
        // the done task of the server, by the care worker who did it
        Screen.frames(20, journey) { Screen.texts(journey).let { t -> t.any { it.startsWith("Completed task") } && t.any { it.startsWith("Sam Taylor") } } }
    }
}
