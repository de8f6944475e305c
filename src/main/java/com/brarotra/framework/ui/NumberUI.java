/*
 * A UI element that draws a NumberText at its computed screen position and then renders its
 * children on top.
 */
package com.brarotra.framework.ui;

import com.brarotra.ndk.graphics.NumberText;

import javax.microedition.khronos.opengles.GL10;

public class NumberUI extends AbstractUI {

	protected NumberText texture;

	@Override
	public void updateActualPosition(float parentActualX, float parentActualY) {
		super.updateActualPosition(parentActualX, parentActualY);
		if (texture != null)
		{
			texture.setPosition(actualX, actualY);
		}
	}

	@Override
	public void render(GL10 gl, float elapsedTime) {
		if (texture != null) {
			texture.render();
		}
		renderChildren(gl, elapsedTime);
	}

	/**
	 * setNumber and setScale use texture without a null check, so setTexture must be called before
	 * either of them.
	 */
	public void setNumber(float number)
	{
		texture.setNumber(number);
	}
	
	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		texture.setScale(scale);
	}
	
	public void setTexture(NumberText texture) {
		this.texture = texture;
	}

	public NumberText getTexture() {
		return texture;
	}
}
