/*
 * Bundles a customer's details with a tag direction, the offered methods, reasons and an optional
 * message into one immutable value. Only customerInfo and tagDirection must be supplied; both
 * lists default to empty, both flags to false and message to null.
 */
package com.draremex.passforcare.domain.entities

data class WeltaLiaInfo(
    val customerInfo: CustomerInfo,
    val nfcReasons: List<SettingsResponse.Settings.NonNfcTagReason> = emptyList(),
    val requireNonNFCTagInReason: Boolean = false,
    val tagInMethodsAvailable: List<WeltaLiaMethod> = emptyList(),
    val tagDirection: TagDirection,
    val message: Message? = null,
    val isManager: Boolean = false
) {

    data class CustomerInfo(
        val id: String,
        val name: String,
        val initials: String,
        val dateOfBirth: String,
        val profileImage: EntityProfileImage,
        val address: String,
        val addressUri: String?,
        val nfcId: Long? = null,
        val nfcAssigned: Boolean
    )

    enum class WeltaLiaMethod {
        NFC, QR, MANUAL
    }

    enum class TagDirection {
        IN, OUT
    }

    /**
     * Closed set of singleton messages, so a when over Message can be exhaustive without an else
     * branch.
     */
    sealed class Message {
        object NfcAssignNeeded : Message()
        object NfcAssignNeededButDisabledOrNotSupported : Message()
        object NfcAssignNeededButNotMandatory : Message()
        object NfcAssignNeededButYouAreNotAManager : Message()
        object NfcAssignNeededButYouAreNotAManagerAndNotMandatory : Message()
    }
}
