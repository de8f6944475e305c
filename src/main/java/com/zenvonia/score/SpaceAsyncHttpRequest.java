/*
 * Sends requests to the score service: sendScore posts a Scores object to the submit endpoint, and
 * showScoreBoard asks for the board using ScoreManager's user id. The handler given to the
 * constructor goes to the base class.
 */
package com.zenvonia.score;

import android.os.Handler;

import com.brarotra.framework.network.AsyncHttpRequest;
import com.brarotra.spacephysicsscore.server.Scores;

public final class SpaceAsyncHttpRequest extends AsyncHttpRequest
{
	public static final String SERVICE_URL = "http://scoreboard.example/scores/";
	public static final String SUBMIT_SCORE_URL = SERVICE_URL + "setscore?";
	public static final String SHOW_BOARD_URL = SERVICE_URL + "getscore?";
	public SpaceAsyncHttpRequest(Handler handler)
	{
		super(handler);
	}

	public void sendScore(Scores data)
	{
		start(SUBMIT_SCORE_URL, data);
	}
	
	public void showScoreBoard(String userId)
	{
		// The query always uses ScoreManager's stored id.
		start(SHOW_BOARD_URL+"userid=" + ScoreManager.getInstance().getUserId());
	}
}
