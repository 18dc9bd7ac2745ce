/*
 * The three states a download can be in: running, finished or absent.
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class DownloadStatus {
    IN_PROGRESS, DOWNLOADED, NOT_DOWNLOADED
}
