package com.brarotra.framework.graphics.font;

/**
 * A line of text for a TextBuilder to draw: the text, its left-top corner in screen pixels and its
 * font size, the height of a character in pixels.
 */
public class OESText
{
	/**
	 * setText must not get null, as TextBuilder reads the text's length.
	 */
	private String text = "";
	private int left;
	private int top;
	private int fontSize;

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public void setLeftTop(int left, int top)
	{
		this.left = left;
		this.top = top;
	}

	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}

	public void setFontSize(int fontSize)
	{
		this.fontSize = fontSize;
	}

	public int getFontSize()
	{
		return fontSize;
	}
}
