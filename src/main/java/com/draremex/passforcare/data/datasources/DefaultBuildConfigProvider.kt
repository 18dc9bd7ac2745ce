package com.draremex.passforcare.data.datasources

import app.data.CodedItem

/**
 * The app version sent with queued requests: label is the version name, code the version code
 * (the same values HeaderInfo carries).
 */
class DefaultBuildConfigProvider : CodedItem {
    override val label: String = "2.37.2"
    override val code: Int = 217
}
