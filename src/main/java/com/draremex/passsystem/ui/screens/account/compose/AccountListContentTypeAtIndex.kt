package com.draremex.passsystem.ui.screens.account.compose

// Content type by index: contentType(items[index])
internal fun accountListContentTypeAtIndex(contentType: (AccountListItem) -> Any?, items: List<AccountListItem>): (Int) -> Any? =
{ index: Int -> contentType(items[index]) }
