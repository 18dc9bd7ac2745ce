/*
 * One sealed failure type implementing all eight failure interfaces, so its subclasses can stand
 * in any of those results.
 */
package com.draremex.passforcare.domain.entities

sealed class BaseFailure : NoFailure, IntercomFailure, PinAuthenticationFailure,
    AuthenticationLoginFailure, SyncFailure, SaveTaskNotesFailure, LoadTaskDetailsFailure,
    LoadCustomerFailure
