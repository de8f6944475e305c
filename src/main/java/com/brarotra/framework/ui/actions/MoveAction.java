/*
 * Moves the bound UI in a straight line from a start point to an end point over wholeActionTime.
 */
package com.brarotra.framework.ui.actions;

public class MoveAction extends AtomAction {

	private float startX;
	private float startY;
	private float endX;
	private float endY;

	private float velocityX;
	private float velocityY;

	public void setStart(float x, float y) {
		startX = x;
		startY = y;
	}

	public void setEnd(float x, float y) {
		endX = x;
		endY = y;
	}

	@Override
	public void start() {
		// Velocity is fixed here, so changes to start, end or duration take effect only on the
		// next start. For example, 0 to 100 over 2 gives 50 per unit of time and x=50 at usedTime
		// 1.
		velocityX = (endX - startX) / wholeActionTime;
		velocityY = (endY - startY) / wholeActionTime;
		super.start();
	}
	
	public void moveToStart()
	{
		bindingUI.setPosition(startX, startY);
	}
	
	public void moveToEnd()
	{
		bindingUI.setPosition(endX, endY);
	}

	@Override
	protected void action() {
		bindingUI.setPosition(startX + velocityX * usedTime, startY + velocityY * usedTime);
	}
}
