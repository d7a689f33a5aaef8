/*
 * Grid of byte cells addressed as x, y and stored row-first as bits[y][x]. Cells usually hold 0 or
 * 1. Other values are accepted through set and print as blanks in toString, which writes two
 * characters per cell and one line per row.
 */
package qrcode;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class BitMatrix {
    private final byte[][] bits;

    private final int height;

    private final int width;

    public BitMatrix(int width, int height) {
        // Allocates height rows of width bytes through reflection; every cell starts at 0.
        this.bits = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    public void fill(byte b) {
        for (byte[] row : this.bits) {
            Arrays.fill(row, b);
        }
    }

    public byte get(int x, int y) {
        return this.bits[y][x];
    }

    /**
     * Returns the backing array itself, so writes through it change the matrix.
     */
    public byte[][] getBits() {
        return this.bits;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void set(int x, int y, int value) {
        this.bits[y][x] = (byte) value;
    }

    public void setBoolean(int x, int y, boolean z) {
        this.bits[y][x] = (byte) (z ? 1 : 0);
    }

    @Override
    public String toString() {
        // Reserves two characters per cell plus a small extra; each row also appends a newline.
        StringBuilder sb = new StringBuilder(this.width * 2 * this.height + 2);
        for (int y = 0; y < this.height; y++) {
            byte[] row = this.bits[y];
            for (int x = 0; x < this.width; x++) {
                byte b = row[x];
                if (b == 0) {
                    sb.append(" 0");
                } else if (b != 1) {
                    sb.append("  ");
                } else {
                    sb.append(" 1");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
