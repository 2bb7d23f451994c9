/*
 * Builds a byte array by appending booleans, raw bytes, encoded objects, padding and big-endian
 * unsigned integers to one growing in-memory buffer; each write returns the writer so calls chain,
 * and toByteArray copies out what has been written so far.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.util.Encodable;

public class BinaryWriter {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private BinaryWriter() {
    }

    public static BinaryWriter create() {
        return new BinaryWriter();
    }

    public BinaryWriter writeBoolean(boolean value) {
        this.buffer.write(value ? 1 : 0);
        return this;
    }

    public byte[] toByteArray() {
        return this.buffer.toByteArray();
    }

    /**
     * Checked exceptions from getEncoded or the write are rethrown unchecked with the same
     * message, so callers need no throws clause.
     */
    public BinaryWriter writeEncodable(Encodable encodable) {
        try {
            this.buffer.write(encodable.getEncoded());
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public BinaryWriter writeBytes(byte[] bytes) {
        try {
            this.buffer.write(bytes);
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public BinaryWriter writeAllBytes(byte[][] chunks) {
        try {
            for (byte[] chunk : chunks) {
                this.buffer.write(chunk);
            }
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    // Appends padByte until the buffer holds targetSize bytes.
    public BinaryWriter writePadding(int padByte, int targetSize) {
        // Does nothing if the buffer already holds targetSize bytes or more; the target counts the
        // whole buffer, not just the bytes of this call.
        while (this.buffer.size() < targetSize) {
            this.buffer.write(padByte);
        }
        return this;
    }

    // Multi-byte values are written big-endian.
    public BinaryWriter writeUint16(int value) {
        // Only the low 16 bits are kept: writeUint16(0x12345) writes 0x23 then 0x45.
        this.buffer.write((byte) ((65535 & value) >>> 8));
        this.buffer.write((byte) value);
        return this;
    }

    public BinaryWriter writeUint32(int value) {
        this.buffer.write((byte) (value >>> 24));
        this.buffer.write((byte) (value >>> 16));
        this.buffer.write((byte) (value >>> 8));
        this.buffer.write((byte) value);
        return this;
    }

    /**
     * High 32 bits go first, so writeUint64(1) gives seven zero bytes and then 1.
     */
    public BinaryWriter writeUint64(long value) {
        writeUint32((int) (value >>> 32));
        writeUint32((int) value);
        return this;
    }
}
