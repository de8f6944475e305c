package com.brarotra.framework.math;

/**
 * Helpers on points stored as flat x,y pairs; count is the number of points.
 */
public class ArrayVectorUtils
{
	/**
	 * The centre of the points' bounding box.
	 */
	public static Vector2 getCenter(float[] vertices, int count)
	{
		// count must be at least 1; the first point seeds the box. E.g. (0, 0) and (4, 2) give the
		// centre (2, 1).
		float minX = vertices[0];
		float maxX = vertices[0];
		float minY = vertices[1];
		float maxY = vertices[1];
		for (int i = 1; i < count; i++)
		{
			minX = Math.min(minX, vertices[i * 2]);
			maxX = Math.max(maxX, vertices[i * 2]);
			minY = Math.min(minY, vertices[i * 2 + 1]);
			maxY = Math.max(maxY, vertices[i * 2 + 1]);
		}
		return new Vector2((minX + maxX) / 2, (minY + maxY) / 2);
	}

	/**
	 * Re-expresses the points relative to centerX, centerY.
	 */
	public static void transformTo(float[] vertices, int count, float centerX, float centerY)
	{
		for (int i = 0; i < count; i++)
		{
			// Changes the array in place. With the centre from getCenter, the box ends up centred
			// on the origin.
			vertices[i * 2] -= centerX;
			vertices[i * 2 + 1] -= centerY;
		}
	}

	/**
	 * The mean distance of the points from the origin.
	 */
	public static float getTransformedRadius(float[] vertices, int count)
	{
		float sum = 0;
		for (int i = 0; i < count; i++)
		{
			sum += MathUtils.length(vertices[i * 2], vertices[i * 2 + 1]);
		}
		// A count of 0 gives NaN. E.g. (3, 4) and (0, 2) give (5 + 2) / 2 = 3.5.
		return sum / count;
	}

	/**
	 * The largest distance of a point from the origin.
	 */
	public static float getMaxVectorLength(float[] vertices, int count)
	{
		// 0 when count is 0.
		float max = 0;
		for (int i = 0; i < count; i++)
		{
			max = Math.max(max, MathUtils.length(vertices[i * 2], vertices[i * 2 + 1]));
		}
		return max;
	}

	/**
	 * The smallest distance of a point from the origin.
	 */
	public static float getMinVectorLength(float[] vertices, int count)
	{
		// Float.MAX_VALUE when count is 0.
		float min = Float.MAX_VALUE;
		for (int i = 0; i < count; i++)
		{
			min = Math.min(min, MathUtils.length(vertices[i * 2], vertices[i * 2 + 1]));
		}
		return min;
	}

	/**
	 * Moves every point along its direction from the origin onto the circle of the radius.
	 */
	public static void changeToCirlce(float[] vertices, int count, float radius)
	{
		for (int i = 0; i < count; i++)
		{
			float length = MathUtils.length(vertices[i * 2], vertices[i * 2 + 1]);
			// A point at the origin has no direction and is left there. E.g. (3, 4) with radius 10
			// becomes (6, 8).
			if (length > 0)
			{
				vertices[i * 2] *= radius / length;
				vertices[i * 2 + 1] *= radius / length;
			}
		}
	}

	/**
	 * Whether the polyline moved by offsetX, offsetY passes within tolerance of x, y.
	 */
	public static boolean couldJoint(float[] vertices, int count, float offsetX, float offsetY, float x, float y, float tolerance)
	{
		// Moving the point back by the offset is the same as moving the polyline forward by it.
		return hitTest(vertices, count, x - offsetX, y - offsetY, tolerance);
	}

	/**
	 * Whether the polyline passes within tolerance of x, y, measured to its segments, not only to
	 * its points.
	 */
	public static boolean hitTest(float[] vertices, int count, float x, float y, float tolerance)
	{
		// A single point is tested directly; a count of 0 skips the loop and gives false.
		if (count == 1)
		{
			return MathUtils.length(vertices[0] - x, vertices[1] - y) <= tolerance;
		}

		for (int i = 0; i < count - 1; i++)
		{
			float x1 = vertices[i * 2];
			float y1 = vertices[i * 2 + 1];
			// Only consecutive points are joined; the last is not joined back to the first, so a
			// closed shape must repeat its first point.
			float dx = vertices[i * 2 + 2] - x1;
			float dy = vertices[i * 2 + 3] - y1;
			float lengthSquared = dx * dx + dy * dy;
			// Projection of the point onto the segment, clamped to its ends.
			float t = lengthSquared > 0 ? ((x - x1) * dx + (y - y1) * dy) / lengthSquared : 0;
			t = Math.max(0, Math.min(1, t));
			// E.g. the segment (0, 0) to (10, 0) and the point (5, 3) give t 0.5 and a distance of
			// 3.
			if (MathUtils.length(x1 + t * dx - x, y1 + t * dy - y) <= tolerance)
			{
				return true;
			}
		}
		return false;
	}
}
