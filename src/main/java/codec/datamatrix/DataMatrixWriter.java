/*
 * Encodes a string as an ECC200 Data Matrix symbol and returns it as a BitMatrix at least as large
 * as requested. encode checks its input, reads the optional shape and minimum/maximum size hints,
 * turns the text into codewords, looks up a symbol size for them, appends error correction and
 * places the bits with ZXing's encoder classes. buildSymbolMatrix then draws the finder and timing
 * borders around each data region, and toBitMatrix scales and centers the result. The
 * four-argument encode passes no hints.
 */
package codec.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

public final class DataMatrixWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  // Scales the symbol up to the requested size and centers it
  private static BitMatrix toBitMatrix(ByteMatrix input,
                                 int reqWidth,
                                 int reqHeight) {
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    int outputWidth = Math.max(reqWidth, inputWidth);
    int outputHeight = Math.max(reqHeight, inputHeight);

    // Each module becomes a multiple-by-multiple square, using the largest whole scale that fits
    // both axes; e.g. a 12x12 symbol in 100x100 gives multiple 8 and padding (100 - 96) / 2 = 2 on
    // each side.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output;

    // When either requested side is below the symbol size, the output is the bare symbol with no
    // padding; multiple is then 1 because one ratio equals 1, e.g. a request of 0x0.
    if (reqHeight < inputHeight || reqWidth < inputWidth) {
      output = new BitMatrix(inputWidth, inputHeight);
      leftPadding = 0;
      topPadding = 0;
    } else {
      output = new BitMatrix(reqWidth, reqHeight);
    }

    output.clear();
    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {

      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }


  // Lays out the data regions with their alignment patterns
  private static BitMatrix buildSymbolMatrix(DefaultPlacement placer, SymbolInfo symbolInfo, int reqWidth, int reqHeight) {
    // Data coordinates come from the placement grid, which holds no border modules; each region of
    // matrixWidth by matrixHeight data modules gets one extra row and column on each side.
    int symbolWidth = symbolInfo.getSymbolDataWidth();
    int symbolHeight = symbolInfo.getSymbolDataHeight();
    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

    for (int i = 0, rowOffset = 0; i < symbolHeight; i++) {
      // Above each region goes an alternating row, dark on even columns: the top timing pattern.
      if (i % symbolInfo.matrixHeight == 0) {
        int columnOffset = 0;
        for (int j = 0; j < symbolInfo.getSymbolWidth(); j++) {
          matrix.set(columnOffset, rowOffset, (j % 2) == 0);
          columnOffset++;
        }
        rowOffset++;
      }

      int columnOffset = 0;
      for (int j = 0; j < symbolWidth; j++) {
        // Each region row starts with a dark module, building the solid left finder column.
        if (j % symbolInfo.matrixWidth == 0) {
          matrix.set(columnOffset, rowOffset, true);
          columnOffset++;
        }

        matrix.set(columnOffset, rowOffset, placer.getBit(j, i));
        columnOffset++;

        // Each region row ends with a module that is dark on even data rows: the right timing
        // column.
        if (j % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
          matrix.set(columnOffset, rowOffset, (i % 2) == 0);
          columnOffset++;
        }
      }
      rowOffset++;

      // After a region's last data row, a fully dark row closes the L-shaped finder.
      if (i % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
        int columnOffset2 = 0;
        for (int j = 0; j < symbolInfo.getSymbolWidth(); j++) {
          matrix.set(columnOffset2, rowOffset, true);
          columnOffset2++;
        }
        rowOffset++;
      }
    }

    return toBitMatrix(matrix, reqWidth, reqHeight);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is allowed for either side and yields the unscaled symbol.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
    }

    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    // Without hints the shape stays FORCE_NONE and no size bounds apply.
    if (hints != null) {
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (minSize == null) {
        minSize = null;
      }
      maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (maxSize == null) {
        maxSize = null;
      }
    }

    // Order matters: the symbol lookup needs the codeword count, error correction needs the chosen
    // symbol, and placement needs the full codeword string with the symbol's data dimensions.
    String codewords = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);


    SymbolInfo symbolInfo = SymbolInfo.lookup(codewords.length(), shape, minSize, maxSize, true);

    String codewords2 = ErrorCorrection.encodeECC200(codewords, symbolInfo);

    DefaultPlacement intHolder = new DefaultPlacement(codewords2, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    // place() must run before buildSymbolMatrix reads bits through getBit.
    intHolder.place();

    BitMatrix matrix = buildSymbolMatrix(intHolder,
      symbolInfo, width, height);
    return matrix;
  }

}
