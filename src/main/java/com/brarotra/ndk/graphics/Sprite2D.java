package com.brarotra.ndk.graphics;

/**
 * Java-side handle to a native sprite of a given size drawn with its whole texture.
 */
public class Sprite2D extends Sprite {
	private int swigCPtr;

	protected Sprite2D(int cPtr, boolean cMemoryOwn) {
		// Sprite needs the base-class pointer, which the native upcast provides.
		super(NDK_GraphicsJNI.SWIGSprite2DUpcast(cPtr), cMemoryOwn);
		swigCPtr = cPtr;
	}

	protected static int getCPtr(Sprite2D obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Deleting the derived object frees its base part as well. swigCMemOwn is shared
				// with Sprite and is already false when super.delete runs.
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_Sprite2D(swigCPtr);
			}
			swigCPtr = 0;
		}
		super.delete();
	}

	public Sprite2D(float width, float height) {
		this(NDK_GraphicsJNI.new_Sprite2D(width, height), true);
	}
}
