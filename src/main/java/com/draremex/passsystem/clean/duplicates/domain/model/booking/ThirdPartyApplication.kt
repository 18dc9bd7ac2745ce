/*
 * Pairs a NavigationApps entry with the drawable shown for it.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.booking

import android.graphics.drawable.Drawable
import com.draremex.passsystem.clean.presentation.ui.bookingList.NavigationApps

data class ThirdPartyApplication(val name: NavigationApps, val image: Drawable)
