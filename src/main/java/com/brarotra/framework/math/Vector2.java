/*
 * A mutable pair of floats, such as the centre that getCenter returns.
 */
package com.brarotra.framework.math;

public class Vector2
{
	public float X;
	public float Y;

	public Vector2(float x, float y)
	{
		X = x;
		Y = y;
	}
}
