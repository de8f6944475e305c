/*
 * Base state for timed actions: the bound UI, the finish callback, the time accumulated so far and
 * a three-state status. Subclasses supply update and rely on start and stop to reset the time.
 */
package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;

public abstract class AbstractAction implements Action {

	protected enum Status {
		Stopped, Running, Paused
	}

	protected Callback onFinished;
	protected UI bindingUI;
	protected float usedTime;
	protected Status status = Status.Stopped;

	/**
	 * Calls bindUI and bindCallback rather than setting fields directly, so subclass overrides of
	 * those two methods also apply here.
	 */
	@Override
	public void bind(UI bindingUI, Callback onFinished) {
		bindUI(bindingUI);
		bindCallback(onFinished);
	}

	@Override
	public void bindUI(UI bindingUI) {
		this.bindingUI = bindingUI;
	}

	@Override
	public void bindCallback(Callback onFinished) {
		this.onFinished = onFinished;
	}

	@Override
	public UI getBinding() {
		return bindingUI;
	}

	/**
	 * Pausing keeps usedTime, so resume continues from the same point; only start and stop reset
	 * it to zero.
	 */
	@Override
	public void pause() {
		status = Status.Paused;
	}

	@Override
	public void resume() {
		status = Status.Running;
	}

	@Override
	public void start() {
		usedTime = 0;
		status = Status.Running;
	}

	@Override
	public void stop() {
		usedTime = 0;
		status = Status.Stopped;
	}

	@Override
	public void setUsedTime(float usedTime) {
		this.usedTime = usedTime;
	}
	
	public float getTimeUsed()
	{
		return usedTime;
	}

	@Override
	public boolean isPaused() {
		return status.equals(Status.Paused);
	}

	@Override
	public boolean isRunning() {
		return status.equals(Status.Running);
	}

	@Override
	public boolean isStopped() {
		return status.equals(Status.Stopped);
	}
}
