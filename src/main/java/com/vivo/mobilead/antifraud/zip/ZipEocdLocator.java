/*
 * Finds a ZIP End of Central Directory record at the tail of a file and reads fields from it.
 * findEndOfCentralDirectory first tries the case of no archive comment, reading just the final 22
 * bytes. If that fails, it rereads a window large enough for the longest possible comment. A
 * search returns a little-endian slice that starts at the record, along with the record's absolute
 * file offset. The getters read central directory offset and size from that slice. hasZip64Locator
 * checks the 20 bytes just before the record.
 */
package com.vivo.mobilead.antifraud.zip;

import app.crypto.strings.StringDecryptor;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipEocdLocator {

    // Big-endian form, as returned by RandomAccessFile.readInt()
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    /**
     * The ZIP64 locator record is 20 bytes and sits immediately before the EOCD record.
     */
    private static final int ZIP64_LOCATOR_SIZE = 20;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_LENGTH = 65535;

    /**
     * Byte offsets of fields within the EOCD record.
     */
    private static final int CD_SIZE_OFFSET = 12;
    private static final int CD_OFFSET_OFFSET = 16;
    private static final int COMMENT_LENGTH_OFFSET = 20;

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CD_SIZE_OFFSET);
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // Masking keeps the value unsigned, e.g. raw bits 0xFFFFFFFF read as -1 become 4294967295.
        return ((long) buffer.getInt(offset)) & 0xffffffffL;
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return ((int) buffer.getShort(offset)) & 0xffff;
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 213));
        }
    }

    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile file)
            throws IOException {
        if (file.length() < EOCD_MIN_SIZE) {
            return null;
        }

        // The fast path reads only 22 bytes and succeeds when the archive has no comment.
        Pair<ByteBuffer, Long> result = searchEndOfCentralDirectory(file, 0);
        if (result != null) {
            return result;
        }

        return searchEndOfCentralDirectory(file, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(
            RandomAccessFile file, int maxCommentSize) throws IOException {
        if ((maxCommentSize < 0) || (maxCommentSize > MAX_COMMENT_LENGTH)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 24)
                    + maxCommentSize);
        }

        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }

        // For example, a 100-byte file with maxCommentSize 65535 gives readSize 78, a 100-byte
        // buffer and windowStart 0.
        int readSize = (int) Math.min(maxCommentSize, fileSize - EOCD_MIN_SIZE);
        ByteBuffer buffer = ByteBuffer.allocate(readSize + EOCD_MIN_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long windowStart = fileSize - buffer.capacity();
        file.seek(windowStart);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int eocdOffsetInBuffer = indexOfEndRecord(buffer);
        if (eocdOffsetInBuffer == -1) {
            return null;
        }

        ((Buffer) buffer).position(eocdOffsetInBuffer);
        // The slice starts at the record with position 0. It gets big-endian order by default,
        // hence the reset to little-endian.
        ByteBuffer eocd = buffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        long eocdOffset = windowStart + eocdOffsetInBuffer;
        return Pair.create(eocd, eocdOffset);
    }

    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset)
            throws IOException {
        // A record offset under 20 leaves no room for a locator, so the answer is false without
        // reading.
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }

        file.seek(locatorOffset);
        // This moves the file pointer, so callers must seek again before reading elsewhere.
        return file.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    private static int indexOfEndRecord(ByteBuffer buf) {
        checkLittleEndian(buf);
        int capacity = buf.capacity();
        // Too small to hold an End of Central Directory record.
        if (capacity < EOCD_MIN_SIZE) {
            return -1;
        }
        // The highest index at which a 22-byte record can start, matching an empty comment.
        int maxCommentStart = capacity - EOCD_MIN_SIZE;
        int maxCommentLength = Math.min(maxCommentStart, MAX_COMMENT_LENGTH);

        // Scan backwards from (possibly empty) comment in order to find the
        // ZIP EoCD signature.
        for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentLength;
                expectedCommentLength++) {
            // For example, a 30-byte buffer gives maxCommentStart 8. Offset 8 is checked first,
            // then 7, down to 0, which needs a stored comment length of 8.
            int eocdStart = maxCommentStart - expectedCommentLength;
            if (buf.getInt(eocdStart) == EOCD_SIGNATURE) {
                int actualCommentLength = readUnsignedShort(buf, eocdStart + COMMENT_LENGTH_OFFSET);
                // Requiring the stored length to match the bytes that follow rejects signature
                // bytes that occur inside a comment.
                if (actualCommentLength == expectedCommentLength) {
                    return eocdStart;
                }
            }
        }
        return -1;
    }
}
