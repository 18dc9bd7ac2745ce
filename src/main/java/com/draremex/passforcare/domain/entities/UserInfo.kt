/*
 * Carries user identity; isValid requires non-empty uuid, bid and name, but not displayName.
 */
package com.draremex.passforcare.domain.entities

data class UserInfo (val uuid:String, val bid:String, val name: String, val displayName:String){
    fun isValid(): Boolean = uuid.isNotEmpty() && bid.isNotEmpty() && name.isNotEmpty()
}
