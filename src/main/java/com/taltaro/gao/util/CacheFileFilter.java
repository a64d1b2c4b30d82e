/*
 * Accepts only file names that begin with the prefix cache_ and ignores the directory argument.
 */
package com.taltaro.gao.util;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String name) {
        return name.startsWith("cache_");
    }
}
