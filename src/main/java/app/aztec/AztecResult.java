/*
 * Detector result for an Aztec symbol. It carries the bit matrix and corner points, whether the
 * symbol is compact, and its data block and layer counts. All of these are set once in the
 * constructor and read through getters.
 */
package app.aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecResult extends DetectorResult {

    private final boolean compact;
    private final int dataBlocks;
    private final int layers;

    public AztecResult(BitMatrix bits,
                       ResultPoint[] points,
                       boolean compact,
                       int dataBlocks,
                       int layers) {
        super(bits, points);
        this.compact = compact;
        this.dataBlocks = dataBlocks;
        this.layers = layers;
    }

    public int getDataBlocks() {
        return dataBlocks;
    }

    public int getLayers() {
        return layers;
    }

    public boolean isCompact() {
        return compact;
    }

}
