package com.brarotra.ndk.graphics;

/**
 * Java-side handle to a texture loaded by the native TextureManager, which keeps it.
 */
public class Texture {
	private int swigCPtr;

	/**
	 * Never owns the native texture, so there is no delete().
	 */
	protected Texture(int cPtr) {
		swigCPtr = cPtr;
	}

	public void bindTexture() {
		NDK_GraphicsJNI.Texture_bindTexture(swigCPtr);
	}
}
