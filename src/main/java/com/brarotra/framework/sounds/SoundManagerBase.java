/*
 * Plays sound effects and looping background music in response to framework events, with a mute
 * flag that is persisted in configuration. A subclass loads its sounds in initiateInternal and may
 * handle further events in internalHandleEvent. Call load once before any Sound or RandomSounds is
 * built, because both use the shared SoundPool. HandleEvent turns SoundOn and SoundOff into
 * setMute calls and sends every other event to each registered SoundEventHandler whose type
 * matches. The mute flag is read by all three inner sound classes, and setMute stops or resumes
 * every tracked BackgroundSound.
 */
package com.brarotra.framework.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.brarotra.framework.ConfigurationManager;
import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.ui.UIUtility;

import java.io.IOException;
import java.util.ArrayList;

public abstract class SoundManagerBase implements EventListener
{
    public static final String SOUND_CONFIG = "SoundConfig";

    /**
     * Read only when the pool is created in load, so a subclass must change it before load runs.
     */
    protected int MAX_STREAMS = 8;

    protected SoundPool soundPool;

    protected EventListenerUtil eventListenerUtil = new EventListenerUtil();

    private ArrayList<SoundEventHandler> soundEventHandlers = new ArrayList<>();

    private ArrayList<BackgroundSound> backgroundSounds = new ArrayList<>();
    private boolean isMute;

    public void load(Context mainActivity)
    {
        // Keeps load to a single run: a second call finds the pool already built and does nothing.
        if (soundPool == null)
        {
            eventListenerUtil.addEventType(EventType.SoundOn);
            eventListenerUtil.addEventType(EventType.SoundOff);
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);

            initiateInternal(mainActivity);

            // Runs after initiateInternal so that background sounds created there take the stored
            // state; with no stored value the sound starts unmuted.
            setMute(ConfigurationManager.getInstance().getBoolean(SOUND_CONFIG, false));
        }
    }

    protected abstract void initiateInternal(Context mainActivity);

    @Override
    public void HandleEvent(AbstractEvent e)
    {
        // Events that arrive before load are ignored.
        if (soundPool == null)
            return;

        switch (e.getType())
        {
            case SoundOn:
                setMute(false);
                break;
            case SoundOff:
                setMute(true);
                break;
            default:
                dispatchSoundEffect(e);
                internalHandleEvent(e);
                break;
        }
    }

    protected abstract void internalHandleEvent(AbstractEvent e);

    public void filpMute()
    {
        setMute(!isMute);
    }

    public void setMute(boolean isMute)
    {
        if (isMute)
        {

            // While muted, this listener is taken out of eventListenerUtil but is added to
            // EventManager for SoundOn, so an unmute event can still reach it.
            eventListenerUtil.removeListener(this);
            EventManager.getInstance().addListener(EventType.SoundOn, this);
        }
        else
            eventListenerUtil.addListener(this);

        this.isMute = isMute;
        ConfigurationManager.getInstance().pubBoolean(SOUND_CONFIG, isMute);
        setMuteForBackgroundSounds(isMute);
    }

    /**
     * Pauses background music when the activity stops and resumes it when it runs again, but only
     * while unmuted; the isMute flag is left as it is.
     */
    public void setActivityState(boolean isRunning)
    {
        if (isRunning)
        {
            if (!isMute)
                setMuteForBackgroundSounds(false);
        }
        else
        {
            if (!isMute)
                setMuteForBackgroundSounds(true);
        }
    }

    private void setMuteForBackgroundSounds(boolean isMute)
    {
        for (int i = 0; i < backgroundSounds.size(); i++)
            backgroundSounds.get(i).setMute(isMute);
    }

    public boolean isMute()
    {
        return isMute;
    }

    public class Sound
    {
        public int soundId;
        /**
         * Minimum gap in milliseconds between two plays of this sound.
         */
        public long stopDurartion;
        public long lastPlayedTime;
        public int priority;
        public int streamId;
        public float volume = 0.5f;

        public Sound()
        {

        }

        public Sound(int resourceId, long stopDuration, int priority)
        {
            initiate(soundPool.load(UIUtility.getMainAcitvity(), resourceId, 1), stopDuration, priority);
        }

        public void initiate(int soundId, long stopDuration)
        {
            initiate(soundId, stopDuration, 0);
        }

        public void initiate(int soundId, long stopDuration, int priority)
        {
            this.soundId = soundId;
            this.stopDurartion = stopDuration;
            this.priority = priority;
        }

        public void play()
        {
            if (isMute)
                return;

            long curTime = System.currentTimeMillis();
            // The comparison is strict: with a gap of 200 and a last play at 1000, calls at 1150
            // and 1200 are dropped and a call at 1201 plays.
            if (curTime > lastPlayedTime + stopDurartion)
            {
                // The stream id is kept so that stop can end the most recent playback.
                streamId = soundPool.play(soundId, volume, volume, priority, 0 /*no repeat*/, 1.0f);
                lastPlayedTime = curTime;
            }
        }

        public void stop()
        {
            // A streamId of 0 means the sound has not played yet, and SoundPool.play also returns
            // 0 when it fails.
            if (streamId > 0)
                soundPool.stop(streamId);
        }
    }

    public class RandomSounds extends Sound
    {

        private int[] soundIds;
        private int previousRandom = -1;

        /**
         * Every resource is loaded up front, and soundId is chosen afresh on each play.
         */
        public RandomSounds(int[] resourceIds, long stopDuration, int priority)
        {
            this.stopDurartion = stopDuration;
            this.priority = priority;

            soundIds = new int[resourceIds.length];

            for (int i = 0; i < resourceIds.length; i++)
                soundIds[i] = soundPool.load(UIUtility.getMainAcitvity(), resourceIds[i], 1);
        }

        @Override
        public void play()
        {
            if (isMute)
                return;

            long curTime = System.currentTimeMillis();
            if (curTime > lastPlayedTime + stopDurartion)
            {
                // Avoid repeating the previous sound when there is a choice
                int random = MathUtils.randomInt(soundIds.length);
                // The draw repeats until the index differs from the last one; with a single sound
                // the first draw is kept, since the loop would never end otherwise.
                while (soundIds.length > 1 && random == previousRandom)
                    random = MathUtils.randomInt(soundIds.length);
                soundId = soundIds[random];
                streamId = soundPool.play(soundId, volume, volume, priority, 0 /*no repeat*/, 1.0f);
                lastPlayedTime = curTime;
                previousRandom = random;
            }
        }
    }

    public class BackgroundSound
    {
        private MediaPlayer mediaPlayer;
        private boolean isPlaying;

        public BackgroundSound(int resourceId)
        {
            // Registering with the manager lets mute and activity-state changes reach this player.
            mediaPlayer = MediaPlayer.create(UIUtility.getMainAcitvity(), resourceId);
            mediaPlayer.setLooping(true);
            addBackgroundSound(this);
        }

        public void dispose()
        {
            // Removed from the list first, so later mute loops never touch the released player.
            removeBackgroundSound(this);

            if (mediaPlayer != null)
            {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        public void play()
        {
            // isPlaying is set even while muted, so a later unmute starts the music.
            if (!isMute)
                prepareAndPlay();

            isPlaying = true;
        }

        public void stop()
        {
            isPlaying = false;
            if (mediaPlayer != null)
                mediaPlayer.stop();
        }

        /**
         * Leaves isPlaying unchanged; on unmute, only a sound that was meant to be playing is
         * restarted.
         */
        public void setMute(boolean isMute)
        {
            if (isMute)
            {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
            }
            else
            {
                if (isPlaying && !mediaPlayer.isPlaying())
                    prepareAndPlay();
            }
        }

        private void prepareAndPlay()
        {
            // Stopping first puts the player in a state where prepare is allowed, whether it was
            // started or only prepared.
            mediaPlayer.stop();
            try
            {
                mediaPlayer.prepare();
            }
            catch (IllegalStateException | IOException e)
            {
            }
            mediaPlayer.start();
        }
    }

    public void stopSound()
    {
        for (int i = 0; i < soundEventHandlers.size(); i++)
        {
            soundEventHandlers.get(i).stopSounds();
        }
    }

    /**
     * Wraps the sound in a DefaultSoundEventHandler bound to the given event type.
     */
    public void addSoundEventHandler(EventType eventType, Sound sound)
    {
        addSoundEventHandler(new DefaultSoundEventHandler(eventType, sound));
    }

    public void addSoundEventHandler(SoundEventHandler soundEventHandler)
    {
        soundEventHandlers.add(soundEventHandler);
        // Registers the type so events of that type reach HandleEvent and are dispatched.
        eventListenerUtil.addEventType(soundEventHandler.getEventType());
    }

    public void addBackgroundSound(BackgroundSound backgroundSound)
    {
        // The check stops a sound from being added twice and so being muted twice.
        if (!backgroundSounds.contains(backgroundSound))
            backgroundSounds.add(backgroundSound);
    }

    public void removeBackgroundSound(BackgroundSound backgroundSound)
    {
        backgroundSounds.remove(backgroundSound);
    }

    private void dispatchSoundEffect(AbstractEvent event)
    {
        for (int i = 0; i < soundEventHandlers.size(); i++)
        {
            SoundEventHandler soundEventHandler = soundEventHandlers.get(i);
            // Every handler with a matching type is called, so one event can trigger several
            // sounds.
            if (soundEventHandler.getEventType().equals(event.getType()))
                soundEventHandler.HandleEvent(event);
        }
    }
}
