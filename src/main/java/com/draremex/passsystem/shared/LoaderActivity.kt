/*
 * Shows a loading screen with the app version, asks LoaderViewModel to run start-up migrations,
 * and reacts to the one result it publishes. Failure opens a dialog whose close action finishes
 * the activity. Success calls onLoadingFinished, which subclasses can override and which by
 * default opens LoginActivity.
 */
package com.draremex.passsystem.shared

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.draremex.passforcare.R
import com.draremex.passsystem.clean.presentation.dialog.MessageDialogWithResult
import com.draremex.passsystem.clean.presentation.utils.safelyObserve
import com.draremex.passsystem.shared.auth.LoginActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

open class LoaderActivity : AppCompatActivity() {
    private val viewModel by viewModel<LoaderViewModel>()

    private fun onError() {
        MessageDialogWithResult.open(
            this,
            getString(R.string.loader_error_dialog_title),
            getString(R.string.loader_error_dialog_message),
            getString(R.string.action_close),
            { finish() }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_app_loader)

        findViewById<TextView>(R.id.version)
            .text = getString(R.string.app_version_template, "2.5.6")

        viewModel.initializationStatusLiveData
            .safelyObserve(this) { state ->
                when (state) {
                    is LoaderViewModel.AppInitState.Failure -> onError()
                    is LoaderViewModel.AppInitState.Success -> onLoadingFinished()
                }
            }

        // Start only on a fresh creation; after a configuration change the retained ViewModel
        // already has its migration running, so calling start again would run the migrations
        // twice.
        if (savedInstanceState == null) {
            viewModel.start()
        }
    }

    /**
     * Finishing after startActivity takes the loader off the back stack, so Back from login does
     * not return here.
     */
    open fun onLoadingFinished() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
