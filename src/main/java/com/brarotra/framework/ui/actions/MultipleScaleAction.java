/*
 * Changes the bound UI's scale through a list of values, one linear segment per entry in the times
 * array.
 */
package com.brarotra.framework.ui.actions;

public class MultipleScaleAction extends MutipleAction{
	private float startScale;
	private float scaleVelocity;
	
	private float[] scales;
	
	public void initiate(float[] scales, float[] wholeActionTimes) {
		initiate(scales, wholeActionTimes, null);
	}
	
	public void initiate(float[] scales, float[] wholeActionTimes, StepFinishedCallback onStepFinished) {
		this.scales = scales;
		
		super.initiate(wholeActionTimes, onStepFinished);
	}
	
	@Override
	public void prepareStep(int inStep) {
		super.prepareStep(inStep);
		// scales needs times.length+1 entries. scales {1,2,1} with times {0.5,0.5} gives velocity
		// 2 and then -2.
		startScale = scales[inStep];
		scaleVelocity = (scales[inStep + 1] - startScale) / wholeActionTime;
	}
	
	@Override
	protected void action() {
		bindingUI.setScale(startScale + scaleVelocity * usedTime);
		super.action();
	}
}
