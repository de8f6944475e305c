/*
 * Wraps one OESSprite as the visible image of a triggerable UI element and keeps the sprite's
 * size, scale and position in step with the element's own. Each initiate method sets the texture
 * and sizes the sprite, places it at the current actual position, and then calls setSize, which
 * resizes both. Rendering draws the sprite and then the children only while the element is active.
 * Enabling or disabling the button switches the sprite colour between full and half gray scale.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public abstract class Button extends TriggerableUI 
{
    /**
     * Size, scale and position changes below are all copied onto this sprite; setTexture swaps it
     * without placing it, so a new sprite keeps its own position until the next
     * updateActualPosition.
     */
    protected OESSprite texture = new OESSprite();

    public void initiateByWidth(int texId, float width)
    {
        this.texture.setTexId(texId);
        // The sprite works out its height from this width, and that height is read back so the
        // element's hit area matches the drawn image.
        this.texture.setWidthConstrainProportion(width);
        // Reads the actual position already set, so calling this before the button is placed
        // leaves the sprite at the old spot until updateActualPosition runs.
        this.texture.setPosition((int) getActualX(), (int) getActualY());
        this.setSize(width, texture.getHeight());
    }

    public void initiateByHeight(int texId, float height) 
    {
        this.texture.setTexId(texId);
        this.texture.setHeightConstrainProportion(height);
        this.texture.setPosition((int) getActualX(), (int) getActualY());
        this.setSize(texture.getWidth(), height);
    }
    
    public void initiateByPixelRate(int texId, float rate)
    {
        this.texture.setTexId(texId);
        this.texture.setSizeByPixelScale(rate);
        this.texture.setPosition((int) getActualX(), (int) getActualY());
        this.setSize(texture.getWidth(), texture.getHeight());
    }
    
    public void initiate(int texId, float width, float height)
    {
    	this.texture.setTexId(texId);
        this.texture.setSize((int) width, (int) height);
        this.texture.setPosition((int) getActualX(), (int) getActualY());
        this.setSize(width, height);
    }
    
    @Override
    public void render(GL10 gl, float timeStep) 
    {
        if (isActive) {
            texture.drawOES();
            renderChildren(gl, timeStep);
        }
    }

    @Override
    public void updateActualPosition(float parentActualX, float parentActualY)
    {
        super.updateActualPosition(parentActualX, parentActualY);
        if (texture != null) 
            texture.setPosition((int) actualX, (int) actualY);
    }

    @Override
    public void setSize(float width, float height)
    {
        super.setSize(width, height);
        texture.setSize((int) width, (int) height);
    }
    
    @Override
    public void setScale(float scale)
    {
        super.setScale(scale);
        texture.setScale(scale);
    }

    @Override
    public void setReady() 
    {
        super.setReady();
        // Resets the scale to 1 so a button that grew during a trigger animation is drawn at
        // normal size again.
        setScale(1);
    }

    public void setTexId(int texId)
    {
    	texture.setTexId(texId);
    }
    
    public void setTexture(OESSprite sprite) {
    	this.texture = sprite;
    }

    public OESSprite getTexture() {
    	return texture;
    }
    
    public void setGrayScale(float grayScale)
    {
    	texture.setColor(grayScale);
    }
    
	@Override
    public void setEnabled(boolean enabled) 
    {
    	super.setEnabled(enabled);
    	if (enabled) {
    		setGrayScale(1);
    	}
    	else {
    		// Disabled buttons are drawn at half gray scale; hitTest in the parent also ignores
    		// them while disabled.
    		setGrayScale(0.5f);
    	}
    }

}
