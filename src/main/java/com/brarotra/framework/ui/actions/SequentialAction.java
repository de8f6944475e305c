/*
 * Runs child actions one after another, passing elapsed time only to the current child and moving
 * on when it stops. Children are bound to this action's UI without callbacks, and this action's
 * callback fires once after the last child finishes.
 */
package com.brarotra.framework.ui.actions;

import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;

import java.util.ArrayList;

public class SequentialAction extends AbstractAction {
	private ArrayList<Action> actions = new ArrayList<Action>();
	private int currentActionIndex;
	
	@Override
	public void bindUI(UI bindingUI) {
		this.bindingUI = bindingUI;
		for (int i = 0; i < actions.size(); ++i)
		{
			actions.get(i).bindUI(bindingUI);
		}
	}
	
	@Override
	public void bindCallback(Callback onFinished) {
		this.onFinished = onFinished;
		for (int i = 0; i < actions.size(); ++i)
		{
			actions.get(i).bindCallback(null);
		}
	}
	
	@Override
	public void start() {
		currentActionIndex = 0;
		// Every child is started up front. Each AtomAction child applies its time-zero state now,
		// in list order, and then keeps usedTime 0 until its turn comes.
		for (int i = 0; i < actions.size(); ++i)
		{
			actions.get(i).start();
		}
		super.start();
	}
	
	@Override
	public void stop() {
		currentActionIndex = 0;
		for (int i = 0; i < actions.size(); ++i)
		{
			actions.get(i).stop();
		}
		super.stop();
	}
	
	@Override
	public void update(float elapsedTime) {
		if (status.equals(Status.Running))
		{
			usedTime += elapsedTime;
			// Needs at least one child while running; with an empty list, get(0) throws.
			Action currentAction = actions.get(currentActionIndex);
			currentAction.update(elapsedTime);
			if (currentAction.isStopped())
			{
				currentActionIndex++;
				if (currentActionIndex >= actions.size())
				{
					if (onFinished != null)
					{
						onFinished.excute(bindingUI);
					}
					stop();
				}
			}
		}
	}
	
	public void add(Action action)
	{
		if (!actions.contains(action))
		{
			// Binds to the current UI, which may still be null; a later bindUI rebinds every
			// child.
			action.bind(bindingUI, null);
			actions.add(action);
		}
	}
	
	public void addFirst(Action action)
	{
		if (!actions.contains(action))
		{
			action.bind(bindingUI, null);
			actions.add(0, action);
		}
	}
	
	public void remove(Action action)
	{
		actions.remove(action);
	}
}
