package com.brarotra.ndk.graphics;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.brarotra.framework.ui.UIUtility;
import com.brarotra.ndk.JNILibrary;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the native renderer in the game's library (libphysics.so), whose SWIG functions the
 * ndk.graphics wrappers call; it can't be had here. Plain Java over int handles: each sprite,
 * number text and texture keeps its state (position, angle, size, scale, colour, offset, texture,
 * frame...) so what the game sets reads back through its getters. A SequentialSprite steps its frames
 * in render by its change time, with loop, fold and stop, over the frame count JNILibrary was
 * given for its texture. An OESSprite sized in proportion takes the proportion of its texture
 * region, read from the main activity's drawable. Nothing is drawn: a draw is only counted
 * (getDrawCount).
 */
public class NDK_GraphicsJNI {
	private static final float DEFAULT_CHANGE_TIME = 0.05f;
	private static final int DEFAULT_TEXTURE_SIZE = 64;

	/**
	 * What the native side keeps for one handle.
	 */
	private static class State {
		public float x, y, angle, scale = 1;
		public float red = 1, green = 1, blue = 1, alpha = 1;
		public float offsetX, offsetY, offsetAngle;
		public float width, height;
		public int texId, mappingType;
		/** OESSprite: the texture region drawn, x, y, width, height in pixels; no width means all of it. */
		public int[] region = new int[4];
		/** SequentialSprite: the frame shown and its stepping. */
		public boolean sequential;
		public int frame, direction = 1;
		public float changeTime = DEFAULT_CHANGE_TIME, elapsed;
		public boolean loop, fold, stopped;
		/** NumberText: the number shown. */
		public float number;
	}

	private static final Map<Integer, State> states = new ConcurrentHashMap<Integer, State>();
	private static final Map<Integer, Integer> textures = new ConcurrentHashMap<Integer, Integer>();
	private static final Map<Integer, int[]> textureSizes = new ConcurrentHashMap<Integer, int[]>();
	private static final AtomicInteger lastHandle = new AtomicInteger();
	private static final AtomicInteger draws = new AtomicInteger();
	private static final int textureManager = create(0, 0);

	private static int create(float width, float height) {
		State state = new State();
		state.width = width;
		state.height = height;
		int handle = lastHandle.incrementAndGet();
		states.put(handle, state);
		return handle;
	}


	/**
	 * Draws asked for since the library loaded: sprites, OES sprites and number texts.
	 */
	public static int getDrawCount() {
		return draws.get();
	}

	/**
	 * A texture's size in pixels, decoded from the main activity's drawable (unscaled, as a texture
	 * is loaded); 64x64 while it can't be read.
	 */
	static int[] textureSize(int texId) {
		int[] size = textureSizes.get(texId);
		if (size != null) {
			return size;
		}
		Activity activity = UIUtility.getMainAcitvity();
		if (activity != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inScaled = false;
			try {
				BitmapFactory.decodeResource(activity.getResources(), texId, options);
			} catch (Resources.NotFoundException e) {
				// Android's decoder returns nothing for a missing drawable; Robolectric's throws.
			}
			if (options.outWidth > 0 && options.outHeight > 0) {
				size = new int[] { options.outWidth, options.outHeight };
				textureSizes.put(texId, size);
				return size;
			}
		}
		return new int[] { DEFAULT_TEXTURE_SIZE, DEFAULT_TEXTURE_SIZE };
	}

	private static int regionWidth(State s) {
		return s.region[2] > 0 ? s.region[2] : textureSize(s.texId)[0];
	}

	private static int regionHeight(State s) {
		return s.region[2] > 0 ? s.region[3] : textureSize(s.texId)[1];
	}

	/**
	 * Moves a running sequence on by whole change times. At the last frame a folding sequence turns
	 * back, a looping one starts again and any other stops; back at the first frame a folding
	 * sequence turns forward again if it loops, else stops.
	 */
	private static void step(State s, float deltaTime) {
		int frames = JNILibrary.getFrameCount(s.texId);
		s.elapsed += deltaTime;
		while (!s.stopped && s.elapsed >= s.changeTime) {
			s.elapsed -= s.changeTime;
			int next = s.frame + s.direction;
			if (next >= frames) {
				if (s.fold) {
					s.direction = -1;
					next = Math.max(frames - 2, 0);
				} else if (s.loop) {
					next = 0;
				} else {
					s.stopped = true;
					next = s.frame;
				}
			} else if (next < 0) {
				if (s.loop) {
					s.direction = 1;
					next = Math.min(1, frames - 1);
				} else {
					s.stopped = true;
					next = 0;
				}
			}
			s.frame = next;
		}
	}

	// Sprite

	public static int Sprite_NoInverse_get() {
		return 0;
	}

	public static int Sprite_InverseX_get() {
		return 1;
	}

	public static int Sprite_InverseY_get() {
		return 2;
	}

	public static void delete_Sprite(int self) {
		states.remove(self);
	}

	/**
	 * A stopped sequence is not shown.
	 */
	public static void Sprite_render(int self, float deltaTime) {
		State s = states.get(self);
		if (s.sequential) {
			if (s.stopped) {
				return;
			}
			step(s, deltaTime);
			if (s.stopped) {
				return;
			}
		}
		draws.incrementAndGet();
	}

	public static void Sprite_flush(boolean enableBlend) {
	}

	public static void Sprite_changeCapacity(int maxRectsCount) {
	}

	public static void Sprite_set3D() {
	}

	public static void Sprite_setPosition__SWIG_0(int self, float x, float y) {
		State s = states.get(self);
		s.x = x;
		s.y = y;
	}

	public static void Sprite_setPosition__SWIG_1(int self, float x, float y, float angle) {
		State s = states.get(self);
		s.x = x;
		s.y = y;
		s.angle = angle;
	}

	public static void Sprite_setX(int self, float x) {
		states.get(self).x = x;
	}

	public static float Sprite_getX(int self) {
		return states.get(self).x;
	}

	public static void Sprite_setY(int self, float y) {
		states.get(self).y = y;
	}

	public static float Sprite_getY(int self) {
		return states.get(self).y;
	}

	public static void Sprite_setAngle(int self, float angle) {
		states.get(self).angle = angle;
	}

	public static float Sprite_getAngle(int self) {
		return states.get(self).angle;
	}

	public static void Sprite_move(int self, float x, float y) {
		State s = states.get(self);
		s.x += x;
		s.y += y;
	}

	public static void Sprite_rotate(int self, float angle) {
		states.get(self).angle += angle;
	}

	public static void Sprite_setColor__SWIG_0(int self, float intensity) {
		Sprite_setColor__SWIG_1(self, intensity, intensity, intensity);
	}

	public static void Sprite_setColor__SWIG_1(int self, float r, float g, float b) {
		State s = states.get(self);
		s.red = r;
		s.green = g;
		s.blue = b;
	}

	public static void Sprite_setColor__SWIG_2(int self, float r, float g, float b, float a) {
		Sprite_setColor__SWIG_1(self, r, g, b);
		states.get(self).alpha = a;
	}

	public static void Sprite_setAlpha(int self, float a) {
		states.get(self).alpha = a;
	}

	public static void Sprite_setScale(int self, float s) {
		states.get(self).scale = s;
	}

	public static float Sprite_getScale(int self) {
		return states.get(self).scale;
	}

	public static void Sprite_setOffset__SWIG_0(int self, float x, float y) {
		State s = states.get(self);
		s.offsetX = x;
		s.offsetY = y;
	}

	public static void Sprite_setOffset__SWIG_1(int self, float x, float y, float angle) {
		Sprite_setOffset__SWIG_0(self, x, y);
		states.get(self).offsetAngle = angle;
	}

	public static void Sprite_bindTexture(int self) {
	}

	public static void Sprite_setTexId(int self, int id) {
		states.get(self).texId = id;
	}

	public static void Sprite_mappingType_set(int self, int mappingType) {
		states.get(self).mappingType = mappingType;
	}

	public static int Sprite_mappingType_get(int self) {
		return states.get(self).mappingType;
	}

	// SequentialSprite and Sprite2D: one handle serves the sprite and its Sprite base.

	public static int new_SequentialSprite(float width, float height) {
		int handle = create(width, height);
		states.get(handle).sequential = true;
		return handle;
	}

	public static int SWIGSequentialSpriteUpcast(int self) {
		return self;
	}

	public static void delete_SequentialSprite(int self) {
		states.remove(self);
	}

	public static void SequentialSprite_setStop(int self, boolean stop) {
		states.get(self).stopped = stop;
	}

	public static boolean SequentialSprite_isStopped(int self) {
		return states.get(self).stopped;
	}

	/**
	 * Plays on forward from the frame given.
	 */
	public static void SequentialSprite_setCurrentFrame(int self, int frame) {
		State s = states.get(self);
		s.frame = frame;
		s.direction = 1;
		s.elapsed = 0;
	}

	public static void SequentialSprite_setLoop(int self, boolean loop) {
		states.get(self).loop = loop;
	}

	public static void SequentialSprite_setFold(int self, boolean fold) {
		states.get(self).fold = fold;
	}

	public static void SequentialSprite_setChangeTime(int self, float changeTime) {
		states.get(self).changeTime = changeTime;
	}

	public static int new_Sprite2D(float width, float height) {
		return create(width, height);
	}

	public static int SWIGSprite2DUpcast(int self) {
		return self;
	}

	public static void delete_Sprite2D(int self) {
		states.remove(self);
	}

	// OESSprite: x, y is the centre in screen pixels.

	public static int new_OESSprite() {
		return create(0, 0);
	}

	public static void delete_OESSprite(int self) {
		states.remove(self);
	}

	public static void OESSprite_drawOES(int self) {
		draws.incrementAndGet();
	}

	public static void OESSprite_setTexId(int self, int id) {
		states.get(self).texId = id;
	}

	public static void OESSprite_setSize(int self, int width, int height) {
		State s = states.get(self);
		s.width = width;
		s.height = height;
	}

	public static void OESSprite_setWidthConstrainProportion(int self, float width) {
		State s = states.get(self);
		s.width = width;
		s.height = width * regionHeight(s) / regionWidth(s);
	}

	public static void OESSprite_setHeightConstrainProportion(int self, float height) {
		State s = states.get(self);
		s.height = height;
		s.width = height * regionWidth(s) / regionHeight(s);
	}

	public static void OESSprite_setSizeByPixelScale(int self, float rate) {
		State s = states.get(self);
		s.width = regionWidth(s) * rate;
		s.height = regionHeight(s) * rate;
	}

	public static float OESSprite_getWidth(int self) {
		return states.get(self).width;
	}

	public static float OESSprite_getHeight(int self) {
		return states.get(self).height;
	}

	public static void OESSprite_setPosition(int self, int x, int y) {
		Sprite_setPosition__SWIG_0(self, x, y);
	}

	/**
	 * Places the sprite's current size with its left-top corner at the point.
	 */
	public static void OESSprite_setLeftTop(int self, int left, int top) {
		State s = states.get(self);
		s.x = left + s.width * 0.5f;
		s.y = top + s.height * 0.5f;
	}

	public static void OESSprite_setAltasTexCoords(int self, int x, int y, int width, int height) {
		int[] region = states.get(self).region;
		region[0] = x;
		region[1] = y;
		region[2] = width;
		region[3] = height;
	}

	public static void OESSprite_setScale(int self, float s) {
		states.get(self).scale = s;
	}

	public static void OESSprite_setColor(int self, float intensity) {
		Sprite_setColor__SWIG_0(self, intensity);
	}

	// NumberText

	public static int new_NumberText(int texId, float size) {
		int handle = create(size, size);
		states.get(handle).texId = texId;
		return handle;
	}

	public static void delete_NumberText(int self) {
		states.remove(self);
	}

	public static void NumberText_render(int self) {
		draws.incrementAndGet();
	}

	public static void NumberText_setNumber(int self, float number) {
		states.get(self).number = number;
	}

	public static void NumberText_setPosition(int self, float x, float y) {
		Sprite_setPosition__SWIG_0(self, x, y);
	}

	public static void NumberText_setScale(int self, float s) {
		states.get(self).scale = s;
	}

	// TextureManager and Texture: one texture handle per texture id, kept by the manager.

	public static int TextureManager_instance_get() {
		return textureManager;
	}

	public static int TextureManager_getTexture(int self, int id) {
		Integer handle = textures.get(id);
		if (handle == null) {
			int[] size = textureSize(id);
			handle = create(size[0], size[1]);
			states.get(handle).texId = id;
			textures.put(id, handle);
		}
		return handle;
	}

	public static void Texture_bindTexture(int self) {
	}
}
