/*
 * The result of posting a communication: success, or an error that holds its exception.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

sealed class PostCommunicationState {
    object Success : PostCommunicationState()
    class Error(val ex: Exception) : PostCommunicationState()
}
