/*
 * Declares an empty class with no members, constructor or behaviour.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

class CustomerCardStateKt
