/*
 * Turns a string into an Aztec symbol and draws it into a BitMatrix of at least the requested
 * size. The hint-taking encode reads the charset, error-correction percentage and layer count from
 * the hints, or falls back to ISO-8859-1, 33 and 0. buildCode then checks the format, converts the
 * text to bytes and runs the ZXing Encoder. renderMatrix scales the symbol by a whole number and
 * centers it.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Renders an AZTEC code as a BitMatrix.
 */
public final class AztecWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    // With a null hint map, the other overload uses all of its defaults.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
      Map<EncodeHintType,?> hints) {

    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Hint values are read through toString, so a String or a Charset both work; an unknown
        // charset name makes Charset.forName throw.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // A non-numeric value makes Integer.parseInt throw NumberFormatException, and because
        // hints are read first this happens before the format check in buildCode.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return AztecWriter.buildCode(contents, format, width, height, charset, eccPercent, layers);
  }

  private static BitMatrix buildCode(String contents, 
                                      BarcodeFormat format,
                                      int width,
                                      int height,
                                      Charset charset, 
                                      int eccPercent, 
                                      int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    byte[] bytes = contents.getBytes(charset);

    AztecCode aztec = Encoder.encode(bytes, eccPercent, layers);

    return renderMatrix(aztec, width, height);
  }

  // Scales the symbol to the requested size and centers it
  private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
    BitMatrix input = code.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }

    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // The output never shrinks below the symbol: a requested size of 0, or one smaller than the
    // symbol, yields the symbol's own size with a scale of 1.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    // Example: a 15x15 symbol in a 100x80 request gives multiple min(6, 5) = 5, leftPadding (100 -
    // 75) / 2 = 12 and topPadding (80 - 75) / 2 = 2; leftover pixels become margin.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY)) {
          // Each dark module becomes a multiple-by-multiple block, and light modules stay unset in
          // the freshly created matrix.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

}
