/*
 * Accepts a directory entry only when its whole file name matches the regular expression given to
 * the constructor; the directory argument is ignored.
 */
package cn.cyroza.mobile.frame.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class CpuFileFilter implements FilenameFilter {
    final Pattern cpuNamePattern;

    CpuFileFilter(Pattern pattern) {
        this.cpuNamePattern = pattern;
    }

    @Override
    public boolean accept(File pathname, String fileName) {
        return this.cpuNamePattern.matcher(fileName).matches();
    }
}
