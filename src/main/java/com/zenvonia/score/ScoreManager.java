/*
 * Keeps the best solve time for each level, a pending-upload flag per level, and the player's name
 * and id, all in one ScoreStorage held by a single shared instance. load must run before the
 * methods that read _scoreStorage without a null check. load tries the SD card, then the
 * app-private file, and otherwise builds empty storage. Each new best time sets the level's flag
 * and saves at once. sendScore posts the flagged levels and clears each flag only when the server
 * reply comes back and the level's time is unchanged.
 */
package com.zenvonia.score;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brarotra.framework.ui.UIUtility;
import com.brarotra.spacephysicsscore.server.Scores;
import com.zenvonia.levels.LevelManager;
import com.zenvonia.levels.SDUtility;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class ScoreManager
{
	/**
	 * Created eagerly, and the constructor is private, so every caller shares this one instance
	 * and its loaded storage.
	 */
	private static ScoreManager _instance = new ScoreManager();
	public static ScoreManager getInstance()
	{
		return _instance;
	}
	
	/**
	 * Stays null until load runs; reset sets it back to null before loading again.
	 */
	private ScoreStorage _scoreStorage;
	private static final String SCORE_FILE = "ScoreFile";
	
	/**
	 * Both values are set by updateScore and read back through isMadeNewRecord and
	 * getPreviousRecord.
	 */
	private boolean _isMadeNewRecord;
	private int _previousRecored;
	
	/**
	 * Makes load a no-op after its first success until reset clears the flag.
	 */
	private boolean _isLoaded;
	private ScoreManager()
	{
		
	}
	
	public void load(Context context)
	{
		if(!_isLoaded)
		{
			_scoreStorage = SDUtility.loadScore();
			if (_scoreStorage == null)
			{
				_scoreStorage = loadScoreFromContext(context);
			}
			
			if (_scoreStorage == null)
			{
				_scoreStorage = new ScoreStorage();
				// Both arrays get one slot per known level, for example 20 levels give 20 zero
				// times and 20 false flags; a zero time means the level is unsolved.
				_scoreStorage.timeOfLevels = new int[LevelManager.getInstance().getLevelCount()];
				_scoreStorage.modified = new boolean[LevelManager.getInstance().getLevelCount()];
			}
			_isLoaded = true;
		}
	}
	
	/**
	 * Any IOException or ClassNotFoundException is swallowed and null is returned, which makes
	 * load fall through to fresh storage.
	 */
	private static ScoreStorage loadScoreFromContext(Context context)
	{
		ScoreStorage storge = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try
        {
	    	fis = context.openFileInput(SCORE_FILE);
			ois = new ObjectInputStream(fis);
			storge = (ScoreStorage)ois.readObject();
			validation(storge);
        }
		catch (IOException e)
		{
		} 
		catch (ClassNotFoundException e)
		{
		}
		finally
		{
			try
			{
				if (ois != null)
					ois.close();
	
				if (fis != null)
					fis.close();
			}
			catch (IOException e)
			{
			}
		}
		
		return storge;
	}
	
	// Brings both arrays to the same length and clears negative times.
	private static void validation(ScoreStorage storage)
	{
		// When the lengths differ, for example 10 flags and 12 times, increate(12) reallocates
		// both arrays at length 12, and the two added flags start false.
		if (storage.modified != null && storage.timeOfLevels != null)
		{
			if (storage.modified.length != storage.timeOfLevels.length)
			{
				storage.increate(Math.max(storage.modified.length, storage.timeOfLevels.length));
			}
			
			for (int i = 0 ; i < storage.timeOfLevels.length; i++)
			{
				if (storage.timeOfLevels[i] < 0)
				{
					storage.timeOfLevels[i] = 0;
				}
			}
		}
	}
	
	/**
	 * A time of zero or less is never stored. Otherwise the time is saved only if the slot is
	 * unsolved (zero) or the new time is strictly lower: with 45 stored, 40 is saved, flagged and
	 * written, while 45 is not.
	 */
	public void updateScore(int levelIndex, int time)
	{
		if (time <= 0)
		{
			_isMadeNewRecord = false;
			return;
		}
		
		// Levels added after the storage was created still get a slot.
		if (levelIndex >= _scoreStorage.timeOfLevels.length)
		{
			_scoreStorage.increate(levelIndex + 1);
		}
		
		// Set to the submitted time whether or not it beats the stored one.
		_previousRecored = time;
		if (_scoreStorage.timeOfLevels[levelIndex] == 0 || _scoreStorage.timeOfLevels[levelIndex] > time)
		{
			_scoreStorage.timeOfLevels[levelIndex] = time;
			_scoreStorage.modified[levelIndex] = true;
			_isMadeNewRecord = true;
			storeScore();
		}
		else
		{
			_isMadeNewRecord = false;
		}
	}
	
	public boolean isMadeNewRecord()
	{
		return _isMadeNewRecord;
	}
	
	public int getPreviousRecord()
	{
		return _previousRecored;
	}
	
	/**
	 * Returns 0 for an unsolved level; an index past the end grows the arrays instead of throwing.
	 */
	public int getSolvedTime(int levelIndex)
	{
		if (levelIndex >= _scoreStorage.timeOfLevels.length)
			_scoreStorage.increate(levelIndex + 1);
		return _scoreStorage.timeOfLevels[levelIndex];
	}
	
	/**
	 * Overwrites without comparing, so a worse time or zero replaces the record, and it still
	 * marks the level for upload.
	 */
	public void updateAnyway(int levelIndex, int time)
	{
		if (levelIndex >= _scoreStorage.timeOfLevels.length)
		{
			_scoreStorage.increate(levelIndex + 1);
		}
		
		_scoreStorage.timeOfLevels[levelIndex] = time;
		_scoreStorage.modified[levelIndex] = true;
		storeScore();
	}
	
	/**
	 * Only the private file is deleted; the following load still tries the SD card first.
	 */
	public void reset()
	{
		UIUtility.getMainAcitvity().deleteFile(SCORE_FILE);
		_isLoaded = false;
		_scoreStorage = null;
		load(UIUtility.getMainAcitvity());
	}
	
	public void setUserName(String userName)
	{
		// An empty name leaves the stored name unchanged.
		if ("".equals(userName))
			return;
		
		_scoreStorage.userName = userName;
		storeScore();
	}
	
	public String getUserName()
	{
		return _scoreStorage.userName;
	}
	
	public String getUserId()
	{
		// The id is a random UUID made on first request and saved at once, so it stays the same
		// across runs.
		if (_scoreStorage.userId == null)
		{
			_scoreStorage.userId = UUID.randomUUID().toString();
			storeScore();
		}
		
		return _scoreStorage.userId;
	}
	
	/**
	 * Replaced on every sendScore call; invokeHandler reads this field, not the handler that was
	 * passed to that call.
	 */
	private Handler _handler;
	/**
	 * The handler is called in every case except a connection or service failure. In that case it
	 * gets a message with what 1 and the failure's response, and pending flags stay set so a later
	 * call resends them.
	 */
	public SpaceAsyncHttpRequest sendScore(Handler handler)
	{
		_handler = handler;
		
		getUserId();
		// With no name set, nothing is sent and the caller just gets message 0.
		if (_scoreStorage.userName == null)
		{
			invokeHandler();
			return null;
		}
		
		// Flags [false, true, false, true] give level ids {1, 3}, each paired with its current
		// time.
		ArrayList<Integer> modifiedLevels = new ArrayList<Integer>();
		for (int i = 0 ; i < _scoreStorage.modified.length; i++)
		{
			if (_scoreStorage.modified[i])
				modifiedLevels.add(i);
		}
		
		if (modifiedLevels.size() > 0)
		{
			Scores scores = new Scores();
			scores.levelId = new int[modifiedLevels.size()];
			scores.timeUsed = new int[modifiedLevels.size()];
			scores.userId = _scoreStorage.userId;
			scores.userName = _scoreStorage.userName;
			scores.data = "";
			for (int i = 0; i < modifiedLevels.size(); i++)
			{
				scores.levelId[i] = modifiedLevels.get(i);
				scores.timeUsed[i] = _scoreStorage.timeOfLevels[modifiedLevels.get(i)];
			}
			
			// The reply comes back through a Handler created on the calling thread, so the flag
			// updates run there.
			SpaceAsyncHttpRequest sr = new SpaceAsyncHttpRequest(new Handler(){

				@Override
				public void handleMessage(Message msg)
				{
					String message = msg.getData().getString("response");
					if ("NoConnection".equals(message) || "OutOfService".equals(message))
					{
						if (handler != null)
						{
							Message newMessage = handler.obtainMessage(1);
							newMessage.setData(msg.getData());
							handler.sendMessage(newMessage);
							return;
						}
					}
					else
					{
						// The server took the scores sent; a level whose time changed since stays pending.
						for ( int i = 0 ; i < scores.levelId.length; i++)
						{
							// If level 3 was sent with 40 but is now 35, its flag stays set and
							// the next call resends it.
							if (_scoreStorage.timeOfLevels[scores.levelId[i]] == scores.timeUsed[i])
								_scoreStorage.modified[scores.levelId[i]] = false;
						}
	
						storeScore();						
					}
					invokeHandler();
				}
				
			});
			sr.sendScore(scores);
			
			// The request is returned only when something was sent; the paths with nothing to send
			// return null.
			return sr;
		}
		
		invokeHandler();
		return null;
	}

	private void invokeHandler()
	{
		if (_handler != null)
		{
			// Message 0 tells the caller that sending finished or was skipped.
			_handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * The SD card takes priority; the private file is written only when the card is missing or
	 * its write fails.
	 */
	private void storeScore()
	{
		if (!SDUtility.storeScores(_scoreStorage))
		{
			storeScoreInContext();
		}
	}
	
	/**
	 * Serializes the whole storage into the private file in MODE_PRIVATE, replacing its contents;
	 * any write error is swallowed.
	 */
	private void storeScoreInContext()
	{
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try
		{
		    fos = UIUtility.getMainAcitvity().openFileOutput(SCORE_FILE, Context.MODE_PRIVATE);
		    oos = new ObjectOutputStream(fos);
		    oos.writeObject(_scoreStorage);
		}
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				if (oos != null)
					oos.close();
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (IOException e)
			{
			}
		}		
	}
	
	/**
	 * Counts levels with a time above zero; it returns 0 before load has run.
	 */
	public int getLevelFinished()
	{
		int count = 0;
		if(_scoreStorage != null)
		{
			for (int time : _scoreStorage.timeOfLevels)
			{
				if (time > 0)
				{
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Sums all stored times, and unsolved levels add zero.
	 */
	public int getTimeUsedTotal()
	{
		int time = 0;
		if(_scoreStorage != null)
		{
			for(int t : _scoreStorage.timeOfLevels)
			{
				time += t;
			}
		}
		return time;
	}
	
	/**
	 * Written and read with Java serialization; both arrays are indexed by level number.
	 */
	public static class ScoreStorage implements Serializable
	{
		public int [] timeOfLevels;
		public boolean [] modified;
		public String userName;
		public String userId;
		// Grows both arrays to the given length, keeping the existing entries.
		public void increate(int length)
		{
			// Does nothing when both arrays are already long enough. For example, with length 5
			// and increate(8), indices 5 to 7 become 0 and false.
			if (length <= timeOfLevels.length && length <= modified.length)
				return;
			
			int [] newTimeOfLevels = new int [length];
			System.arraycopy(timeOfLevels, 0, newTimeOfLevels, 0, timeOfLevels.length);
			timeOfLevels = newTimeOfLevels;
			
			boolean [] newModified = new boolean [length];
			System.arraycopy(modified, 0, newModified, 0, modified.length);
			modified = newModified;
		}
	}
}
