package com.draremex.passsystem.ui.screens.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.ui.screens.account.compose.AccountSettingsRoot

class AccountFragment : Fragment() {
    /**
     * Assigned from outside before the view is created; these are passed through as-is and may
     * still be null.
     */
    var bowelForm : ((String?) -> Unit)? = null
    var setNavigationIcon: ((String, (() -> Unit)?) -> Unit)? = null
    var callNumber: ((String) -> Unit)? = null
    var onItemSelected: ((DocumentListItem) -> Unit)? = null
    var setBottomBarVisibility: ((Boolean) -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // The fields are read when this content composes. They are plain vars, not Compose
            // state, so later assignments do not recompose it.
            setContent {
               // The title goes to the activity's toolbar, the list shows the bottom bar and the
               // other screens hide it, and a chosen document goes to onItemSelected.
               AccountSettingsRoot(
                   setNavigationIcon,
                   setBottomBarVisibility,
                   { bowelForm?.invoke(it) },
                   { onItemSelected?.invoke(it) }
               )
            }
        }
    }

    companion object {

    }
}
