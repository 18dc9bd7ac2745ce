/*
 * Adapts FileHelper to FileHelperInterface by binding the Context given at construction, so
 * callers pass only names or files. Each call goes through a fresh FileHelper from getInstance.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils;

import android.content.Context;

import java.io.File;

public class FileHelperWrapper implements FileHelperInterface {

    Context context;

    public FileHelperWrapper(Context context) {
        this.context = context;
    }

    @Override
    public boolean fileExists(String id) {
        return FileHelper.getInstance().fileExists(id, context);
    }

    @Override
    public File getFile(String id) {
        return FileHelper.getInstance().getFile(id, context);
    }

    @Override
    public boolean deleteFile(File file) {
        return FileHelper.getInstance().deleteFile(file);
    }
}
