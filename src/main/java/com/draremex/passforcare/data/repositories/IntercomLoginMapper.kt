/*
 * Builds the data-source login request from the domain login parameters, adding the device name
 * and OS version the caller passes in and turning the office type into a fixed text code.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.LoginDataSource
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogin

fun IntercomRepository.LoginParams.toLoginData(
    deviceName: String,
    osVersion: String,
): LoginDataSource.LoginParams {
    // The when has no else branch, so a new OfficeType2 value will not compile until it is given a
    // code here.
    val officeType = when(this.officeType) {
        UseCaseIntercomLogin.OfficeType2.OfficeTypeOne -> "DOMICILIARY"
        UseCaseIntercomLogin.OfficeType2.Hidden -> "RESIDENTIAL"
    }

    // Fields are renamed on the way: officeBid becomes officeName and isManager becomes webAccess.
    return LoginDataSource.LoginParams(
        username = username,
        userId = userId,
        officeType = officeType,
        officeName = officeBid,
        androidAppVersion = appVersion,
        androidDevice = deviceName,
        androidOsVersion = osVersion,
        webAccess = isManager
    )
}
