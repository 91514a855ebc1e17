/*
 * Turns a string into an Aztec code bit matrix. The public encode methods read optional hints for
 * charset, error-correction percentage and layer count, falling back to ISO-8859-1, 33 and 0.
 * encodeAztec then checks the format, encodes the string's bytes in that charset and hands the
 * symbol to renderMatrix, which scales and centres it.
 */
package app.aztec;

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
 * Renders Aztec codes as bit matrices.
 */
public final class AztecWriter implements Writer {

    /**
     * Encode the string of data to aztec code.
     *
     * @param contents the data to encode
     * @param format must be AZTEC
     * @return {@link BitMatrix} representing a 2D barcode image
     */
    private static BitMatrix encodeAztec(String contents,
                                         BarcodeFormat format,
                                         int width, int height,
                                         Charset charset,
                                         int eccPercent,
                                         int layers) {
        // Any other format is rejected before encoding starts.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderMatrix(aztec, width, height);
    }

    /**
     * Scales the code matrix up to the requested size and centres it.
     */
    private static BitMatrix renderMatrix(AztecCode aztec,
                                          int width,
                                          int height) {
        BitMatrix input = aztec.getMatrix();
        if (input == null)
            throw new IllegalStateException();

        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The output is never smaller than the symbol, so each ratio below is at least 1.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        // The largest whole-number scale that fits both sides is used. For example, a 15x15 symbol
        // asked for at 100x80 gives min(100/15, 80/15) = min(6, 5) = 5.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        // Leftover space is split between both sides, and any odd pixel goes to the right or
        // bottom. For that example hPadding = (100 - 75) / 2 = 12 and vPadding = (80 - 75) / 2 =
        // 2.
        int hPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int vPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        // Each dark module becomes a multiple-by-multiple block, and z and w hold that block's
        // top-left output pixel. Light modules stay unset.
        for (int y = 0, z = vPadding; y < inputHeight; y++, z += multiple) {
            for (int x = 0, w = hPadding; x < inputWidth; x++, w += multiple) {
                if (input.get(x, y))
                    output.setRegion(w, z, multiple, multiple);
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map<EncodeHintType, ?> hints) {
        // These are the defaults used when no hints are given or a hint is missing.
        Charset charset = StandardCharsets.ISO_8859_1;
        int errorCorrection = 33;
        int layers = 0;
        if (hints != null) {
            EncodeHintType key = EncodeHintType.CHARACTER_SET;
            if (hints.containsKey(key))
                charset = Charset.forName(hints.get(key).toString());
            key = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(key))
                errorCorrection = Integer.parseInt(hints.get(key).toString());
            key = EncodeHintType.AZTEC_LAYERS;
            if (hints.containsKey(key))
                layers = Integer.parseInt(hints.get(key).toString());
        }
        return encodeAztec(contents, format, width, height, charset, errorCorrection, layers);
    }

    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height) {
        // Passing null hints makes every default apply.
        return encode(contents, format, width, height, null);
    }

}
