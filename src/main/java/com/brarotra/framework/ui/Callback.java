/*
 * Run with an action's bound UI once that action finishes.
 */
package com.brarotra.framework.ui;

public interface Callback
{
	public void excute(UI target);
}
