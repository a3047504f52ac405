/*
 * Plain data holder with no methods. Callers set and read its paint, clip rectangle, points,
 * edges, rotation and alpha directly.
 */
package app.media.texture;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class Particle {
	public Paint paint;
	public Rect clipRect;
	public Point offsetPoint;
	public Point scalePoint;
	public Point sizePoint;
	public Point pivotPoint;
	public float left;
	public float top;
	public float right;
	public float bottom;
	public float rotation;
	public float alpha;
}
