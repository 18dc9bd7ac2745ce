/*
 * Adds nothing to BaseConnectivityViewModel; the fragment uses its connectivity members.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.marChart

import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

class CardMarChartViewModel : BaseConnectivityViewModel()
