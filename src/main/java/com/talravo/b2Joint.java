package com.talravo;

/**
 * Java handle for a native joint, owned by the world; destroying either of its bodies destroys it.
 */
public class b2Joint {

  /**
   * There is no delete here; the native joint is left to the world.
   */
  protected b2Joint(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2Joint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected boolean swigCMemOwn;
  private int swigCPtr;

}
