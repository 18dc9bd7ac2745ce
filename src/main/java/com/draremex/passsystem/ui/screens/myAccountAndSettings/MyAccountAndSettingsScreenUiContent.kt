/*
 * Builds the account and settings screen as one vertically scrolling column: a top bar, a worker
 * card, a security heading, toggle rows and MFA options. Every value shown comes from the
 * view-model State given at construction, and every user action goes out through the supplied
 * callbacks instead of being handled here. The biometric row's handler is built from the state,
 * the shared dialog state and the enable callback, so that row can both open a dialog and report
 * the change.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import android.graphics.BitmapFactory
import android.util.Base64

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.widgets.TextRegular
import com.draremex.passsystem.ui.widgets.TopBarForScreen
import com.draremex.passsystem.ui.screens.account.BiometricDialogState

internal class MyAccountAndSettingsScreenUiContent(
    private val onBackPressed: () -> Unit,
    private val state: MyAccountAndSettingsViewModel.State,
    private val onTakePhotoClicked: () -> Unit,
    private val appVersionName: String,
    private val appVersionCode: String,
    private val onEnablePin: (Boolean) -> Unit,
    private val onRefreshMfaData: () -> Unit,
    private val showBiometricDialog: MutableState<BiometricDialogState>,
    private val onEnableBiometrics: (Boolean) -> Unit
) {

    @Composable
    @Suppress("LongMethod")
    fun Content() {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            TopBarForScreen(
                onBackPressed = onBackPressed
            )
            // The selfie is kept as a Base64 string and decoded on every composition
            val decodedImage = state.careWorkerTempPhoto?.let {
                val decodedByteString = Base64.decode(it, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(decodedByteString, 0, decodedByteString.size)
            }
            // The card receives both the stored image URL with its token and the freshly decoded
            // photo.
            CareworkerCard(
                photoUrl = state.careWorkerImageUrl,
                tempPhoto = decodedImage,
                token = state.token,
                takePhotoIconId = R.drawable.selfie,
                onTakePhotoClicked = onTakePhotoClicked,
                name = state.careWorkerName,
                roleTitle = stringResource(id = R.string.menu_role),
                role = state.careWorkerRole,
                appVersionName = appVersionName,
                appVersionCode = appVersionCode
            )
            TextRegular(
                text = stringResource(id = R.string.label_advanced_security_settings),
                modifier = Modifier.padding(start = 21.dp, top = 35.dp, bottom = 14.dp)
            )
            // The biometric row appears only for these four states; any other BiometricsState
            // hides it completely.
            if (state.biometricsState in setOf(
                    BiometricsState.Enrolled,
                    BiometricsState.NotEnrolled,
                    BiometricsState.Enabled,
                    BiometricsState.Disabled
                )
            ) {
                SwitchRow(
                    R.drawable.ic_fingerprint_scan,
                    stringResource(id = R.string.cd_biometric_login),
                    state.biometricsState == BiometricsState.Enabled,
                    onEnable = BiometricsToggleLambda(state, showBiometricDialog, onEnableBiometrics)
                )
            }

            // The PIN row is shown whatever the biometric state is, and its new value goes
            // straight to onEnablePin.
            SwitchRow(
                R.drawable.ic_pin,
                stringResource(id = R.string.cd_pin_is_enabled),
                state.isPinEnabled,
                onEnable = onEnablePin
            )
            // MFA options read the same state and can request a refresh of MFA data.
            MfaOptions(state, onRefreshMfaData)
        }
    }
}
