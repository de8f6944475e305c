package com.talravo;

/**
 * Java handle for a native body definition: type, id and position (physics units). A new
 * definition describes a static body with id 0 at the origin.
 */
public class b2BodyDef {

  public final static int b2_staticBody = 0;
  public final static int b2_dynamicBody = 2;

  /**
   * cMemoryOwn decides whether delete frees the native definition; the public constructor passes
   * true.
   */
  protected b2BodyDef(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2BodyDef obj) {
    // A null definition is passed on as pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Runs once, since the pointer is zeroed: a later call or finalize does nothing. Native memory
    // is freed only when this handle owns it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        Box2DWrapJNI.delete_b2BodyDef(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public b2BodyDef() {
    this(Box2DWrapJNI.new_b2BodyDef(), true);
  }

  public void setType(int type) {
    Box2DWrapJNI.b2BodyDef_type_set(swigCPtr, type);
  }

  public void setId(int id) {
    Box2DWrapJNI.b2BodyDef_id_set(swigCPtr, id);
  }

  public void setPosition(float x, float y) {
    Box2DWrapJNI.b2BodyDef_position_set(swigCPtr, x, y);
  }

  protected boolean swigCMemOwn;
  private int swigCPtr;

}
