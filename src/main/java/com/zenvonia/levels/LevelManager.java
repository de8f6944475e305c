/*
 * A single shared instance finds the level XML resources and keeps those whose root Image
 * attribute resolves to a background. It loads a chosen level by walking its XML in a fixed
 * section order (Ground, Joint, Target, Chaser, Rect) and building physics edges and entities
 * scaled to the screen. It responds to restart, level up, level down, load, finished and main-menu
 * events and to the menu key, moving currentLevelIndex with wrap-around and saving it after each
 * load. The mode decides which menu is active and whether the ad view shows. The ad helpers post
 * their work to the main activity's handler, so initiate must run once that activity exists.
 */
package com.zenvonia.levels;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;

import com.brarotra.framework.ConfigurationManager;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.LoadLevelEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.physics.Edges;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.framework.ui.UIUtility;
import com.zenvonia.Entities.AutoRevoluteJoint;
import com.zenvonia.Entities.Background;
import com.zenvonia.Entities.Ball;
import com.zenvonia.Entities.EntityProducer;
import com.zenvonia.Entities.Lines;
import com.zenvonia.Entities.Star;
import com.zenvonia.activities.Run;
import com.zenvonia.score.ScoreManager;
import com.zenvonia.ui.GameMenu;
import com.zenvonia.ui.LevelClearedEffect;
import com.zenvonia.ui.MainMenu;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdManager;
import com.caltatec.lite.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/// <summary>
/// 关卡管理器
/// </summary>
public final class LevelManager implements EventListener, TouchManager.KeyProcessor
{
	/**
	 * Created eagerly when the class loads, so the constructor's listener registration happens
	 * once, before initiate.
	 */
	private static LevelManager instance = new LevelManager();
	public static LevelManager getInstance()
	{
		return instance;
	}

	/**
	 * Configuration key under which load stores the index of the level it just built.
	 */
	public static final String LevelIndexConfig = "CurrentLevelIndex";
	/**
	 * Background name to file, checked whenever a name has no matching field in R.drawable.
	 */
	private HashMap<String, File> backgroundSD = new HashMap<String, File>();
	
	/**
	 * Level coordinates are shrunk to 15/16 of the graphics scale; for example, an x scale of 2.0
	 * becomes 1.875.
	 */
	private final float scale = 15.0f / 16.0f;
	
    /**
     * levelIds[i] and backgroundNames[i] describe the same level; getAllLevelIds always fills both
     * to the same length.
     */
    private int[] levelIds;
    private String[] backgroundNames;
    
    // 当前关卡Index
    private int currentLevelIndex;
    
    private Run mainActivity;
    private View adsView;
    
    private IAdManager adManager;
    /**
     * Counts main-menu entries toward an ad offer; the posted ad tasks reset it to 0.
     */
    public static int launchCount;
    
    /**
     * Milliseconds when the last load finished; levelFinished measures play time from it.
     */
    private long startTime;
    
	private LevelManager()
	{
		// 事件注册
		TouchManager.getInstace().add(this);
		EventManager.getInstance().addListener(EventType.Restart, this);
		EventManager.getInstance().addListener(EventType.LevelUp, this);
		EventManager.getInstance().addListener(EventType.LevelFinished, this);
		EventManager.getInstance().addListener(EventType.LevelDown, this);
		EventManager.getInstance().addListener(EventType.LoadLevel, this);
		EventManager.getInstance().addListener(EventType.MainMenu, this);

		// The level list is also rebuilt in initiate, after the activity reference is taken.
		getAllLevelIds();
	}

	public void initiate()
	{
		mainActivity = (Run)UIUtility.getMainAcitvity();
		getAllLevelIds();
		
		// mode stays null until setMode is first called, so ad setup runs only while no mode has
		// been set.
		if(mode == null)
			setupPontiflex();
		
		// Posting MainMenu reaches HandleEvent, which loads the main-menu XML and switches menus.
		if(mode == null || mode.equals(Mode.MainMenu))
		{
			EventManager.getInstance().postEvent(EventType.MainMenu);
			tryLanchPontiflexRegister();
		}
		
		// showAds reads this view, so it must be found before any mode change hides or shows ads.
		adsView = UIUtility.getMainAcitvity().findViewById(R.id.adView);
	}
	
	/**
	 * Posts to the activity's handler, so the visibility change runs on that handler's thread
	 * rather than the caller's.
	 */
	public void showAds(final boolean show)
	{
		((Run)UIUtility.getMainAcitvity()).getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				if(show)
					adsView.setVisibility(View.VISIBLE);
				else
					adsView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void HandleEvent(AbstractEvent e)
	{
		switch (e.getType())
		{
		case LevelUp:
			levelUp();
			break;
		case LevelFinished:
			levelFinished();
			break;
		case LevelDown:
			// Stepping down wraps around: with 5 levels, index 0 becomes 4.
			if (currentLevelIndex > 0)
			{
				currentLevelIndex--;
				load();
			}
			else
			{
				currentLevelIndex = levelIds.length - 1;
				load();
			}
			break;
		case LoadLevel:
			// The event's index is used as given; load then reads levelIds at that index.
			currentLevelIndex = ((LoadLevelEvent) e).getLevelIndex();
			load();
			break;
		case MainMenu:
			// The main menu is parsed as a level file, but it bypasses load, so it neither changes
			// nor saves currentLevelIndex.
			setInMainMenu();
			loadFromResourceId(R.xml.mainmenu);
			break;
		case Restart:
			load();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void flushKeys(int[] keys, int keyCount)
	{
		for(int i = 0; i < keyCount; i++)
		{
			// Only MENU presses act, and each one flips the game menu, so two presses in one batch
			// cancel out.
			if(keys[i] != KeyEvent.KEYCODE_MENU )
				continue;
			
			// The game menu is not toggled while the main menu is showing.
			if(!getInstance().isInMainMenu())
				GameMenu.getInstance().flip();
		}
	}
	
	public void levelFinished()
	{
		// Physics and touch stay stopped until the next loadFromResourceId restarts them.
		setMode(Mode.MainMenu);
		PhysicsManager.instance.setStoped(true);
		GraphicsManager.getInstance().clear();
		TouchManager.getInstace().setStoped(true);

		long currentTime = System.currentTimeMillis();
		// Elapsed time is stored in whole seconds: 12345 ms gives 12.345, which is truncated to
		// 12.
		ScoreManager.getInstance().updateScore(currentLevelIndex, (int)((currentTime - startTime) * 0.001f));

		LevelClearedEffect.getInstance().setVisible(true);
	}

	public void levelUp()
	{
		// Moving up from the last level wraps around to index 0.
		if (currentLevelIndex < levelIds.length - 1)
			currentLevelIndex++;
		else
			currentLevelIndex = 0;
		load();
	}

	public String getLevelInfo()
	{
		// Shown 1-based: index 2 of 10 levels gives "3/10". It is empty in the main menu or before
		// the list exists.
		return isInMainMenu() || levelIds == null ? "" : (currentLevelIndex + 1) + "/" + getLevelCount();
	}

	public int getLevelCount()
	{
		return levelIds.length;
	}
	
	public int getCurrentLevelIndex()
	{
		return currentLevelIndex;
	}

	public void setInMainMenu()
	{
		setMode(Mode.MainMenu);
		MainMenu.getInstance().setActive(true);
		GameMenu.getInstance().setActive(false);
	}

	public void setPlaying()
	{
		setMode(Mode.Playing);
		MainMenu.getInstance().setActive(false);
		GameMenu.getInstance().setActive(true);
	}
	
	public Bitmap getBackground(int levelIndex)
	{
		// Indexes beyond the filtered list have no background and give null.
		if(levelIndex >= backgroundNames.length)
			return null;
		
		String backgroundName = backgroundNames[levelIndex];
		Bitmap bitmap = null;

		InputStream is = null;
		try
		{
			// NoSuchFieldException means no drawable has this name; -1 means another reflection
			// failure, in which case the bitmap stays null.
			int backgroundId = tryGetResourceId(backgroundName);
			is = UIUtility.getMainAcitvity().getResources().openRawResource(backgroundId);
			if (-1 != backgroundId)
				bitmap = BitmapFactory.decodeStream(is);
		}
		catch (NoSuchFieldException e)
		{
			// 可能不在资源里，在SD卡里
			if (backgroundSD.containsKey(backgroundName))
			{
				try
				{
					is = new FileInputStream(backgroundSD.get(backgroundName));
					bitmap = BitmapFactory.decodeStream(is);
				}
				catch (FileNotFoundException e2)
				{
					e2.printStackTrace();
				}
			}
		}
		finally
		{
			// Closes whichever stream was opened, drawable or file; errors on close are ignored.
			if (null != is)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		
		return bitmap;
	}

	private void load()
	{
		// Playing mode and menus are set before parsing, and the index is saved only after the
		// level is built.
		setPlaying();
		// 加载xml文件
		int resourceId = levelIds[currentLevelIndex];

		loadFromResourceId(resourceId);
		
		// 保存level
		ConfigurationManager.getInstance().putInt(LevelIndexConfig, currentLevelIndex);
	}
	
	/**
	 * Shared cursor for all tag-walking helpers. They read its current event, so they may run only
	 * while tryGetBackground or loadFromResourceId holds it open.
	 */
	private XmlResourceParser xmlParser;
	
	/**
	 * Reads only the root element's Image attribute and reduces it to its base name:
	 * "images/bg_03.png" becomes "bg_03". Returns null if no drawable or SD file matches, or if
	 * parsing fails.
	 */
	private String tryGetBackground(int id)
	{
		xmlParser = UIUtility.getMainAcitvity().getResources().getXml(id);
		try
		{
			// Skips the start-document event so that the first element, which must be ROOT, is
			// current.
			while (xmlParser.getEventType() != xmlParser.START_TAG)
				xmlParser.next();
			xmlRequireStartTag("ROOT");

			String background = xmlParser.getAttributeValue(null, "Image");
			int start = background.lastIndexOf('/') + 1;
			int end = background.lastIndexOf('.');
			
			String backgroundName = background.substring(start, end);
			try
			{
				int backgroundId = tryGetResourceId(backgroundName);
				if(-1 != backgroundId)
					return backgroundName;
			}
			catch(NoSuchFieldException e)
			{
				// 可能不在资源里，在SD卡里
				if (backgroundSD.containsKey(backgroundName))
					return backgroundName;
			}

		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			xmlParser.close();
		}
		return null;
	}
	
	/**
	 * Reads the static int field of R.drawable with this name. A missing name throws
	 * NoSuchFieldException; other reflection failures return -1, and callers treat the two cases
	 * differently.
	 */
	private int tryGetResourceId(String backgroundName) throws NoSuchFieldException
	{
		Class<R.drawable> clDrawable = R.drawable.class;
		try
		{
			Field fld = clDrawable.getDeclaredField(backgroundName);
			return fld.getInt(clDrawable);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		
		return -1;
	}

	private void loadFromResourceId(int id)
	{
		// Removes the previous level's temporary entities, ground, registered edges and pending
		// events before anything new is created.
		EntityManager.getInstance().clearTemporary();
		PhysicsManager.instance.destoryGround();
		EntityProducer.getInstance().unregistEdges();
		EventManager.getInstance().cancelAllEvents();
		
		// Screen scale times the 15/16 factor, applied to every X and Y read below.
		final float xScale = GraphicsManager.getInstance().getXScale() * scale;
		final float yScale = GraphicsManager.getInstance().getYScale() * scale;
		xmlParser = UIUtility.getMainAcitvity().getResources().getXml(id);
		try
		{
			while (xmlParser.getEventType() != xmlParser.START_TAG)
				xmlParser.next();
			xmlRequireStartTag("ROOT");
			
			// Backgroud
			createBackground();
			
			// Ground
			xmlParser.nextTag();
			xmlRequireStartTag("Ground");
			// addEdges consumes each Node through its end tag, so the next nextTag lands on
			// another Node or on Ground's end.
			while (xmlParser.nextTag() == XmlPullParser.START_TAG)
			{
				xmlRequireStartTag("Node");
				addEdges(xScale, yScale);
			}
			xmlRequireEndTag("Ground");

			// Joint
			xmlParser.nextTag();
			xmlRequireStartTag("Joint");
			// Joint children are empty elements: putJoint reads the start tag's attributes, then
			// nextTag moves past its end tag.
			while (xmlParser.nextTag() == XmlPullParser.START_TAG)
			{
				putJoint(xScale, yScale);
				xmlParser.nextTag();
			}
			xmlRequireEndTag("Joint");

			// Target
			xmlParser.nextTag();
			xmlRequireStartTag("Target");
			// Targets follow the same start-then-end pattern as joints, each producing a Star.
			while (xmlParser.nextTag() == XmlPullParser.START_TAG)
			{
				putTarget(xScale, yScale);
				xmlParser.nextTag();
			}
			xmlRequireEndTag("Target");

			// Chaser
			xmlParser.nextTag();
			xmlRequireStartTag("Chaser");
			// Each Chaser child produces a Ball at its scaled position.
			while (xmlParser.nextTag() == XmlPullParser.START_TAG)
			{
				putChaser(xScale, yScale);
				xmlParser.nextTag();
			}
			xmlRequireEndTag("Chaser");

			// Rects
			xmlParser.nextTag();
			// Rect nodes have the same shape as Ground nodes but become drawn Lines instead of
			// physics edges.
			xmlRequireStartTag("Rect");
			while (xmlParser.nextTag() == XmlPullParser.START_TAG)
			{
				xmlRequireStartTag("Node");
				addRect(xScale, yScale);
			}
			xmlRequireEndTag("Rect");

			xmlParser.close();
			xmlParser = null;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// These steps run even when parsing throws, so play resumes with whatever was built before
		// the error.
		LevelClearedEffect.getInstance().setVisible(false);
		PhysicsManager.instance.setStoped(false);
		TouchManager.getInstace().setStoped(false);
		
		// The clock restarts here, so the parsing time is not counted as play time.
		startTime = System.currentTimeMillis();
	}

	private void createBackground()
	{
		// The background name is derived the same way as in tryGetBackground. If neither a
		// drawable nor an SD file matches, no Background is created.
		String background = xmlParser.getAttributeValue(null, "Image");
		int start = background.lastIndexOf('/') + 1;
		int end = background.lastIndexOf('.');

		String backgroundName = background.substring(start, end);
		try
		{
			int backgroundId = tryGetResourceId(backgroundName);
			if(-1 != backgroundId)
				new Background(backgroundId);
		}
		catch(NoSuchFieldException e)
		{
			// 可能不在资源里，在SD卡里
			if (backgroundSD.containsKey(backgroundName))
				new Background(backgroundName);
		}
	}

	/**
	 * Points are stored as flat x,y pairs: Point X="10" Y="20" with scale 1.875 adds 18.75 and
	 * 37.5. The edges are registered so that unregistEdges can drop them on the next load.
	 */
	private void addEdges(float xScale, float yScale) throws XmlPullParserException, IOException
	{
		ArrayList<Float> vertices = new ArrayList<Float>();
		while (xmlParser.nextTag() == XmlPullParser.START_TAG)
		{
			xmlRequireStartTag("Point");
			// A missing X or Y attribute reads as 0.
			vertices.add(xmlParser.getAttributeIntValue(null, "X", 0) * xScale);
			vertices.add(xmlParser.getAttributeIntValue(null, "Y", 0) * yScale);
			xmlParser.nextTag();
		}
		xmlRequireEndTag("Node");

		Edges edges = new Edges();
		edges.vertices = new float[vertices.size()];
		for (int i = 0; i < vertices.size(); i++)
			edges.vertices[i] = vertices.get(i);

		PhysicsManager.instance.addEdgesToGround(edges, 0.3F, 0.0f);
		
		EntityProducer.getInstance().regist(edges);
	}

	private void addRect(float xScale, float yScale) throws XmlPullParserException, IOException
	{
		ArrayList<Float> vertices = new ArrayList<Float>();
		while (xmlParser.nextTag() == XmlPullParser.START_TAG)
		{
			xmlRequireStartTag("Point");
			vertices.add(xmlParser.getAttributeIntValue(null, "X", 0) * xScale);
			vertices.add(xmlParser.getAttributeIntValue(null, "Y", 0) * yScale);
			xmlParser.nextTag();
		}
		xmlRequireEndTag("Node");

		float[] verts = new float[vertices.size()];
		for (int i = 0; i < vertices.size(); i++)
			verts[i] = vertices.get(i);

		new Lines(verts, true);
	}

	private void putJoint(float xScale, float yScale)
	{
		float x = xmlParser.getAttributeIntValue(null, "X", 0) * xScale;
		float y = xmlParser.getAttributeIntValue(null, "Y", 0) * yScale;
		// The speed comes from the float attribute V and defaults to 0 when absent.
		float v = xmlParser.getAttributeFloatValue(null, "V", 0.0F);
		AutoRevoluteJoint joint = new AutoRevoluteJoint(true);
		joint.setMotivationSpeed(v);
		joint.setPosition(x, y);
	}

	private void putTarget(float xScale, float yScale)
	{
		float x = xmlParser.getAttributeIntValue(null, "X", 0) * xScale;
		float y = xmlParser.getAttributeIntValue(null, "Y", 0) * yScale;
		new Star(x, y);
	}

	private void putChaser(float xScale, float yScale)
	{
		float x = xmlParser.getAttributeIntValue(null, "X", 0) * xScale;
		float y = xmlParser.getAttributeIntValue(null, "Y", 0) * yScale;
		new Ball(x, y);
	}

	private void xmlRequireStartTag(String name) throws XmlPullParserException, IOException
	{
		xmlParser.require(XmlPullParser.START_TAG, null, name);
	}

	private void xmlRequireEndTag(String name) throws XmlPullParserException, IOException
	{
		xmlParser.require(XmlPullParser.END_TAG, null, name);
	}
	
	/**
	 * Copies the filtered lists into the two parallel arrays, preserving the numeric level order.
	 */
	private void getAllLevelIds()
	{
		ArrayList<Integer> filteredLevelIds = new ArrayList<Integer>();
		ArrayList<String> filteredBackgroundNames = new ArrayList<String>();
		
		filterLevels(getLevelIds("level"), filteredLevelIds, filteredBackgroundNames);
		
		levelIds = new int[filteredLevelIds.size()];
		backgroundNames = new String[filteredLevelIds.size()];

		for(int i = 0; i < filteredLevelIds.size(); i++)
		{
			levelIds[i] = filteredLevelIds.get(i);
			backgroundNames[i] = filteredBackgroundNames.get(i);
		}
	}
	
	/**
	 * Levels without a resolvable background are dropped, so indices count only the kept levels.
	 */
	private void filterLevels(int[] allLevelIds, ArrayList<Integer> filteredLevelIds, ArrayList<String> filteredBackgroundNames)
	{
		for (int id : allLevelIds)
		{
			String backgroundName = tryGetBackground(id);
			if (null != backgroundName)
			{
				filteredLevelIds.add(id);
				filteredBackgroundNames.add(backgroundName);
			}
		}
	}

	// 根据名字找到级别数组
	private int[] getLevelIds(final String key)
	{
		// Takes every R.xml field whose name contains the key, then sorts by the number after the
		// key. Thus level2 comes before level10, which a plain string sort would reverse. That
		// suffix must parse as an integer, or parseInt throws.
		Field[] flds = R.xml.class.getFields();
		ArrayList<String> levelNameList = new ArrayList<String>();
		for (int i = 0; i < flds.length; i++)
		{
			if (flds[i].getName().indexOf(key) < 0)
				continue;

			levelNameList.add(flds[i].getName());
		}

		String[] levelNames = new String[levelNameList.size()];
		levelNameList.toArray(levelNames);
		Arrays.sort(levelNames, new Comparator<String>()
		{
			@Override
			public int compare(String name1, String name2)
			{
				int n1 = 0;
				int n2 = 0;
				String w1 = name1.toLowerCase(), w2 = name2.toLowerCase();
				int r1 = w1.indexOf(key);
				int r2 = w2.indexOf(key);
				if (r1 >= 0 && r2 >= 0)
				{
					String s1 = w1.substring(r1 + key.length());
					String s2 = w2.substring(r2 + key.length());
					n1 = Integer.parseInt(s1);
					n2 = Integer.parseInt(s2);
				}
				return n1 - n2;
			}
		});

		// A slot whose lookup fails keeps the value 0.
		int[] levelIds = new int[levelNames.length];
		for (int i = 0; i < levelNames.length; i++)
		{
			try
			{
				Class<R.xml> cl = R.xml.class;

				Field fld = cl.getDeclaredField(levelNames[i]);
				levelIds[i] = fld.getInt(cl);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchFieldException e)
			{
				e.printStackTrace();
			}
		}

		return levelIds;
	}
	
	public static enum Mode
	{
		MainMenu,
		Playing,
		Paused
	}
	
	private Mode mode;
	
	public void setMode(Mode mode)
	{
		this.mode = mode;
		// Ads show in every mode except Playing, including Paused.
		showAds(!this.mode.equals(Mode.Playing));
	}
	
	public Mode getMode()
	{
		return mode;
	}
	
	/**
	 * Calls equals on mode, so setMode must have run first.
	 */
	public boolean isInMainMenu()
	{
		return mode.equals(Mode.MainMenu);
	}
	
	public boolean isPlaying()
	{
		return mode.equals(Mode.Playing);
	}
	
	public boolean isPaused()
	{
		return mode.equals(Mode.Paused);
	}
	
	/**
	 * Creates the ad manager on the handler thread. It starts the offer screen if registration
	 * data is valid, and the registration screen otherwise.
	 */
	private void setupPontiflex()
	{
		mainActivity.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				adManager = AdManagerFactory.createInstance(mainActivity.getApplication());
				if(mainActivity.isFinishing())
					return;
				
				if(adManager.hasValidRegistrationData())
					adManager.startMultiOfferActivity();
				else
					adManager.startRegistrationActivity();
				
				launchCount = 0;
			}
		});
	}
	
	public void tryLanchPontiflexRegister()
	{
		// The offer runs only when the increment lands exactly on 2. The first call returns, and
		// the second posts the task, which resets the count.
		final int count = 2;
		launchCount++;
		
		if(launchCount != count)
			return;
		
		mainActivity.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				if(mainActivity.isFinishing())
					return;
				
				if(adManager.hasValidRegistrationData())
					adManager.startMultiOfferActivity();
				
				launchCount = 0;
			}
		});
		
	}

	/**
	 * Posts every time, but the launch count resets only when an offer screen actually starts.
	 */
	public void showPontiflexAds()
	{
		mainActivity.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				if(mainActivity.isFinishing())
					return;
				
				if(adManager.hasValidRegistrationData())
				{
					adManager.startMultiOfferActivity();
					launchCount = 0;
				}
			}
		});
	}
}
