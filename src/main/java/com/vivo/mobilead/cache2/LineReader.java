package com.vivo.mobilead.cache2;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * A class for reading lines of text from an input stream.
 * 从InputStream中读行数据
 */
public class LineReader implements Closeable {

    private final Charset charset;

    private final InputStream stream;

    private byte[] buffer;

    private int bufferPos; //未读取字节的开始位置

    private int bufferEnd; //缓冲是最后字节的索引

    /**
     * Constructs a new {@code LineReader} with the default capacity and the
     * specified charset.
     *
     * @param in      the {@code InputStream} to read data from.
     * @param charset 读取数据的字符集.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Returns whether this reader has reached the end of its source.
     *
     * @return true if there are no more bytes to be read, false otherwise
     */
    public boolean isEof() {
        return bufferEnd == -1;
    }

    /**
     * Reads the next line of text from the buffer. This method reads until the next line
     * terminator sequence and returns the text as a string not including the line terminator.
     * If the end of the stream has been reached, this method throws an
     * {@code EOFException}. The text is decoded using the charset used to construct
     * this reader.
     *
     * @return the line read as a string
     * @throws IOException
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            //确保读取器处于打开状态
            if (buffer == null) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 157));
            }

            // Read more data from the stream if necessary
            if (bufferPos >= bufferEnd) {
                fillBuffer();
            }

            // First, try to scan the buffer directly for a line end
            for (int p = bufferPos; p != bufferEnd; ++p) {
                if (buffer[p] == '\n') {
                    int len = (p != bufferPos && buffer[p - 1] == '\r') ? p - bufferPos - 1 : p
                            - bufferPos;
                    String res = new String(buffer, bufferPos, len, charset.name());
                    bufferPos = p + 1;
                    return res;
                }
            }

            // No line end in the buffer so we need to collate characters in a temporary buffer
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufferEnd - bufferPos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buffer, bufferPos, bufferEnd - bufferPos);
                // Mark buffer as exhausted
                bufferEnd = -1;
                fillBuffer();
                // Try to find line end in the buffer
                for (int p = bufferPos; p != bufferEnd; ++p) {
                    if (buffer[p] == '\n') {
                        if (p != bufferPos) {
                            out.write(buffer, bufferPos, p - bufferPos);
                        }
                        bufferPos = p + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Closes this reader. This implementation closes the buffered source stream.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, 243));
        }
        if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, 87));
        }
        stream = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     * Populates the buffer with data. It is an error to call this method when
     * the buffer still contains data. Only call this method when the buffer is
     * empty or has been drained.
     */
    private void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        bufferPos = 0;
        bufferEnd = result;
    }
}
