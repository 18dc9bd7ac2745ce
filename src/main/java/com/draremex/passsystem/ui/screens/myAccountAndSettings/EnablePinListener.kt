/*
 * Ignores the Either it receives and always sets the view model's PIN flag to false.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import arrow.core.Either

class EnablePinListener(private val model: MyAccountAndSettingsViewModel) : (Either<*, *>) -> Unit{

    override fun invoke(result: Either<*, *>) {
        model.updatePinEnabled(false)
    }
}
