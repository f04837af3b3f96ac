package detector;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

/**
 * Grows a box outward from a seed point over a BitMatrix until every side lands on a white line,
 * then finds the four corners of the black area inside it.
 */
public final class BoundaryDetector {
  public final BitMatrix image;
  public final int height;
  public final int width;
  public final int leftInit;
  public final int rightInit;
  public final int downInit;
  public final int upInit;

  /**
   * The seed square must lie wholly inside the image. Example: initSize 10 and x 4 give halfsize 5
   * and leftInit -1, so this throws.
   */
  public BoundaryDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
    this.image = image;
    height = image.getHeight();
    width = image.getWidth();
    int halfsize = initSize / 2;
    leftInit = x - halfsize;
    rightInit = x + halfsize;
    upInit = y - halfsize;
    downInit = y + halfsize;
    if (upInit < 0 || leftInit < 0 || downInit >= height || rightInit >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Determines whether a segment contains a black point
   *
   * @param a          min value of the scanned coordinate
   * @param b          max value of the scanned coordinate
   * @param fixed      value of fixed coordinate
   * @param horizontal set to true if scan must be horizontal, false if vertical
   * @return true if a black point has been found, else false.
   */
  public final boolean containsBlackPoint(int a, int b, int fixed, boolean horizontal) {

    if (horizontal) {
      for (int x = a; x <= b; x++) {
        if (image.get(x, fixed)) {
          return true;
        }
      }
    } else {
      for (int y = a; y <= b; y++) {
        if (image.get(fixed, y)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * <p>Detects a finder based on an estimated module size: follows black squares from the middle
   * of the finder until it reaches out of the finder.</p>
   *
   * @return {@link ResultPoint}[] describing the corners of the finder
   * @throws NotFoundException if no corners can be found
   */
  public ResultPoint[] findCorners() throws NotFoundException {
    int left = leftInit;
    int right = rightInit;
    int up = upInit;
    int down = downInit;
    boolean sizeExceeded = false;
    boolean aBlackPointFoundOnBorder = true;
    boolean atLeastOneBlackPointFoundOnBorder = false;

    boolean atLeastOneBlackPointFoundOnRight = false;
    boolean atLeastOneBlackPointFoundOnBottom = false;
    boolean atLeastOneBlackPointFoundOnLeft = false;
    boolean atLeastOneBlackPointFoundOnTop = false;

    // Repeats full passes (right, bottom, left, top) until a pass in which no side met black. Each
    // side uses the extents the earlier sides just reached.
    while (aBlackPointFoundOnBorder) {

      aBlackPointFoundOnBorder = false;


      // .....
      // .   |
      // .....
      boolean rightBorderNotWhite = true;
      // Before a side first meets black, it keeps stepping over white lines too. After that, it
      // stops at the first all-white line.
      while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) && (right < width)) {
        rightBorderNotWhite = containsBlackPoint(up, down, right, false);
        if (rightBorderNotWhite) {
          right++;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnRight = true;
        } else if (!atLeastOneBlackPointFoundOnRight) {
          right++;
        }
      }

      // Reaching any image edge aborts the search, and the method then throws.
      if (right >= width) {
        sizeExceeded = true;
        break;
      }

      // .....
      // .   .
      // .___.
      boolean bottomBorderNotWhite = true;
      while ((bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom) && (down < height)) {
        bottomBorderNotWhite = containsBlackPoint(left, right, down, true);
        if (bottomBorderNotWhite) {
          down++;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnBottom = true;
        } else if (!atLeastOneBlackPointFoundOnBottom) {
          down++;
        }
      }

      if (down >= height) {
        sizeExceeded = true;
        break;
      }

      // .....
      // |   .
      // .....
      boolean leftBorderNotWhite = true;
      while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && (left >= 0)) {
        leftBorderNotWhite = containsBlackPoint(up, down, left, false);
        if (leftBorderNotWhite) {
          left--;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnLeft = true;
        } else if (!atLeastOneBlackPointFoundOnLeft) {
          left--;
        }
      }

      if (left < 0) {
        sizeExceeded = true;
        break;
      }

      // .___.
      // .   .
      // .....
      boolean topBorderNotWhite = true;
      while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && (up >= 0)) {
        topBorderNotWhite = containsBlackPoint(left, right, up, true);
        if (topBorderNotWhite) {
          up--;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnTop = true;
        } else if (!atLeastOneBlackPointFoundOnTop) {
          up--;
        }
      }

      if (up < 0) {
        sizeExceeded = true;
        break;
      }

      if (aBlackPointFoundOnBorder) {
        atLeastOneBlackPointFoundOnBorder = true;
      }
    }

    if (!sizeExceeded && atLeastOneBlackPointFoundOnBorder) {

      // Diagonals of length 1 to maxSize-1 are tried at each corner. The first dark pixel on the
      // shortest such diagonal becomes that corner.
      int maxSize = right - left;

      ResultPoint z = null;
      for (int i = 1; i < maxSize; i++) {
        z = findDarkPoint(left, down - i, left + i, down);
        if (z != null) {
          break;
        }
      }

      if (z == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint t = null;
      //go down right
      for (int i = 1; i < maxSize; i++) {
        t = findDarkPoint(left, up + i, left + i, up);
        if (t != null) {
          break;
        }
      }

      if (t == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint x = null;
      //go down left
      for (int i = 1; i < maxSize; i++) {
        x = findDarkPoint(right, up + i, right - i, up);
        if (x != null) {
          break;
        }
      }

      if (x == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint y = null;
      //go up left
      for (int i = 1; i < maxSize; i++) {
        y = findDarkPoint(right, down - i, right - i, down);
        if (y != null) {
          break;
        }
      }

      if (y == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      //Corners found (t, x, y and z), each shifted by one pixel
      final float zx = z.getX();
      final float zy = z.getY();
      final float yx = y.getX();
      final float yy = y.getY();
      final float tx = t.getX();
      final float ty = t.getY();
      final float xx = x.getX();
      final float xy = x.getY();

      // Both branches return t, z, x, y in that order. Only the one-pixel offsets differ, picked
      // by whether y lies in the left half of the image.
      return yx < width / 2.0f
              ? new ResultPoint[]{
              new ResultPoint(tx - 1, ty + 1),
              new ResultPoint(zx + 1, zy + 1),
              new ResultPoint(xx - 1, xy - 1),
              new ResultPoint(yx + 1, yy - 1)}
              : new ResultPoint[]{
              new ResultPoint(tx + 1, ty + 1),
              new ResultPoint(zx + 1, zy - 1),
              new ResultPoint(xx - 1, xy + 1),
              new ResultPoint(yx - 1, yy - 1)};
    }
    // Reached when the box touched an image edge, or when no pass ever found black on a border.
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Walks the line from (aX, aY) towards (bX, bY) and returns the first black pixel on it.
   *
   * @param aX x of the start point
   * @param aY y of the start point
   * @param bX x of the end point
   * @param bY y of the end point
   * @return the first black point found, or null if there is none
   */
  public final ResultPoint findDarkPoint(float aX, float aY, float bX, float bY) {
    // dist is both the sample count and the step divisor. Samples run for i = 0 to dist-1, so the
    // point (bX, bY) itself is never read.
    int dist = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
    float xStep = (bX - aX) / dist;
    float yStep = (bY - aY) / dist;
    for (int i = 0; i < dist; i++) {
      int x = MathUtils.round(i * xStep + aX);
      int y = MathUtils.round(i * yStep + aY);
      if (image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }

}
