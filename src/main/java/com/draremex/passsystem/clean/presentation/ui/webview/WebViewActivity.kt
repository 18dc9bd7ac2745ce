/*
 * Hosts AuthWebViewFragment full screen, set up from intent extras for the URL, a cache flag and
 * the toolbar title. On first launch onCreate builds the fragment, while a recreated activity only
 * finds it again in the container. The fragment field then sends back presses to that fragment.
 */
package com.draremex.passsystem.clean.presentation.ui.webview

import android.os.Bundle
import android.view.View

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.draremex.passsystem.clean.presentation.utils.replaceFragment

import app.ui.binding.SimpleRowBinding

class WebViewActivity : BaseActivity() {
    private lateinit var binding: SimpleRowBinding

    override val rootView: View
        get() = binding.root

    override val topBar: View
        get() = binding.toolbarWrapper

    override val navBarBumper: View
        get() = binding.navBarBumper

    /**
     * Holds the fragment shown in the container. It stays null when no URL was given, and then
     * back behaves normally.
     */
    var fragment: BaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SimpleRowBinding.inflate(layoutInflater)

        setupWindowInsets()

        setContentView(binding.root)

        with(binding) {
            // The toolbar image goes through onBackPressed, so it follows the same fragment-first
            // routing as the system back button.
            imageView.setOnClickListener {
                onBackPressed()
            }
        }

        val url = intent.getStringExtra(ARG_URL)
        val cacheEnabled = intent.getBooleanExtra(ARG_CACHE_ENABLED, false)

        // This is set before the restore check, so a recreated activity also shows the title. A
        // missing extra gives empty text.
        binding.textView.text = intent.getStringExtra(ARG_TITLE).orEmpty()

        //Don't fire or receive fragments twice.
        if (savedInstanceState != null) {
            // The fragment manager has already restored the fragment, so only the reference is
            // recovered. The as? cast gives null if the container holds any other type.
            fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? BaseFragment
            return
        }

        if (url != null) {
            val terms = customisedTerms
            val authWebViewFragment = AuthWebViewFragment::class.java.newInstance().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putBoolean(ARG_CACHE_ENABLED, cacheEnabled)
                    putParcelable("CustomisedTermsRepository.CUSTOMISED_TERMS", terms)
                }
            }
            fragment = authWebViewFragment
            replaceFragment(R.id.fragment_container, authWebViewFragment)
        } else {
            // No fragment is added here, which leaves the container empty.
            AppLogger.e(WebViewActivity::class.java, "Url was null")
        }
    }

    // Lets the web view fragment handle back navigation when it is shown
    override fun onBackPressed() {
        val f = fragment
        // The event is not passed on, so the activity does not finish on back while the web
        // fragment is shown.
        if (f is AuthWebViewFragment) f.callJavascriptMethod()
        else super.onBackPressed()
    }

    companion object {
        const val ARG_URL = "ARG_URL"
        const val ARG_CACHE_ENABLED = "ARG_CACHE_ENABLED"
        const val ARG_TITLE = "ARG_TITLE"
    }
}
