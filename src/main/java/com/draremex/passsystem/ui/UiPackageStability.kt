/*
 * Declares an empty class with no state or behaviour.
 */
package com.draremex.passsystem.ui

class UiPackageStability {

}
