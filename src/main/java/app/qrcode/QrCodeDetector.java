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
  public final BoundaryDetector alignmentFinder;
  
  public QrCodeDetector(BitMatrix paramImage)
    throws NotFoundException
  {
    this.bitMatrix = paramImage;
    this.alignmentFinder = new BoundaryDetector(paramImage, 10, paramImage.getWidth() / 2, paramImage.getHeight() / 2);
  }
  
  public static int compareDistance(ResultPoint paramPoint1, ResultPoint paramPoint2)
  {
    return MathUtils.round(MathUtils.distance(paramPoint1.getX(), paramPoint1.getY(), paramPoint2.getX(), paramPoint2.getY()));
  }
  
  public static void increment(Map<ResultPoint, Integer> paramMap, ResultPoint paramPoint)
  {
    Integer localInteger = paramMap.get(paramPoint);
    paramMap.put(paramPoint, Integer.valueOf(localInteger == null ? 1 : 1 + localInteger.intValue()));
  }
  
  public static BitMatrix sampleGrid(BitMatrix paramImage, ResultPoint paramPoint1, ResultPoint paramPoint2, ResultPoint paramPoint3, ResultPoint paramPoint4, int paramInt1, int paramInt2)
    throws NotFoundException
  {
    GridSampler localGridSampler = GridSampler.getInstance();
    float f2 = paramInt1 - 0.5F;
    float f3 = paramInt2 - 0.5F;
    PerspectiveTransform localPerspectiveTransform = PerspectiveTransform.quadrilateralToQuadrilateral(0.5F, 0.5F, f2, 0.5F, f2, f3, 0.5F, f3, paramPoint1.getX(), paramPoint1.getY(), paramPoint4.getX(), paramPoint4.getY(), paramPoint3.getX(), paramPoint3.getY(), paramPoint2.getX(), paramPoint2.getY());
    return localGridSampler.sampleGrid(paramImage, paramInt1, paramInt2, localPerspectiveTransform);
  }
  
  public final boolean isInside(ResultPoint paramPoint)
  {
    float f1 = paramPoint.getX();
    if (f1 >= 0.0F)
    {
      BitMatrix localBitMatrix = bitMatrix;
      if (f1 < localBitMatrix.getWidth())
      {
        float f2 = paramPoint.getY();
        if (f2 >= 0.0F && f2 < localBitMatrix.getHeight()) {
          return true;
        }
      }
    }
    return false;
  }
  
  // Walks the line between both points (Bresenham) and counts the colour changes on it
  public final PatternTransition transitionsBetween(ResultPoint paramPoint1, ResultPoint paramPoint2)
  {
    int fromX = (int)paramPoint1.getX();
    int fromY = (int)paramPoint1.getY();
    int toX = (int)paramPoint2.getX();
    int toY = (int)paramPoint2.getY();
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
    int error = -dx / 2;
    int yStep = fromY < toY ? 1 : -1;
    int xStep = fromX < toX ? 1 : -1;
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
    return new PatternTransition(paramPoint1, paramPoint2, transitions);
  }
  
  public static final class PatternTransition
  {
    public final ResultPoint from;
    public final ResultPoint to;
    public final int transitions;
    
    public PatternTransition(ResultPoint paramPoint1, ResultPoint paramPoint2, int paramInt)
    {
      this.from = paramPoint1;
      this.to = paramPoint2;
      this.transitions = paramInt;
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
    
    public int compare(Object paramObject1, Object paramObject2)
    {
      return ((QrCodeDetector.PatternTransition)paramObject1).transitions - ((QrCodeDetector.PatternTransition)paramObject2).transitions;
    }
  }
}
