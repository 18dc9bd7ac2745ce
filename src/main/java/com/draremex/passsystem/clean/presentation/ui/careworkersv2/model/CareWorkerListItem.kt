package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

/**
 * A row of the care workers list: a care worker, the current user or a section header.
 */
interface CareWorkerListItem
