/*
 * Copies streams to files and formats byte counts for display.
 */
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * Copies the stream to the file, creating the missing folders, and closes both.
     */
    public static void copyToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream. Writing only the bytes just read keeps a short
            // last chunk from adding stale buffer data.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /**
     * A byte count for people, e.g. 10485760 gives "10 MB"; si counts 1000 to a unit, else 1024.
     */
    public static String formatSize(long bytes, boolean si) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = si ? 1000 : 1024;
        double size = bytes;
        int i = 0;
        // Division stops at TB, e.g. 2^50 bytes with si false gives 1024 TB. Values below one
        // unit, negative ones included, stay in B.
        while (size >= unit && i < units.length - 1) {
            size /= unit;
            i++;
        }
        // The pattern #.# keeps at most one decimal and drops a trailing zero: 1536 gives "1.5 KB"
        // and 2048 gives "2 KB". The decimal separator follows the default locale.
        return new DecimalFormat("#.#").format(size) + " " + units[i];
    }
}
