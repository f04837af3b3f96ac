/*
 * An 8-bit CRC behind java.util.zip.Checksum, using a 256-entry table built once by a
 * right-shifting bit loop with 0x8C and fed one byte at a time.
 */
package util.checksum;

import java.util.zip.Checksum;

public class Crc8 implements Checksum {
    public final static short[] TABLE = new short[256];
    public short crc = 0;

    //Calculates the CRC8 lookup table
    static {
        for (int i = 0; i < 256; i++) {
            int v = i;
            for (int j = 0; j < 8; j++) {
                if ((v & 1) != 0) {
                    v = (v >>> 1) ^ 0x8C;
                } else {
                    v >>>= 1;
                }
            }
            TABLE[i] = (short) v;
        }
    }

    @Override
    public long getValue() {
        // Masking keeps the result in 0..255.
        return crc & 0xff;
    }

    @Override
    public void reset() {
        crc = 0;
    }

    @Override
    public void update(byte[] buff, int off, int len) {
        for (int i = 0; i < len; i++) {
            // The crc << 8 term only sets bits above the low byte, which both the index mask and
            // getValue discard, so only the low byte carries state.
            crc = (short) (TABLE[((buff[off + i] ^ crc)) & 0xff] ^ (crc << 8));
        }
    }

    @Override
    public void update(byte[] buff) {
        update(buff, 0, buff.length);
    }

    @Override
    public void update(int b) {
        // Only the low 8 bits of b are used.
        update(new byte[]{(byte) b}, 0, 1);
    }

}
