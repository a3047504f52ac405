/*
 * Moves particles along random cubic Bezier paths and shrinks them until they are removed from the
 * list. Each particle's alpha field serves as its lifetime, rotation as its elapsed time, bottom
 * and left as its start point, and right and top as its size. Each update gives new particles a
 * random lifetime and random control and end points within radii set by the settings. It then
 * advances elapsed time by timeStep, moves the particle to the curve point at elapsed/lifetime,
 * and shrinks it by shrinkStep. All random choices share one Random, and getPaint supplies a
 * blurred fill for drawing.
 */
package app.media.texture;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleEmitter {
    public Paint paint;
    public Random random = new Random();

    public ParticleEmitter() {
        initPaint();
    }

    /**
     * When i2 is nonzero the bound is quartered: (40, 5) picks 0..9, while (40, 0) picks 0..39. A
     * bound that ends up 0 or below makes nextInt throw.
     */
    public final int randomIndex(int i, int i2) {
        if (i2 != 0) {
            i /= 4;
            return this.random.nextInt(i);
        }
        return this.random.nextInt(i);
    }

    public Paint getPaint() {
        return this.paint;
    }

    public void updateParticles(List<Particle> list, ParticleSettings layeredAttribute) {
        if (layeredAttribute == null) {
            return;
        }
        Iterator it = list.iterator();
        while (true) {
            Iterator it2 = it;
            if (it2.hasNext()) {
                Particle viewBounds = (Particle) it2.next();
                if (viewBounds.alpha == 0.0f) {
                    // Lifetime is 1 plus a random index. nextInt(15) is 0 one time in 15, which
                    // keeps the full duration/4 bound. With duration 160, most particles live
                    // 1..10 steps and some 1..40.
                    viewBounds.alpha = 1 + randomIndex(layeredAttribute.duration / 4, this.random.nextInt(15));
                }
                // New particle: pick start, end and two control points for its curve
                if (viewBounds.rotation == 0.0f) {
                    // radius is duration / spread and must be at least 1 for the nextInt calls
                    // below.
                    int radius = (int) (layeredAttribute.duration / layeredAttribute.spread.getValue());
                    viewBounds.sizePoint = new Point((int) viewBounds.bottom, (int) viewBounds.left);
                    viewBounds.pivotPoint = randomPointOnCircle(viewBounds.sizePoint.x, viewBounds.sizePoint.y, (int) viewBounds.alpha);
                    viewBounds.scalePoint = randomPointOnCircle(viewBounds.sizePoint.x, viewBounds.sizePoint.y, this.random.nextInt(radius));
                    viewBounds.offsetPoint = randomPointOnCircle(viewBounds.pivotPoint.x, viewBounds.pivotPoint.y, this.random.nextInt(radius));
                }
                viewBounds.rotation = (float) (viewBounds.rotation + layeredAttribute.timeStep.getValue());
                // t = elapsed / lifetime runs from near 0 to 1, and can pass 1 on the step that
                // resets the particle.
                Point bezierPoint = bezierPoint(viewBounds.rotation / viewBounds.alpha, viewBounds.sizePoint, viewBounds.scalePoint, viewBounds.offsetPoint, viewBounds.pivotPoint);
                if (viewBounds.rotation <= viewBounds.alpha) {
                    float shrink = (float) layeredAttribute.shrinkStep.getValue();
                    viewBounds.right -= shrink;
                    viewBounds.top -= shrink;
                } else if (viewBounds.rotation >= viewBounds.alpha) {
                    viewBounds.rotation = 0.0f;
                    viewBounds.alpha = 0.0f;
                    viewBounds.right = 0.0f;
                    viewBounds.top = 0.0f;
                }
                viewBounds.clipRect.left = bezierPoint.x;
                viewBounds.clipRect.top = bezierPoint.y;
                viewBounds.clipRect.right = bezierPoint.x + ((int) viewBounds.right);
                // The clip is a square whose side is the width value right.
                viewBounds.clipRect.bottom = bezierPoint.y + ((int) viewBounds.right);
                if (viewBounds.right <= 0.0f || viewBounds.top <= 0.0f) {
                    it2.remove();
                }
                it = it2;
            } else {
                return;
            }
        }
    }

    /**
     * Picks dx in [0, r) and dy = sqrt(r² − dx²), each with a random sign, so the point lies on
     * the circle up to int truncation. For r=5 and dx=3, dy=4, giving (cx±3, cy±4). An r of 0 or
     * less becomes 1, which gives (cx, cy±1).
     */
    public final Point randomPointOnCircle(int i, int i2, int i3) {
        if (i3 <= 0) {
            i3 = 1;
        }
        int nextInt = this.random.nextInt(i3);
        return new Point(i + randomSign(nextInt), i2 + randomSign((int) Math.sqrt((i3 * i3) - (nextInt * nextInt))));
    }

    // Cubic Bezier curve point at parameter f
    public final Point bezierPoint(float f, Point point, Point point2, Point point3, Point point4) {
        Point point5 = new Point();
        point5.x = (int) (((1.0f - f) * (1.0f - f) * (1.0f - f)) * point.x);
        point5.y = (int) (((1.0f - f) * (1.0f - f) * (1.0f - f)) * point.y);
        point5.x = (int) (point5.x + ((1.0f - f) * (1.0f - f) * 3.0f * f * point2.x));
        point5.y = (int) (point5.y + ((1.0f - f) * (1.0f - f) * 3.0f * f * point2.y));
        point5.x = (int) (point5.x + ((1.0f - f) * 3.0f * (f * f) * point3.x));
        point5.y = (int) (point5.y + ((1.0f - f) * 3.0f * (f * f) * point3.y));
        point5.x = (int) (point5.x + (f * f * f * point4.x));
        point5.y = (int) (point5.y + (f * f * f * point4.y));
        return point5;
    }

    public final int randomSign(int i) {
        return this.random.nextBoolean() ? i : 0 - i;
    }

    /**
     * A SOLID blur of radius 5 keeps the shape filled and adds a soft outer edge.
     */
    public final void initPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setMaskFilter(new BlurMaskFilter(5.0f, BlurMaskFilter.Blur.SOLID));
    }
}
