/*
 * Copies Java arrays into direct buffers that native graphics code can read.
 */
package com.brarotra.framework.utilities;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Direct, native-order buffers filled from arrays and rewound, ready for GL pointers.
 */
public class IOUtility
{
	public static ByteBuffer createByteBuffer(byte[] data)
	{
		ByteBuffer buffer = ByteBuffer.allocateDirect(data.length).order(ByteOrder.nativeOrder());
		buffer.put(data);
		// put leaves the position at the end, so without this rewind a reader would start there
		// and find nothing.
		buffer.position(0);
		return buffer;
	}

	public static FloatBuffer createFloatBuffer(float[] data)
	{
		// Four bytes per float: 6 floats take 24 bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(data);
		buffer.position(0);
		return buffer;
	}
}
