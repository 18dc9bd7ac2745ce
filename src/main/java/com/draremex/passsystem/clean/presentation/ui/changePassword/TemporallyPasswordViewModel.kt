/*
 * Checks a new password against a policy and against its repeat, then submits it through the
 * temporary-password use case, publishing each outcome as one LiveData state. Callers should run
 * onPasswordsChanged first, because it stores the username that updatePassword later sends;
 * calling updatePassword before it sends a null username. Every change goes through setValue, so
 * observers see the latest state replace the previous one.
 */
package com.draremex.passsystem.clean.presentation.ui.changePassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.domain.usecase.syncv2.ChangeTemporaryPasswordUseCase

class TemporallyPasswordViewModel(
    private val changeTemporaryPasswordUseCase: ChangeTemporaryPasswordUseCase
) : ViewModel() {
    private val _changePasswordState: MutableLiveData<TemporallyPasswordState> = MutableLiveData()
    val temporallyPasswordState: LiveData<TemporallyPasswordState> = _changePasswordState
    private var username: String? = null

    fun logout() {
        _changePasswordState.setValue(TemporallyPasswordState.LogoutCompleted)
    }

    /**
     * Checks run in order and stop at the first failure, so a too-short password with a mismatched
     * repeat reports only ValidationFailedPolicy, never ValidationFailedMatch.
     */
    fun onPasswordsChanged(password: String?, passwordRepeat: String?, username: String?) {
        this.username = username

        if (username.isNullOrEmpty()) {
            _changePasswordState.setValue(TemporallyPasswordState.Error("Username missing!"))
            return
        }

        if (!verifyPassword(password, username)) {
            _changePasswordState.setValue(TemporallyPasswordState.ValidationFailedPolicy)
            return
        }

        if (password != passwordRepeat) {
            _changePasswordState.setValue(TemporallyPasswordState.ValidationFailedMatch)
            return
        }

        _changePasswordState.setValue(TemporallyPasswordState.ValidationOk)
    }


    fun updatePassword(password: String, token: String) {
        _changePasswordState.setValue(TemporallyPasswordState.Loading(true))
        // Loading(true) is emitted before the call and Loading(false) before the result state, so
        // observers see loading cleared ahead of Error or Completed.
        changeTemporaryPasswordUseCase(
            viewModelScope,
            ChangeTemporaryPasswordUseCase.Params(password, token, username)
        ) { result ->
            _changePasswordState.setValue(TemporallyPasswordState.Loading(false))
            val errorResponse = result.errorResponse
            if (errorResponse != null) {
                _changePasswordState.setValue(
                    TemporallyPasswordState.Error(
                        errorResponse.error ?: "Unknown error"
                    )
                )
            } else {
                _changePasswordState.setValue(TemporallyPasswordState.Completed(username, password))
            }
        }
    }

    /**
     * The password must:
     * - be at least 12 characters long;
     * - contain at least three among: uppercase characters, lowercase characters, numbers, special characters;
     * - not contain the username;
     * - not contain the word “password”.
     **/
    internal fun verifyPassword(
        password: String?,
        username: String
    ): Boolean {
        if (password.isNullOrEmpty()) return false
        // The username and the word "password" are matched ignoring case, so "MyPASSWORD..." or
        // any text containing "Bob" for user "bob" is rejected.
        if (password.length < 12 || username.isEmpty() || password.contains(
                username,
                true
            ) || password.contains("password", true)
        ) return false

        // Whitespace belongs to no category, and a character that is neither letter, digit nor
        // whitespace counts as special. For example, "Summer7788abc" has 13 characters with upper,
        // lower and digit, so finalSum is 3 and it passes.
        val hasUpperCase = password.any { it.isUpperCase() }
        val hasLowerCase = password.any { it.isLowerCase() }
        val hasDigit = password.any { it.isDigit() }
        val hasSpecialCharacter = password.any { !it.isLetterOrDigit() && !it.isWhitespace() }
        val finalSum = listOf(hasUpperCase, hasLowerCase, hasDigit, hasSpecialCharacter).sumBy { if (it) 1 else 0 }
        return finalSum >= 3
    }
}
