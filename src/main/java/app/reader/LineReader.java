/*
 * Reads text lines from an InputStream through an 8192-byte buffer, where pos and limit mark the
 * bytes not yet read. readLine scans the buffer for a newline and drops a carriage return that
 * comes just before it. When a line spans reads, it refills the buffer and gathers the bytes
 * across refills. readLine and close both lock on the input stream, so concurrent callers take
 * lines one at a time. After close the buffer is null and readLine throws.
 */
package app.reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public int pos;
    public int limit;
    public final InputStream input;
    public final Charset charset;
    public byte[] buffer;

    public LineReader(InputStream in, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Only a charset equal to Charsets.DEFAULT is accepted, and any other charset gets
        // IllegalArgumentException.
        if (!charset.equals(Charsets.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.input = in;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * Overwrites the whole buffer, so callers must copy any unread bytes first. End of stream
     * gives EOFException rather than a return value.
     */
    public final void fill() throws IOException {
        int read = input.read(buffer, 0, buffer.length);
        if (read == -1) {
            throw new EOFException();
        }
        pos = 0;
        this.limit = read;
    }

    public final String readLine() throws IOException {
        synchronized (input) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= limit) {
                // Get more data from the input stream
                fill();
            }
            for (int i = pos; i != limit; ++i) {
                if (buffer[i] == '\n') {
                    // A carriage return is dropped only when it lies inside this line. For
                    // example, bytes a, b, CR, LF at pos 0 give lineEnd 2, the string ab and a new
                    // pos of 4. A lone LF at pos gives the empty string.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // The line runs past the buffered data; collect it across refills
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public final String toString() {
                    // Checks the last collected byte, so a CR is dropped whether it ended one
                    // buffer fill or came just before the LF in the next.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                // Copies every unread byte into out before fill overwrites the buffer.
                out.write(buffer, pos, limit - pos);
                // limit stays -1 if fill() throws
                limit = -1;
                // At end of stream, EOFException propagates and the bytes gathered in out are not
                // returned. Because pos is then at least -1, the next readLine calls fill again
                // instead of rereading old bytes.
                fill();
                for (int i = pos; i != limit; ++i) {
                    if (buffer[i] == '\n') {
                        // Skips a zero-length write when the LF is the first byte of the new fill.
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (input) {
            // Closing twice does nothing. The buffer is cleared before input.close, so the reader
            // counts as closed even if that call throws.
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }
}
