/*
 * Decodes Base64 text held in a char array back into bytes. A static block builds the standard
 * 64-character alphabet and a 128-entry reverse table. decodeWithOffset uses that table to turn
 * each group of four characters into up to three bytes.
 */
package app.util.base64;

/**
 * Base64 decoding.
 */
public class Base642 {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static char[] ALPHABET = new char[64];
    private static byte[] DECODE_TABLE;

    static {
        char c = 'A';

        int i = 0;
        while (c <= 'Z') {
            ALPHABET[i++] = c++;
        }

        c = 'a';
        while (c <= 'z') {
            ALPHABET[i++] = c++;
        }

        c = '0';
        while (c <= '9') {
            ALPHABET[i++] = c++;
        }

        ALPHABET[i++] = '+';
        ALPHABET[i] = '/';

        // Entries default to -1, so any ASCII character outside the alphabet is rejected during
        // decoding.
        DECODE_TABLE = new byte[128];

        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        int limit = ALPHABET.length;

        for (i = 0; i < limit; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }

    public static byte[] decode(final char[] base64) {
        return decodeWithOffset(base64, 0, base64.length);
    }

    public static byte[] decodeWithOffset(final char[] base64, final int offset, final int length) {
        final int numberQuadruple = length / 4;
        // Padding must be present, because the encoded length has to be a multiple of 4.
        if (numberQuadruple * 4 != length) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        // skip the trailing '=' padding
        int numberSignificantChar = length;
        while (numberSignificantChar > 0 && base64[offset + numberSignificantChar - 1] == '=') {
            numberSignificantChar--;
        }
        // Each character carries 6 bits. For example, a length of 8 with one '=' leaves 7
        // significant characters, and 7*3/4 gives 5 output bytes.
        final int numberTriplet = numberSignificantChar * 3 / 4;
        final byte[] decodedBytes = new byte[numberTriplet];
        int x = 0;
        int y = offset + numberSignificantChar;
        for (int i = offset; i < y; ) {
            // take the next 4 chars; missing ones decode as 'A' (zero bits)
            char c0, c1, c2 = 'A', c3 = 'A';

            c0 = base64[i++];
            c1 = base64[i++];
            if (i < y) {
                c2 = base64[i++];
            }
            if (i < y) {
                c3 = base64[i++];
            }
            // This check comes before indexing because the table only covers codes 0 to 127.
            if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];

            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            // The four 6-bit values are joined into 24 bits and split into three 8-bit bytes.
            int i0 = (b0 << 2) | (b1 >>> 4);
            int i1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
            int i2 = ((b2 & 3) << 6) | b3;

            decodedBytes[x++] = (byte) i0;
            // The last group may yield only one or two bytes; in the example above, the second
            // group writes two.
            if (x < numberTriplet) {
                decodedBytes[x++] = (byte) i1;
            }
            if (x < numberTriplet) {
                decodedBytes[x++] = (byte) i2;
            }
        }
        return decodedBytes;
    }
}
