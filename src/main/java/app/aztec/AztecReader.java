package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements Reader {

    /**
     * Locates and decodes a Aztec code in an image.
     *
     * @return a {@link Result} encapsulating the result of decoding a barcode in the image
     * @throws NotFoundException if no Aztec code can be found
     * @throws FormatException if a Aztec code cannot be decoded
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {
        // The binarized matrix is computed once, and both detection passes share this detector.
        Detector detector = new Detector(image.getBlackMatrix());
        DecoderResult decoded = null;
        ResultPoint[] points = null;
        // The failure from the first pass is kept so that it, and not the second pass's failure,
        // is what callers see.
        NotFoundException ex1 = null;
        FormatException ex2 = null;
        try {
            // The first pass reads the symbol unmirrored. Most codes decode here.
            AztecDetectorResult result = detector.detect(false);
            points = result.getPoints();
            decoded = new Decoder().decode(result);
        } catch (NotFoundException e1) {
            ex1 = e1;
        } catch (FormatException e2) {
            ex2 = e2;
        }
        // Reaching here means the first pass failed. The code is tried again as a mirror image.
        if (decoded == null) {
            try {
                AztecDetectorResult result = detector.detect(true);
                points = result.getPoints();
                decoded = new Decoder().decode(result);
            } catch (NotFoundException | FormatException e) {
                // When both passes fail, the first pass's exception is rethrown. The second pass's
                // exception is thrown only if the first recorded none.
                if (ex1 != null) {
                    throw ex1;
                }
                if (ex2 != null) {
                    throw ex2;
                }
                throw e;
            }
        }
        // When this is reached, points was set by whichever detect call succeeded, so the loop has
        // a non-null array.
        if (hints != null) {
            ResultPointCallback cb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (cb != null) {
                for (ResultPoint p : points) {
                    cb.foundPossibleResultPoint(p);
                }
            }
        }
        // The timestamp is the decode time, not the capture time.
        Result result = new Result(
                decoded.getText(),
                decoded.getRawBytes(),
                decoded.getNumBits(),
                points,
                BarcodeFormat.AZTEC,
                System.currentTimeMillis());
        // Optional metadata is attached only when the decoder supplied it.
        List<byte[]> byteSegments = decoded.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoded.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * Locates and decodes a barcode in an image.
     *
     * @return a {@link Result} encapsulating the result of decoding a barcode in the image
     * @throws NotFoundException if a barcode cannot be found
     * @throws FormatException if a barcode cannot be decoded
     */
    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // A null hints map means no result-point callback is used.
        return decode(image, null);
    }

    /**
     * Keeps no state between calls, so there is nothing to reset.
     */
    @Override
    public void reset() {
        // do nothing
    }

}
