package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;

/**
 * A timed change of a bound UI, run by ActionManager; the callback gets the UI when it finishes.
 */
public interface Action
{
	/**
	 * onFinished receives bindingUI when the action ends.
	 */
	public void bind(UI bindingUI, Callback onFinished);

	public void bindUI(UI bindingUI);

	public void bindCallback(Callback onFinished);

	public UI getBinding();

	public void start();

	public void stop();

	public void pause();

	public void resume();

	public void update(float elapsedTime);

	public void setUsedTime(float usedTime);

	public boolean isPaused();

	public boolean isRunning();

	public boolean isStopped();
}
