/*
 * Scores a masked matrix for choosing a QR mask. totalPenalty adds only the run penalty in both
 * directions; the block, finder-pattern and balance scores are separate methods that a caller has
 * to add itself. maskMatches says whether the condition of mask 0 to 7 holds at a given x, y.
 */
package qrcode;

// Penalty rules used to score a masked QR code matrix.
final class MaskPenalty {

    static int totalPenalty(BitMatrix bitMatrix) {
        return penaltyRuns(bitMatrix, true) + penaltyRuns(bitMatrix, false);
    }

    // Runs of five or more same-coloured cells in a line.
    private static int penaltyRuns(BitMatrix bitMatrix, boolean horizontal) {
        // For columns the dimensions swap, so line indexes columns and pos indexes rows. Each run
        // of length n of 5 or more adds n - 2, e.g. a run of 7 adds 5.
        int height = horizontal ? bitMatrix.getHeight() : bitMatrix.getWidth();
        int width = horizontal ? bitMatrix.getWidth() : bitMatrix.getHeight();
        byte[][] bits = bitMatrix.getBits();
        int penalty = 0;
        for (int line = 0; line < height; line++) {
            int linePenalty = 0;
            int runLength = 0;
            // -1 never equals a 0 or 1 cell, so the first cell always starts a new run.
            byte previous = -1;
            for (int pos = 0; pos < width; pos++) {
                byte cell = horizontal ? bits[line][pos] : bits[pos][line];
                if (cell == previous) {
                    runLength++;
                } else {
                    if (runLength >= 5) {
                        linePenalty += runLength - 2;
                    }
                    runLength = 1;
                    previous = cell;
                }
            }
            // Scores the run still open at the end of the line.
            if (runLength >= 5) {
                linePenalty += runLength - 2;
            }
            penalty += linePenalty;
        }
        return penalty;
    }

    // 2x2 blocks of the same colour.
    static int penaltyBlocks(BitMatrix bitMatrix) {
        byte[][] bits = bitMatrix.getBits();
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int count = 0;
        // Counts every 2x2 square of equal cells, overlapping ones included, so a uniform 3x3 area
        // counts 4 squares and scores 12.
        for (int y = 0; y < height - 1; y++) {
            byte[] row = bits[y];
            int x = 0;
            while (x < width - 1) {
                int next = x + 1;
                byte value = row[x];
                if (value == row[next]) {
                    byte[] nextRow = bits[y + 1];
                    if (value == nextRow[x] && value == nextRow[next]) {
                        count++;
                    }
                }
                x = next;
            }
        }
        return count * 3;
    }

    // 1:1:3:1:1 patterns with four light cells on either side.
    static int penaltyFinderPatterns(BitMatrix bitMatrix) {
        byte[][] bits = bitMatrix.getBits();
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] row = bits[y];
                int endX = x + 6;
                // Matches dark-light-dark-dark-dark-light-dark over seven cells with four light
                // cells before or after. The range checks are clamped to the matrix, so a pattern
                // at the border counts when its outer side has no cells. Each horizontal or
                // vertical match adds 40.
                if (endX < width && row[x] == 1 && row[x + 1] == 0 && row[x + 2] == 1 && row[x + 3] == 1 && row[x + 4] == 1 && row[x + 5] == 0 && row[endX] == 1 && (isWhiteRange(row, x - 4, x) || isWhiteRange(row, x + 7, x + 11))) {
                    count++;
                }
                int endY = y + 6;
                if (endY < height && bits[y][x] == 1 && bits[y + 1][x] == 0 && bits[y + 2][x] == 1 && bits[y + 3][x] == 1 && bits[y + 4][x] == 1 && bits[y + 5][x] == 0 && bits[endY][x] == 1 && (isWhiteColumn(bits, x, y - 4, y) || isWhiteColumn(bits, x, y + 7, y + 11))) {
                    count++;
                }
            }
        }
        return count * 40;
    }

    // Deviation of the dark cell ratio from 50%.
    static int penaltyBalance(BitMatrix bitMatrix) {
        byte[][] bits = bitMatrix.getBits();
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int darkCells = 0;
        for (int y = 0; y < height; y++) {
            byte[] row = bits[y];
            for (int x = 0; x < width; x++) {
                if (row[x] == 1) {
                    darkCells++;
                }
            }
        }
        int total = height * width;
        // Measures the deviation from half dark in whole 10% steps, rounded down: 60 dark of 100
        // gives 20 * 10 / 100 = 2, scored 20.
        return (Math.abs((darkCells << 1) - total) * 10 / total) * 10;
    }

    /**
     * Handles the eight mask numbers 0 to 7; any other number throws IllegalArgumentException.
     */
    static boolean maskMatches(int maskPattern, int x, int y) {
        if (maskPattern == 0) {
            return (y + x) % 2 == 0;
        }
        if (maskPattern == 1) {
            return y % 2 == 0;
        }
        if (maskPattern == 2) {
            return x % 3 == 0;
        }
        if (maskPattern == 3) {
            return (y + x) % 3 == 0;
        }
        if (maskPattern == 4) {
            // Groups rows in pairs and columns in threes, e.g. x=3, y=2 gives 1 + 1, which is
            // even, so it matches.
            return (((y / 2) + (x / 3)) & 1) == 0;
        }
        if (maskPattern == 5) {
            int product = y * x;
            // Matches only when the product is divisible by both 3 and 2, e.g. x=2, y=3 gives 6,
            // which matches.
            return (product % 3) + (product & 1) == 0;
        } else if (maskPattern == 6) {
            int product = y * x;
            return ((product % 3) + (product & 1)) % 2 == 0;
        } else if (maskPattern == 7) {
            return ((((y + x) & 1) + ((y * x) % 3)) & 1) == 0;
        } else {
            throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
    }

    /**
     * Checks cells from from (inclusive) to to (exclusive), clamped to the array. Returns true
     * when none is 1, including when the clamped range is empty.
     */
    private static boolean isWhiteRange(byte[] range, int from, int to) {
        int max = Math.max(from, 0);
        int min = Math.min(to, range.length);
        while (max < min) {
            if (range[max] == 1) {
                return false;
            }
            max++;
        }
        return true;
    }

    /**
     * Same check as isWhiteRange, but down one column, with the range clamped to the row count.
     */
    private static boolean isWhiteColumn(byte[][] matrix, int column, int from, int to) {
        int max = Math.max(from, 0);
        int min = Math.min(to, matrix.length);
        while (max < min) {
            if (matrix[max][column] == 1) {
                return false;
            }
            max++;
        }
        return true;
    }
}
