package com.draremex.passsystem.ui.screens.account.compose

// Key by index: key(items[index])
internal fun accountListKeyAtIndex(items: List<AccountListItem>, key: (AccountListItem) -> Any): (Int) -> Any =
    { index: Int -> key(items[index]) }
