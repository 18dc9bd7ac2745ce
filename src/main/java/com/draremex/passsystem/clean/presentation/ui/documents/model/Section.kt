package com.draremex.passsystem.clean.presentation.ui.documents.model

/**
 * A row of the document sections list: a section header or one of its subsections.
 */
interface Section
