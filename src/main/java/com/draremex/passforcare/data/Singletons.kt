package com.draremex.passforcare.data

import app.theme.DefaultProvider

object Singletons {
    /**
     * DefaultProvider(3) runs once on first read. lazy's default mode is synchronized, so
     * concurrent first reads share one value.
     */
    val repos by lazy(DefaultProvider(3))
}
