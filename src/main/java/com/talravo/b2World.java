/*
 * Wraps a native physics world and passes its handle to Box2DWrapJNI for each call: creating and
 * destroying bodies and joints, stepping the simulation, and reading counts and settings. The
 * world owns the memory it is created with and frees it in delete. Bodies and joints it returns
 * are wrapped without ownership, so deleting those wrappers never frees the native objects.
 */
package com.talravo;

public class b2World {

  protected b2World(int cPtr, boolean cMemoryOwn) {
	swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2World obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2World(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public b2World(b2Vec2 gravity, boolean doSleep) {
    // gravity is passed as a native handle, and a null vector becomes handle 0.
    this(Box2DWrapJNI.new_b2World(b2Vec2.getCPtr(gravity), doSleep), true);
  }

  public b2Body CreateBody(b2BodyDef def) {
    int cPtr = Box2DWrapJNI.b2World_CreateBody(swigCPtr, b2BodyDef.getCPtr(def));
    // A native handle of 0 becomes null. Otherwise the wrapper does not own the body, so deleting
    // it only drops the handle.
    return (cPtr == 0) ? null : new b2Body(cPtr, false);
  }

  public void DestroyBody(b2Body body) {
    // Only the handle is passed, and the given b2Body wrapper keeps its handle.
    Box2DWrapJNI.b2World_DestroyBody(swigCPtr, b2Body.getCPtr(body));
  }

  public b2Joint CreateJoint(b2JointDef def) {
    int cPtr = Box2DWrapJNI.b2World_CreateJoint(swigCPtr, b2JointDef.getCPtr(def));
    return (cPtr == 0) ? null : new b2Joint(cPtr, false);
  }

  public void DestroyJoint(b2Joint joint) {
    Box2DWrapJNI.b2World_DestroyJoint(swigCPtr, b2Joint.getCPtr(joint));
  }

  public void Step(float timeStep, int velocityIterations, int positionIterations) {
    // The arguments go to the native step unchanged, with no checks on the Java side.
    Box2DWrapJNI.b2World_Step(swigCPtr, timeStep, velocityIterations, positionIterations);
  }

  public void ClearForces() {
    Box2DWrapJNI.b2World_ClearForces(swigCPtr);
  }

  public void SetWarmStarting(boolean flag) {
    Box2DWrapJNI.b2World_SetWarmStarting(swigCPtr, flag);
  }

  public void SetContinuousPhysics(boolean flag) {
    Box2DWrapJNI.b2World_SetContinuousPhysics(swigCPtr, flag);
  }

  public int GetProxyCount() {
    return Box2DWrapJNI.b2World_GetProxyCount(swigCPtr);
  }

  public int GetBodyCount() {
    return Box2DWrapJNI.b2World_GetBodyCount(swigCPtr);
  }

  public int GetJointCount() {
    return Box2DWrapJNI.b2World_GetJointCount(swigCPtr);
  }

  public int GetContactCount() {
    return Box2DWrapJNI.b2World_GetContactCount(swigCPtr);
  }

  public void SetGravity(b2Vec2 gravity) {
    Box2DWrapJNI.b2World_SetGravity(swigCPtr, b2Vec2.getCPtr(gravity));
  }

  public b2Vec2 GetGravity() {
    // Wrapped with ownership, so deleting the returned vector frees the native memory it refers
    // to.
    return new b2Vec2(Box2DWrapJNI.b2World_GetGravity(swigCPtr), true);
  }

  public boolean IsLocked() {
    return Box2DWrapJNI.b2World_IsLocked(swigCPtr);
  }

  public void SetAutoClearForces(boolean flag) {
    Box2DWrapJNI.b2World_SetAutoClearForces(swigCPtr, flag);
  }

  public boolean GetAutoClearForces() {
    return Box2DWrapJNI.b2World_GetAutoClearForces(swigCPtr);
  }

  protected boolean swigCMemOwn;
  private int swigCPtr;

}
