package com.brarotra.ndk.graphics;

/**
 * Java-side handle to a native screen-aligned sprite drawn with the OES draw-texture extension, in
 * screen pixels: a region of its texture (all of it unless setAltasTexCoords names one) stretched
 * over its size and centred on its position.
 */
public class OESSprite {
	/**
	 * Becomes 0 after delete().
	 */
	private int swigCPtr;
	/**
	 * Only an owning handle frees the native object; a non-owning one just forgets it.
	 */
	protected boolean swigCMemOwn;

	protected OESSprite(int cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static int getCPtr(OESSprite obj) {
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
				NDK_GraphicsJNI.delete_OESSprite(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public OESSprite() {
		this(NDK_GraphicsJNI.new_OESSprite(), true);
	}

	public void drawOES() {
		NDK_GraphicsJNI.OESSprite_drawOES(swigCPtr);
	}

	public void setTexId(int id) {
		NDK_GraphicsJNI.OESSprite_setTexId(swigCPtr, id);
	}

	/**
	 * Stretches the region to exactly this size, whatever its proportion.
	 */
	public void setSize(int width, int height) {
		NDK_GraphicsJNI.OESSprite_setSize(swigCPtr, width, height);
	}

	/**
	 * The three sizing calls below keep the proportion of the texture region, so they follow
	 * setTexId (and setAltasTexCoords, if any).
	 */
	public void setWidthConstrainProportion(float width) {
		NDK_GraphicsJNI.OESSprite_setWidthConstrainProportion(swigCPtr, width);
	}

	public void setHeightConstrainProportion(float height) {
		NDK_GraphicsJNI.OESSprite_setHeightConstrainProportion(swigCPtr, height);
	}

	public void setSizeByPixelScale(float rate) {
		NDK_GraphicsJNI.OESSprite_setSizeByPixelScale(swigCPtr, rate);
	}

	public float getWidth() {
		return NDK_GraphicsJNI.OESSprite_getWidth(swigCPtr);
	}

	public float getHeight() {
		return NDK_GraphicsJNI.OESSprite_getHeight(swigCPtr);
	}

	public void setPosition(int x, int y) {
		// setPosition places the sprite's centre, while setLeftTop places its corner.
		NDK_GraphicsJNI.OESSprite_setPosition(swigCPtr, x, y);
	}

	/**
	 * Places the sprite's current size, so it follows setSize.
	 */
	public void setLeftTop(int left, int top) {
		NDK_GraphicsJNI.OESSprite_setLeftTop(swigCPtr, left, top);
	}

	/**
	 * Choose the region before calling the proportional sizing methods, because they read it.
	 */
	public void setAltasTexCoords(int x, int y, int width, int height) {
		NDK_GraphicsJNI.OESSprite_setAltasTexCoords(swigCPtr, x, y, width, height);
	}

	public void setScale(float s) {
		NDK_GraphicsJNI.OESSprite_setScale(swigCPtr, s);
	}

	public void setColor(float intensity) {
		NDK_GraphicsJNI.OESSprite_setColor(swigCPtr, intensity);
	}
}
