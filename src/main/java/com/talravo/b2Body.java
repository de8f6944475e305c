package com.talravo;

/**
 * Java handle for a native body. The world owns the body, so this wrapper never frees it; lengths
 * are in physics units.
 */
public class b2Body {

  /**
   * The ownership flag is stored, but this class has no delete, so the native body is freed only
   * through the world.
   */
  protected b2Body(int cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static int getCPtr(b2Body obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The id given in the body definition; the ground body's is 0.
   */
  public int GetId() {
    return Box2DWrapJNI.b2Body_GetId(swigCPtr);
  }

  public float GetMass() {
    return Box2DWrapJNI.b2Body_GetMass(swigCPtr);
  }

  public float GetAngle() {
    // In radians.
    return Box2DWrapJNI.b2Body_GetAngle(swigCPtr);
  }

  public float GetPositionX() {
    // The body origin in metres; PhysicsManager.physicsToScreen turns it into screen units.
    return Box2DWrapJNI.b2Body_GetPositionX(swigCPtr);
  }

  public float GetPositionY() {
    return Box2DWrapJNI.b2Body_GetPositionY(swigCPtr);
  }

  /**
   * Moving a body wakes it.
   */
  public void SetTransform(float x, float y, float angle) {
    // Position in metres and angle in radians, set together in one call.
    Box2DWrapJNI.b2Body_SetTransform(swigCPtr, x, y, angle);
  }

  public void SetLinearVelocity(float x, float y) {
    Box2DWrapJNI.b2Body_SetLinearVelocity(swigCPtr, x, y);
  }

  public void SetAngularVelocity(float omega) {
    Box2DWrapJNI.b2Body_SetAngularVelocity(swigCPtr, omega);
  }

  /**
   * Impulse (impulseX, impulseY) applied at the world point (pointX, pointY).
   */
  public void ApplyLinearImpulse(float impulseX, float impulseY, float pointX, float pointY) {
    // The point is in world metres. A point away from the centre of mass also adds spin.
    Box2DWrapJNI.b2Body_ApplyLinearImpulse(swigCPtr, impulseX, impulseY, pointX, pointY);
  }

  /**
   * One of b2BodyDef's body types.
   */
  public void SetType(int type) {
    Box2DWrapJNI.b2Body_SetType(swigCPtr, type);
  }

  public boolean IsActive() {
    return Box2DWrapJNI.b2Body_IsActive(swigCPtr);
  }

  public void SetActive(boolean flag) {
    // An inactive body takes no part in the simulation or in contacts, but keeps its fixtures and
    // joints.
    Box2DWrapJNI.b2Body_SetActive(swigCPtr, flag);
  }

  /**
   * A body with the callback set has its collisions whose impulse passes the world's threshold
   * recorded (see Box2DWrap.PopCollision).
   */
  public void SetCollisionCallback(boolean flag) {
    Box2DWrapJNI.b2Body_SetCollisionCallback(swigCPtr, flag);
  }

  /**
   * The remaining setters change every fixture of the body; setDensity also recomputes its mass.
   */
  public void setDensity(float density) {
    Box2DWrapJNI.b2Body_setDensity(swigCPtr, density);
  }

  public void setFilter(int categoryBits, int maskBits, int groupIndex) {
    // Two bodies collide when each one's category is in the other's mask. A shared nonzero group
    // overrides that: positive always collides, negative never does.
    Box2DWrapJNI.b2Body_setFilter(swigCPtr, categoryBits, maskBits, groupIndex);
  }

  public void setFriction(float friction) {
    Box2DWrapJNI.b2Body_setFriction(swigCPtr, friction);
  }

  /**
   * Shapes are placed in the body's own frame.
   */
  public b2Fixture CreateCircle(float radius, float density, float friction, float restitution) {
    int cPtr = Box2DWrapJNI.b2Body_CreateCircle(swigCPtr, radius, density, friction, restitution);
    // A native value of 0 becomes null. The fixture wrapper does not own its memory.
    return (cPtr == 0) ? null : new b2Fixture(cPtr, false);
  }

  /**
   * A box of half sizes (halfWidth, halfHeight) centred at (centerX, centerY) and turned by angle.
   */
  public void CreateBox(float halfWidth, float halfHeight, float centerX, float centerY, float angle, float density, float friction, float restitution) {
    // Angle in radians. The new fixture is not returned.
    Box2DWrapJNI.b2Body_CreateBox(swigCPtr, halfWidth, halfHeight, centerX, centerY, angle, density, friction, restitution);
  }

  public void CreateEdge(float x1, float y1, float x2, float y2, float friction, float restitution) {
    // An edge has no area and adds no mass to the body.
    Box2DWrapJNI.b2Body_CreateEdge(swigCPtr, x1, y1, x2, y2, friction, restitution);
  }

  public void DestroyFixtures() {
    // Removes every fixture; the body and its joints remain.
    Box2DWrapJNI.b2Body_DestroyFixtures(swigCPtr);
  }

  protected boolean swigCMemOwn;
  /**
   * This class never frees the native body.
   */
  private int swigCPtr;

}
