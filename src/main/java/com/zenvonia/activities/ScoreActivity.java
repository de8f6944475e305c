/*
 * Shows an online high-score table. On start it asks for a user name if none is stored; otherwise
 * it submits the player's score and then fetches the board. Each network step runs through a
 * SpaceAsyncHttpRequest whose Handler callback clears asyncHttpRequest and then either moves to
 * the next step or opens an error dialog that finishes the activity. onPause cancels any pending
 * request, and onResume restarts the submit-then-fetch chain. The fetched text is parsed into
 * ScoreBoardItem rows and drawn into a TableLayout, followed by a highlighted row with the local
 * player's own level and time.
 */
package com.zenvonia.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brarotra.framework.ui.UIUtility;
import com.zenvonia.levels.LevelManager;
import com.zenvonia.score.ScoreManager;
import com.zenvonia.score.SpaceAsyncHttpRequest;
import com.caltatec.lite.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ScoreActivity extends Activity 
{
	/**
	 * One parsed board entry: name, level reached, total time in seconds (lauchScoreBoard
	 * multiplies it by 1000 to build a Date) and the entry date.
	 */
	private static class ScoreBoardItem
	{
		public String name;
		public int levelFinished;
		public int totalTime;
		public Date date;
	}
	
	/**
	 * The request in flight, or null. onPause cancels it, and each Handler callback nulls it once
	 * a reply arrives.
	 */
	private SpaceAsyncHttpRequest asyncHttpRequest;
	/**
	 * Set by onPause only when it actually canceled a request, so onResume restarts the chain only
	 * in that case.
	 */
	private boolean requestCanceled;

	private Resources resources;	
	 
	/**
	 * Parsed from the board's tail. The row whose index equals it is highlighted, and a negative
	 * value lets lauchScoreBoard draw every item instead of all but the last.
	 */
	private int userSequency;
	private int totalSequency;
	/**
	 * Only appended to by lauchScoreBoard; nothing in this class clears it.
	 */
	private ArrayList<ScoreBoardItem> scoreBoardItems = new ArrayList<ScoreBoardItem>();
	
	/**
	 * Dialog ids passed to showDialog and mapped to builders in onCreateDialog.
	 */
	private final int INPUT_NAME_ID = 0;
    private final int CANNOT_ACCESS_INTERNET_ID = 1;
    private final int OUT_OF_SERVICE_ID = 2;
    
    // UI
    private int buttonHeight = (int)(UIUtility.getDisplayWidthPlusHeight() * .045f);	
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			                  WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.scorelist);
		
		// Buttons
		View button = findViewById(R.id.button_moregames);
		UIUtility.setButtonSize(button, buttonHeight);
		button.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View view) 
			{
				// Opens the URI from the more_games_link string in whatever app handles
				// ACTION_VIEW for it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ScoreActivity.this.getResources().getString(R.string.more_games_link)));
				ScoreActivity.this.startActivity(intent);
			}}
		);
		
		// Cached before any dialog is built, because the dialog builders read their button labels
		// from it.
		resources = this.getResources();
		// A null name means none has been entered yet. The name dialog then runs first, and its
		// buttons start the network chain.
		if (ScoreManager.getInstance().getUserName() == null)
		{
			showDialog(INPUT_NAME_ID);
		}
		else
		{
			sendScoreAndShowScoreBoard();	
		}
		
		LevelManager.getInstance().showPontiflexAds();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Canceling here keeps a reply from arriving while the activity is paused; the flag
		// records that the chain must be restarted.
		if (asyncHttpRequest != null)
		{
			asyncHttpRequest.cancel();
			asyncHttpRequest = null;
			requestCanceled = true;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A request that onPause canceled starts again, so the score board still comes.
		if (requestCanceled)
		{
			requestCanceled = false;
			sendScoreAndShowScoreBoard();
		}
	}
	
	/**
	 * Submits the score. A what of 0 means success and leads on to fetching the board. Any other
	 * code shows a dialog only for the NoConnection or OutOfService responses and otherwise does
	 * nothing.
	 */
	private void sendScoreAndShowScoreBoard()
	{
		asyncHttpRequest = ScoreManager.getInstance().sendScore(new Handler()
		{
			@Override 
			public void handleMessage(Message message)
			{
				asyncHttpRequest = null;
				if (message.what == 0)
				{
					showScoreBoard();
				}
				else
				{
					String result = message.getData().getString("response");
					if ("NoConnection".equals(result))
					{
						showDialog(CANNOT_ACCESS_INTERNET_ID);
					}
					else if ("OutOfService".equals(result))
					{
						showDialog(OUT_OF_SERVICE_ID);
					}
				}
			}
		});
	}

	/**
	 * Fetches the board for the current user id. Apart from the two error responses, any reply
	 * text goes to lauchScoreBoard, and any exception while parsing or drawing it becomes the
	 * out-of-service dialog.
	 */
	public void showScoreBoard()
	{				
		asyncHttpRequest = new SpaceAsyncHttpRequest(new Handler()
		{
			@Override 
			public void handleMessage(Message message)
			{
				asyncHttpRequest = null;
				String result = message.getData().getString("response");
				if ("NoConnection".equals(result))
				{
					showDialog(CANNOT_ACCESS_INTERNET_ID);
				}
				else if ("OutOfService".equals(result))
				{
					showDialog(OUT_OF_SERVICE_ID);
				}
				else
				{
					try
					{
						lauchScoreBoard(result);	
					}
					catch (Exception e)
					{
						showDialog(OUT_OF_SERVICE_ID);
					}
				}
			}
		});
		asyncHttpRequest.showScoreBoard(ScoreManager.getInstance().getUserId());		
	}
	
    /**
     * The framework calls this the first time each id is shown; an unknown id yields null.
     */
    protected Dialog onCreateDialog(int id) 
    {
        return id == INPUT_NAME_ID ? showInputNameDialog() 
        		: id == CANNOT_ACCESS_INTERNET_ID ? showNoConnectionDialog() 
        		: id == OUT_OF_SERVICE_ID ? showOutOfServiceDialog()
				: null;
    }
    
    /**
     * Builds the name prompt, and every way out of it leads to the network. A name that is blank
     * after trimming, Cancel or Back skips the submit and only fetches the board. A real name is
     * stored and then submitted.
     */
    private Dialog showInputNameDialog()
    {    	
    	LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.inputusername, null);
        return new AlertDialog.Builder(ScoreActivity.this)
        .setIcon(android.R.drawable.btn_star_big_off)
        .setView(textEntryView)
        .setPositiveButton(resources.getString(R.string.submit_button), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
            	EditText editText = (EditText) textEntryView.findViewById(R.id.username_edit);
            	String userName = editText.getText().toString();
            	userName = userName.trim();
            	if ("".equals(userName))
            	{
            		showScoreBoard();
            	}
            	else
            	{
	            	ScoreManager.getInstance().setUserName(userName);
					sendScoreAndShowScoreBoard();
            	}
            }
        })
        .setNegativeButton(resources.getString(R.string.cancel_button), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
            	showScoreBoard();
            }
        })
        .setOnCancelListener(new DialogInterface.OnCancelListener()
        {
			public void onCancel(DialogInterface dialog) 
			{
				showScoreBoard();
			}
        })
        .create();
    }

    /**
     * Both error dialogs end the activity when OK is pressed.
     */
    private Dialog showNoConnectionDialog()
    {
    	return new AlertDialog.Builder(ScoreActivity.this)
        .setIcon(android.R.drawable.arrow_up_float)
        .setTitle(R.string.no_network)
        .setPositiveButton(resources.getString(android.R.string.ok), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
            	ScoreActivity.this.finish();
            }
        })
        .create();
    }
    
    private Dialog showOutOfServiceDialog()
    {
    	return new AlertDialog.Builder(ScoreActivity.this)
        .setIcon(android.R.drawable.arrow_up_float)
        .setTitle(R.string.out_of_service)
        .setPositiveButton(resources.getString(android.R.string.ok), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int whichButton) 
            {
            	ScoreActivity.this.finish();
            }
        })
        .create();
    }
	
	/**
	 * Adds one text cell in the medium text style, scaled by rate (1.2 for the rank column), with
	 * 10 pixels of right padding between columns.
	 */
	private void setRowCell(TableRow row, String content, float rate)
	{
		TextView cell = new TextView(this);
		cell.setTextAppearance(this,  android.R.style.TextAppearance_Medium);
		cell.setTextSize(cell.getTextSize() * rate);
		cell.setText(content);		
		cell.setPadding(0, 0, 10, 0);
		row.addView(cell);
	}
		
	private void lauchScoreBoard(String board)
	{	
		// all user scores
		int split = board.indexOf('!');
		// The reply is a run of entries, each ended by '!', then a tail. For example,
		// 'x=Ann&y=3&z=65&w=D!x=Bob&y=2&z=90&w=D!u=1|2|' yields two items and leaves 'u=1|2|'.
		while (split != -1)
		{
			scoreBoardItems.add(parseScoreBoardItem(board.substring(0, split)));
			board = board.substring(split + 1);
			split = board.indexOf('!');
		}
		
		int size = scoreBoardItems.size();
		// With no entries nothing is drawn and the progress view stays visible.
		if (size == 0)
		{
			return;
		}		
		
		// user sequency part
		split = board.indexOf('=');
		// From the tail 'u=1|2|', userSequency becomes 1 (between '=' and the first '|') and
		// totalSequency becomes 2 (before the next '|'). A tail without these marks leaves both
		// fields as they were. A non-numeric value throws, and showScoreBoard turns that into the
		// out-of-service dialog.
		if (split != -1)
		{
			int split2 = board.indexOf('|');
			if (split2 != -1)
			{
				userSequency = Integer.parseInt(board.substring(split + 1, split2));
				
				board = board.substring(split2 + 1);
				split2 = board.indexOf('|');	
				if (split2 != -1)
				{
					totalSequency = Integer.parseInt(board.substring(0, split2));
				}
			}
		}
			
		// formats for time used and date
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
		
		TableLayout tl = (TableLayout)findViewById(R.id.scoreContainer); 
		// count is size when userSequency is negative and size - 1 otherwise. For example, three
		// items with userSequency 0 draw rows 0 and 1, with row 0 tinted.
		int count = userSequency < 0 ? size : size - 1;
		for (int i = 0; i < count; i++)	
		{
			ScoreBoardItem item = scoreBoardItems.get(i);
			TableRow row = new TableRow(this);
			// The user's row gets a translucent red tint and other even rows a translucent grey,
			// giving alternating stripes.
			if (i == userSequency)
			{
				row.setBackgroundColor(Color.argb(51, 255, 0, 0));
			}
			else if (i % 2 == 0)
			{
				row.setBackgroundColor(Color.argb(51, 153, 153, 153));
			}
        	
        	setRowCell(row, "" + (i + 1) + ".", 1.2f);	// ranking
        	setRowCell(row, item.name, 1);		// name
        	setRowCell(row, "" + item.levelFinished, 1);	// level
        	// Subtracting the default zone's raw offset lets the HH:mm:ss formatter, which uses
        	// that zone, print the seconds as a duration; 65 prints as 00:01:05.
        	Date date = new Date(item.totalTime * 1000 - timeFormat.getTimeZone().getRawOffset());
        	setRowCell(row, timeFormat.format(date), 1);	// time used
        	setRowCell(row, dateFormat.format(item.date), 1);	// date
        	tl.addView(row);
		}
		
		// spaces between scores and user score
		TableRow row = new TableRow(this);
		// A transparent row with one empty cell, then an empty row, separate the board from the
		// player's own row.
		row.setBackgroundColor(Color.argb(0, 0, 0, 0));	// for the Alignment
    	setRowCell(row, "", 1);
    	tl.addView(row);
    	tl.addView(new TableRow(this));
    	
    	// user score
		row = new TableRow(this);
		row.setBackgroundColor(Color.argb(51, 255, 0, 0));	// highlight
		
		// The player's row has an empty rank cell, a fixed label, the locally stored level and
		// time, and no date cell.
		setRowCell(row, "", 1);
		setRowCell(row, "YOU!", 1);
    	setRowCell(row, "" + ScoreManager.getInstance().getLevelFinished(), 1);
    	
    	int timeUsed = ScoreManager.getInstance().getTimeUsedTotal();   
    	Date date = new Date(timeUsed * 1000 - timeFormat.getTimeZone().getRawOffset());
    	setRowCell(row, timeFormat.format(date), 1);
    	tl.addView(row);

		// The progress indicator is hidden and the table shown only after all rows have been
		// added.
		findViewById(android.R.id.progress).setVisibility(View.GONE);
		findViewById(R.id.scoreTable).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reads four '=' and '&' fields in order. The date is everything after the last '=', read with
	 * Date.parse. A missing '&' throws a substring index error and a non-numeric level or time
	 * throws NumberFormatException; showScoreBoard catches both.
	 */
	private ScoreBoardItem parseScoreBoardItem(String item)
	{
		ScoreBoardItem scoreBoardItem = new ScoreBoardItem();
		int split1 = item.indexOf('=');
		int split2 = item.indexOf('&');
		scoreBoardItem.name = item.substring(split1 + 1, split2);
		
		item = item.substring(split2 + 1);
		split1 = item.indexOf('=');
		split2 = item.indexOf('&');
		scoreBoardItem.levelFinished = Integer.parseInt(item.substring(split1 + 1, split2));
		
		item = item.substring(split2 + 1);
		split1 = item.indexOf('=');
		split2 = item.indexOf('&');
		scoreBoardItem.totalTime = Integer.parseInt(item.substring(split1 + 1, split2));
		
		item = item.substring(split2 + 1);
		split1 = item.indexOf('=');
		scoreBoardItem.date = new Date(Date.parse(item.substring(split1 + 1)));
		
		return scoreBoardItem;
	}

}
