/*
 * Moves the bound UI through a chain of points, one straight segment per entry in the times array.
 */
package com.brarotra.framework.ui.actions;

public class MultipleMoveAction extends MutipleAction {
	private float startX;
	private float startY;
	private float velocityX;
	private float velocityY;

	private float[] targets;

	public void initiate(float[] moveTargets, float[] wholeActionTimes) {
		initiate(moveTargets, wholeActionTimes, null);
	}

	public void initiate(float[] moveTargets, float[] wholeActionTimes, StepFinishedCallback onStepFinished) {
		targets = moveTargets;
		super.initiate(wholeActionTimes, onStepFinished);
	}

	@Override
	public void prepareStep(int inStep) {
		super.prepareStep(inStep);
		// targets holds x,y pairs and step i runs from point i to point i+1, so it needs
		// 2*(times.length+1) values. targets {0,0,10,0,10,20} with times {1,2} gives velocity
		// (10,0) and then (0,10).
		startX = targets[inStep * 2];
		startY = targets[inStep * 2 + 1];
		velocityX = (targets[inStep * 2 + 2] - startX) / wholeActionTime;
		velocityY = (targets[inStep * 2 + 3] - startY) / wholeActionTime;
	}

	@Override
	protected void action() {
		bindingUI.setPosition(startX + velocityX * usedTime, startY + velocityY * usedTime);
		super.action();
	}

}
