/*
 * Decodes PDF417 barcodes with ZXing. decodeMulti runs the detector, then takes each found
 * symbol's points and passes the shared bits and estimated codeword widths to the scanning
 * decoder. It wraps the text, raw bytes, error-correction level and any extra metadata in a
 * Result. decode keeps only the first result. decodeMultipleWithHints turns format and checksum
 * failures into NotFoundException. The reader holds no state, so reset has nothing to clear.
 */
package zxing.pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import barcode.multi.MultipleBarcodeReader;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PDF417Reader implements Reader, MultipleBarcodeReader {
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
        // multiple=false asks the detector for one symbol. A null or empty array, or a null first
        // entry, all count as nothing found.
        Result[] results = decodeMulti(image, hints, false);
        if (results == null || results.length == 0 || results[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return results[0];
    }

    @Override
    public void reset() {
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
        return decode(image, null);
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        return decodeMultipleWithHints(image, null);
    }

    private static Result[] decodeMulti(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException, FormatException, ChecksumException {
        List<Result> results = new ArrayList();
        PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
        for (ResultPoint[] points : detectorResult.getPoints()) {
            // Each detected symbol gets its own Result. points[4] through points[7] and the two
            // width bounds guide the scanning decoder over the shared bit matrix.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], minCodewordWidth(points), maxCodewordWidth(points));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }
        // With no detected symbols this returns an empty array, which decode turns into
        // NotFoundException.
        return results.toArray(new Result[results.size()]);
    }

    @Override
    public Result[] decodeMultipleWithHints(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        try {
            // A format or checksum failure in any symbol aborts the whole batch, so symbols
            // already decoded are not returned.
            return decodeMulti(image, hints, true);
        } catch (FormatException | ChecksumException e) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Largest estimate of one codeword's width in pixels, taken over four point pairs. Pairs 0–4
     * and 1–5 are used directly. Pairs 6–2 and 7–3 are scaled by 17/18, because a codeword is 17
     * modules wide and the stop pattern 18. Example: pair 6–2 at 36 px gives 36*17/18 = 34.
     */
    private static int maxCodewordWidth(ResultPoint[] points) {
        return Math.max(Math.max(codewordWidth(points[0], points[4]), (codewordWidth(points[6], points[2]) * 17) / 18), Math.max(codewordWidth(points[1], points[5]), (codewordWidth(points[7], points[3]) * 17) / 18));
    }

    private static int codewordWidth(ResultPoint a, ResultPoint b) {
        // A missing point gives 0, which cannot raise the maximum.
        if (a == null || b == null) {
            return 0;
        }
        // The cast truncates, so x values of 10.0 and 44.7 give a width of 34.
        return (int) Math.abs(a.getX() - b.getX());
    }

    /**
     * Smallest estimate over the same four pairs and the same scaling. It gives the decoder a
     * lower bound to pair with maxCodewordWidth.
     */
    private static int minCodewordWidth(ResultPoint[] points) {
        return Math.min(Math.min(codewordWidthOrMax(points[0], points[4]), (codewordWidthOrMax(points[6], points[2]) * 17) / 18), Math.min(codewordWidthOrMax(points[1], points[5]), (codewordWidthOrMax(points[7], points[3]) * 17) / 18));
    }

    private static int codewordWidthOrMax(ResultPoint a, ResultPoint b) {
        // A missing point gives Integer.MAX_VALUE instead of 0, so an absent unscaled pair is not
        // picked as the minimum.
        if (a == null || b == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(a.getX() - b.getX());
    }
}
