/*
 * Checks the score board end to end. Before each test a ScoreServer is started and the JVM's HTTP
 * proxy properties point at it, so the game's requests reach that server. A GameHost is then built
 * and the ScoreManager emptied. Tests drive uploads through ScoreManager or SpaceAsyncHttpRequest,
 * and the board through ScoreActivity and its name dialog. Replies arrive as Handler messages on
 * the main looper, so waitFor idles that looper until a condition holds; tearDown stops the server
 * and restores the proxy properties.
 */
package com.zenvonia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brarotra.spacephysicsscore.server.ScoreServer;
import com.brarotra.spacephysicsscore.server.Scores;
import com.caltatec.lite.R;
import com.zenvonia.activities.ScoreActivity;
import com.zenvonia.score.ScoreManager;
import com.zenvonia.score.SpaceAsyncHttpRequest;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The score board through the real client and the score server's stand-in, reached as a proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest
{
	private ScoreServer server;
	/**
	 * Proxy values found before the test, kept so tearDown can put them back; null means the
	 * property was unset.
	 */
	private String proxyHost, proxyPort;
	private GameHost host;

	@Before
	public void setUp() throws Exception
	{
		server = ScoreServer.start(0);
		proxyHost = System.getProperty("http.proxyHost");
		proxyPort = System.getProperty("http.proxyPort");
		// Set after the server is up, because the port comes from the running server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		host = new GameHost();
		// Reset after GameHost is built, so scores saved by earlier tests don't show on the board
		// or get uploaded.
		ScoreManager.getInstance().reset();
	}

	@After
	public void tearDown()
	{
		server.stop();
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
	}

	private static void restore(String key, String value)
	{
		// System.setProperty throws on a null value, so a property that was unset before the test
		// is cleared instead.
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}

	/** Runs the UI thread until done holds, for at most 5 seconds. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// At most 100 rounds of 50 ms, about 5 s; each round idles the main looper so Handler
		// messages posted from request threads are delivered.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
		{
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Fails the test if the condition still doesn't hold after the last round.
		assertTrue(done.getAsBoolean());
	}

	private static String cells(TableLayout table, int row)
	{
		TableRow r = (TableRow) table.getChildAt(row);
		StringBuilder s = new StringBuilder();
		// Joins every cell's text with one space and trims the last, e.g. cells "1.", "Ann", "1",
		// "00:00:30" give "1. Ann 1 00:00:30".
		for (int i = 0; i < r.getChildCount(); i++)
			s.append(((TextView) r.getChildAt(i)).getText()).append(' ');
		return s.toString().trim();
	}

	/** Opens the board and answers the name dialog; returns the board once it shows. */
	private static TableLayout board(String name) throws InterruptedException
	{
		ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.username_edit)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The board counts as shown once scoreTable is visible, but its rows are read from
		// scoreContainer.
		View table = activity.findViewById(R.id.scoreTable);
		waitFor(() -> table.getVisibility() == View.VISIBLE);
		return (TableLayout) activity.findViewById(R.id.scoreContainer);
	}

	@Test
	public void twoPlayersComeBackRankedOnTheBoard() throws Exception
	{
		// Ann finished one level in 30 s, sent by the client on its own.
		Scores ann = new Scores();
		ann.userId = "ann-id";
		ann.userName = "Ann";
		ann.levelId = new int[] { 0 };
		ann.timeUsed = new int[] { 30 };
		// A one-element array, so the anonymous Handler can store the reply for the test to read.
		String[] answer = new String[1];
		new SpaceAsyncHttpRequest(new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				answer[0] = msg.getData().getString("response");
			}
		}).sendScore(ann);
		waitFor(() -> answer[0] != null);
		assertEquals("OK", answer[0]);

		// This player finished two levels in 100 s, then opens the board with no name yet.
		ScoreManager scores = ScoreManager.getInstance();
		// Two levels in 60 + 40 = 100 s, which the board shows as 2 and 00:01:40.
		scores.updateScore(0, 60);
		scores.updateScore(1, 40);

		// An empty name shows the board without sending: only Ann, then the player's own row.
		TableLayout table = board("  ");
		assertNull(scores.getUserName());
		// Only the first 17 characters are compared because a row can hold further cells after the
		// time.
		assertEquals(4, table.getChildCount());
		assertEquals("1. Ann 1 00:00:30", cells(table, 0).substring(0, 17));
		assertEquals("YOU! 2 00:01:40", cells(table, 3));

		// A name is stored and the scores are sent: more levels rank Bob above Ann.
		table = board("Bob");
		assertEquals("Bob", scores.getUserName());
		// One row more than before, now that Bob's scores are on the server.
		assertEquals(5, table.getChildCount());
		assertEquals("1. Bob 2 00:01:40", cells(table, 0).substring(0, 17));
		assertEquals("2. Ann 1 00:00:30", cells(table, 1).substring(0, 17));
	}

	@Test
	public void theBoardStillComesWhenTheScreenWasOffWhileItLoaded() throws Exception
	{
		ScoreManager.getInstance().setUserName("Di");
		ScoreManager.getInstance().updateScore(0, 20);
		ActivityController<ScoreActivity> controller;
		// The server answers nothing while its lock is held: the screen goes off before the answer.
		synchronized (server)
		{
			// The pause happens inside the block, so it always comes before any reply; the resume
			// then runs after the lock is released.
			controller = Robolectric.buildActivity(ScoreActivity.class).setup().pause();
		}
		View table = controller.resume().get().findViewById(R.id.scoreTable);
		waitFor(() -> table.getVisibility() == View.VISIBLE);
	}

	@Test
	public void anUploadClearsOnlyWhatItSentAndReportsItsFailure() throws Exception
	{
		ScoreManager scores = ScoreManager.getInstance();
		scores.setUserName("Eve");
		scores.updateScore(0, 30);
		String[] answer = new String[1];
		Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				answer[0] = msg.what + " " + msg.getData().getString("response");
			}
		};
		// This upload carries only level 0's 30 s; level 1 is recorded after it has left.
		scores.sendScore(handler);
		// A record made while the upload is on its way goes with the next upload.
		scores.updateScore(1, 20);
		waitFor(() -> answer[0] != null);
		answer[0] = null;
		scores.sendScore(handler);
		waitFor(() -> answer[0] != null);
		new SpaceAsyncHttpRequest(handler).showScoreBoard(null);
		waitFor(() -> answer[0].contains("Eve"));
		// Eve's row reaching level=2 and time=50 (30 + 20) shows that the second upload sent only
		// level 1, and that the server got each record.
		assertTrue(answer[0].contains("name=Eve&level=2&time=50&"));

		server.stop();
		scores.updateScore(2, 10);
		answer[0] = null;
		scores.sendScore(handler);
		waitFor(() -> answer[0] != null);
		// With the server stopped, the reply arrives with what 1 and the response "OutOfService".
		assertEquals("1 OutOfService", answer[0]);
	}

	private static CharSequence dialogTitle() throws InterruptedException
	{
		// Opening the activity is enough to bring up a dialog; the title of the latest one is
		// returned.
		Robolectric.buildActivity(ScoreActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}

	@Test
	public void noNetworkAndStoppedServerShowTheirDialogs() throws Exception
	{
		ScoreManager.getInstance().setUserName("Cy");
		ScoreManager.getInstance().updateScore(0, 25);
		ConnectivityManager connectivity = (ConnectivityManager) host.run.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the activity shows the no_network dialog; the original network
		// info is kept so it can be restored.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(host.run.getString(R.string.no_network), dialogTitle());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Cleared so that dialogTitle waits for the new dialog and doesn't read the no_network one
		// again.
		ShadowAlertDialog.reset();
		server.stop();
		assertEquals(host.run.getString(R.string.out_of_service), dialogTitle());
	}
}
