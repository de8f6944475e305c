/*
 * Wraps a native two-component float vector. Each method forwards the stored handle to a matching
 * Box2DWrapJNI call, so the values live in native memory, not in Java fields. Both public
 * constructors allocate a vector that this object owns and frees in delete.
 */
package com.talravo;

public class b2Vec2 {

  protected b2Vec2(int cPtr, boolean cMemoryOwn) {
	swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2Vec2 obj) {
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
        Box2DWrapJNI.delete_b2Vec2(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public b2Vec2() {
    this(Box2DWrapJNI.new_b2Vec2__SWIG_0(), true);
  }

  public b2Vec2(float x, float y) {
    this(Box2DWrapJNI.new_b2Vec2__SWIG_1(x, y), true);
  }

  public void SetZero() {
    Box2DWrapJNI.b2Vec2_SetZero(swigCPtr);
  }

  public void Set(float x_, float y_) {
    Box2DWrapJNI.b2Vec2_Set(swigCPtr, x_, y_);
  }

  public float Length() {
    return Box2DWrapJNI.b2Vec2_Length(swigCPtr);
  }

  public float LengthSquared() {
    return Box2DWrapJNI.b2Vec2_LengthSquared(swigCPtr);
  }

  /**
   * Changes the native vector in place; the returned float comes straight from the native call.
   */
  public float Normalize() {
    return Box2DWrapJNI.b2Vec2_Normalize(swigCPtr);
  }

  public boolean IsValid() {
    return Box2DWrapJNI.b2Vec2_IsValid(swigCPtr);
  }

  public void setX(float value) {
    Box2DWrapJNI.b2Vec2_x_set(swigCPtr, value);
  }

  public float getX() {
    return Box2DWrapJNI.b2Vec2_x_get(swigCPtr);
  }

  public void setY(float value) {
    Box2DWrapJNI.b2Vec2_y_set(swigCPtr, value);
  }

  public float getY() {
    return Box2DWrapJNI.b2Vec2_y_get(swigCPtr);
  }

  protected boolean swigCMemOwn;
  /**
   * Handle to the native vector; it is 0 after delete.
   */
  private int swigCPtr;

}
