/*
 * Carries a detected symbol's bit matrix and corner points, as a DetectorResult does, along with a
 * compact flag, a data-block count and a layer count that are set once and never change.
 */
package aztec;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.DetectorResult;

public final class AztecDecodeInfo extends DetectorResult {
   
    public final boolean compact;
    public final int dataBlocks;
    public final int layers;

    
    public AztecDecodeInfo(BitMatrix bitMatrix,
                          ResultPoint[] newPoints,
                          boolean compact,
                          int dataBlocks,
                          int layers) {
        super(bitMatrix, newPoints);
        this.compact = compact;
        this.dataBlocks = dataBlocks;
        this.layers = layers;
    }

}
