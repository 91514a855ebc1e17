/*
 * Encodes a string as a PDF417 BitMatrix with ZXing's PDF417 encoder. encode checks the format and
 * applies optional hints over the defaults of margin 30 and error-correction level 2.
 * bitMatrixFromCodewords then builds the symbol, rotates it when its shape disagrees with the
 * requested width and height, and scales it by the largest whole factor that fits. bitMatrixFrame
 * copies the result into a BitMatrix with a margin on every side.
 */
package zxing.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

public final class PDF417Writer implements Writer {
    private static final int DEFAULT_ERROR_CORRECTION = 2;
    private static final int DEFAULT_MARGIN = 30;

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        PDF417 encoder = new PDF417();
        int margin = DEFAULT_MARGIN;
        int errorCorrection = DEFAULT_ERROR_CORRECTION;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // Hint values are read through toString, so a Boolean and the text "true" both
                // work. Compaction.valueOf needs the exact enum name or throws
                // IllegalArgumentException.
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // This hint must be a Dimensions object, or the cast fails.
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // Margin and error-correction values must parse as integers, or
                // NumberFormatException is thrown.
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrection = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            }
        }
        return bitMatrixFromCodewords(encoder, contents, errorCorrection, width, height, margin);
    }

    private static BitMatrix bitMatrixFromCodewords(PDF417 encoder, String contents, int errorCorrection, int width, int height, int margin) throws WriterException {
        encoder.generateBarcodeLogic(contents, errorCorrection);
        // Base size is 1 pixel across and 4 down per cell, so a 100×10 matrix becomes 100 wide and
        // 40 tall.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean rotated = false;
        // Rotates when the requested shape and the symbol's shape disagree. Example: a symbol 100
        // wide and 40 tall, for a 200×400 request, becomes 40 wide and 100 tall.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotateMatrix90(originalScale);
            rotated = true;
        }
        // Takes the largest whole factor that fits both sides: for 40×100 into 200×400, scaleX 5
        // and scaleY 4 give 4. A factor of 0 or 1 keeps the base size, so the output can be larger
        // than requested.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = scaleX < scaleY ? scaleX : scaleY;
        if (scale > 1) {
            // The larger matrix is rebuilt from the barcode data at (scale, 4*scale), not enlarged
            // from the base bitmap. It is rotated again if the base was.
            byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            if (rotated) {
                scaledMatrix = rotateMatrix90(scaledMatrix);
            }
            return bitMatrixFrame(scaledMatrix, margin);
        }
        return bitMatrixFrame(originalScale, margin);
    }

    private static BitMatrix bitMatrixFrame(byte[][] input, int margin) {
        // Output is the input plus the margin on each side, both across and down.
        int[] outputDimensions = {input[0].length + (2 * margin), input.length + (2 * margin)};
        BitMatrix output = new BitMatrix(outputDimensions[0], outputDimensions[1]);
        output.clear();
        // Rows are written from the bottom up. With margin 30 and 10 rows the height is 70, so row
        // 0 goes to y 39 and row 9 to y 30.
        int y = output.getHeight() - margin - 1;
        for (int inY = 0; inY < input.length; inY++, y--) {
            byte[] inputArray = input[inY];
            for (int x = 0; x < input[0].length; x++) {
                if (inputArray[x] == 1) {
                    output.set(x + margin, y);
                }
            }
        }
        return output;
    }

    /**
     * Turns a rows×cols array into cols×rows, clockwise: element [i][j] moves to [j][rows-1-i]. In
     * a 2×3 array, [0][0] goes to [0][1] and [1][2] goes to [2][0].
     */
    private static byte[][] rotateMatrix90(byte[][] matrix) {
        int[] dimensions = {matrix[0].length, matrix.length};
        byte[][] rotated = (byte[][]) Array.newInstance(Byte.TYPE, dimensions);
        for (int i = 0; i < matrix.length; i++) {
            int n = (matrix.length - i) - 1;
            for (int j = 0; j < matrix[0].length; j++) {
                rotated[j][n] = matrix[i][j];
            }
        }
        return rotated;
    }
}
