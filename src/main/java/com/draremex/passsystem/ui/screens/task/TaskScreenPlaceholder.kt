/*
 * Singleton object declaring no members or state.
 */
package com.draremex.passsystem.ui.screens.task

object TaskScreenPlaceholder
