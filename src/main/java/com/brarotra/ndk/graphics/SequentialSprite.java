package com.brarotra.ndk.graphics;

/**
 * Java-side handle to a native sprite that plays the frames of an animated texture; the frame
 * count of each texture comes from JNILibrary.setAnimationData.
 */
public class SequentialSprite extends Sprite {
	/**
	 * This class's own pointer to the derived object; the superclass holds the upcast one.
	 */
	private int swigCPtr;

	protected SequentialSprite(int cPtr, boolean cMemoryOwn) {
		// Sprite needs the base-class pointer, which the native upcast provides.
		super(NDK_GraphicsJNI.SWIGSequentialSpriteUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static int getCPtr(SequentialSprite obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Deleting the derived object frees its base part as well. swigCMemOwn is shared
				// with Sprite and is already false when super.delete runs.
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_SequentialSprite(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public SequentialSprite(float width, float height) {
		this(NDK_GraphicsJNI.new_SequentialSprite(width, height), true);
	}

	/**
	 * A stopped sprite is neither stepped nor drawn; one that does not loop stops by itself after
	 * its last frame (a folding one after coming back to the first).
	 */
	public void setStop(boolean stop) {
		NDK_GraphicsJNI.SequentialSprite_setStop(swigCPtr, stop);
	}

	public boolean isStopped() {
		return NDK_GraphicsJNI.SequentialSprite_isStopped(swigCPtr);
	}

	public void setCurrentFrame(int frame) {
		NDK_GraphicsJNI.SequentialSprite_setCurrentFrame(swigCPtr, frame);
	}

	public void setLoop(boolean loop) {
		NDK_GraphicsJNI.SequentialSprite_setLoop(swigCPtr, loop);
	}

	/**
	 * A folding sprite plays its frames back down after the last one instead of starting again.
	 */
	public void setFold(boolean fold) {
		NDK_GraphicsJNI.SequentialSprite_setFold(swigCPtr, fold);
	}

	/**
	 * Seconds each frame is shown.
	 */
	public void setChangeTime(float changeTime) {
		// Example: 0.1 shows ten frames a second.
		NDK_GraphicsJNI.SequentialSprite_setChangeTime(swigCPtr, changeTime);
	}
}
