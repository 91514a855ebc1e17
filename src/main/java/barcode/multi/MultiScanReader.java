/*
 * Finds several barcodes in one image by decoding it once with the wrapped reader, then
 * recursively decoding the strips left of, above, right of and below the found barcode's bounding
 * box. Every recursion level adds to one shared results list, skips results whose text is already
 * present, and shifts result points back into full-image coordinates using offsets accumulated
 * from the crops. A branch stops when decoding fails, when no result points are returned, or past
 * depth 4, and a strip is only tried when it is more than 100 pixels across.
 */
package barcode.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * @see QuadrantReader
 */
public final class MultiScanReader implements MultipleBarcodeReader {

	/**
	 * A strip narrower or shorter than this many pixels is not searched.
	 */
	private static final int MIN_SIZE = 100;

	/**
	 * Depths 0 to 4 inclusive are decoded, so at most five nested levels run.
	 */
	private static final int MAX_DEPTH = 4;

	private final Reader reader;

	public MultiScanReader(Reader reader) {
		this.reader = reader;
	}

	@Override
	public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {

		return decodeMultipleWithHints(image, null);
	}

	@Override
	public Result[] decodeMultipleWithHints(BinaryBitmap image,Map<DecodeHintType,?> hints)
			throws NotFoundException {

		List<Result> results = new ArrayList<>();
		collectResults(image, hints, results, 0, 0, 0);
		if (results.isEmpty()) {
			throw NotFoundException.getNotFoundInstance();
		}
		Result[] resultArray = new Result[results.size()];
		return results.toArray(resultArray);
	}

	private void collectResults(BinaryBitmap image, Map<DecodeHintType,?> hints,
								List<Result> results, int xOffset, int yOffset, int currentDepth) {

		// Bounds the recursion, since every successful decode can spawn up to four further crops.
		if (currentDepth > MAX_DEPTH) {
			return;
		}

		Result result;
		try {
			// Any ReaderException ends only this branch; the strips already queued by callers
			// higher up still run.
			result = reader.decode(image, hints);
		} catch (ReaderException ignored) {
			return;
		}
		boolean alreadyFound = false;
		// Duplicates are matched by text alone; the first copy found keeps its coordinates, but
		// recursion still continues around the later copy's points.
		for (Result existingResult : results) {
			if (existingResult.getText().equals(result.getText())) {
				alreadyFound = true;
				break;
			}
		}
		if (!alreadyFound) {
			// The stored result carries full-image coordinates, while the local result keeps crop
			// coordinates for the bounds below.
			results.add(translateResultPoints(result, xOffset, yOffset));
		}
		ResultPoint[] resultPoints = result.getResultPoints();
		if (resultPoints == null || resultPoints.length == 0) {
			return;
		}

		int width = image.getWidth();
		int height = image.getHeight();
		// Starting min at the image size and max at zero lets the first non-null point set all
		// four bounds.
		float minX = width;
		float minY = height;
		float maxX = 0.0f;
		float maxY = 0.0f;
		for (ResultPoint point : resultPoints) {
			if (point == null) {
				continue;
			}
			float x = point.getX();
			float y = point.getY();
			if (x < minX) {
				minX = x;
			}
			if (y < minY) {
				minY = y;
			}
			if (x > maxX) {
				maxX = x;
			}
			if (y > maxY) {
				maxY = y;
			}
		}

		// Left and top strips start at the crop origin, so the offsets pass through unchanged.
		if (minX > MIN_SIZE) {
			collectResults(image.crop(0, 0, (int) minX, height), hints, results,
					xOffset, yOffset, currentDepth + 1);
		}
		if (minY > MIN_SIZE) {
			collectResults(image.crop(0, 0, width, (int) minY), hints, results,
					xOffset, yOffset, currentDepth + 1);
		}
		// Example: width 640 and maxX 400.7 give 400.7 < 540, a crop from x 400 with width 240,
		// and xOffset increased by 400.
		if (maxX < width - MIN_SIZE) {
			collectResults(image.crop((int) maxX, 0, width - (int) maxX, height),
					hints, results, xOffset + (int) maxX, yOffset, currentDepth + 1);
		}
		if (maxY < height - MIN_SIZE) {
			collectResults(image.crop(0, (int) maxY, width, height - (int) maxY),
					hints, results, xOffset, yOffset + (int) maxY, currentDepth + 1);
		}
	}

	/**
	 * Builds a new Result instead of editing the old one; null points stay null and metadata is
	 * copied across.
	 */
	private static Result translateResultPoints(Result result, int xOffset, int yOffset) {

		ResultPoint[] oldPoints = result.getResultPoints();
		if (oldPoints == null) {
			return result;
		}
		ResultPoint[] newPoints = new ResultPoint[oldPoints.length];
		for (int i = 0; i < oldPoints.length; i++) {
			ResultPoint oldPoint = oldPoints[i];
			if (oldPoint != null) {
				newPoints[i] = new ResultPoint(oldPoint.getX() + xOffset, oldPoint.getY() + yOffset);
			}
		}
		Result newResult = new Result(result.getText(), result.getRawBytes(), result.getNumBits(),
				newPoints, result.getBarcodeFormat(),
				result.getTimestamp());
		newResult.putAllMetadata(result.getResultMetadata());
		return newResult;
	}
}
