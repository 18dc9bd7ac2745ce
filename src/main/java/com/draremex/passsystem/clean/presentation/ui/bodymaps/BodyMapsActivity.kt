/*
 * Hosts the body map fragment and passes its result back to the caller. IntentBuilder gathers
 * launch extras in one Bundle under private keys. onCreate may replace the incoming intent with
 * one rebuilt from parcelable BodyMapsLaunchArguments, then hands the intent to the fragment on
 * first creation. Back presses go to that fragment when it is found by tag. Results for request
 * code 141516 are forwarded with this activity's id added. extractData reads the data string back
 * out of a result intent.
 */
package com.draremex.passsystem.clean.presentation.ui.bodymaps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.presentation.base.BaseActivity

class BodyMapsActivity : BaseActivity() {
    /**
     * Each setter writes one extra into the shared bundle and returns the builder for chaining, so
     * calling a setter twice keeps the last value. build copies the bundle into a new Intent
     * targeting this activity.
     */
    class IntentBuilder {
        private val bundle = Bundle()

        fun setData(data: String?): IntentBuilder {
            bundle.putString(DATA_KEY, data)
            return this
        }

        fun setId(id: String?): IntentBuilder {
            bundle.putString(ID_KEY, id)
            return this
        }

        fun setIsEditable(editable: Boolean): IntentBuilder {
            bundle.putBoolean(IS_EDITABLE_KEY, editable)
            return this
        }

        fun setLegacyBodyMap(isLegacy: Boolean): IntentBuilder {
            bundle.putBoolean(LEGACY_KEY, isLegacy)
            return this
        }

        fun setIsFromAction(isFromAction: Boolean): IntentBuilder {
            bundle.putBoolean(IS_FROM_ACTION_KEY, isFromAction)
            return this
        }

        fun setTaskModelId(taskModelId: String?): IntentBuilder {
            bundle.putString(TASK_MODEL_ID_KEY, taskModelId)
            return this
        }

        /**
         * The rebuild in onCreate never calls this setter, so an intent rebuilt from launch
         * arguments carries no ad hoc task.
         */
        fun setAdHocTask(adHocTask: AdHocTaskItem?): IntentBuilder {
            bundle.putParcelable(BODY_MAPS_AD_HOC_TASK_MODEL_KEY, adHocTask)
            return this
        }

        fun build(context: Context): Intent {
            return Intent(context, BodyMapsActivity::class.java)
                .putExtras(bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_body_maps)

        // When these arguments are present, the intent is replaced by one with the builder's keys,
        // so the fragment reads a single format. Other extras on the original intent are dropped.
        val launchArguments = intent.getParcelableExtra<BodyMapsLaunchArguments>(
            "bodyMapsLaunchArguments"
        )
        if (launchArguments != null) {
            intent = IntentBuilder()
                .setData(launchArguments.data)
                .setId(launchArguments.id)
                .setIsEditable(launchArguments.editable)
                .setLegacyBodyMap(launchArguments.isLegacy)
                .setIsFromAction(launchArguments.isFromAction)
                .setTaskModelId(launchArguments.taskModelId)
                .build(this)
        }

        // After recreation the fragment manager restores the fragment, so it is created only when
        // there is no saved state.
        if (savedInstanceState == null) {
            BodyMapsFragment.create(this, R.id.fragment_body_map_container, intent)
        }
    }

    override fun onBackPressed() {
        val bodyMapsFragment =
            supportFragmentManager.findFragmentByTag("BodyMapsFragment") as BodyMapsFragment?

        if (bodyMapsFragment != null) {
            bodyMapsFragment.onBackPressed()
        } else {
            // Default back handling runs only when no fragment is found under the tag
            // "BodyMapsFragment".
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            141516 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // If data is null, nothing is added and the result is set with null data. A
                    // non-OK result finishes without setting any result.
                    data?.putExtra(ID_KEY, intent.getStringExtra(ID_KEY))
                    setResult(Activity.RESULT_OK, data)
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_BODY_MAPS_REQUEST_CODE = 6672

        private const val DATA_KEY = "DATA_KEY"
        private const val ID_KEY = "ID_KEY"
        private const val IS_EDITABLE_KEY = "IS_EDITABLE_KEY"
        private const val LEGACY_KEY = "LEGACY_KEY"
        private const val IS_FROM_ACTION_KEY = "IS_FROM_ACTION_KEY"
        private const val TASK_MODEL_ID_KEY = "BODY_MAPS_TASK_MODEL_ID_KEY"
        private const val BODY_MAPS_AD_HOC_TASK_MODEL_KEY = "BODY_MAPS_AD_HOC_TASK_MODEL_KEY"

        /**
         * This reads the same key that setData writes. It gives null when the intent is null or
         * has no such extra.
         */
        fun extractData(data: Intent?): String? {
            return data?.getStringExtra(DATA_KEY)
        }
    }
}
