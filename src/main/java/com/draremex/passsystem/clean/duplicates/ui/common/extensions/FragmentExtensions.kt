package com.draremex.passsystem.clean.duplicates.ui.common.extensions

import androidx.fragment.app.Fragment

/**
 *  Used to check if a fragment can safely navigate.


 *  Checking if the fragment has been added, the activity isn't null, and the activity is not finishing.
 */
fun Fragment.canNavigateAway(): Boolean {
    // The !! is only reached after the null check on activity passes.
    return isAdded && activity != null && !activity!!.isFinishing
}
