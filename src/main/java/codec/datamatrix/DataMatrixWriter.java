package codec.datamatrix;

import app.util.exception.a_2;
import app.util.exception.c_2;
import app.util.exception.g_2;

import java.util.Map;

import jh.b_2;

import mh.e_2;
import mh.i_2;
import mh.j_2;
import mh.k_2;
import mh.l_2;

public final class DataMatrixWriter implements g_2 {

  // Scales the symbol up to the requested size and centers it
  private static b_2 toBitMatrix(sh.b_2 input,
                                 int reqWidth,
                                 int reqHeight) {
    int inputWidth = input.e();
    int inputHeight = input.d();
    // A requested size of 0, or one smaller than the symbol, falls back to the symbol's own size
    // in that dimension.
    int outputWidth = Math.max(reqWidth, inputWidth);
    int outputHeight = Math.max(reqHeight, inputHeight);

    // Integer scale that fits both dimensions. For example, a 24x24 symbol in 100x100 gives
    // multiple 4 and padding (100 - 96) / 2 = 2 on each side.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    b_2 output;

    // If either requested dimension is below the symbol, multiple is already 1, so the output is
    // the unscaled symbol with no padding.
    if (reqHeight < inputHeight || reqWidth < inputWidth) {
      output = new b_2(inputWidth, inputHeight);
      leftPadding = 0;
      topPadding = 0;
    } else {
      output = new b_2(reqWidth, reqHeight);
    }

    output.c();
    // Each input cell equal to 1 lands at the padding plus its index times multiple.
    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {

      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.b(inputX, inputY) == 1) {
          output.m(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }


  // Lays out the data regions with their alignment patterns
  private static b_2 buildSymbolMatrix(e_2 placer, k_2 symbolInfo, int reqWidth, int reqHeight) {
    int symbolWidth = symbolInfo.h();
    int symbolHeight = symbolInfo.g();
    sh.b_2 matrix = new sh.b_2(symbolInfo.j(), symbolInfo.i());

    // rowOffset runs ahead of i because pattern rows are inserted around every group of
    // symbolInfo.e data rows.
    for (int i = 0, rowOffset = 0; i < symbolHeight; i++) {
      // The first row of each group is preceded by an alternating row that starts with true.
      if (i % symbolInfo.e == 0) {
        int columnOffset = 0;
        for (int j = 0; j < symbolInfo.j(); j++) {
          matrix.g(columnOffset, rowOffset, (j % 2) == 0);
          columnOffset++;
        }
        rowOffset++;
      }

      int columnOffset = 0;
      for (int j = 0; j < symbolWidth; j++) {
        // A true column opens every group of symbolInfo.d data columns, and an alternating column
        // keyed on row parity closes it.
        if (j % symbolInfo.d == 0) {
          matrix.g(columnOffset, rowOffset, true);
          columnOffset++;
        }

        matrix.g(columnOffset, rowOffset, placer.e(j, i));
        columnOffset++;

        if (j % symbolInfo.d == symbolInfo.d - 1) {
          matrix.g(columnOffset, rowOffset, (i % 2) == 0);
          columnOffset++;
        }
      }
      rowOffset++;

      // The last row of each group is followed by a row of all true.
      if (i % symbolInfo.e == symbolInfo.e - 1) {
        int columnOffset2 = 0;
        for (int j = 0; j < symbolInfo.j(); j++) {
          matrix.g(columnOffset2, rowOffset, true);
          columnOffset2++;
        }
        rowOffset++;
      }
    }

    return toBitMatrix(matrix, reqWidth, reqHeight);
  }

  /**
   * Rejects empty contents, any format but DATA_MATRIX, and negative sizes. Zero sizes are allowed
   * and yield the symbol's natural size.
   */
  @Override
  public b_2 a(String contents, a_2 format, int width, int height, Map<c_2, ?> hints) {

    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != a_2.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
    }

    l_2 shape = l_2.FORCE_NONE;
    gh.b_2 minSize = null;
    gh.b_2 maxSize = null;
    // Without hints the shape is FORCE_NONE and no size bounds apply.
    if (hints != null) {
      l_2 requestedShape = (l_2) hints.get(c_2.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      minSize = (gh.b_2) hints.get(c_2.MIN_SIZE);
      if (minSize == null) {
        minSize = null;
      }
      maxSize = (gh.b_2) hints.get(c_2.MAX_SIZE);
      if (maxSize == null) {
        maxSize = null;
      }
    }

    String codewords = j_2.b(contents, shape, minSize, maxSize);


    k_2 symbolInfo = k_2.l(codewords.length(), shape, minSize, maxSize, true);

    String codewords2 = i_2.c(codewords, symbolInfo);

    e_2 intHolder = new e_2(codewords2, symbolInfo.h(), symbolInfo.g());
    intHolder.h();

    b_2 matrix = buildSymbolMatrix(intHolder,
      symbolInfo, width, height);
    return matrix;
  }

}
