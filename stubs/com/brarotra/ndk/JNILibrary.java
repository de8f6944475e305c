package com.brarotra.ndk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app entry points of the game's native library (libphysics.so), which can't be
 * had here: plain Java. setAnimationData keeps each animated texture's frame count for the
 * renderer's stand-in (NDK_GraphicsJNI), which steps SequentialSprite frames by it.
 */
public class JNILibrary {
	private static final Map<Integer, Integer> frameCounts = new ConcurrentHashMap<Integer, Integer>();

	/**
	 * Nothing to start: the stand-in's tables are ready when its classes load.
	 */
	public static void appStart() {
	}

	/**
	 * Pairs of texture id and frame count; a texture id of 0 ends the list.
	 */
	public static void setAnimationData(int[] data) {
		for (int i = 0; i + 1 < data.length && data[i] != 0; i += 2) {
			frameCounts.put(data[i], data[i + 1]);
		}
	}

	/**
	 * The frames of an animated texture; a texture that was not given has one.
	 */
	public static int getFrameCount(int texId) {
		Integer count = frameCounts.get(texId);
		return count == null ? 1 : count;
	}
}
