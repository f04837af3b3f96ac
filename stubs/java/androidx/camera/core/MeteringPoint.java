// Stand-in for CameraX's MeteringPoint (the phone's camera): a normalised point to focus on.
package androidx.camera.core;

public class MeteringPoint {
    public final float x;
    public final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
