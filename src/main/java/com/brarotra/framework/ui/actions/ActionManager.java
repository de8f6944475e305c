/*
 * A single shared list of actions, each advanced on every update and dropped once it reports
 * stopped.
 */
package com.brarotra.framework.ui.actions;

import java.util.ArrayList;

public class ActionManager {
	public static final ActionManager instance = new ActionManager();

	private ActionManager() {
	}

	private ArrayList<Action> actions = new ArrayList<Action>();

	public void update(float elapsedTime) {
		// The index advances only when nothing was removed, so the action that shifts into slot i
		// is not skipped.
		for (int i = 0; i < actions.size(); ) {
			Action action = actions.get(i);
			action.update(elapsedTime);
			if (action.isStopped())
				actions.remove(i);
			else
				i++;
		}
	}

	public void add(Action action) {
		if (!actions.contains(action)) {
			action.start();
			actions.add(action);
		}
	}

	public void remove(Action action) {
		actions.remove(action);
	}

	public void clear() {
		actions.clear();
	}

}
