/*
 * Runs a session by id with a Boolean result, or for an office switch.
 */
package app.domain.mfa

interface SessionRunner {
    suspend fun run(sessionId: String): Boolean
    suspend fun runForOfficeSwitch(reason: String)
}
