/*
 * Lists the kinds of rows an observation detail can show.
 */
package com.draremex.passsystem.clean.domain.model.task

enum class ObservationDetailItemType {
    ITEM_REGULAR,
    ITEM,
    BOLD_ITEM,
    IMAGE,
    HEADER,
    IMAGE_UPLOAD,
    BODY_MAPS_V1,
    BODY_MAPS_V2
}
