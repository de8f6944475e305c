/*
 * Adds animation to a button: fadeIn slides it from a start point to a middle point, and fadeOut
 * slides it from the middle to an end point. When the button is triggered it first plays a short
 * scale-up, and the slide-out is queued only when that finishes. Each action is handed to the
 * shared ActionManager, which reports back through bound callbacks. The default callbacks move
 * status through FadeIn, Ready, FadeOut and Unknown, and run the function callback once a
 * triggered button has slid out.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.actions.ActionManager;
import com.brarotra.framework.ui.actions.MoveAction;
import com.brarotra.framework.ui.actions.ScaleAction;

public class MovingButton extends Button
{
	
	/**
	 * Static and stateless: it casts its target back to MovingButton, so it only works for actions
	 * bound to a MovingButton.
	 */
	public static final Callback defaultOnScaleFinished = new Callback() 
	{
		public void excute(UI target) 
		{
			MovingButton button = (MovingButton) target;
			button.onScaleFinished();
		}
	};
	
	public static final Callback defaultOnSlipInFinished = new Callback() 
	{
		public void excute(UI target) 
		{
			MovingButton button = (MovingButton) target;
			button.onSlipInFinished();
		}
	};
	
	public static final Callback defualtOnSlipOutFinished = new Callback() 
	{
		public void excute(UI target) 
		{
			MovingButton button = (MovingButton) target;
			button.onSlipOutFinished();
		}
	};
	
	private MoveAction slipInAction = new MoveAction();
	private MoveAction slipOutAction = new MoveAction();
	private ScaleAction scaleAction = new ScaleAction();
	private Callback onScaleFinished = defaultOnScaleFinished;
	private Callback onSlipInFinished = defaultOnSlipInFinished;
	/**
	 * The chosen callbacks are kept in fields so setMovingInfo binds whichever one is current,
	 * whether a setter ran before or after it.
	 */
	private Callback onSlipOutFinished = defualtOnSlipOutFinished;
	
    public MovingButton()
    {
        // By default a trigger grows the button from scale 1 to 1.1 over 0.12 of action time, then
        // the slide-out follows.
        scaleAction.setScale(1f, 1.1f);
        scaleAction.setWholeActionTime(0.12f);
        scaleAction.bind(this, onScaleFinished);
    }
    
    public void setMovingTime(float time) 
    {
    	slipInAction.setWholeActionTime(time);
    	slipOutAction.setWholeActionTime(time);
    }
    
    /**
     * The end point equals the start point, so the button slides back out the way it came in.
     */
    public void setMovingInfo(float startX, float startY, float middleX, float middleY)
    {
    	setMovingInfo(startX, startY, middleX, middleY, startX, startY);
    }
    
    /**
     * The slide actions are bound to this button only here, so this must be called before fadeIn
     * or fadeOut queues them.
     */
    public void setMovingInfo(float startX, float startY, float middleX, float middleY, float endX, float endY) 
    {
    	slipInAction.setStart(startX, startY);
    	slipInAction.setEnd(middleX, middleY);
    	slipInAction.bind(this, onSlipInFinished);
    	
    	slipOutAction.setStart(middleX, middleY);
    	slipOutAction.setEnd(endX, endY);
    	slipOutAction.bind(this, onSlipOutFinished);
    }
    
    public void setTriggerScale(float scale) {
        scaleAction.setScale(1f, scale);
    }

    public void setTriggerTime(float time) {
        scaleAction.setWholeActionTime(time);
    }
    
    @Override
    public void fadeIn() {
        // setReady clears isTriggered and the scale; status then becomes FadeIn, so excute is
        // refused until onSlipInFinished sets Ready.
        setReady();
        status = Status.FadeIn;
        ActionManager.instance.add(slipInAction);
    }
    
    @Override
    public void fadeOut()
    {
        // excute sets isTriggered before calling this, so a press always scales first and slides
        // after; an untriggered fade-out slides at once.
        if (isTriggered)
            ActionManager.instance.add(scaleAction);
        else 
            ActionManager.instance.add(slipOutAction);
        status = Status.FadeOut;
    }

    public void setUnknown() 
    {
    	super.setUnknown();
    	slipInAction.moveToStart();
    }
    
    public void setOnScaleFinished(Callback onScaleFinished)
    {
    	this.onScaleFinished = onScaleFinished;
    	scaleAction.bindCallback(onScaleFinished);
    }
    
    public void setOnSlipInFinished(Callback onSlipInFinished)
    {
    	this.onSlipInFinished = onSlipInFinished;
    	slipInAction.bindCallback(onSlipInFinished);
    }
    
    public void setOnSlipOutFinished(Callback onSlipOutFinished)
    {
    	this.onSlipOutFinished = onSlipOutFinished;
    	slipOutAction.bindCallback(onSlipOutFinished);
    }

    protected void onSlipInFinished() {
        status = Status.Ready;
    }
    
    protected void onSlipOutFinished()
    {
        // The function callback runs only after the slide-out ends, so the button is off screen
        // before the pressed action happens.
        status = Status.Unknown;
        if (isTriggered)
            excuteFunctionCallback();
    }
    
    protected void onScaleFinished()
    {
        ActionManager.instance.add(slipOutAction);
    }
}
