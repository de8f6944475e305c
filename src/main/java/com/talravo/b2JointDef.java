/*
 * Wraps an int handle to a native revolute joint definition. The public constructor allocates one
 * and owns it, the setters write its fields through Box2DWrapJNI, and Initialize binds two bodies'
 * handles and an anchor. delete frees owned native memory once and then zeroes the handle;
 * finalize calls it, so an undeleted definition is still freed when collected. Set the fields
 * before calling delete, because afterwards the handle is 0.
 */
package com.talravo;

/**
 * Java handle for a native revolute joint definition, with an optional motor and angle limit.
 */
public class b2JointDef {

  protected b2JointDef(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null definition maps to handle 0, so callers can pass one that is absent without checking
   * for null first.
   */
  protected static int getCPtr(b2JointDef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and the owned flag is cleared before the native delete, so a second call does
   * not free the memory twice. This covers finalize running after an explicit delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2JointDef(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public b2JointDef() {
    this(Box2DWrapJNI.new_b2JointDef(), true);
  }

  /**
   * Joins the two bodies at the world point (anchorX, anchorY), taking their current angles as
   * the reference.
   */
  public void Initialize(b2Body bodyA, b2Body bodyB, float anchorX, float anchorY) {
    // Only the bodies' handles cross to the native side; a null body is passed as 0.
    Box2DWrapJNI.b2JointDef_Initialize(swigCPtr, b2Body.getCPtr(bodyA), b2Body.getCPtr(bodyB), anchorX, anchorY);
  }

  public void setEnableMotor(boolean value) {
    Box2DWrapJNI.b2JointDef_enableMotor_set(swigCPtr, value);
  }

  public void setMotorSpeed(float value) {
    Box2DWrapJNI.b2JointDef_motorSpeed_set(swigCPtr, value);
  }

  public void setMaxMotorTorque(float value) {
    Box2DWrapJNI.b2JointDef_maxMotorTorque_set(swigCPtr, value);
  }

  public void setEnableLimit(boolean value) {
    Box2DWrapJNI.b2JointDef_enableLimit_set(swigCPtr, value);
  }

  public void setLowerAngle(float value) {
    Box2DWrapJNI.b2JointDef_lowerAngle_set(swigCPtr, value);
  }

  public void setUpperAngle(float value) {
    Box2DWrapJNI.b2JointDef_upperAngle_set(swigCPtr, value);
  }

  public void setCollideConnected(boolean value) {
    Box2DWrapJNI.b2JointDef_collideConnected_set(swigCPtr, value);
  }

  protected boolean swigCMemOwn;
  private int swigCPtr;

}
