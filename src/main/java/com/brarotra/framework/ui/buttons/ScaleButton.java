/*
 * Animates a button that stays in place: it starts Ready, and when triggered it plays a short
 * scale-up and then runs its function callback. After the callback it calls setReady, which clears
 * isTriggered and resets the scale to 1, so the button can be pressed again. An untriggered
 * fade-out just marks it Unknown, with no animation.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.actions.ActionManager;
import com.brarotra.framework.ui.actions.ScaleAction;

public class ScaleButton extends Button
{
    public static final Callback onScaleFinished = new Callback() 
    {
        public void excute(UI target) 
        {
        	ScaleButton button = (ScaleButton) target;
        	button.onScaleFinished();
        }
    };
    
    private ScaleAction scaleAction = new ScaleAction();
    
    public ScaleButton()
    {
        // Default trigger animation: scale 1 to 1.2 over 0.12 of action time.
        scaleAction.setScale(1f, 1.2f);
        scaleAction.setWholeActionTime(0.12f);
        scaleAction.bind(this, onScaleFinished);
        status = Status.Ready;
    }
    
    @Override
    public void fadeIn() {
        setReady();
    }

    @Override
    public void fadeOut()
    {
        if (isTriggered) {
            status = Status.FadeOut;
            ActionManager.instance.add(scaleAction);
        }
        else
            status = Status.Unknown;
    }
    
    public void setTriggerScale(float scale) {
        scaleAction.setScale(1f, scale);
    }
    
    public void setTriggerTime(float time) {
        scaleAction.setWholeActionTime(time);
    }
    
    protected void onScaleFinished()
    {
    	if (isTriggered) 
    		excuteFunctionCallback();
        // Runs after the callback, so the callback sees the button still triggered; setReady then
        // makes it pressable again.
        setReady();
    }
}
