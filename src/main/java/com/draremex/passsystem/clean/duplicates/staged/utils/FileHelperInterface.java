/*
 * Declares how files are checked, fetched by id and deleted.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils;

import java.io.File;

public interface FileHelperInterface {

    boolean fileExists(String id);

    File getFile(String id);

    boolean deleteFile(File file);
}
