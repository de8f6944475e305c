package com.talravo;

/**
 * The wrapper's own world-level functions: the contact records its contact listener collects
 * during Step, and the impulse a recorded collision must pass.
 */
public class Box2DWrap {

  /**
   * The next sensor contact begun or ended since the last call, or null when there is none. The
   * returned record owns its native memory.
   */
  public static b2SensorContactWrapper PopSensorContact(b2World world) {
    int cPtr = Box2DWrapJNI.PopSensorContact(b2World.getCPtr(world));
    // A native value of 0 means the queue is empty.
    return (cPtr == 0) ? null : new b2SensorContactWrapper(cPtr, true);
  }

  /**
   * The next collision of a body with the collision callback set whose normal impulse passed the
   * threshold, or null when there is none.
   */
  public static b2SensorContactWrapper PopCollision(b2World world) {
    int cPtr = Box2DWrapJNI.PopCollision(b2World.getCPtr(world));
    // Wrapped as owning, like a sensor record. A native value of 0 means the queue is empty.
    return (cPtr == 0) ? null : new b2SensorContactWrapper(cPtr, true);
  }

  public static void SetCollisionImpulseThreshold(b2World world, float threshold) {
    // A single threshold for the whole world, not one per body.
    Box2DWrapJNI.SetCollisionImpulseThreshold(b2World.getCPtr(world), threshold);
  }

}
