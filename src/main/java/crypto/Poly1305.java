/*
 * Computes a 16-byte Poly1305 authenticator from a 32-byte key and a message. The first 16 key
 * bytes become the clamped multiplier r, held as five 26-bit limbs. The last 16 key bytes, s, are
 * added at the end. Each 16-byte block, padded with a 1 byte, is added into the accumulator h, and
 * h is then multiplied by r modulo 2^130 - 5. The two little-endian helpers move values between
 * bytes and 32-bit words.
 */
package crypto;

import java.util.Arrays;

public class Poly1305 {
    private Poly1305() {}

    public static byte[] mac(byte[] key, byte[] message) {
        // Any other key length throws before anything is read. An empty message skips the loop, so
        // the tag is then just s.
        if (key.length == 32) {
            // Clamped r as five 26-bit limbs
            long r0 = readLittleEndianInt(0, key) & 0x3ffffffL;
            // Limb k is read from byte 3k and shifted right by 2k bits, so it holds bits 26k to
            // 26k+25. The masks also clear the bits that Poly1305 clamping requires to be zero.
            long r1 = readLittleEndianInt(3, key) >> 2 & 0x3ffff03L;
            long r2 = readLittleEndianInt(6, key) >> 4 & 0x3ffc0ffL;
            long r3 = readLittleEndianInt(9, key) >> 6 & 0x3f03fffL;
            long r4 = readLittleEndianInt(12, key) >> 8 & 0xfffffL;
            // Because 2^130 is congruent to 5 modulo 2^130 - 5, product terms that would land at
            // limb 5 or above are added to a lower limb using r times 5 instead.
            long s1 = r1 * 5L;
            long s2 = r2 * 5L;
            long s3 = r3 * 5L;
            long s4 = r4 * 5L;
            // The buffer has 17 bytes so that a full block's appended 1 byte sits in block[16],
            // where it becomes bit 128.
            byte[] block = new byte[17];
            long h1 = 0L;
            long h2 = 0L;
            long h3 = 0L;
            long h4 = 0L;
            long h0 = 0L;
            int offset = 0;
            while (offset < message.length) {
                int blockLen = Math.min(16, message.length - offset);
                System.arraycopy(message, offset, block, 0, blockLen);
                block[blockLen] = 1;
                if (blockLen != 16) {
                    // The buffer is reused, so stale bytes after the padding byte must be cleared.
                    // For example, a 20-byte message gives a 4-byte second block with a 1 at index
                    // 4 and zeros at indexes 5 to 16, which also keeps bit 128 off.
                    Arrays.fill(block, blockLen + 1, 17, (byte) 0);
                }
                long m0 = h0 + (readLittleEndianInt(0, block) & 0x3ffffffL);
                long m1 = h1 + (readLittleEndianInt(3, block) >> 2 & 0x3ffffffL);
                long m2 = h2 + (readLittleEndianInt(6, block) >> 4 & 0x3ffffffL);
                long m3 = h3 + (readLittleEndianInt(9, block) >> 6 & 0x3ffffffL);
                // Limb 4 takes bits 104 to 127 from bytes 12 to 15, and block[16] shifted left by
                // 24 adds bit 128.
                long m4 = h4 + (readLittleEndianInt(12, block) >> 8 & 0x3ffffffL | block[16] << 24);
                // This is a schoolbook product of (h + m) and r over limbs. Each sum of five
                // products of values under about 2^27 and 2^29 fits in a long, and each d passes
                // its bits above 26 on to the next limb.
                long d0 = m4 * s1 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)));
                long d1 = m4 * s2 + (m3 * s3 + (m2 * s4 + (m1 * r0 + m0 * r1))) + (d0 >> 26);
                long d2 = m4 * s3 + (m3 * s4 + (m2 * r0 + (m1 * r1 + m0 * r2))) + (d1 >> 26);
                long d3 = m4 * s4 + (m3 * r0 + (m2 * r1 + (m1 * r2 + m0 * r3))) + (d2 >> 26);
                long d4 = m4 * r0 + (m3 * r1 + (m2 * r2 + (m1 * r3 + m0 * r4))) + (d3 >> 26);
                h4 = d4 & 0x3ffffffL;
                // The carry out of limb 4 is worth 2^130, so it re-enters limb 0 multiplied by 5.
                // Limb 0's own carry goes into h1, which can stay slightly wider than 26 bits
                // until the next round.
                long carry0 = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
                offset += 16;
                h2 = d2 & 0x3ffffffL;
                h3 = d3 & 0x3ffffffL;
                h0 = carry0 & 0x3ffffffL;
                h1 = (d1 & 0x3ffffffL) + (carry0 >> 26);
            }
            // Full carry propagation
            long t2 = h2 + (h1 >> 26);
            long f2 = t2 & 0x3ffffffL;
            long t3 = h3 + (t2 >> 26);
            long f3 = t3 & 0x3ffffffL;
            long t4 = h4 + (t3 >> 26);
            long f4 = t4 & 0x3ffffffL;
            // Overflow past limb 4 again wraps into limb 0 times 5. At this point h may still be
            // at or above 2^130 - 5.
            long t0 = (t4 >> 26) * 5L + h0;
            long f0 = t0 & 0x3ffffffL;
            long f1 = (h1 & 0x3ffffffL) + (t0 >> 26);
            // g = h + 5 - 2^130
            long g0 = f0 + 5L;
            long g1 = f1 + (g0 >> 26);
            long g2 = f2 + (g1 >> 26);
            long g3 = f3 + (g2 >> 26);
            // 67108864 is 2^26, which is 2^130 in limb 4 units. g4 is negative exactly when h <
            // 2^130 - 5, meaning h is already reduced.
            long g4 = f4 + (g3 >> 26) - 67108864L;
            // Select h when g is negative, otherwise g
            long mask = g4 >> 63;
            long nmask = ~mask;
            long sel1 = f1 & mask | g1 & 0x3ffffffL & nmask;
            long sel2 = f2 & mask | g2 & 0x3ffffffL & nmask;
            long sel3 = f3 & mask | g3 & 0x3ffffffL & nmask;
            // Add s (second half of the key) as 32-bit words
            long word0 = readLittleEndianInt(16, key) + ((f0 & mask | g0 & 0x3ffffffL & nmask | sel1 << 26) & 0xffffffffL);
            long word1 = readLittleEndianInt(20, key) + ((sel1 >> 6 | sel2 << 20) & 0xffffffffL) + (word0 >> 32);
            long word2 = readLittleEndianInt(24, key) + ((sel2 >> 12 | sel3 << 14) & 0xffffffffL) + (word1 >> 32);
            long word3 = readLittleEndianInt(28, key) + ((sel3 >> 18 | (f4 & mask | g4 & nmask) << 8) & 0xffffffffL) + (word2 >> 32) & 0xffffffffL;
            byte[] tag = new byte[16];
            writeLittleEndianInt(tag, word0 & 0xffffffffL, 0);
            writeLittleEndianInt(tag, word1 & 0xffffffffL, 4);
            writeLittleEndianInt(tag, word2 & 0xffffffffL, 8);
            writeLittleEndianInt(tag, word3, 12);
            return tag;
        } else {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
    }

    /**
     * Combines the four bytes from offset upward, lowest first, into a value from 0 to 2^32 - 1.
     * For example, bytes 01 02 03 04 give 0x04030201. offset + 3 must be inside the array.
     */
    public static long readLittleEndianInt(int offset, byte[] bytes) {
        return ((((long) (bytes[offset + 3] & 255)) << 24)
                        | (bytes[offset] & 255)
                        | (((long) (bytes[offset + 1] & 255)) << 8)
                        | (((long) (bytes[offset + 2] & 255)) << 16))
                & 4294967295L;
    }

    /**
     * Stores the low 32 bits of val at offset to offset + 3, lowest byte first; higher bits are
     * discarded.
     */
    public static void writeLittleEndianInt(byte[] bytes, long val, int offset) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (255 & val);
            val >>= 8;
        }
    }
}
