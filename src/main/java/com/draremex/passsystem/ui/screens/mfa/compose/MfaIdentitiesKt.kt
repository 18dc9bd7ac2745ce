/*
 * Lists a user's MfaIdentity entries as tappable rows, each tap reporting only which
 * IdentityMethod was chosen through one callback per method. MfaIdentities reads the journey type
 * from a composition local, and that choice decides the title, the header and which row composable
 * draws each entry. A None journey fires onSkipClicked and draws nothing. VerifyOtp adds a profile
 * picture header and uses MfaOptionVerified for masked values, while Verification uses MfaOption
 * with a verified badge. Both row kinds end in RightChevron, which relies on RowScope for its
 * weight, and an optional skip button sits in the footer.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.mfa.IdentityMethod
import app.domain.mfa.MfaIdentity
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.extensions.maskEmail
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureBorder
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureMeasurements
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePictureUser
import com.draremex.passsystem.ui.screens.login.compose.LocalJourneyTag
import com.draremex.passsystem.ui.utils.toInitials
import com.draremex.passsystem.R

@Composable
fun Buttons(onClick: () -> Unit) {
    RoundedCta(
        colors = MfaStyles.buttonColors(colorResource(R.color.color_mfa_identities_colors), Color(0xFFDCDAE0)),
        text = stringResource(R.string.mfa_identities),
        onClick = { onClick() }
    )
}

@Composable
public fun MfaIdentities(
    mfaIdentitiesModel: List<MfaIdentity>,
    showSkip: Boolean,
    onSkipClicked: () -> Unit,
    onEmailClicked: () -> Unit,
    onMobileClicked: () -> Unit,
    onAuthenticatorClicked: () -> Unit
) {
    // The journey type comes from a composition local, so whatever the nearest provider supplies
    // picks the title, header and row style below.
    val mfaJourneyType = LocalMfaJourneyType.current
    val title: String
    val description: String
    // The when covers all three journey types and the None branch returns, so title and
    // description are each assigned exactly once without defaults.
    when (mfaJourneyType) {
        MfaJourneyType.Verification -> {
            title = stringResource(R.string.mfa_identities_title)
            description = stringResource(R.string.mfa_identities_description)
        }
        MfaJourneyType.VerifyOtp -> {
            title = stringResource(2131951982)
            description = ""
        }
        MfaJourneyType.None -> {
            // Nothing to choose on this journey, so move straight on
            LaunchedEffect(Unit) { onSkipClicked() }
            // Returns before MfaScreen, so nothing is drawn on this journey. The effect runs
            // onSkipClicked once when this branch enters composition, not on every recomposition.
            return
        }
    }
    MfaScreen(
        title,
        description,
        {
            // Only the OTP journey gets a header; on Verification this slot draws nothing.
            if (MfaJourneyType.VerifyOtp == mfaJourneyType) {
                val userName = LocalJourneyTag.current
                Column {
                    Spacer(Modifier.height(30.dp))
                    // The image state is fixed to Failed and the initials come from the journey
                    // tag; a null tag gives an empty name and empty initials.
                    ProfilePicture(
                        ProfilePictureMeasurements(size = 132.dp),
                        ProfilePictureUser(
                            EntityProfileImage.Failed,
                            if (userName != null) userName.toInitials() else "",
                            userName ?: "",
                            false
                        ),
                        border = ProfilePictureBorder(R.color.color_login_state_border, 4.dp, true)
                    )
                }
            }
        },
        {
            // The weighted spacer takes the slot's leftover space, pushing the optional skip
            // button to the far end.
            Spacer(Modifier.weight(1f))
            if (showSkip) {
                Buttons(onSkipClicked)
            }
        }
    ) {
        // Draws one row and one divider per identity in list order, the last row included. An
        // empty list leaves only header and footer, and two entries with the same method give two
        // rows wired to the same callback.
        for (identity in mfaIdentitiesModel) {
            val icon: ImageVector
            val label: String
            val onClick: () -> Unit
            // No identity is passed to the callbacks, so the caller learns only which method was
            // tapped, not which entry.
            when (identity.identityMethod) {
                IdentityMethod.Email -> {
                    icon = ImageVector.vectorResource(2131231126)
                    label = stringResource(2131952271)
                    onClick = onEmailClicked
                }
                IdentityMethod.Mobile -> {
                    icon = ImageVector.vectorResource(2131231147)
                    label = stringResource(2131953184)
                    onClick = onMobileClicked
                }
                IdentityMethod.Authenticator -> {
                    icon = ImageVector.vectorResource(R.drawable.ic_mfa_identities_icon)
                    label = stringResource(R.string.mfa_identities_label)
                    onClick = onAuthenticatorClicked
                }
            }
            // On VerifyOtp the label is ignored and the text is built from the identity's value.
            // In the other branch a null value becomes an empty subtitle.
            if (MfaJourneyType.VerifyOtp == mfaJourneyType) {
                MfaOptionVerified(icon, identity, onClick)
            } else {
                MfaOption(icon, label, identity.isVerified, identity.identityValue ?: "", onClick)
            }
            Divider(color = Color(0xFFCCCCCC), thickness = 1.dp)
        }
    }
}

@Composable
public fun MfaOption(imageVector: ImageVector, title: String, isVerified: Boolean, subtitle: String, onClick: () -> Unit) {
    // Background comes before padding so the white fills the whole row, while clickable comes
    // after it, so the padded margin is not part of the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp)
            .padding(top = 9.dp, bottom = 12.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Paired with the chevron's weight(0.1f), the content gets 1/1.1 of the row, about 91
        // percent, and the chevron about 9 percent.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector, null, tint = Color(0xFFB02CF7))
                Spacer(Modifier.width(32.dp))
                Column {
                    Text(title, style = MfaStyles.bodyStyle)
                    val statusColor: Color
                    val statusIcon: Int
                    // isVerified only swaps the badge colour and icon; the subtitle text is the
                    // same either way.
                    if (isVerified) {
                        statusColor = Color(0xFF1F991F)
                        statusIcon = 2131231130
                    } else {
                        statusColor = Color(0xFFE31C4A)
                        statusIcon = R.drawable.ic_mfa_identities_status_icon
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The circle background is drawn before size and padding, so the whole 9dp
                        // circle is filled and the glyph gets 9 − 2×1.5 = 6dp inside it.
                        Icon(
                            ImageVector.vectorResource(statusIcon),
                            null,
                            Modifier
                                .background(statusColor, CircleShape)
                                .size(9.dp)
                                .padding(1.5.dp),
                            Color.White
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(subtitle.ifEmpty { "" }, color = Color(0xFF333333), style = MfaStyles.captionStyle)
                    }
                }
            }
        }
        RightChevron()
    }
}

@Composable
public fun MfaOptionVerified(imageVector: ImageVector, mfaIdentityModel: MfaIdentity, onClick: () -> Unit) {
    val value = mfaIdentityModel.identityValue
    val text = when (mfaIdentityModel.identityMethod) {
        IdentityMethod.Email -> stringResource(R.string.mfa_identities_email, value?.maskEmail() ?: "")
        // Hides the middle digits, keeping the first four and the last three
        IdentityMethod.Mobile -> stringResource(
            2131953947,
            value?.let { Regex("(?<=\\d{4})\\d(?=\\d{3})").replace(it) { "*" } } ?: ""
        )
        IdentityMethod.Authenticator -> stringResource(R.string.mfa_identities_authenticator)
    }
    // Unlike MfaOption, this row has no subtitle line, so the extra vertical padding gives it the
    // height instead.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector, null, tint = Color(0xFFB02CF7))
                Spacer(Modifier.width(32.dp))
                Text(text, color = colorResource(R.color.color_outcome_reason_list_color), style = MfaStyles.bodyStyle)
            }
        }
        RightChevron()
    }
}


@Composable
public fun RowScope.RightChevron() {
    Box(
        modifier = Modifier.fillMaxWidth().weight(0.1f),
        contentAlignment = Alignment.CenterEnd
    ) {
        Icon(ImageVector.vectorResource(R.drawable.ic_mfa_identities), null, tint = Color(0xFF968CAF))
    }
}
