package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.weltaLia

/**
 * Every route shares the weltaLia/ prefix. The two non-NFC steps also share the
 * requireNonNfcTagReason segment.
 */
object WeltaLiaNavigation {
    const val CHOOSE_TAG_METHOD = "weltaLia/chooseTagMethod"

    const val REQUIRE_NON_NFC_TAG_CHOOSE_REASON = "weltaLia/requireNonNfcTagReason/chooseReason"

    const val REQUIRE_NON_NFC_TAG_SCAN_NFC = "weltaLia/requireNonNfcTagReason/scanNfc"

}
