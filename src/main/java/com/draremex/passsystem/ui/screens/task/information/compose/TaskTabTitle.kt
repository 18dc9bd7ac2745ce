/*
 * A composable tab label that looks up a string resource by id and shows it in uppercase. It is
 * written as a function-type object so it can go wherever a composable lambda is expected.
 * uppercase() with no argument uses the invariant locale.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class TaskTabTitle(private val title: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            stringResource(id = title).uppercase()
        )
    }
}
