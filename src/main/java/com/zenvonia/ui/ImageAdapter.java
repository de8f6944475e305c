/*
 * Feeds a gallery from LevelManager: there is one item per level, and each item and its id are
 * simply the position. getView fills a textimage layout with that level's background and its
 * number. A view handed back for reuse is refilled rather than inflated again.
 */
package com.zenvonia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonia.levels.LevelManager;
import com.caltatec.lite.R;

/**
 * One gallery item per level, at the level's index: the level's background with its one-based
 * number over it.
 */
public class ImageAdapter extends BaseAdapter
{
	private Context context;

	public ImageAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return LevelManager.getInstance().getLevelCount();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// Inflated with attachToRoot false, because the adapter view adds the returned row itself.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.textimage, parent, false);

		Bitmap background = LevelManager.getInstance().getBackground(position);
		((ImageView) view.findViewById(R.id.textimage_image)).setImageBitmap(background);
		((TextView) view.findViewById(R.id.textimage_text)).setText(String.valueOf(position + 1));
		return view;
	}
}
