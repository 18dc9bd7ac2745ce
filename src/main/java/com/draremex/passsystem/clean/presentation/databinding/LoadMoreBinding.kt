// Hand-written view binding for R.layout.load_more (this build has no view-binding generator).
package com.draremex.passsystem.clean.presentation.databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBinding

class LoadMoreBinding(
    private val rootView: LinearLayout,
    val loadMoreText: AppCompatButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
