// Hand-written view binding for R.layout.personal_detail_view (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import androidx.viewbinding.ViewBinding
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailExpandableCardView

class PersonalDetailViewBinding(
    private val rootView: PersonalDetailExpandableCardView,
) : ViewBinding {

    override fun getRoot(): PersonalDetailExpandableCardView = rootView
}
