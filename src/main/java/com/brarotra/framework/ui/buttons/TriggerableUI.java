/*
 * Holds the shared state machine for pressable UI elements: a Status, active and enabled flags, a
 * triggered flag, and two callbacks. excute is the entry point for a press: it accepts the press
 * only when the element is active, not already triggered, in Ready status and has a function
 * callback. It then marks the element triggered, starts the subclass's fadeOut, runs the triggered
 * callback and, if sound is on, posts a Button event. Subclasses clear the triggered flag through
 * setReady or setUnknown.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.ui.AbstractUI;
import com.brarotra.framework.ui.Callback;

public abstract class TriggerableUI extends AbstractUI implements Triggerable
{
    protected enum Status
    {
        FadeIn,
        Ready,
        FadeOut,
        Unknown,   
    }

    /**
     * Unknown until a subclass moves it; only Ready lets excute proceed.
     */
    protected Status status = Status.Unknown;
    protected boolean needTriggerSound = true;
    protected boolean isActive = true; 
    protected boolean isEnabled = true; 
    protected float hitTestScale = 1;
    protected Callback functionCallback;
    protected Callback triggeredCallback;
    /**
     * Set by excute and cleared only by setReady and setUnknown, so a second press is ignored
     * while an animation runs.
     */
    protected boolean isTriggered;

    public void setTriggeredCallback(Callback onTriggered) {
        triggeredCallback = onTriggered;
    }

    public void setFunctionCallback(Callback onExcuted) {
        functionCallback = onExcuted;
    }
    
    public void excuteFunctionCallback()
    {
        if (functionCallback != null)
            functionCallback.excute(this);
    }
    
    public void excuteTriggerCallback()
    {
        if (triggeredCallback != null)
            triggeredCallback.excute(this);
    }

    public boolean hitTest(float worldX, float worldY)
    {
        boolean result = false;
        if (isActive && isEnabled) 
        {
            // Doubling the offset and dividing by hitTestScale gives a hit when the offset is
            // under half the size times the scale; for width 100, scale 1 and actualX 50, x values
            // strictly between 0 and 100 hit.
            float xRatio = (actualX - worldX) * 2 / hitTestScale;
            float yRatio = (actualY - worldY) * 2 / hitTestScale;
            result = -width < xRatio && xRatio < width 
                    && -height < yRatio && yRatio < height;
        }
        return result;
    }
    
    public boolean isActive()
    {
        return isActive;
    }

    public void setActive(boolean active)
    {
        this.isActive = active;
    }
    
    public boolean isEnabled() {
		return isEnabled;
	}
	
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
    
    public void excute()
    {
        if (isActive && !isTriggered && isReadyToTrigger()) {
            isTriggered = true;
            // isTriggered is set first so fadeOut picks the triggered branch.
            fadeOut();
            excuteTriggerCallback();
            if (needTriggerSound)
                EventManager.getInstance().postEvent(EventType.Button);
        }
    }

    public void enableSound(boolean enable) 
    {
        this.needTriggerSound = enable;
    }
    
    public void setHitTestScale(float scale)
    {
        this.hitTestScale = scale;
    }

    public boolean isReadyToTrigger()
    {
        // An element with no function callback can never be triggered, whatever its status.
        return functionCallback != null && status.equals(Status.Ready);
    }
    
    public void setReady()
    {
        status = Status.Ready;
        isTriggered = false;
    }
    
    public void setUnknown()
    {
        status = Status.Unknown;
        isTriggered = false;
    }
}
