/*
 * Base for actions made of consecutive timed steps, each with its own duration. Subclasses set
 * per-step values in prepareStep and call super.action() after applying them.
 */
package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.UI;

public abstract class MutipleAction extends AtomAction {

	protected float[] times;
	protected int step;
	protected StepFinishedCallback onStepFinished;

	public void initiate(float[] wholeActionTimes, StepFinishedCallback onStepFinished) {
		times = wholeActionTimes;
		this.onStepFinished = onStepFinished;
	}

	@Override
	public void start() {
		// prepareStep(0) runs first so that wholeActionTime and the subclass's step values are set
		// before AtomAction.start calls action().
		prepareStep(0);
		super.start();
	}

	public int getStep() {
		return step;
	}

	public void prepareStep(int inStep) {
		step = inStep;
		usedTime = 0;
		wholeActionTime = times[step];
	}

	@Override
	protected void action() {
		// Moving to the next step resets usedTime to 0, so AtomAction.update sees the step as
		// unfinished and keeps running. After the last step no reset happens, and the action
		// stops.
		if (usedTime >= wholeActionTime) {
			if (onStepFinished != null) {
				onStepFinished.onStepFinished(bindingUI, step);
			}
			step++;
			if (step < times.length) {
				prepareStep(step);
			}
		}
	}

	public interface StepFinishedCallback {
		public void onStepFinished(UI ui, int step);
	}
}
