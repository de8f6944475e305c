/*
 * Changes the bound UI's scale linearly from startScale to endScale, which default to 1 and 2.
 */
package com.brarotra.framework.ui.actions;

public class ScaleAction extends AtomAction {

	private float startScale = 1;
	private float endScale = 2;
	private float scaleVelocity;

	public void setScale(float start, float end) {
		startScale = start;
		endScale = end;
	}

	@Override
	public void start() {
		// Computed at start, so setScale and setWholeActionTime must come before it.
		scaleVelocity = (endScale - startScale) / wholeActionTime;
		super.start();
	}

	@Override
	protected void action() {
		bindingUI.setScale(startScale + scaleVelocity * usedTime);
	}

}
