package com.draremex.passforcare.domain.repositories

/** The name the data layer uses for [SyncResult2]. */
typealias SyncResult = SyncResult2
