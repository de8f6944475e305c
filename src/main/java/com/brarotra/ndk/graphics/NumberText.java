package com.brarotra.ndk.graphics;

/**
 * Java-side handle to a native number drawn in the digits of a texture.
 */
public class NumberText {
	/**
	 * Becomes 0 after delete().
	 */
	private int swigCPtr;
	/**
	 * Only an owning handle frees the native object; a non-owning one just forgets it.
	 */
	protected boolean swigCMemOwn;

	protected NumberText(int cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static int getCPtr(NumberText obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	protected void finalize() {
		// Frees the native object if delete() has not already done so.
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Cleared before the native call, so the object is never freed twice.
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_NumberText(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Digits of the given texture, each size pixels high.
	 */
	public NumberText(int texId, float size) {
		this(NDK_GraphicsJNI.new_NumberText(texId, size), true);
	}

	public void render() {
		NDK_GraphicsJNI.NumberText_render(swigCPtr);
	}

	public void setNumber(float number) {
		NDK_GraphicsJNI.NumberText_setNumber(swigCPtr, number);
	}

	public void setPosition(float x, float y) {
		NDK_GraphicsJNI.NumberText_setPosition(swigCPtr, x, y);
	}

	public void setScale(float s) {
		NDK_GraphicsJNI.NumberText_setScale(swigCPtr, s);
	}
}
