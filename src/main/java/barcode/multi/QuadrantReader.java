/*
 * Decodes one barcode by handing the wrapped reader each half-size quadrant in the order top-left,
 * top-right, bottom-left, bottom-right, then a half-size window centred in the image. Only
 * NotFoundException moves on to the next region; checksum and format errors from any quadrant
 * propagate at once, and a miss in the centre window propagates to the caller. Points of a found
 * result are shifted by the region's origin so they refer to the full image.
 */
package barcode.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.Map;

/**
 * Tries each quadrant of the image in turn, then its center.
 */
public final class QuadrantReader implements Reader {

	private final Reader delegate;

	public QuadrantReader(Reader delegate) {
		this.delegate = delegate;
	}

	@Override
	public void reset() {
		delegate.reset();
	}

	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {

		return decode(image, null);
	}

	@Override
	public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
			throws NotFoundException, ChecksumException, FormatException {

		int width = image.getWidth();
		int height = image.getHeight();
		// Integer halves; for a 640 by 480 image each quadrant is 320 by 240.
		int halfWidth = width / 2;
		int halfHeight = height / 2;

		try {
			BinaryBitmap topLeft = image.crop(0, 0, halfWidth, halfHeight);
			// Top-left shares the image origin, so its points need no offset.
			return delegate.decode(topLeft, hints);
		} catch (NotFoundException ignored) {
		}

		try {
			BinaryBitmap topRight = image.crop(halfWidth, 0, halfWidth, halfHeight);
			Result result = delegate.decode(topRight, hints);
			offsetResult(result, halfWidth, 0);
			return result;
		} catch (NotFoundException ignored) {
		}

		try {
			BinaryBitmap bottomLeft = image.crop(0, halfHeight, halfWidth, halfHeight);
			Result result = delegate.decode(bottomLeft, hints);
			offsetResult(result, 0, halfHeight);
			return result;
		} catch (NotFoundException ignored) {
		}

		try {
			BinaryBitmap bottomRight = image.crop(halfWidth, halfHeight, halfWidth, halfHeight);
			Result result = delegate.decode(bottomRight, hints);
			offsetResult(result, halfWidth, halfHeight);
			return result;
		} catch (NotFoundException ignored) {
		}

		// Example: halfWidth 320 gives quarterWidth 160, so the centre window spans x 160 to 480.
		int quarterWidth = halfWidth / 2;
		int quarterHeight = halfHeight / 2;
		BinaryBitmap center = image.crop(quarterWidth, quarterHeight, halfWidth, halfHeight);
		Result result = delegate.decode(center, hints);
		offsetResult(result, quarterWidth, quarterHeight);
		return result;
	}

	/**
	 * Writes shifted points back into the array returned by getResultPoints instead of building a
	 * new Result; null entries are left as they are.
	 */
	private static void offsetResult(Result result, int xOffset, int yOffset) {

		ResultPoint[] points = result.getResultPoints();
		if (points != null) {
			for (int index = 0; index < points.length; index++) {
				ResultPoint point = points[index];
				if (point != null) {
					points[index] = new ResultPoint(point.getX() + xOffset, point.getY() + yOffset);
				}
			}
		}
	}
}
