package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Item content by index: renders items[index]
internal fun accountListItemDefault4(items: List<AccountListItem>): @Composable LazyItemScope.(Int) -> Unit =
    { index: Int ->
        items[index].renderItem()
    }
