/*
 * Raw Function that turns a java.nio Path into a java.io File; a non-Path argument throws
 * ClassCastException.
 */
package com.draremex.passforcare.data.datasources.fileManager;

import java.nio.file.Path;
import java.util.function.Function;

public final class PathToFileFunction implements Function {
   @Override
   public final Object apply(Object path) {
      return ((Path)path).toFile();
   }
}
