/*
 * Plays game sounds for game events through a single shared SoundManagerBase subclass. The
 * constructor creates five Sound objects. initiateInternal loads one raw resource into soundPool
 * for each of them, then registers a DefaultSoundEventHandler that ties each event type to its
 * Sound.
 */
package com.zenvonia.sound;

import android.content.Context;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.sounds.DefaultSoundEventHandler;
import com.brarotra.framework.sounds.SoundManagerBase;
import com.caltatec.lite.R;

public class SoundManager extends SoundManagerBase
{
	private static SoundManager _instance = new SoundManager();
	public static SoundManager getInstance()
	{
		return _instance;
	}
	
	private Sound catched;
	private Sound attachedToJoint;
	private Sound carCreated;
	private Sound lineCreated;
	private Sound levelUp;
	
	private SoundManager()
	{
		// The Sound objects exist from construction, so loading and registering can use the fields
		// without null checks.
		catched = new Sound();
		attachedToJoint = new Sound();
		carCreated = new Sound();
		lineCreated = new Sound();
		levelUp = new Sound();
	}

	/**
	 * Left empty because sounds are played through the handlers added in registSounds.
	 */
	@Override
	protected void internalHandleEvent(AbstractEvent e)
	{

	}

	@Override
	protected void initiateInternal(Context context)
	{
		loadSoundFromContext(context);
		registSounds();
	}
	
	private void registSounds()
	{
		this.addSoundEventHandler(new DefaultSoundEventHandler(EventType.Catched, catched));
		this.addSoundEventHandler(new DefaultSoundEventHandler(EventType.AttachedToJoint, attachedToJoint));
		this.addSoundEventHandler(new DefaultSoundEventHandler(EventType.LevelUp, levelUp));
		this.addSoundEventHandler(new DefaultSoundEventHandler(EventType.LineCreated, lineCreated));
		this.addSoundEventHandler(new DefaultSoundEventHandler(EventType.CarCreated, carCreated));
	}
	
	private void loadSoundFromContext(Context context)
	{
		// The third argument to soundPool.load is the load priority; the id it returns goes to
		// initiate together with a per-sound long of either 1000 or 2000.
		catched.initiate(soundPool.load(context, R.raw.sound_catched, 1), 1000L);
		levelUp.initiate(soundPool.load(context, R.raw.sound_levelup, 1), 2000L);
		carCreated.initiate(soundPool.load(context, R.raw.sound_car, 1), 1000L);
		lineCreated.initiate(soundPool.load(context, R.raw.sound_line, 1), 1000L);
		attachedToJoint.initiate(soundPool.load(context, R.raw.sound_attachedjoint, 1), 2000L);
	}

}
