package com.brarotra.ndk.graphics;

/**
 * Java-side handle to the native texture manager, which loads each texture once by its drawable id
 * and keeps it for the life of the library.
 */
public class TextureManager {
	private int swigCPtr;

	protected TextureManager(int cPtr) {
		swigCPtr = cPtr;
	}

	/**
	 * Wraps the single native manager, fetched when this class loads.
	 */
	public final static TextureManager instance = new TextureManager(NDK_GraphicsJNI.TextureManager_instance_get());

	public Texture getTexture(int id) {
		// Returns a new handle on every call, but the texture itself is loaded only once.
		return new Texture(NDK_GraphicsJNI.TextureManager_getTexture(swigCPtr, id));
	}
}
