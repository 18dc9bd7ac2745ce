package com.draremex.passsystem.ui.screens.account.compose

// Key by index: key(items[index])
internal fun accountListItemDefault2(items: List<AccountListItem>, key: (AccountListItem) -> Any): (Int) -> Any =
    { index: Int -> key(items[index]) }
