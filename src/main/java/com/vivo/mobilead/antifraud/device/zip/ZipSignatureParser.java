/*
 * Reads signer certificates from an apk in two steps that callers run in order: readSigningBlock,
 * then readCertificates with the buffer it returned. readSigningBlock finds the block that ends at
 * the zip central directory through the end-of-central-directory record, checks its footer magic
 * and both copies of its size, and walks its id-value entries to the v2 entry. readCertificates
 * walks the nested length-prefixed lists of signers, signed data and certificates inside that
 * entry. Every buffer is a little-endian view sliced from one block read, and malformed lengths
 * surface as IOException.
 */
package com.vivo.mobilead.antifraud.device.zip;

import android.util.Pair;

import com.vivo.mobilead.antifraud.zip.ZipEocdLocator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the signers' certificates from the APK Signature Scheme v2 block of an apk (the APK Signing
 * Block that sits right before the zip central directory).
 */
public final class ZipSignatureParser {
    /**
     * The two halves of the footer magic, compared as little-endian longs at footer offsets 8 and
     * 16.
     */
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    /**
     * The footer is an 8-byte size field followed by the 16-byte magic.
     */
    private static final int FOOTER_SIZE = 24;
    private static final int V2_BLOCK_ID = 0x7109871a;

    /** The certificate chains of the signers, in the order they are listed. */
    public static final class Result {
        public final X509Certificate[][] certificates;

        Result(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }

    /** The value of the v2 signature scheme entry of the apk's signing block. */
    public static ByteBuffer readSigningBlock(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEocdLocator.findEndOfCentralDirectory(apk);
        if (eocd == null) {
            throw new IOException("not a zip archive");
        }
        long cdOffset = ZipEocdLocator.getCentralDirectoryOffset(eocd.first);
        // The block must end exactly where the central directory starts, so an offset below 24
        // leaves no room even for the footer.
        if (cdOffset < FOOTER_SIZE) {
            throw new IOException("no signing block");
        }
        ByteBuffer footer = ByteBuffer.allocate(FOOTER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - FOOTER_SIZE);
        apk.readFully(footer.array());
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw new IOException("no signing block");
        }
        long sizeInFooter = footer.getLong(0);
        // The size field counts everything after the leading size field, so the whole block is 8
        // bytes longer; a stored size of 4088 means reading 4096 bytes starting at cdOffset -
        // 4096.
        long totalSize = sizeInFooter + 8;
        // The checks run before the int cast: a block larger than cdOffset would start before the
        // file, and one above Integer.MAX_VALUE cannot fit in one array.
        if (sizeInFooter < FOOTER_SIZE || totalSize > Integer.MAX_VALUE || totalSize > cdOffset) {
            throw new IOException("bad signing block size");
        }
        ByteBuffer block = ByteBuffer.allocate((int) totalSize).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - totalSize);
        apk.readFully(block.array());
        // The size is stored at both ends of the block, and the two copies must agree.
        if (block.getLong(0) != sizeInFooter) {
            throw new IOException("signing block sizes differ");
        }
        // The entries lie between the leading size field and the footer, that is bytes 8 up to
        // totalSize - 24.
        ByteBuffer pairs = slice(block, 8, (int) totalSize - FOOTER_SIZE);
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new IOException("truncated signing block entry");
            }
            // Each entry is an 8-byte length, then a 4-byte id and length - 4 value bytes, so a
            // length below 4 cannot even hold the id.
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("bad signing block entry");
            }
            // next is computed before the id is read because the length covers the id as well.
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            if (id == V2_BLOCK_ID) {
                // Gives only the value bytes that follow the id.
                return slice(pairs, pairs.position(), next);
            }
            pairs.position(next);
        }
        throw new IOException("no v2 signature");
    }

    /** The certificates of each signer listed in the v2 block. */
    public static Result readCertificates(RandomAccessFile apk, ByteBuffer v2Block) throws IOException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // The v2 value is one length-prefixed list of signers; each signer starts with its
            // signed data, whose second item is the certificate list.
            ByteBuffer signers = lengthPrefixed(v2Block);
            List<X509Certificate[]> chains = new ArrayList<>();
            while (signers.hasRemaining()) {
                ByteBuffer signer = lengthPrefixed(signers);
                ByteBuffer signedData = lengthPrefixed(signer);
                // The first item of the signed data is read only to move past it.
                lengthPrefixed(signedData);
                ByteBuffer certs = lengthPrefixed(signedData);
                List<X509Certificate> chain = new ArrayList<>();
                while (certs.hasRemaining()) {
                    byte[] encoded = lengthPrefixedBytes(certs);
                    chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded)));
                }
                chains.add(chain.toArray(new X509Certificate[0]));
            }
            // A v2 entry with an empty signer list fails just as a missing one does.
            if (chains.isEmpty()) {
                throw new IOException("no signers");
            }
            return new Result(chains.toArray(new X509Certificate[0][]));
        } catch (CertificateException | BufferUnderflowException e) {
            throw new IOException(e);
        }
    }

    /**
     * Gives an independent little-endian view of source bytes [start, end) without moving source's
     * position or limit; the order call is needed because slice() always returns a big-endian
     * buffer.
     */
    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.position(0);
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Reads a 4-byte little-endian length and returns the next length bytes as their own buffer,
     * moving source past them; bytes 03 00 00 00 AA BB CC give a 3-byte view and move source 7
     * bytes on.
     */
    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        if (source.remaining() < 4) {
            throw new IOException("truncated length prefix");
        }
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("bad length prefix");
        }
        int start = source.position();
        source.position(start + length);
        return slice(source, start, start + length);
    }

    private static byte[] lengthPrefixedBytes(ByteBuffer source) throws IOException {
        ByteBuffer value = lengthPrefixed(source);
        byte[] bytes = new byte[value.remaining()];
        value.get(bytes);
        return bytes;
    }
}
