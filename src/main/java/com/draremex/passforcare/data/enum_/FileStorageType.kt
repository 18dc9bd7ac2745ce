/*
 * Names the storage area a file goes into when FileStorageDataSource.getDirectory resolves a
 * folder.
 */
package com.draremex.passforcare.data.enum_

enum class FileStorageType {
    PRIVATE,
    PUBLIC,
    CACHE
}
