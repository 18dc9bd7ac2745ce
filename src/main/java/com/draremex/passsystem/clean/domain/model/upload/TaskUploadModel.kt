package com.draremex.passsystem.clean.domain.model.upload

/**
 * Fields every ad hoc task upload carries.
 */
interface TaskUploadModel {
    val id: String
    val type: String
    val taskBid: String?
    val careplanVersion: Int?
    val customerBid: String?
    var notes: String?
    val start: String
    val end: String
}
