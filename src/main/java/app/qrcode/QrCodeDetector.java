package app.qrcode;

import androidx.activity.o_2;

import imaging.BitImage;
import imaging.GridResampler;

import detector.BoundaryDetector;

import transform.QuadTransform;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

import scan.DetectionException;
import scan.ScanPoint;

public final class QrCodeDetector
{
  public final BitImage bitMatrix;
  public final BoundaryDetector alignmentFinder;
  
  public QrCodeDetector(BitImage paramImage)
    throws DetectionException
  {
    this.bitMatrix = paramImage;
    this.alignmentFinder = new BoundaryDetector(paramImage, 10, paramImage.width / 2, paramImage.height / 2);
  }
  
  public static int compareDistance(ScanPoint paramPoint1, ScanPoint paramPoint2)
  {
    return o_2.C(o_2.j(paramPoint1.x, paramPoint1.y, paramPoint2.x, paramPoint2.y));
  }
  
  public static void increment(Map<ScanPoint, Integer> paramMap, ScanPoint paramPoint)
  {
    Integer localInteger = paramMap.get(paramPoint);
    paramMap.put(paramPoint, Integer.valueOf(localInteger == null ? 1 : 1 + localInteger.intValue()));
  }
  
  public static BitImage sampleGrid(BitImage paramImage, ScanPoint paramPoint1, ScanPoint paramPoint2, ScanPoint paramPoint3, ScanPoint paramPoint4, int paramInt1, int paramInt2)
    throws DetectionException
  {
    GridResampler localGridSampler = GridResampler.instance;
    float f2 = paramInt1 - 0.5F;
    float f3 = paramInt2 - 0.5F;
    QuadTransform localPerspectiveTransform = QuadTransform.quadToQuad(0.5F, 0.5F, f2, 0.5F, f2, f3, 0.5F, f3, paramPoint1.x, paramPoint1.y, paramPoint4.x, paramPoint4.y, paramPoint3.x, paramPoint3.y, paramPoint2.x, paramPoint2.y);
    return localGridSampler.sample(paramImage, paramInt1, paramInt2, localPerspectiveTransform);
  }
  
  public final boolean isInside(ScanPoint paramPoint)
  {
    float f1 = paramPoint.x;
    if (f1 >= 0.0F)
    {
      BitImage localBitMatrix = bitMatrix;
      if (f1 < localBitMatrix.width)
      {
        float f2 = paramPoint.y;
        if (f2 > 0.0F && f2 < localBitMatrix.height) {
          return true;
        }
      }
    }
    return false;
  }
  
  // Walks the line between both points (Bresenham) and counts the colour changes on it
  public final PatternTransition transitionsBetween(ScanPoint paramPoint1, ScanPoint paramPoint2)
  {
    int fromX = (int)paramPoint1.x;
    int fromY = (int)paramPoint1.y;
    int toX = (int)paramPoint2.x;
    int toY = (int)paramPoint2.y;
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
    public final ScanPoint from;
    public final ScanPoint to;
    public final int transitions;
    
    public PatternTransition(ScanPoint paramPoint1, ScanPoint paramPoint2, int paramInt)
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
