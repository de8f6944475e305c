/*
 * Runs one inner action repeatedly, restarting it each time it stops, and fires its own callback
 * once after the last run. The inner action never gets a callback of its own and is advanced only
 * through this action's update.
 */
package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;

public class RepeatAction extends AbstractAction {
	private Action action;
	private int totalRepeatCount;
	private int repeatedCount;
	
	public void initiate(Action action, int repeatTime)
	{
		setAction(action);
		setRepeatCount(repeatTime);
	}
	
	public void setAction(Action action)
	{
		this.action = action;
		// The inner action must be set before bind or bindUI, because both pass the UI on to it.
		this.action.bind(bindingUI, null);
	}
	
	public void setRepeatCount(int repeatTime)
	{
		totalRepeatCount = repeatTime;
	}
	
	@Override
	public void bindUI(UI bindingUI) {
		this.bindingUI = bindingUI;
		action.bindUI(bindingUI);
	}
	
	@Override
	public void bindCallback(Callback onFinished) {
		this.onFinished = onFinished;
		action.bindCallback(null);
	}
	
	@Override
	public void start() {
		repeatedCount = 0;
		action.start();
		super.start();
	}
	
	@Override
	public void stop() {
		repeatedCount = 0;
		action.stop();
		super.stop();
	}
	
	@Override
	public void update(float elapsedTime) {
		if (status.equals(Status.Running))
		{
			usedTime += elapsedTime;
			action.update(elapsedTime);
			if (action.isStopped())
			{
				++repeatedCount;
				// -1 repeats forever. Any other count finishes once the inner action has stopped
				// that many times, so 0 and 1 both run it once.
				if (totalRepeatCount == -1) action.start();
				else if (repeatedCount >= totalRepeatCount)
				{
					if (onFinished != null)
					{
						onFinished.excute(bindingUI);
					}
					stop();
				}
				else
				{
					action.start();
				}
			}
		}
	}
}
