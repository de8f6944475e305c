package com.brarotra.framework.graphics.font;

import com.brarotra.ndk.graphics.OESSprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws every added OESText with a bitmap font: a texture of square cells holding the characters
 * by code, 16 to a row (so a 512-pixel texture of 32-pixel cells holds codes 0 to 255). A character
 * is its cell drawn font size by font size, and the next one starts half a font size further right,
 * as callers estimate a text's width. Spaces and characters past the cells are skipped.
 */
public class TextBuilder
{
	private static final int CELLS_PER_ROW = 16;

	private final int cellSize;
	private final ArrayList<OESText> texts = new ArrayList<OESText>();
	/**
	 * One sprite, moved and re-cropped before each character is drawn.
	 */
	private final OESSprite glyph = new OESSprite();

	/**
	 * @param cellSize the side of a character's cell in the font texture, in pixels
	 */
	public TextBuilder(int fontTexId, int cellSize)
	{
		this.cellSize = cellSize;
		glyph.setTexId(fontTexId);
	}

	public void add(OESText text)
	{
		if (!texts.contains(text))
			texts.add(text);
	}

	public void remove(OESText text)
	{
		texts.remove(text);
	}

	public void render(GL10 gl, float dt)
	{
		for (int i = 0; i < texts.size(); i++)
		{
			OESText text = texts.get(i);
			String str = text.getText();
			int size = text.getFontSize();
			glyph.setSize(size, size);
			for (int j = 0; j < str.length(); j++)
			{
				char c = str.charAt(j);
				// 16 by 16 cells give codes 0 to 255; anything from 256 up has no cell.
				if (c == ' ' || c >= CELLS_PER_ROW * CELLS_PER_ROW)
					continue;

				// E.g. 'A' is code 65, column 1 and row 4, so with 32-pixel cells its cell starts
				// at 32, 128.
				glyph.setAltasTexCoords(c % CELLS_PER_ROW * cellSize, c / CELLS_PER_ROW * cellSize, cellSize, cellSize);
				// j counts skipped characters too, so a space still takes half a font size: at
				// size 20 each character moves 10 pixels on.
				glyph.setLeftTop(text.getLeft() + j * size / 2, text.getTop());
				glyph.drawOES();
			}
		}
	}
}
