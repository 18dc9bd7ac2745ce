/*
 * Groups a tag, a listener result and optional arguments into one value.
 */
package com.draremex.passsystem.clean.duplicates.ui.common

import android.os.Bundle

data class ResultEvent(
        val tag: String,
        val result: OnResultListener.Result,
        val args: Bundle?
)
