package com.draremex.passsystem.ui.screens.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.util.PatternsCompat
import androidx.fragment.app.Fragment
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.presentation.utils.dialPhone
import com.draremex.passsystem.clean.utils.resource.PhoneNumberUtils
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
                   { bowelForm?.invoke(it) ?: openOfficeDetail(it) },
                   { onItemSelected?.invoke(it) }
               )
            }
        }
    }

    /**
     * A tapped office detail: a phone number is called, an email address opens the mail app and
     * anything else (the address) opens the map app searching for it.
     */
    private fun openOfficeDetail(detail: String?) {
        if (detail.isNullOrBlank()) return
        if (PhoneNumberUtils.isGlobalPhoneNumber(detail.filterNot { it.isWhitespace() })) {
            callNumber?.invoke(detail) ?: dialPhone(requireContext(), detail)
            return
        }
        val intent = if (PatternsCompat.EMAIL_ADDRESS.matcher(detail).matches()) {
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$detail"))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0" + "?q=" + Uri.encode(detail)))
        }
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(requireContext(), getString(R.string.shared_error_no_app), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

    }
}
