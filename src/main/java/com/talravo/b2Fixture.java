package com.talravo;

/**
 * Java handle for a native fixture, owned by its body.
 */
public class b2Fixture {

  /**
   * A fixture belongs to its body, so this handle has no delete and never frees the native
   * fixture.
   */
  protected b2Fixture(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2Fixture obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A sensor reports contacts (see Box2DWrap.PopSensorContact) but does not push other bodies.
   */
  public void SetSensor(boolean sensor) {
    Box2DWrapJNI.b2Fixture_SetSensor(swigCPtr, sensor);
  }

  protected boolean swigCMemOwn;
  private int swigCPtr;

}
