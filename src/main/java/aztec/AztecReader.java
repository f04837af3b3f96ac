/*
 * Decodes an Aztec symbol from a binary image with the ZXing Aztec detector and decoder, first on
 * the symbol as seen and then, if that gives no result, on its mirror image. If both passes fail,
 * the exception caught in the first pass is thrown rather than the one from the second. On
 * success, each corner point is reported to any point callback found in the hints. The decoded
 * text, raw bytes, bit count, points, byte segments and error-correction level are then packed
 * into a Result.
 */
package aztec;

import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.detector.Detector;

import com.google.zxing.aztec.decoder.Decoder;

public final class AztecReader implements Reader {

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Passes no hints, so no point callback is notified.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, FormatException {
        
        AztecDetectorResult detectorResult = null;
        DecoderResult decoderResult = null;
        ResultPoint[] points = null;
        // One detector serves both passes, so the mirrored detect works on the same matrix.
        Detector detector = new Detector(image.getBlackMatrix());
        NotFoundException notFoundExc = null ;
        FormatException formatExc = null;
        try {
            detectorResult = detector.detect(
                    false);
            points = detectorResult.getPoints();
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundExc = e ;
        } catch (FormatException e) {
            formatExc = e;
        }
        // retry on the mirrored symbol; the first failure wins if both fail
        if (decoderResult == null) {
            try {
                detectorResult = detector.detect(
                        true);
                points = detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // A NotFoundException from the first pass takes priority over a FormatException
                // from it. The second pass's own exception surfaces only when the first pass
                // recorded neither.
                if (notFoundExc != null) {
                    throw notFoundExc;
                }
                if (formatExc != null) {
                    throw formatExc;
                }
                throw e;
            }
        }
        if (hints != null) {
            ResultPointCallback pointCallback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (pointCallback != null) {
                // points was set in the same pass that produced decoderResult, before decoding
                // began.
                for (ResultPoint point : points) {
                    pointCallback.foundPossibleResultPoint(point);
                }
            }
        }
        // The timestamp is taken when the Result is built, after all decoding is done.
        Result result = new Result(decoderResult.getText(),
                decoderResult.getRawBytes(),
                decoderResult.getNumBits(),
                points,
                BarcodeFormat.AZTEC,
                System.currentTimeMillis());
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * The reader keeps no fields between calls, so there is nothing to clear.
     */
    @Override
    public void reset() {
      
    }

}
