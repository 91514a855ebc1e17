/*
 * Contract for readers that return every barcode found in one image, with and without decode
 * hints, declaring NotFoundException for the case where none is found.
 */
package barcode.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

public interface MultipleBarcodeReader {

  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  Result[] decodeMultipleWithHints(BinaryBitmap image,Map<DecodeHintType,?> hints) throws NotFoundException;

}
