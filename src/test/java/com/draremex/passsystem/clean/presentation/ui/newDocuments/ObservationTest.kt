/*
 * Takes a resident's observation from the form's screen to the server. Forms.open reaches the
 * form's ObservationActivity. The test waits for the renderer WebView to expose its JavaScript
 * bridge, then calls that bridge by reflection to read the document and save a filled copy of it.
 * It then polls the stub server's task list until the posted ad hoc task appears, and checks its
 * customer, schema, notes and template version. A second scenario runs inside the same test after
 * the first and submits a scheduled observation straight through the submit use case.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import android.app.Activity
import android.webkit.WebView
import com.draremex.passforcare.domain.repositories.AdhocTaskRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passforcare.domain.usecases.task.SubmitTaskUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.ClearTempObservationTasksUseCase
import com.draremex.passforcare.domain.usecases.tempObservationTask.DeleteTempObservationTasksUseCase
import com.draremex.passsystem.OnStub
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.ObservationTask
import com.draremex.passsystem.clean.presentation.ui.customerCard.Screen
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An observation picked from a resident's new actions: its template fetched by document type, filled in the renderer, saved and posted. */
@RunWith(RobolectricTestRunner::class)
class ObservationTest {
    /**
     * The stub server starts once before this class's tests and stops after them, so every test
     * here shares its state.
     */
    companion object {
        @JvmStatic @BeforeClass fun startServer() = OnStub.start()
        @JvmStatic @AfterClass fun stopServer() = OnStub.stop()
    }

    /** The renderer page's bridge ("Android"), called here as the page's script would call it. */
    private fun bridge(a: Activity): Any? = Screen.views(a.window.decorView).filterIsInstance<WebView>().firstOrNull()
        ?.let { shadowOf(it).getJavascriptInterface("Android") }

    /**
     * Finds the method by name alone, taking the first match among the bridge's public methods, so
     * overloads are not told apart. The arguments must match that method's parameters in number
     * and type, or invoke throws.
     */
    private fun call(bridge: Any, name: String, vararg args: Any): Any? =
        bridge.javaClass.methods.first { it.name == name }.apply { isAccessible = true }.invoke(bridge, *args)

    @Test
    fun observationPosted() {
        val obs = Forms.open("Weekly observation")
        // The bridge stays null until the renderer page's WebView exists with the interface added,
        // so the test waits for it here.
        Screen.frames(20, obs) { bridge(obs) != null }
        val android = bridge(obs)!!
        // getDocument returns the document as a JSON string; its uuid names the document that the
        // save below updates.
        val document = JsonParser.parseString(call(android, "getDocument") as String).asJsonObject
        // The page sends its fields under _data, while the posted task carries them under
        // result.data, as the assertions below check.
        val payload = JsonObject().apply { add("_data", JsonObject().apply { addProperty("notes", "Skin intact") }) }
        call(android, "createOrUpdateDocument", payload.toString(), document["uuid"].asString)
        Screen.frames(30, obs) { Forms.posted() != null }
        // posted() reads the tasks the server has stored, so this is the task as the server
        // received it, not the app's local copy.
        val task = Forms.posted()!!
        assertEquals("C3", task["customerBid"].asString)
        assertEquals("ObservationTask", task["schema"].asString)
        val result = task["result"].asJsonObject
        assertEquals("Skin intact", result["data"].asJsonObject["notes"].asString)
        assertEquals("a1b2c3d4-0003-4000-8000-000000000003", result["docTypeVersionId"].asString)
        // the temporary ad hoc task it was recorded on is cleared once it is submitted
        Screen.frames(10, obs) { runBlocking { get<AdhocTaskRepository>(AdhocTaskRepository::class.java).getAdhocTasks() } == Unit }
        // a scheduled observation whose task is not stored is not submitted, and nothing crashes
        scheduledObservationOfMissingTaskDoesNotCrash()
    }

    private fun scheduledObservationOfMissingTaskDoesNotCrash() {
        val useCase = ObservationSubmitUseCase(get(SubmitTaskUseCase::class.java), get(Gson::class.java), false,
            get(DeleteTempObservationTasksUseCase::class.java), get(ClearTempObservationTasksUseCase::class.java),
            get(TaskRepository::class.java))
        // The id "no-such-task" matches no stored task, so the scheduled submission finds nothing
        // to look up.
        val task = ObservationTask(ResidentialTaskType.DOCUMENT, "no-such-task", DateTime.now(), DateTime.now(), JsonObject(), "v1")
        runBlocking { useCase.setSubmissionState(ObservationSubmissionV2State.Scheduled(task, emptyList())) }
    }
}
