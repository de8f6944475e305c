/*
 * A single timed action: update accumulates time, applies action(), and then fires the callback
 * and stops once wholeActionTime is reached.
 */
package com.brarotra.framework.ui.actions;

public abstract class AtomAction extends AbstractAction {

	protected float wholeActionTime = 1;

	@Override
	public void start() {
		super.start();
		action();
	}

	@Override
	public void update(float elapsedTime) {
		if (status.equals(Status.Running)) {
			usedTime += elapsedTime;
			// The clamp makes the final action() land exactly on the end state: with
			// wholeActionTime 1, usedTime 0.9 and elapsed 0.3, it uses 1 rather than 1.2.
			if (usedTime >= wholeActionTime) {
				usedTime = wholeActionTime;
			}
			action();
			if (usedTime >= wholeActionTime) {
				if (onFinished != null) {
					onFinished.excute(bindingUI);
				}
				stop();
			}
		}
	}
	
	public void setWholeActionTime(float time)
	{
		wholeActionTime = time;
	}
	
	public float getWholeActionTime()
	{
		return wholeActionTime;
	}

	protected abstract void action();
}
