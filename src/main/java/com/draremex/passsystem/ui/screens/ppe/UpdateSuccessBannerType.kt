package com.draremex.passsystem.ui.screens.ppe

/** Which PPE stock list shows the update-success banner after a supply update was posted. */
enum class UpdateSuccessBannerType {
    INDIVIDUAL,
    OFFICE,
}
