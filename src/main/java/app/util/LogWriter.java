/*
 * A Writer that sends text to the Android log at debug level, one line per entry. Characters are
 * buffered until a newline, then logged under the tag and cleared. flush and close log any partial
 * line.
 */
package app.util;

import android.util.Log;

import java.io.Writer;

@Deprecated
public class LogWriter extends Writer {

    public final String tag;
    public StringBuilder buffer;

    public LogWriter(String tag) {
        buffer = new StringBuilder(128);
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    public final void flushLine() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void flush() {
        flushLine();
    }

    /**
     * The newline itself is never logged. Consecutive newlines produce no entry, because flushLine
     * skips an empty buffer.
     */
    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char ch = cbuf[off + i];
            if (ch == '\n') {
                flushLine();
            }
            else
                buffer.append(ch);
        }
    }
}
