package com.draremex.passforcare.data.datasources.logging

/** The name the DI module uses for the Bugfender logger. */
typealias LoggingBugfender = BugfenderLogger
