/*
 * Returns the text after a path's last slash or backslash; with neither, lastIndexOf gives -1 and
 * the whole path comes back.
 */
package driver.cab.com.utils;

/**
 * File path helpers.
 */
public class FilenameUtils {

    /** The last part of the path, e.g. "a/b/c.jpg" gives "c.jpg". */
    public static String getName(String path) {
        if (path == null) return null;
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(index + 1);
    }
}
