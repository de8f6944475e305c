package com.brarotra.framework.graphics.textures;

import com.brarotra.framework.ui.UIUtility;

/**
 * Finds textures by name in the game's resource classes, which the game view hands in: drawables
 * by their R.drawable field, atlas regions by their R.array field.
 */
public final class TextureUtility
{
	private static TextureUtility instance = new TextureUtility();

	public static TextureUtility getInstance()
	{
		return instance;
	}

	private Class<?> drawableClass;
	private Class<?> arrayClass;

	private TextureUtility()
	{
	}

	/**
	 * Must run before any lookup; with no class set, a lookup throws. The view sets it on each
	 * surface change.
	 */
	public void setResourceClasses(Class<?> drawableClass, Class<?> arrayClass)
	{
		this.drawableClass = drawableClass;
		this.arrayClass = arrayClass;
	}

	/**
	 * The drawable's id, or null when no drawable has that name.
	 */
	public Integer getDrawableResourceId(String name)
	{
		return getId(drawableClass, name);
	}

	/**
	 * An atlas region (e.g. "altas1_menu") as x, y, width and height in the atlas texture, read from
	 * the main activity's resources; null when no array has that name.
	 */
	public int[] getAtlasRegion(String name)
	{
		Integer id = getId(arrayClass, name);
		return id == null ? null : UIUtility.getMainAcitvity().getResources().getIntArray(id);
	}

	private static Integer getId(Class<?> resourceClass, String name)
	{
		try
		{
			// getInt(null) reads a static field, as R fields are. A field that is not an int
			// throws IllegalArgumentException.
			return resourceClass.getField(name).getInt(null);
		}
		catch (NoSuchFieldException e)
		{
			return null;
		}
		catch (IllegalAccessException e)
		{
			return null;
		}
	}
}
