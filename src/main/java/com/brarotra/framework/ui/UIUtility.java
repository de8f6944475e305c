package com.brarotra.framework.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class UIUtility
{
	private static Activity mainActivity;

	/**
	 * The activity hosting the game view; GLScreenViewBase sets it.
	 */
	public static Activity getMainAcitvity()
	{
		return mainActivity;
	}

	public static void setMainActivity(Activity activity)
	{
		mainActivity = activity;
	}

	public static int getDisplayWidthPlusHeight()
	{
		// System resources give the whole display, whatever activity is running.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return metrics.widthPixels + metrics.heightPixels;
	}

	/**
	 * Gives the button the height and a width that keeps its image's aspect; without an image of
	 * known size the width stays as it is.
	 */
	public static void setButtonSize(View button, int height)
	{
		Drawable image = button instanceof ImageView ? ((ImageView) button).getDrawable() : null;
		if (image == null)
		{
			// An ImageView without an image, or any other view, falls back to its background.
			image = button.getBackground();
		}

		ViewGroup.LayoutParams params = button.getLayoutParams();
		if (params == null)
		{
			// A view not yet laid out has no params. The width stays WRAP_CONTENT unless one is
			// derived below.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
		}
		params.height = height;
		if (image != null && image.getIntrinsicWidth() > 0 && image.getIntrinsicHeight() > 0)
		{
			// Example: height 60 with a 200x100 image gives width 120.
			params.width = Math.round((float) height * image.getIntrinsicWidth() / image.getIntrinsicHeight());
		}
		button.setLayoutParams(params);
	}
}
