/*
 * Takes a block but never invokes it, so passed code never runs.
 */
package com.draremex.passsystem.clean.utils.android

inline fun debug(doYourCode: () -> Unit) {
}
