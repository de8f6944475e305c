package com.brarotra.framework.physics;

/**
 * A polyline of a level's ground, in screen units: flat x,y pairs.
 */
public class Edges
{
	/**
	 * Flat x,y pairs: a polyline of n points holds 2n floats.
	 */
	public float[] vertices;
}
