package aztec;

import decode.DecodeState;

import java.util.List;
import java.util.Map;

import core.BarcodeFormat;
import core.DecodeHint;
import core.FormatException;
import core.NotFoundException;
import core.Reader;
import core.Result;
import core.ResultMetadataType;
import core.ResultPoint;
import core.ResultPointCallback;

import esptouch.EsptouchRequest;

import helper.ReaderHelper;

import aztec.decoder.AztecDecoderImpl;

public final class AztecReader implements Reader {

    /**
     * Each pass runs detect before decode, so points always belong to the pass that produced
     * decoderResult.
     */
    @Override
    public Result decode(EsptouchRequest image, Map<DecodeHint,?> hints) throws NotFoundException, FormatException {
        
        AztecDecodeInfo detectorResult = null;
        DecodeState decoderResult = null;
        ResultPoint[] points = null;
        // One helper serves both passes, so the mirrored detect works on the same matrix.
        ReaderHelper helper = new ReaderHelper(image.getBitMatrix());
        NotFoundException notFoundExc = null ;
        FormatException formatExc = null;
        try {
            detectorResult = helper.detect(
                    false);
            points = detectorResult.points;
            decoderResult = new AztecDecoderImpl().decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundExc = e ;
        } catch (FormatException e) {
            formatExc = e;
        }
        // retry on the mirrored symbol; the first failure wins if both fail
        if (decoderResult == null) {
            try {
                detectorResult = helper.detect(
                        true);
                points = detectorResult.points;
                decoderResult = new AztecDecoderImpl().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                if (notFoundExc != null) {
                    throw notFoundExc;
                }
                if (formatExc != null) {
                    throw formatExc;
                }
                // Reached only when the first pass returned without a result and without throwing.
                throw e;
            }
        }
        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHint.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                // points is non-null here because decoderResult is set only after detect succeeded
                // in the same pass.
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }
        Result result = new Result(decoderResult.text,
                decoderResult.rawBytes,
                decoderResult.numBits,
                points,
                BarcodeFormat.AZTEC,
                System.currentTimeMillis());
        // Metadata is attached only when the decoder supplied it; null segments or level are
        // skipped.
        List<byte[]> byteSegments = decoderResult.byteSegments ;
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * The reader keeps no state between calls, so there is nothing to clear.
     */
    @Override
    public void reset() {
      
    }

}
