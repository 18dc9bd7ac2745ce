/*
 * Renders a care worker's account and settings screen: a card with photo, name and role, switch
 * rows for PIN login and biometrics, and rows for MFA identities. MyAccountAndSettingsScreen reads
 * the shared local state holder and hands its profile data and token to the view model once. It
 * re-reads the biometrics setting on each resume and passes the observed State down to the
 * stateless MyAccountAndSettingsScreenUI. That function draws only from its arguments and turns
 * user actions into callbacks to the view model or the local state. Photos load through Coil, and
 * request headers are added only when a remote URL is given.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.Settings
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.intl.Locale as IntlLocale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.bottomBorder
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings.MfaRowPreviewData
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings.MyAccountSettingsPreviewProvider
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings.SettingsMfaAuthenticatorProvider
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings.SettingsMfaEmailProvider
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings.SettingsMfaMobileProvider
import com.draremex.passsystem.ui.utils.ComposeLifecycleObserver
import com.draremex.passsystem.ui.widgets.ShowImageDialog
import com.draremex.passsystem.ui.screens.visit.compose.VisitTextStyles
import com.draremex.passsystem.ui.state.LocalStateHolder
import app.theme.AppTheme as AppPreviewTheme
import app.theme.AppTheme
import app.theme.ThemeAccessor
import com.draremex.passsystem.ui.widgets.TextLabel
import com.draremex.passsystem.ui.widgets.TextRegular
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import com.draremex.passsystem.ui.screens.account.BiometricDialogState

/**
 * Stateful entry point. The view model comes from Koin by default, so a caller can pass its own
 * instance. Profile data and the back and photo callbacks come from the local state. The photo
 * callback is passed through unchanged, while PIN, biometrics and MFA actions go to the view
 * model.
 */
@Composable
fun MyAccountAndSettingsScreen(
    viewModel: MyAccountAndSettingsViewModel = koinViewModel()
) {
    // The cast expects the holder to carry a MyAccountAndSettingsLocalState; any other runtime
    // type throws ClassCastException on first composition.
    val myAccountAndSettingsLocalState = LocalStateHolder.state.myAccountAndSettingsLocalState as MyAccountAndSettingsLocalState
    // Coroutines launched from the callbacks below belong to this composition and are cancelled
    // when the screen leaves it, so view model calls still running at that point stop.
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so initialSetup runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.initialSetup(
            careWorkerName = myAccountAndSettingsLocalState.data.careWorkerName,
            careWorkerUsername = myAccountAndSettingsLocalState.data.careWorkerUsername,
            careWorkerRole = myAccountAndSettingsLocalState.data.careWorkerRole,
            careWorkerImageUrl = myAccountAndSettingsLocalState.data.careWorkerImageUrl,
            token = myAccountAndSettingsLocalState.data.accessToken
        )
    }
    // The biometrics setting is read again on every resume, so a change made while the app was in
    // the background shows when the user returns.
    ComposeLifecycleObserver(
        onResume = {
            scope.launch { viewModel.initBiometricsSetting() }
        }
    )
    // The empty State is the value for frames drawn before the LiveData first emits, so the UI
    // never sees null.
    val state2 = viewModel.state.observeAsState(MyAccountAndSettingsViewModel.State())

    // Version name and code are taken straight from the local state and do not pass through the
    // view model State.
    MyAccountAndSettingsScreenUI(
        state = state2.value,
        appVersionName = myAccountAndSettingsLocalState.data.appVersionName,
        appVersionCode = myAccountAndSettingsLocalState.data.appVersionCode,
        onBackPressed = myAccountAndSettingsLocalState.onBackPressed,
        onEnablePin = {
            viewModel.updatePinEnabled(it)
        },
        onTakePhotoClicked = myAccountAndSettingsLocalState.onTakePhotoClicked,
        onRefreshMfaData = {
            scope.launch { viewModel.refreshMfaData() }
        },
        onEnableBiometrics = { scope.launch { viewModel.setBiometricsEnabled(it) } }
    )
}

/**
 * Stateless: everything drawn comes from state and the parameters, which lets previews drive it
 * with fixed data.
 */
@Composable
fun MyAccountAndSettingsScreenUI(
    state: MyAccountAndSettingsViewModel.State,
    appVersionName: String,
    appVersionCode: String,
    onBackPressed: () -> Unit,
    onEnablePin: (Boolean) -> Unit,
    onTakePhotoClicked: () -> Unit,
    onRefreshMfaData: () -> Unit,
    onEnableBiometrics: (Boolean) -> Unit
) {
    // Dialog selection, where null means no dialog. Because it is held with remember, it survives
    // recomposition but starts as null again when the screen re-enters composition.
    val showBiometricDialog = remember { mutableStateOf<BiometricDialogState?>(null) }
    // Each dialog's dismiss sets the value back to null, which removes the dialog on the next
    // recomposition. Any other value, null included, draws nothing.
    when (showBiometricDialog.value) {
        BiometricDialogState.NotEnrolled -> NotEnrolledDialog {
            showBiometricDialog.value = null
        }

        BiometricDialogState.Enabled -> BiometricsEnabledDialog {
            showBiometricDialog.value = null
        }

        else -> Unit
    }
    AppTheme {
        // Fills the screen with the theme's background colour behind the card and rows.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ThemeAccessor.colors.background.value
        ) {

            Column {
                // tempPhoto is turned from a Base64 string into a Bitmap on every recomposition.
                // Base64.decode throws IllegalArgumentException on malformed input, and
                // BitmapFactory returns null for bytes it cannot decode. A null name or role
                // becomes an empty string, and an empty role hides the role lines in the card.
                CareworkerCard(
                    photoUrl = state.careWorkerImageUrl,
                    tempPhoto = state.careWorkerTempPhoto?.let { Base64.decode(it, Base64.DEFAULT) }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) },
                    token = state.token,
                    takePhotoIconId = R.drawable.ic_take_photo,
                    onTakePhotoClicked = onTakePhotoClicked,
                    name = state.careWorkerName.orEmpty(),
                    roleTitle = stringResource(id = R.string.menu_role),
                    role = state.careWorkerRole.orEmpty(),
                    appVersionName = appVersionName,
                    appVersionCode = appVersionCode
                )
                // The switch shows state.isPinEnabled and a toggle only calls onEnablePin. It
                // therefore moves only once the view model emits a State with the new value.
                SwitchRow(
                    R.drawable.ic_pin_login,
                    stringResource(id = R.string.my_accounts_and_settings_button_pin_login),
                    state.isPinEnabled,
                    onEnable = onEnablePin
                )
                // Checked only for BiometricsState.Enabled; every other biometrics state shows the
                // switch off. The toggled value goes to onEnableBiometrics, which the stateful
                // screen wires to setBiometricsEnabled in a coroutine.
                SwitchRow(
                    R.drawable.ic_enable_biometrics,
                    text = stringResource(id = R.string.my_accounts_and_settings_button_use_biometrics),
                    isEnabled = state.biometricsState == BiometricsState.Enabled,
                    onEnable = {
                        onEnableBiometrics(it)
                    }
                )
                // Draws nothing unless MFA data is present, enabled and non-empty.
                MfaOptions(
                    state = state,
                    onRefreshMfaData = onRefreshMfaData
                )
            }
        }

    }
}

/**
 * Dialog for the NotEnrolled biometric state. It has a fixed image, a two-paragraph body and one
 * close button whose click calls onDismiss.
 */
@Composable
internal fun NotEnrolledDialog(
    onDismiss: () -> Unit
) {
    ShowImageDialog(
        title = stringResource(id = R.string.biometric_dialog_info_title),
        image = {
            Image(
                painter = painterResource(id = R.drawable.popup_not_enrolled),
                contentDescription = ""
            )
        },
        body = {
            NotEnrolledDialogBody()
        },
        yesButtonText = stringResource(id = R.string.alert_button_label_close).uppercase(),
        key = "notEnrolledDialog",
        onYesClick = onDismiss
    )
}

/**
 * Two black paragraphs 11 dp apart; the second keeps the body style but drops the font size to 12
 * sp.
 */
@Composable
internal fun NotEnrolledDialogBody() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            stringResource(id = R.string.biometric_dialog_info_message),
            color = Color.Black,
            style = VisitTextStyles.bodyStyle
        )
        Spacer(modifier = Modifier.height(11.dp))
        Text(
            stringResource(id = R.string.biometric_dialog_info_message_add_below),
            color = Color.Black,
            style = VisitTextStyles.bodyStyle.copy(fontSize = 12.sp)
        )
    }
}

/**
 * Previews only the body, inside AppTheme, without the surrounding dialog.
 */
@Preview(group = "Biometrics")
@Composable
internal fun NotEnrolledDialogPreview() {
    AppTheme {
        NotEnrolledDialogBody()
    }
}

/**
 * Dialog for the Enabled biometric state. It has the same layout as NotEnrolledDialog, with its
 * own title, image and body and an OK button that calls onDismiss.
 */
@Composable
internal fun BiometricsEnabledDialog(
    onDismiss: () -> Unit
) {
    ShowImageDialog(
        title = stringResource(id = R.string.biometric_enabled),
        image = {
            Image(
                painter = painterResource(id = R.drawable.popup_updated),
                contentDescription = ""
            )
        },
        body = {
            BiometricsEnabledDialogBody()
        },
        yesButtonText = stringResource(id = R.string.alert_button_label_ok).uppercase(),
        key = "biometricsEnabledDialog",
        onYesClick = onDismiss
    )
}

@Composable
@Preview(group = "Biometrics")
internal fun BiometricsEnabledDialogPreview() {
    AppTheme {
        BiometricsEnabledDialogBody()
    }
}

/**
 * Two black paragraphs 11 dp apart, both in the unchanged body style.
 */
@Composable
internal fun BiometricsEnabledDialogBody() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            stringResource(id = R.string.biometric_dialog_info_biometrics_enabled_message1),
            color = Color.Black,
            style = VisitTextStyles.bodyStyle
        )
        Spacer(modifier = Modifier.height(11.dp))
        Text(
            stringResource(id = R.string.biometric_dialog_info_biometrics_enabled_message2),
            color = Color.Black,
            style = VisitTextStyles.bodyStyle
        )
    }
}

/**
 * Returns without drawing when mfaIdentities is null, its list is empty or mfaEnabled is false.
 * The launcher is created only in the drawn branch, and all rows share it.
 */
@Composable
internal fun MfaOptions(
    state: MyAccountAndSettingsViewModel.State,
    onRefreshMfaData: () -> Unit
) {
    state.mfaIdentities?.let { identities ->
        if (identities.identities.isNotEmpty() && identities.mfaEnabled) {
            val context = LocalContext.current
            // The result code and data are ignored: any return from the launched activity, a
            // cancel included, calls onRefreshMfaData, so the rows are reloaded after every visit.
            val mfaActivityLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                onRefreshMfaData()
            }
            TextRegular(
                text = stringResource(id = R.string.myAccountSettings_mfa_options_title),
                modifier = Modifier.padding(start = 21.dp, top = 35.dp, bottom = 14.dp)
            )
            // Rows follow list order. The when is used as a value and has no else, so it must
            // cover every IdentityMethod; adding a method stops this from compiling until a branch
            // is added here.
            identities.identities.forEach { item ->
                val (title, imageId) =
                    when (item.identityMethod) {
                        IdentityMethod.Mobile -> stringResource(id = R.string.my_account_and_settings_mobile) to R.drawable.ic_phone

                        IdentityMethod.Email -> stringResource(id = R.string.email_otp_prompt_enter_your_email_address) to R.drawable.ic_email

                        IdentityMethod.Authenticator -> stringResource(id = R.string.google_authenticator_otp_title) to R.drawable.ic_google_authenticator
                    }
                // Opens the setup screen of this identity; the result refreshes the MFA data
                val onClick = MfaOptionsOnClickLambda(item, mfaActivityLauncher, context, state)
                // A null identityValue shows as empty text, and isVerified picks between the
                // verified and unverified status marks.
                ActionRow(imageId, title, item.identityValue.orEmpty(), item.isVerified, onClick)
            }
        }
    }
}

@Preview(group = "My Account", name = "Enable Pin login", showBackground = true)
@Composable
internal fun SwitchRowPinPreview() {
    AppPreviewTheme {
        SwitchRow(
            imageId = R.drawable.ic_pin_login,
            text = stringResource(id = R.string.my_accounts_and_settings_button_pin_login),
            isEnabled = true,
            onEnable = {}
        )
    }
}

/**
 * Row 100 dp high: a 26 dp gap, a 44 dp icon, the label and then the switch. The switch is
 * controlled: it shows isEnabled and reports taps through onEnable without changing its own state.
 */
@Composable
fun SwitchRow(
    @DrawableRes imageId: Int,
    text: String,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onEnable: (Boolean) -> Unit
) {
    Row(
        modifier
            .height(100.dp)
            .background(ThemeAccessor.colors.surface.value)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(26.dp))
        Image(
            painter = painterResource(imageId),
            contentDescription = "",
            modifier = Modifier
                .size(44.dp)
        )
        // weight(1f) gives the label all leftover width, which pushes the switch to the row's end.
        TextRegular(
            text = text,
            modifier = Modifier
                .padding(start = 26.dp)
                .weight(1f)
        )

        // The row text plus ", button" becomes the switch's accessibility label, because the
        // switch has no visible text of its own.
        Switch(
            modifier = Modifier
                .padding(end = 13.dp)
                .semantics { contentDescription = "$text, button" },
            checked = isEnabled,
            onCheckedChange = onEnable
        )
    }
}

@Preview(group = "My Account", name = "Enable Face ID switch", showBackground = true)
@Composable
internal fun SwitchRowFaceIdPreview() {
    AppPreviewTheme {
        SwitchRow(
            imageId = R.drawable.ic_enable_biometrics,
            text = stringResource(id = R.string.my_accounts_and_settings_button_use_biometrics),
            isEnabled = true,
            onEnable = {}
        )
    }
}

/**
 * Card 132 dp high with a 96 by 104 dp photo box on the left and name and role on the right. The
 * photo comes from photoUrl if set, otherwise from tempPhoto; the token and version values are
 * used only as headers of the photo request.
 */
@Composable
fun CareworkerCard(
    photoUrl: String?,
    tempPhoto: Bitmap?,
    token: String?,
    @DrawableRes takePhotoIconId: Int,
    onTakePhotoClicked: () -> Unit,
    name: String,
    roleTitle: String,
    role: String,
    appVersionName: String,
    appVersionCode: String,
    modifier: Modifier = Modifier
) {
    Card(
        modifier
            .padding(horizontal = 4.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = 4.dp
    ) {
        Row(
            modifier = Modifier
                .height(132.dp)
                .padding(
                    start = 16.dp
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // photoUrl
            Box(modifier = Modifier.size(96.dp, 104.dp)) {
                val context = LocalContext.current
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                // Upper-cased manufacturer and model joined by a slash; for example, manufacturer
                // "acme" and model "X1" give "ACME/X1". "testDevice" is used only when either
                // Build field is null.
                val device =
                    if (manufacturer != null && model != null) manufacturer.uppercase(Locale.getDefault()) + "/" + model
                    else "testDevice"
                // photoUrl wins over tempPhoto. With both null, Coil gets no data and shows
                // no_photo, which also stands in while loading and on failure. Every image is
                // cropped to a circle.
                val request = ImageRequest.Builder(context = context)
                    .data(photoUrl ?: tempPhoto)
                    .placeholder(R.drawable.no_photo)
                    .error(R.drawable.no_photo)
                    .transformations(CircleCropTransformation())
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .run {
                        // Headers apply only to the remote URL. run hands the builder on in both
                        // branches: the last addHeader returns it in the first branch, and this
                        // returns it in the second.
                        if (photoUrl != null) {
                            // A null token sends an empty Authorization value rather than leaving
                            // the header out.
                            addHeader("Authorization", token ?: "")
                            addHeader("Connection", "Keep-Alive")
                            // These are headers on the HTTP request and are separate from Coil's
                            // own diskCachePolicy set above.
                            addHeader(
                                "Cache-Control",
                                "max-age=0, no-cache, no-store"
                            )
                            addHeader("Platform", "Android/${Build.VERSION.RELEASE}")
                            // labelRes is 0 when the app label is not a string resource; in that
                            // case the fixed fallback name is sent instead of a looked-up label.
                            addHeader(
                                "App-Name",
                                context.applicationInfo.labelRes.takeIf { it != 0 }
                                    ?.let(context::getString) ?: "com.draremex.passsystem.Test"
                            )
                            addHeader("App-Version-Name", appVersionName)
                            addHeader(
                                "App-Version-Code",
                                appVersionCode
                            )
                            // NFD splits accented letters into a base letter plus a combining
                            // mark, and the regex then strips every character above 0x7F, so "É"
                            // becomes "E". The header value stays ASCII, which OkHttp requires of
                            // header values.
                            addHeader(
                                "Device",
                                Normalizer.normalize(device, Normalizer.Form.NFD)
                                    .replace(Regex("[^\\x00-\\x7F]"), "")
                            )
                            // The device's ANDROID_ID, or "unknown" when the lookup returns null.
                            addHeader(
                                "Unique-Device-Identifier",
                                Settings.Secure.getString(
                                    context.contentResolver,
                                    Settings.Secure.ANDROID_ID
                                ) ?: "unknown"
                            )
                            // Language and region joined by a dash, for example "en-GB"; a locale
                            // with no region yields a value ending in a bare dash.
                            addHeader("Language", IntlLocale.current.language + "-" + IntlLocale.current.region)
                        } else {
                            this
                        }
                    }
                    .build()

                // Photo drawn at 96 dp with 8 dp inner padding, so the circle itself is 80 dp
                // across inside the 96 by 104 dp box.
                AsyncImage(
                    model = request,
                    contentDescription = "",
                    modifier = Modifier
                        .size(96.dp)
                        .padding(8.dp),
                    contentScale = ContentScale.Fit
                )

                // Aligned to the box's bottom-end corner so the camera button overlaps the photo;
                // a tap only calls onTakePhotoClicked.
                IconButton(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    onClick = onTakePhotoClicked
                ) {
                    Icon(painterResource(takePhotoIconId), contentDescription = null)
                }
            }

            Column(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                TextRegular(
                    text = name,
                    modifier = Modifier.padding(bottom = 22.dp)
                )
                // The name always shows; the role caption and value appear only when role has a
                // non-whitespace character.
                if (role.isNotBlank()) {
                    TextLabel(text = roleTitle, modifier = Modifier)
                    TextRegular(
                        text = role,
                        modifier = Modifier
                    )
                }
            }
        }
    }
}

@Preview(group = "Pin", showBackground = true)
@Composable
private fun CareworkerCardPreview() {
    AppPreviewTheme {
        CareworkerCard(
            null,
            null,
            null,
            R.drawable.ic_take_photo,
            {},
            "Carer Barer",
            "Role",
            "Carer",
            "2.1.15",
            "1000"
        )
    }
}

@Preview(group = "Pin", showBackground = true)
@Composable
private fun CareworkerCardTempPhotoPreview() {
    AppPreviewTheme {
        CareworkerCard(
            null,
            Bitmap.createBitmap(96, 104, Bitmap.Config.ARGB_8888),
            null,
            R.drawable.ic_take_photo,
            {},
            "Carer Barer",
            "Role",
            "Carer",
            "2.1.15",
            "1000"
        )
    }
}

/**
 * Row for one MFA identity: an icon, the method title, a status mark with the value and an
 * optional chevron. The chevron appears only when onClick is given; with null onClick, taps invoke
 * nothing.
 */
@Composable
fun ActionRow(
    @DrawableRes imageId: Int,
    mfaType: String,
    value: String,
    verified: Boolean,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .height(100.dp)
            .background(ThemeAccessor.colors.surface.value)
            .fillMaxWidth()
            .bottomBorder(colorResource(id = R.color.colorPrimaryGrey), 0.5.dp)
            .clickable { onClick?.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(26.dp))
        Icon(
            painter = painterResource(imageId),
            contentDescription = "",
            modifier = Modifier
                .size(44.dp),
            tint = colorResource(id = R.color.colorPrimaryBlue)
        )
        Column(
            modifier = Modifier
                .padding(start = 26.dp, end = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            TextRegular(text = mfaType, Modifier)
            // Both vals are assigned exactly once in the branches below: verified gives the green
            // tick, otherwise the red cross.
            val statusColor: Color
            val statusIconId: Int
            if (verified) {
                statusColor = colorResource(id = R.color.colorGreen)
                statusIconId = R.drawable.ic_verified
            } else {
                statusColor = colorResource(id = R.color.red)
                statusIconId = R.drawable.ic_cross
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Modifier order matters here: the circle background spans the full 9 dp, and the
                // 1.5 dp padding then shrinks only the white glyph inside it.
                Icon(
                    imageVector = ImageVector.vectorResource(id = statusIconId),
                    contentDescription = null,
                    modifier = Modifier
                        .background(statusColor, CircleShape)
                        .size(9.dp)
                        .padding(1.5.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(5.dp))
                TextRegular(value, Modifier, color = colorResource(id = R.color.colorPrimaryBlack))
            }
        }
        if (onClick != null) {
            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = null,
                tint = Color(0xFF8A80A4)
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}

@Preview(group = "My Account", name = "Email MFA verified", showBackground = true)
@Composable
fun MfaCtaRowEmailPreview(
    @PreviewParameter(SettingsMfaEmailProvider::class) item: MfaRowPreviewData
) {
    AppPreviewTheme {
        ActionRow(item.imageId, item.mfaType, item.value, item.verified) {}
    }
}

@Preview(group = "My Account", name = "Mobile MFA verified", showBackground = true)
@Composable
fun MfaCtaRowMobilePreview(
    @PreviewParameter(SettingsMfaMobileProvider::class) item: MfaRowPreviewData
) {
    AppPreviewTheme {
        ActionRow(item.imageId, item.mfaType, item.value, item.verified) {}
    }
}

@Preview(group = "My Account", name = "Full screen defaults", showBackground = true)
@Composable
fun DefaultPreviews(
    @PreviewParameter(MyAccountSettingsPreviewProvider::class) state: MyAccountAndSettingsViewModel.State
) {
    AppTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background
        ) {
            MyAccountAndSettingsScreenUI(
                state = state,
                appVersionCode = "",
                appVersionName = "",
                onBackPressed = {},
                onEnablePin = {},
                onTakePhotoClicked = {},
                onRefreshMfaData = {},
                onEnableBiometrics = {}
            )
        }
    }
}

@Preview(group = "My Account", name = "Authenticator MFA verified", showBackground = true)
@Composable
fun MfaCtaRowAuthenticatorPreview(
    @PreviewParameter(SettingsMfaAuthenticatorProvider::class) item: MfaRowPreviewData
) {
    AppPreviewTheme {
        ActionRow(item.imageId, item.mfaType, item.value, item.verified) {}
    }
}
