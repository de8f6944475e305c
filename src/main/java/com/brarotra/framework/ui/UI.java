package com.brarotra.framework.ui;

/**
 * What actions drive on a widget: its position relative to its parent and its scale.
 */
public interface UI
{
	/**
	 * Relative to the parent; AbstractUI resolves it against the parent's actual position.
	 */
	public void setPosition(float x, float y);

	public void setScale(float scale);
}
