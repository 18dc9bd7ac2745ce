package com.draremex.passsystem.clean.data.mapper.cpm

import com.draremex.passsystem.clean.utils.HashUtils as HashGenerator

import com.draremex.passforcare.data.utils.HashType

/**
 * Converts a CPM download URL into a deterministic MD5 hash string
 * that is safe to use as a file/folder name.
 */
class CarePlanDataUrlToFileNameMapper {

    /**
     * The same URL always gives the same name; the prefix sets this folder name apart from the
     * bare hash that map returns.
     */
    fun mapToFolder(inputUrl: String): String {
        val md5Hash = HashGenerator.hash(inputUrl, HashType.MD5)
        return "$CPM_FOLDER_PREFIX$md5Hash"
    }

    fun map(inputUrl: String): String {
        return HashGenerator.hash(inputUrl, HashType.MD5)
    }

    companion object {
        const val CPM_FOLDER_PREFIX = "cpm_unpacked_"
    }
}
