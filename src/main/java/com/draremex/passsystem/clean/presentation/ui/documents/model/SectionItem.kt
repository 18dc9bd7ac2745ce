/*
 * A Section entry that holds only a name, so equality compares names.
 */
package com.draremex.passsystem.clean.presentation.ui.documents.model

data class SectionItem(val name: String): Section
