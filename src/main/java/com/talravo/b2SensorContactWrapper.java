/*
 * Exposes a native sensor-contact record to Java through Box2DWrapJNI. Each getter and setter
 * passes the stored native handle to a native call that reads or writes one field: normal, the two
 * body ids, touch point or begin flag. The public constructor allocates a new record and owns it.
 * delete, called directly or from finalize, frees the record only when it is owned, and then
 * zeroes the handle.
 */
package com.talravo;

public class b2SensorContactWrapper {

  protected b2SensorContactWrapper(int cPtr, boolean cMemoryOwn) {
	swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2SensorContactWrapper obj) {
    // Unwraps a wrapper to its native handle, with 0 for null.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native delete so that a repeated call cannot free the record twice;
        // because delete is synchronized, concurrent calls see this too.
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2SensorContactWrapper(swigCPtr);
      }
      // Zeroed even when not owned, so later delete calls do nothing.
      swigCPtr = 0;
    }
  }

  public void setNormalX(float value) {
    Box2DWrapJNI.b2SensorContactWrapper_normalX_set(swigCPtr, value);
  }

  public float getNormalX() {
    return Box2DWrapJNI.b2SensorContactWrapper_normalX_get(swigCPtr);
  }

  public void setNormalY(float value) {
    Box2DWrapJNI.b2SensorContactWrapper_normalY_set(swigCPtr, value);
  }

  public float getNormalY() {
    return Box2DWrapJNI.b2SensorContactWrapper_normalY_get(swigCPtr);
  }

  public void setBodyId1(int value) {
    Box2DWrapJNI.b2SensorContactWrapper_bodyId1_set(swigCPtr, value);
  }

  public int getBodyId1() {
    return Box2DWrapJNI.b2SensorContactWrapper_bodyId1_get(swigCPtr);
  }

  public void setBodyId2(int value) {
    Box2DWrapJNI.b2SensorContactWrapper_bodyId2_set(swigCPtr, value);
  }

  public int getBodyId2() {
    return Box2DWrapJNI.b2SensorContactWrapper_bodyId2_get(swigCPtr);
  }

  public void setTouchX(float value) {
    Box2DWrapJNI.b2SensorContactWrapper_touchX_set(swigCPtr, value);
  }

  public float getTouchX() {
    return Box2DWrapJNI.b2SensorContactWrapper_touchX_get(swigCPtr);
  }

  public void setTouchY(float value) {
    Box2DWrapJNI.b2SensorContactWrapper_touchY_set(swigCPtr, value);
  }

  public float getTouchY() {
    return Box2DWrapJNI.b2SensorContactWrapper_touchY_get(swigCPtr);
  }

  public void setIsBegin(boolean value) {
    Box2DWrapJNI.b2SensorContactWrapper_isBegin_set(swigCPtr, value);
  }

  public boolean getIsBegin() {
    return Box2DWrapJNI.b2SensorContactWrapper_isBegin_get(swigCPtr);
  }

  /**
   * True when this object must free the native record, and false for a wrapper over memory owned
   * elsewhere.
   */
  protected boolean swigCMemOwn;
  private int swigCPtr;

  public b2SensorContactWrapper() {
    this(Box2DWrapJNI.new_b2SensorContactWrapper(), true);
  }

}
