/*
 * Permission kinds reported to callbacks; the CALL and CAMERA ordinals double as request codes.
 */
package com.draremex.passsystem.shared.modules.permissions

enum class PermissionType {
    EXPLANATION,
    CALL,
    CAMERA,
    MEDIA,
    LOCATION
}
