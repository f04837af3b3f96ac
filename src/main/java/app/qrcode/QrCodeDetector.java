/*
 * Supports QR corner finding on a BitMatrix. A BoundaryDetector centred on the image is built at
 * construction. Points can be bounds-checked, compared by rounded distance and tallied in a map.
 * Lines between points are scored by how often the colour flips, and PatternTransition results
 * sort by that count, fewest first. sampleGrid resamples a chosen quadrilateral into a module
 * grid.
 */
package app.qrcode;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;

import detector.BoundaryDetector;

import com.google.zxing.common.PerspectiveTransform;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

public final class QrCodeDetector
{
  public final BitMatrix bitMatrix;
  public final BoundaryDetector rectangleDetector;
  
  public QrCodeDetector(BitMatrix image)
    throws NotFoundException
  {
    this.bitMatrix = image;
    // Centred on the image middle, e.g. (320, 240) for 640x480; this is the only call that can
    // raise the declared NotFoundException.
    this.rectangleDetector = new BoundaryDetector(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }
  
  public static int distance(ResultPoint a, ResultPoint b)
  {
    return MathUtils.round(MathUtils.distance(a.getX(), a.getY(), b.getX(), b.getY()));
  }
  
  public static void increment(Map<ResultPoint, Integer> table, ResultPoint key)
  {
    Integer count = table.get(key);
    // A key seen for the first time gets 1 and each later hit adds 1, so the map holds how often
    // each point was reported.
    table.put(key, Integer.valueOf(count == null ? 1 : 1 + count.intValue()));
  }
  
  public static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topRight, int dimensionX, int dimensionY)
    throws NotFoundException
  {
    GridSampler sampler = GridSampler.getInstance();
    // Cell centres sit at half-integers: for a 21-by-21 grid the source square spans 0.5 to 20.5,
    // so each sample falls mid-module.
    float right = dimensionX - 0.5F;
    float bottom = dimensionY - 0.5F;
    // Destination corners are taken as topLeft, topRight, bottomRight, bottomLeft, unlike the
    // parameter order, to match the source corners listed clockwise from the origin.
    PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(0.5F, 0.5F, right, 0.5F, right, bottom, 0.5F, bottom, topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRight.getX(), bottomRight.getY(), bottomLeft.getX(), bottomLeft.getY());
    return sampler.sampleGrid(image, dimensionX, dimensionY, transform);
  }
  
  public final boolean isInside(ResultPoint point)
  {
    float x = point.getX();
    // Bounds are half-open: x equal to the width, or y equal to the height, is outside.
    if (x >= 0.0F)
    {
      BitMatrix matrix = bitMatrix;
      if (x < matrix.getWidth())
      {
        float y = point.getY();
        if (y >= 0.0F && y < matrix.getHeight()) {
          return true;
        }
      }
    }
    return false;
  }
  
  // Walks the line between both points (Bresenham) and counts the colour changes on it
  public final PatternTransition transitionsBetween(ResultPoint from, ResultPoint to)
  {
    int fromX = (int)from.getX();
    int fromY = (int)from.getY();
    int toX = (int)to.getX();
    int toY = (int)to.getY();
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    if (steep)
    {
      int temp = fromY;
      fromY = fromX;
      fromX = temp;
      temp = toY;
      toY = toX;
      toX = temp;
    }
    int dx = Math.abs(toX - fromX);
    int dy = Math.abs(toY - fromY);
    // From (0,0) to (4,1): dx=4, dy=1, and error starts at -2 and reaches 1 at x=2. So pixels
    // (0,0), (1,0), (2,0) and (3,1) are read; the end pixel is never sampled because the loop
    // stops at toX.
    int error = -dx / 2;
    int yStep = fromY < toY ? 1 : -1;
    int xStep = fromX < toX ? 1 : -1;
    // The start pixel seeds the colour, so the first step reads the same pixel and never counts a
    // change.
    boolean inBlack = bitMatrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
    int transitions = 0;
    for (int x = fromX, y = fromY; x != toX; x += xStep)
    {
      boolean isBlack = bitMatrix.get(steep ? y : x, steep ? x : y);
      if (isBlack != inBlack)
      {
        transitions++;
        inBlack = isBlack;
      }
      error += dy;
      if (error > 0)
      {
        if (y == toY) {
          break;
        }
        y += yStep;
        error -= dx;
      }
    }
    return new PatternTransition(from, to, transitions);
  }
  
  public static final class PatternTransition
  {
    public final ResultPoint from;
    public final ResultPoint to;
    public final int transitions;
    
    public PatternTransition(ResultPoint from, ResultPoint to, int transitions)
    {
      this.from = from;
      this.to = to;
      this.transitions = transitions;
    }
    
    public final String toString()
    {
      return from + "/" + to + '/' + transitions;
    }
  }
  
  public static final class TransitionCountComparator
    implements Serializable, Comparator
  {
    public TransitionCountComparator() {}
    
    public int compare(Object a, Object b)
    {
      // Counts start at 0 and only grow, so the subtraction cannot overflow; lower counts sort
      // first.
      return ((QrCodeDetector.PatternTransition)a).transitions - ((QrCodeDetector.PatternTransition)b).transitions;
    }
  }
}
