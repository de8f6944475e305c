/*
 * Wraps a native sprite object held as an int handle, passing that handle to NDK_GraphicsJNI on
 * every instance call, while the static methods reach native code with no handle and so act on no
 * single sprite. The handle stays usable until delete, which frees the native object only when
 * this wrapper owns it and then zeroes the handle. finalize runs the same release, so an explicit
 * delete followed by garbage collection frees nothing a second time.
 */
package com.brarotra.ndk.graphics;

public class Sprite {
	/**
	 * Native handle; zero means no native object is attached, either from construction or after
	 * delete.
	 */
	private int swigCPtr;
	/**
	 * When true, delete must free the native object; when false the object is owned elsewhere and
	 * only the handle is dropped.
	 */
	protected boolean swigCMemOwn;

	protected Sprite(int cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Lets other wrappers pass a sprite to native calls; a null sprite maps to the zero handle.
	 */
	protected static int getCPtr(Sprite obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized so finalize and an explicit call cannot both free the object; clearing the
	 * ownership flag before the native free and zeroing the handle afterwards turn any repeat call
	 * into a no-op.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				NDK_GraphicsJNI.delete_Sprite(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Instance methods forward the handle as is, so they are meant to be called only before
	 * delete; afterwards the handle they pass is zero.
	 */
	public void render(float deltaTime) {
		NDK_GraphicsJNI.Sprite_render(swigCPtr, deltaTime);
	}

	public static void flush(boolean enableBlend) {
		NDK_GraphicsJNI.Sprite_flush(enableBlend);
	}

	public static void changeCapacity(int maxRectsCountPara) {
		NDK_GraphicsJNI.Sprite_changeCapacity(maxRectsCountPara);
	}

	public static void set3D() {
		NDK_GraphicsJNI.Sprite_set3D();
	}

	public void setPosition(float x, float y) {
		NDK_GraphicsJNI.Sprite_setPosition__SWIG_0(swigCPtr, x, y);
	}

	public void setPosition(float x, float y, float angle) {
		NDK_GraphicsJNI.Sprite_setPosition__SWIG_1(swigCPtr, x, y, angle);
	}

	public void setX(float x) {
		NDK_GraphicsJNI.Sprite_setX(swigCPtr, x);
	}

	public float getX() {
		return NDK_GraphicsJNI.Sprite_getX(swigCPtr);
	}

	public void setY(float y) {
		NDK_GraphicsJNI.Sprite_setY(swigCPtr, y);
	}

	public float getY() {
		return NDK_GraphicsJNI.Sprite_getY(swigCPtr);
	}

	public void setAngle(float angle) {
		NDK_GraphicsJNI.Sprite_setAngle(swigCPtr, angle);
	}

	public float getAngle() {
		return NDK_GraphicsJNI.Sprite_getAngle(swigCPtr);
	}

	public void move(float x, float y) {
		NDK_GraphicsJNI.Sprite_move(swigCPtr, x, y);
	}

	public void rotate(float angle) {
		NDK_GraphicsJNI.Sprite_rotate(swigCPtr, angle);
	}

	public void setColor(float intensity) {
		NDK_GraphicsJNI.Sprite_setColor__SWIG_0(swigCPtr, intensity);
	}

	public void setColor(float r, float g, float b) {
		NDK_GraphicsJNI.Sprite_setColor__SWIG_1(swigCPtr, r, g, b);
	}

	public void setColor(float r, float g, float b, float a) {
		NDK_GraphicsJNI.Sprite_setColor__SWIG_2(swigCPtr, r, g, b, a);
	}

	public void setAlpha(float a) {
		NDK_GraphicsJNI.Sprite_setAlpha(swigCPtr, a);
	}

	public void setScale(float s) {
		NDK_GraphicsJNI.Sprite_setScale(swigCPtr, s);
	}

	public float getScale() {
		return NDK_GraphicsJNI.Sprite_getScale(swigCPtr);
	}

	public void setOffset(float x, float y) {
		NDK_GraphicsJNI.Sprite_setOffset__SWIG_0(swigCPtr, x, y);
	}

	public void setOffset(float x, float y, float angle) {
		NDK_GraphicsJNI.Sprite_setOffset__SWIG_1(swigCPtr, x, y, angle);
	}

	public void bindTexture() {
		NDK_GraphicsJNI.Sprite_bindTexture(swigCPtr);
	}

	public void setTexId(int id) {
		NDK_GraphicsJNI.Sprite_setTexId(swigCPtr, id);
	}

	public void setMappingType(int mappingType) {
		NDK_GraphicsJNI.Sprite_mappingType_set(swigCPtr, mappingType);
	}

	public int getMappingType() {
		return NDK_GraphicsJNI.Sprite_mappingType_get(swigCPtr);
	}

	/**
	 * Values are read from native code once, when the class is initialized.
	 */
	public final static int NoInverse = NDK_GraphicsJNI.Sprite_NoInverse_get();
	public final static int InverseX = NDK_GraphicsJNI.Sprite_InverseX_get();
	public final static int InverseY = NDK_GraphicsJNI.Sprite_InverseY_get();
}
