/*
 * Holds one read-write Boolean flag, firstAfterLogin.
 */
package com.draremex.passsystem.clean.domain.repository

interface LocalAnalyticsRepositoryInterface {
    var firstAfterLogin: Boolean
}
