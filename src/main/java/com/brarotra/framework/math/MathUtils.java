package com.brarotra.framework.math;

import java.util.Arrays;
import java.util.Random;

/**
 * Vector helpers; angles are in radians.
 */
public class MathUtils
{
	private static final Random random = new Random();

	public static float length(float x, float y)
	{
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * The angle between two vectors, from 0 (same direction) to π (opposite).
	 */
	public static float anglesBetween(float x1, float y1, float x2, float y2)
	{
		// atan2 of the cross product's size and the dot product needs no normalising. E.g. (1, 0)
		// and (0, -1) give π/2.
		return (float) Math.atan2(Math.abs(x1 * y2 - y1 * x2), x1 * x2 + y1 * y2);
	}

	/**
	 * The signed angle that turns the first vector onto the second, in (-π, π]; positive turns
	 * from +x towards +y.
	 */
	public static float angleFromTo(float x1, float y1, float x2, float y2)
	{
		// E.g. (1, 0) to (0, 1) gives +π/2, and the reverse −π/2. On the y-down screen a positive
		// angle turns clockwise.
		return (float) Math.atan2(x1 * y2 - y1 * x2, x1 * x2 + y1 * y2);
	}

	/**
	 * Rotates the vector in vector[0], vector[1] in place, from +x towards +y.
	 */
	public static void RotateVector(float[] vector, float angle)
	{
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float x = vector[0];
		float y = vector[1];
		// Works from the saved x and y, so the second line does not see the new x.
		vector[0] = x * cos - y * sin;
		vector[1] = x * sin + y * cos;
	}

	/**
	 * Writes the crossing point of two lines, each given as x1, y1, x2, y2, into intersect; leaves
	 * intersect unchanged when the lines are parallel.
	 */
	public static void intersectOfLines(float[] line1, float[] line2, float[] intersect)
	{
		float dx1 = line1[2] - line1[0];
		float dy1 = line1[3] - line1[1];
		float dx2 = line2[2] - line2[0];
		float dy2 = line2[3] - line2[1];
		float cross = dx1 * dy2 - dy1 * dx2;
		// The threshold applies to the cross product of the direction vectors, so it depends on
		// their lengths too. The lines are endless: the crossing may lie outside both segments.
		if (Math.abs(cross) < 1e-6f)
		{
			return;
		}

		// E.g. (0, 0, 2, 2) and (0, 2, 2, 0): cross is -8, t is 0.5, crossing at (1, 1).
		float t = ((line2[0] - line1[0]) * dy2 - (line2[1] - line1[1]) * dx2) / cross;
		intersect[0] = line1[0] + t * dx1;
		intersect[1] = line1[1] + t * dy1;
	}

	/**
	 * The n-th smallest (0-based) of the first count values; sorts them in place.
	 */
	public static double nth_element(double[] values, int count, int n)
	{
		// n must be below count. A full sort, so the first count values stay sorted afterwards.
		Arrays.sort(values, 0, count);
		return values[n];
	}

	public static float radToDeg(float radians)
	{
		return radians * 180.0f / (float) Math.PI;
	}

	/**
	 * A random int from 0 to n - 1.
	 */
	public static int randomInt(int n)
	{
		// n must be above 0, or nextInt throws.
		return random.nextInt(n);
	}
}
