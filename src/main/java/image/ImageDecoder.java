/*
 * Decodes barcode text from an image file. The file is downscaled on load to roughly fit 480 by
 * 640, its pixels become an RGB luminance source, and a MultiFormatReader set up with all hints
 * tries to read it. tryDecode tries a hybrid binarizer, then a global histogram one, and swallows
 * every exception. decodeFile repeats that on the inverted image when the plain one gives nothing.
 * Any failure ends as a null string.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.common.HybridBinarizer;

import com.google.zxing.common.GlobalHistogramBinarizer;

import java.util.Map;

import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import com.google.zxing.BinaryBitmap;

import com.king.zxing.DecodeFormatManager;

public final class ImageDecoder {

	public static Result tryDecode(MultiFormatReader reader, LuminanceSource source) {
		Result result = null;

		// Binary调用ZXing解码
		try {
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
			// If no readers exist yet, setHints(null) is called before decoding.
			result = reader.decodeWithState(image);
		} catch (Exception e) {
			// fall through to the next binarizer
		}

		// Matrix调用ZXing解码
		if (result == null) {
			try {
				BinaryBitmap image = new BinaryBitmap(new GlobalHistogramBinarizer(source));
				result = reader.decodeWithState(image);
			} catch (Exception e) {
				// no result from either binarizer
			}
		}

		return result;
	}

	public static String decodeFile(String pathName) {
		String stringResult = null;
		Map<DecodeHintType, Object> hints = DecodeFormatManager.ALL_HINTS;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight, so the sample size can be chosen
		// before any pixels are allocated.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options); // 此时返回bm为空
		options.inJustDecodeBounds = false;

		int sampleSize;
		float maxWidth = 480;
		float maxHeight = 640;

		// Each ratio is truncated. A 1000 by 1500 image gives 2 and 2, so it loads at 500 by 750.
		int widthRatio = options.outWidth > maxWidth ? (int) (options.outWidth / maxWidth) : 1;
		int heightRatio = options.outHeight > maxHeight ? (int) (options.outHeight / maxHeight) : 1;

		sampleSize = Math.max(widthRatio, heightRatio);
		sampleSize = sampleSize > 0 ? sampleSize : 1;

		options.inSampleSize = sampleSize;

		bitmap = BitmapFactory.decodeFile(pathName, options);
		// A missing, unreadable or non-image file gives no bitmap, and so no result.
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int[] pixels = new int[width * height];

		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

		LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

		Result result = null;
		MultiFormatReader multiFormatReader = new MultiFormatReader();

		try {
			// Hints are set once, so both tryDecode calls reuse the same configured readers
			// through decodeWithState.
			multiFormatReader.setHints(hints);
			result = tryDecode(multiFormatReader, source); // 正面
			if (result == null) {
				result = tryDecode(multiFormatReader, source.invert()); // 反面
			}
		} catch (Exception e) {
			e.getMessage();
			DebugTag.getCallerTag();
		} finally {
			// reset runs whether or not decoding threw.
			multiFormatReader.reset();
		}

		if (result != null) {
			stringResult = result.getText();
		}

		return stringResult;
	}
}
