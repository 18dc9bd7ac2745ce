package com.draremex.passsystem.ui.screens.account.compose

// Default content type: null for every item
internal val accountListNullContentType: (AccountListItem) -> Any? = { null }
