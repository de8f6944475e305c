/*
 * The contract for hit-tested, activatable UI elements: whether a point hits them, fading in and
 * out, being triggered, and the two callbacks.
 */
package com.brarotra.framework.ui.buttons;

import com.brarotra.framework.ui.Callback;

public interface Triggerable
{
    boolean hitTest(float x, float y);
    boolean isActive();
    void setActive(boolean active);
    void fadeIn();
    void fadeOut();
    void excute();
    void setTriggeredCallback(Callback onTriggered);
    void setFunctionCallback(Callback onExcuted);
}
