/*
 * Renders the list of a user's multi-factor identities as one tappable row per identity, with an
 * optional Skip button at the bottom. The journey type read from LocalMfaJourneyType drives the
 * whole layout: it picks the title and subtitle, whether a profile header is shown, and which row
 * composable draws each identity. For each identity, its IdentityMethod picks the icon, the label
 * and which of the caller's click callbacks the row invokes. MfaOption and MfaOptionVerified share
 * the RightChevron trailing icon. The previews supply the composition locals that the screen
 * expects an ancestor to provide.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.mfa.IdentityMethod
import app.domain.mfa.MfaIdentity
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose.RoundedCta
import com.draremex.passsystem.ui.extensions.hiddenEmailAddress
import com.draremex.passsystem.ui.extensions.hiddenMobileNumber
import com.draremex.passsystem.ui.screens.customer.compose.ProfilePicture
import com.draremex.passsystem.ui.utils.toInitials

@Composable
fun Buttons(onSkipClicked: () -> Unit) {
    val buttonColors = MfaStyles.buttonColors(colorResource(R.color.teal_100), Color(0xFFDCDAE0))
    // The trailing lambda passes the tap straight to the caller's onSkipClicked; the button itself
    // holds no state.
    RoundedCta(
        buttonColors,
        text = stringResource(R.string.skip),
    ) { onSkipClicked() }
}

@Composable
@Preview
fun Buttons_Preview() {
    Box(modifier = Modifier
        .background(Color.White)
        .padding(8.dp)) {
        Buttons {  }
    }
}

@Composable
fun MfaIdentities(
    mfaIdentitiesModel: List<MfaIdentity>,
    canSkip: Boolean,
    onSkipClicked: () -> Unit,
    onEmailClicked: () -> Unit,
    onMobileClicked: () -> Unit,
    onAuthenticatorClicked: () -> Unit,
) {
    // The journey type comes from a composition local, not a parameter, so an ancestor has to
    // provide LocalMfaJourneyType. The previews below do this with CompositionLocalProvider.
    val mfaJourneyType = LocalMfaJourneyType.current

    // Any journey type other than Verification or VerifyOtp gets an empty title.
    val title = when (mfaJourneyType) {
        MfaJourneyType.Verification -> stringResource(R.string.mfa_verification_journey_motivation_setup)
        MfaJourneyType.VerifyOtp -> stringResource(R.string.verify_one_time_password)
        else -> ""
    }

    // The subtitle is non-empty only in the Verification journey.
    val subtitle = when (mfaJourneyType) {
        MfaJourneyType.Verification -> stringResource(
            R.string.mfa_verification_journey_motivation_setup_subtitle
        )

        MfaJourneyType.VerifyOtp -> ""
        else -> ""
    }

    // The header slot stays empty unless the journey is VerifyOtp, in which case it shows the
    // user's picture.
    MfaScreen(title, subtitle, headerContent = {
        if (mfaJourneyType == MfaJourneyType.VerifyOtp) {
            // The name may be null. In that case both the initials and the display name fall back
            // to an empty string.
            val name = LocalMfaName.current
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                // No image is loaded here. The picture always gets EntityProfileImage.Failed
                // together with initials derived from the name, so for "Mickey Mouse" it is given
                // whatever toInitials returns for that string.
                ProfilePicture(
                    profileImage = EntityProfileImage.Failed,
                    profileImageSize = 132.dp,
                    profileInitials = name?.toInitials() ?: "",
                    profileDisplayName = name ?: "",
                    hideProfileBackground = false,
                    color = Color.White,
                    thickness = 4.dp,
                )
            }
        }
    }) {
        // Rows follow the list order. An empty list draws no rows, leaving only the spacer and,
        // when canSkip is true, the Skip button.
        repeat(mfaIdentitiesModel.count()) { index ->
            val mfaIdentity = mfaIdentitiesModel[index]

            // This when has no else branch, so it must cover every IdentityMethod value; adding a
            // value breaks compilation until a branch is added here. The destructured title
            // shadows the screen title and is used only by MfaOption.
            val (icon, title, method) = when (mfaIdentity.method) {
                IdentityMethod.Email -> Triple(
                    ImageVector.vectorResource(id = R.drawable.ic_mfa_email),
                    stringResource(R.string.mfa_add_method_email),
                    onEmailClicked
                )

                IdentityMethod.Mobile -> Triple(
                    ImageVector.vectorResource(id = R.drawable.ic_mfa_mobile),
                    stringResource(R.string.mfa_add_method_sms),
                    onMobileClicked
                )

                IdentityMethod.Authenticator -> Triple(
                    ImageVector.vectorResource(id = R.drawable.ic_mfa_authenticator),
                    stringResource(R.string.mfa_add_method_authenticator),
                    onAuthenticatorClicked
                )
            }

            // In VerifyOtp the row builds its own text from the identity, so the label from the
            // Triple is ignored there.
            if (mfaJourneyType == MfaJourneyType.VerifyOtp) {
                MfaOptionVerified(
                    image = icon,
                    identity = mfaIdentity
                ) {
                    method()
                }
            } else {
                // A null data value is passed as an empty string, so the caption line is blank but
                // still drawn next to the status badge.
                MfaOption(
                    image = icon,
                    type = title,
                    verified = mfaIdentity.verified,
                    data = mfaIdentity.data ?: ""
                ) {
                    method()
                }
            }
            // A divider follows every row, including the last one.
            Divider(color = Color(0xFFCCCCCC), thickness = (1).dp)
        }

        // The weighted spacer takes up the leftover height, which pushes the Skip button to the
        // bottom. Modifier.weight only resolves inside a Column or Row scope, so MfaScreen's
        // content runs in one.
        Spacer(modifier = Modifier.weight(1f))

        // When canSkip is false, no button is drawn and the spacer simply fills the space.
        if (canSkip) {
            Buttons(onSkipClicked)
        }
    }
}

@Composable
@Preview(
    group = "MFA",
    name = "MFA Identities VerifyOtp State",
    showSystemUi = true,
    backgroundColor = 0xFFF7F7F7,
    showBackground = true
)
/**
 * Previews the VerifyOtp layout: a profile header and masked-address rows, with no Skip button.
 */
fun MfaIdentitiesVerified_Preview(
    @PreviewParameter(provider = AppTypography::class)
    mfaIdentitiesModel: List<MfaIdentity>
) {
    // Both locals are provided so that the header has a name and renders with its initials.
    CompositionLocalProvider(
        LocalMfaJourneyType provides MfaJourneyType.VerifyOtp,
        LocalMfaName provides "Mickey Mouse"
    ) {
        // The four empty lambdas stand in for the skip, email, mobile and authenticator callbacks,
        // in that order.
        MfaIdentities(mfaIdentitiesModel, false, {}, {}, {}, {})
    }
}

@Composable
@Preview(
    group = "MFA",
    name = "MFA Identities Verification State",
    showSystemUi = true,
    backgroundColor = 0xFFF7F7F7,
    showBackground = true
)
/**
 * Previews the Verification layout: the title and subtitle, label rows with a status badge, and a
 * Skip button because canSkip is true.
 */
fun MfaIdentities_Preview(
    @PreviewParameter(provider = AppTypography::class)
    mfaIdentitiesModel: List<MfaIdentity>
) {
    CompositionLocalProvider(
        LocalMfaJourneyType provides MfaJourneyType.Verification,
    ) {
        MfaIdentities(mfaIdentitiesModel, true, {}, {}, {}, {})
    }
}

/**
 * Declared on RowScope so it can use weight. Its weight of 0.1 against the content box's weight of
 * 1 gives it about 1/11 of the row width, with the chevron aligned to the end.
 */
@Composable
fun RowScope.RightChevron() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(0.1f), contentAlignment = Alignment.CenterEnd
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_mfa_right_chevron),
            contentDescription = null, tint = Color(0xFF968CAF)
        )
    }
}

@Composable
fun MfaOption(image: ImageVector, type: String, verified: Boolean, data: String, onClick: () -> Unit) {
    // clickable comes after both paddings, so only the area inside the 16dp horizontal and 9/12dp
    // vertical padding responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp)
            .padding(top = 9.dp, bottom = 12.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = image,
                    contentDescription = null, tint = Color(0xFFB02CF7)
                )
                Spacer(modifier = Modifier.width(32.dp))
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(type, style = MfaStyles.bodyStyle)
                    // A verified identity gets a green circle with a check mark; an unverified one
                    // gets a red circle with a cross.
                    val color = if (verified) Color(0xFF1F991F) else Color(0xFFE31C4A)
                    val icon = if (verified) {
                        R.drawable.ic_check
                    } else {
                        R.drawable.ic_status_cross
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The modifier order matters. The circle is painted at the full 9dp size,
                        // and the 1.5dp padding shrinks the white glyph inside it to 6dp.
                        Icon(
                            imageVector = ImageVector.vectorResource(icon),
                            contentDescription = null,
                            modifier = Modifier
                                .background(color, CircleShape)
                                .size(9.dp)
                                .padding(1.5.dp),
                            tint = Color.White
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = if (data.isEmpty()) {
                                ""
                            } else {
                                data
                            },
                            color = Color(0xFF333333),
                            style = MfaStyles.captionStyle
                        )
                    }
                }
            }
        }
        RightChevron()
    }
}

@Composable
fun MfaOptionVerified(image: ImageVector, identity: MfaIdentity, onClick: () -> Unit) {
    // Email and mobile data are masked with the hidden-address extensions before being put into
    // the confirmation strings. Null data inserts an empty string, and the authenticator string
    // takes no argument. This when is also exhaustive, so a new method needs a branch here as
    // well.
    val value = when (identity.method) {
        IdentityMethod.Email -> {
            stringResource(id = R.string.confirm_email_with_account,
                identity.data?.hiddenEmailAddress() ?: "")
        }
        IdentityMethod.Mobile -> {
            stringResource(R.string.confirm_otp_with_number,
                identity.data?.hiddenMobileNumber() ?: "")
        }
        IdentityMethod.Authenticator -> {
            stringResource(R.string.confirm_via_authenticator)
        }
    }

    // This row has a single line of text and no status badge. Its 20dp vertical padding replaces
    // MfaOption's 9/12dp, and again only the area inside the padding is clickable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = image,
                    contentDescription = null, tint = Color(0xFFB02CF7)
                )
                Spacer(modifier = Modifier.width(32.dp))
                Text(
                    text = value,
                    color = colorResource(id = R.color.color_mfa_address),
                    style = MfaStyles.bodyStyle
                )
            }
        }
        // Shares the same trailing chevron and 1 : 0.1 width split as MfaOption, so both row types
        // line up.
        RightChevron()
    }
}
