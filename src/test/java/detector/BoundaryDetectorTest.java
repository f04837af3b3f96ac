/*
 * Checks that BoundaryDetector, seeded at the centre of a 60x60 image with size 10, finds the
 * corners of a drawn square. It also checks that it throws NotFoundException for a blank image,
 * and for a seed at x = 4.
 */
package detector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class BoundaryDetectorTest {

    @Test
    public void findsTheCornersOfADrawnSquare() throws Exception {
        BitMatrix image = new BitMatrix(60, 60);
        // Blackens pixels 20 to 39 on both axes; the expected corners, 21 and 38, each lie one
        // pixel inside that square.
        image.setRegion(20, 20, 20, 20);

        ResultPoint[] corners = new BoundaryDetector(image, 10, 30, 30).findCorners();

        float[] xy = new float[8];
        for (int i = 0; i < 4; i++) {
            xy[2 * i] = corners[i].getX();
            xy[2 * i + 1] = corners[i].getY();
        }
        assertArrayEquals(new float[]{21, 21, 21, 38, 38, 21, 38, 38}, xy, 0f);
    }

    @Test
    public void failsWithoutABlackAreaOrWithASeedOutsideTheImage() throws Exception {
        BitMatrix blank = new BitMatrix(60, 60);
        assertThrows(NotFoundException.class, () -> new BoundaryDetector(blank, 10, 30, 30).findCorners());
        // Here the constructor itself throws, before findCorners is ever called.
        assertThrows(NotFoundException.class, () -> new BoundaryDetector(blank, 10, 4, 30));
    }
}
