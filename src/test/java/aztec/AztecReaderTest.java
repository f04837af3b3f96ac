/*
 * Round-trips a multi-line text through the ZXing Aztec writer and this package's AztecReader. The
 * symbol is drawn into an RGB bitmap and read back through HybridBinarizer, so the reader has to
 * locate it in pixels. A left-right mirrored copy must decode to the same text.
 */
package aztec;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

public class AztecReaderTest {

    /** The symbol drawn three pixels a module inside a white margin, read left to right or mirrored. */
    static BinaryBitmap picture(BitMatrix symbol, boolean mirrored) {
        // For a symbol W modules wide, the picture is 3W + 24 pixels on each side. For example, W
        // = 19 gives 81.
        int scale = 3, margin = 12, size = symbol.getWidth() * scale + 2 * margin;
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Java division truncates toward zero, so a margin pixel at x = 10 gives (10 - 12)
                // / 3 = 0 and would map to module 0. The x >= margin and y >= margin checks keep
                // such pixels white.
                int mx = (x - margin) / scale, my = (y - margin) / scale;
                boolean inside = x >= margin && y >= margin && mx < symbol.getWidth() && my < symbol.getHeight();
                boolean black = inside && symbol.get(mirrored ? symbol.getWidth() - 1 - mx : mx, my);
                pixels[y * size + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
    }

    @Test
    public void decodesAnAztecSymbolAndItsMirrorImage() throws Exception {
        BitMatrix symbol = new AztecWriter().encode("02\nA1300001\nkiti", BarcodeFormat.AZTEC, 0, 0);

        Result result = new AztecReader().decode(picture(symbol, false));
        assertEquals("02\nA1300001\nkiti", result.getText());
        assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
        // Four located points are expected for the found symbol.
        assertEquals(4, result.getResultPoints().length);

        assertEquals("02\nA1300001\nkiti", new AztecReader().decode(picture(symbol, true)).getText());
    }
}
