/*
 * Resolves file names into the app's internal files directory and deletes files or whole directory
 * trees. It also holds constants for file names and storage flags. Deleting a directory walks its
 * entries through deleteFile, which calls back into the walk for nested folders. A tree is
 * therefore emptied bottom-up before each folder itself is removed.
 */
package com.draremex.passsystem.clean.duplicates.staged.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.AtomicFile;

import java.io.File;
import java.util.Objects;

public class FileHelper {
		public static final String TAG = "FileHelper";
		/**
		 * Generic extension for files.
		 */
		public static final String FILE_EXT = ".txt";
		public static final String FILE_CONFIG = "_config" + FILE_EXT;
		public static final String FILE_GROUPS_SEED = "_seed_groups" + FILE_EXT;

		/**
		 * Format pattern for a per-customer bitmap file; String.format with 42 gives
		 * bitmap_c_42.txt.
		 */
		public static final String FILE_CUSTOMER_BITMAP_CUID = "bitmap_c_%d" + FILE_EXT;

		public static final boolean COMPRESS = true;
		@VisibleForTesting
		static final boolean USE_SD = false;
		@VisibleForTesting
		static final String DATA_DIR = "/com.draremex.passsystem";
		/**
		 * Evaluates to true because COMPRESS is true.
		 */
		public static final boolean ENCRYPT = COMPRESS && true;
		public static final boolean DEBUG = false;

		private void deleteDirectoryFiles(File directory) {
				// listFiles returns null when the path cannot be listed, and requireNonNull turns
				// that into a NullPointerException that escapes the whole delete.
				File[] arrayOfFiles = Objects.requireNonNull(directory.listFiles());
				for (File file : arrayOfFiles) {
						AppLogger.INSTANCE.d(TAG, "deleteDirectoryFiles: deleting directory file %s", file.getName());
						deleteFile(file);
				}
		}

		public synchronized boolean fileExists(@NonNull String id,
																					 @NonNull Context context) {
				File file = getFile(id, context);
				return file.exists();
		}

		/**
		 * The id is taken as a path relative to getFilesDir, so _config.txt resolves to that
		 * folder's _config.txt. No check is made that the file exists.
		 */
		public synchronized File getFile(String id, Context context) {
				android.os.Environment.getExternalStorageDirectory();
				File filesDir = context.getFilesDir();
				return new File(filesDir, id);
		}

		/**
		 * Returns false for null or a missing file, and true once deletion was attempted.
		 * AtomicFile.delete returns nothing, so true does not confirm the file is gone. The lock
		 * on this is reentrant, so nested calls from deleteDirectoryFiles do not block.
		 */
		public boolean deleteFile(@Nullable File file) {
				synchronized (this) {
						if (file == null) {
								return false;
						}
						if (file.exists()) {
								if (file.isDirectory()) {
										AppLogger.INSTANCE.d(TAG, "deleteFile: file is a directory %s", file.getName());
										deleteDirectoryFiles(file);
								}
								AtomicFile neatFile = new AtomicFile(file);

								neatFile.delete();
						} else {
								return false;
						}
						return true;
				}
		}
		/**
		 * Builds a new instance on each call rather than sharing one, so the synchronized methods
		 * lock only the instance they run on.
		 */
		public static FileHelper getInstance() {
			return new FileHelper();
		}
}
