/*
 * Maps each application property to the string key it is stored and looked up under, exposed
 * through stringValue.
 */
package com.draremex.passsystem.clean.domain.utils

enum class AppPropertyKey(val stringValue: String) {
    ENVIRONMENT("environment"),
    USERNAME("username"),
    OFFICE_BID("officeBid"),
    V2("v2"),
    CAREWORKER_BID("careworkerBid"),
    VISITS_ENABLED("visitsEnabled"),
    BUILD_NO("buildNo"),
    MAX_MULTI_VISITS("maxMultiVisits"),
    ENABLE_BIOMETRICS("enableBiometrics"),
    SHOW_CUSTOMER_LIST_FIRST("showCustomerListFirst")
}
