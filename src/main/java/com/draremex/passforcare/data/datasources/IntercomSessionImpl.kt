package com.draremex.passforcare.data.datasources

import app.intercom.IntercomService

class IntercomSessionImpl (
    private val intercomApi: IntercomService,
) : LoginDataSource {

    // Guards against initializing the Intercom API more than once
    private var initialized: Boolean = false

    // Opens the Intercom help center.
    override suspend fun clearSession() {
        intercomApi.showHelpCenter()
    }

    override suspend fun clearUserData() {
        // The flag is set only after initialize() returns, so if it throws, the flag stays false
        // and the next call tries again.
        if (initialized) return
        intercomApi.initialize()
        initialized =  true
    }

    override suspend fun logout() {
        intercomApi.logout()
    }

    override suspend fun saveLoginParams(params: LoginDataSource.LoginParams) {
        // Only office, device, OS, web-access and app version fields go into the user data; username and userId
        // are passed to loginUser separately.
        val userData = IntercomService.UserData(
            androidAppVersion = params.androidAppVersion,
            officeType = params.officeType,
            officeName = params.officeName,
            androidDevice = params.androidDevice,
            androidOsVersion = params.androidOsVersion,
            webAccess = params.webAccess
        )

        intercomApi.loginUser(
            username = params.username,
            userId = params.userId,
            userData = userData
        )
    }

    companion object
}
