/*
 * View model that takes all its connectivity state and callbacks from BaseConnectivityViewModel.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.gpconnect

import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

class CustomerCardGPConnectViewModel : BaseConnectivityViewModel()
