/*
 * Loader variant that simply closes itself once migrations succeed.
 */
package com.draremex.passsystem.shared

class SchemeLoaderActivity : LoaderActivity() {
    override fun onLoadingFinished() {
        finish()
    }
}
