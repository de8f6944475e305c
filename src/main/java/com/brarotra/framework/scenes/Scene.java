package com.brarotra.framework.scenes;

/**
 * Lifecycle contract for a scene: start is expected before finish.
 */
public interface Scene
{
    /**
     * Starts the scene.
     */
    void start();

    /**
     * Finishes the scene.
     */
    void finish();
}
