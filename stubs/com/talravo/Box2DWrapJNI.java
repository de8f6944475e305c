/*
 * Maps the game's Box2D wrapper calls onto JBox2D objects kept in one shared handle table:
 * handle() registers each new object under the next integer, get() looks a handle up, and free()
 * drops both directions of the mapping. Each body carries a BodyData holding its id and
 * collision-callback flag as user data. Each world's contact listener queues ContactRecords, which
 * PopSensorContact and PopCollision hand out oldest first under fresh handles, or 0 when the queue
 * is empty.
 */
package com.talravo;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.WorldManifold;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.dynamics.joints.Joint;
import org.jbox2d.dynamics.joints.JointEdge;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

/**
 * Stand-in for the native Box2D library with the wrapper's own additions (body ids, collision
 * callbacks, whole-body setters, contact records), which can't be had here. Plain Java over
 * JBox2D: every function takes and returns int handles into a table of JBox2D objects, handle 0
 * being null. A destroyed or deleted object's handle leaves the table.
 */
public class Box2DWrapJNI {

  private static final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();
  private static final IdentityHashMap<Object, Integer> handles = new IdentityHashMap<Object, Integer>();
  private static int nextHandle = 1;

  /**
   * Synchronized, as owned wrappers are freed from the finalizer thread.
   */
  private static synchronized int handle(Object object) {
    objects.put(nextHandle, object);
    handles.put(object, nextHandle);
    return nextHandle++;
  }

  private static synchronized Object get(int handle) {
    return objects.get(handle);
  }

  private static synchronized void free(Object object) {
    Integer handle = handles.remove(object);
    if (handle != null)
      objects.remove(handle);
  }

  private static void free(int handle) {
    free(get(handle));
  }

  /** A body's user data. */
  private static class BodyData {
    final int id;
    boolean collisionCallback;

    BodyData(int id) {
      this.id = id;
    }
  }

  /** The native b2SensorContactWrapper struct. */
  private static class ContactRecord {
    float normalX, normalY, touchX, touchY;
    int bodyId1, bodyId2;
    boolean isBegin;
  }

  /**
   * A world whose contact listener queues records for sensor contacts (begin and end) and for
   * collisions of bodies with the collision callback set whose largest normal impulse passes the
   * threshold.
   */
  private static class RecordingWorld extends World implements ContactListener {
    float threshold;
    final LinkedList<ContactRecord> sensorContacts = new LinkedList<ContactRecord>();
    final LinkedList<ContactRecord> collisions = new LinkedList<ContactRecord>();
    private final WorldManifold worldManifold = new WorldManifold();

    RecordingWorld(Vec2 gravity) {
      super(gravity);
      setContactListener(this);
    }

    public void beginContact(Contact contact) {
      if (contact.getFixtureA().isSensor() || contact.getFixtureB().isSensor())
        sensorContacts.add(record(contact, true));
    }

    public void endContact(Contact contact) {
      if (contact.getFixtureA().isSensor() || contact.getFixtureB().isSensor())
        sensorContacts.add(record(contact, false));
    }

    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    public void postSolve(Contact contact, ContactImpulse impulse) {
      if (!data(contact.getFixtureA().getBody()).collisionCallback && !data(contact.getFixtureB().getBody()).collisionCallback)
        return;
      float largest = 0.0f;
      for (int i = 0; i < impulse.count; i++)
        largest = Math.max(largest, impulse.normalImpulses[i]);
      if (largest > threshold)
        collisions.add(record(contact, true));
    }

    /**
     * The touch point and normal come from the contact manifold; a sensor contact has none, so it
     * takes the middle of the two bodies and the direction from the first to the second.
     */
    private ContactRecord record(Contact contact, boolean isBegin) {
      Body bodyA = contact.getFixtureA().getBody();
      Body bodyB = contact.getFixtureB().getBody();
      ContactRecord record = new ContactRecord();
      record.bodyId1 = data(bodyA).id;
      record.bodyId2 = data(bodyB).id;
      record.isBegin = isBegin;
      if (contact.getManifold().pointCount > 0) {
        contact.getWorldManifold(worldManifold);
        record.touchX = worldManifold.points[0].x;
        record.touchY = worldManifold.points[0].y;
        record.normalX = worldManifold.normal.x;
        record.normalY = worldManifold.normal.y;
      } else {
        Vec2 a = bodyA.getPosition();
        Vec2 b = bodyB.getPosition();
        record.touchX = (a.x + b.x) * 0.5f;
        record.touchY = (a.y + b.y) * 0.5f;
        Vec2 normal = b.sub(a);
        normal.normalize();
        record.normalX = normal.x;
        record.normalY = normal.y;
      }
      return record;
    }
  }

  private static BodyData data(Body body) {
    return (BodyData) body.getUserData();
  }

  private static Vec2 vec2(int handle) {
    return (Vec2) get(handle);
  }

  private static RecordingWorld world(int handle) {
    return (RecordingWorld) get(handle);
  }

  private static Body body(int handle) {
    return (Body) get(handle);
  }

  private static ContactRecord record(int handle) {
    return (ContactRecord) get(handle);
  }

  private static RevoluteJointDef jointDef(int handle) {
    return (RevoluteJointDef) get(handle);
  }

  // b2Vec2

  public static int new_b2Vec2__SWIG_0() {
    return handle(new Vec2());
  }

  public static int new_b2Vec2__SWIG_1(float x, float y) {
    return handle(new Vec2(x, y));
  }

  public static void delete_b2Vec2(int vec) {
    free(vec);
  }

  public static void b2Vec2_SetZero(int vec) {
    vec2(vec).setZero();
  }

  public static void b2Vec2_Set(int vec, float x, float y) {
    vec2(vec).set(x, y);
  }

  public static float b2Vec2_Length(int vec) {
    return vec2(vec).length();
  }

  public static float b2Vec2_LengthSquared(int vec) {
    return vec2(vec).lengthSquared();
  }

  public static float b2Vec2_Normalize(int vec) {
    return vec2(vec).normalize();
  }

  public static boolean b2Vec2_IsValid(int vec) {
    return vec2(vec).isValid();
  }

  public static void b2Vec2_x_set(int vec, float value) {
    vec2(vec).x = value;
  }

  public static float b2Vec2_x_get(int vec) {
    return vec2(vec).x;
  }

  public static void b2Vec2_y_set(int vec, float value) {
    vec2(vec).y = value;
  }

  public static float b2Vec2_y_get(int vec) {
    return vec2(vec).y;
  }

  // b2World

  public static int new_b2World(int gravity, boolean doSleep) {
    RecordingWorld world = new RecordingWorld(vec2(gravity));
    world.setAllowSleep(doSleep);
    return handle(world);
  }

  public static void delete_b2World(int world) {
    free(world);
  }

  /**
   * The body's user data takes the definition's id.
   */
  public static int b2World_CreateBody(int world, int def) {
    BodyDef bodyDef = (BodyDef) get(def);
    Body body = world(world).createBody(bodyDef);
    body.setUserData(new BodyData((Integer) bodyDef.userData));
    return handle(body);
  }

  /**
   * The body's fixtures and joints go with it, and so do their handles.
   */
  public static void b2World_DestroyBody(int world, int body) {
    Body b = body(body);
    for (Fixture f = b.getFixtureList(); f != null; f = f.getNext())
      free(f);
    for (JointEdge j = b.getJointList(); j != null; j = j.next)
      free(j.joint);
    world(world).destroyBody(b);
    free(body);
  }

  public static int b2World_CreateJoint(int world, int def) {
    return handle(world(world).createJoint(jointDef(def)));
  }

  public static void b2World_DestroyJoint(int world, int joint) {
    world(world).destroyJoint((Joint) get(joint));
    free(joint);
  }

  public static void b2World_Step(int world, float timeStep, int velocityIterations, int positionIterations) {
    world(world).step(timeStep, velocityIterations, positionIterations);
  }

  public static void b2World_ClearForces(int world) {
    world(world).clearForces();
  }

  public static void b2World_SetWarmStarting(int world, boolean flag) {
    world(world).setWarmStarting(flag);
  }

  public static void b2World_SetContinuousPhysics(int world, boolean flag) {
    world(world).setContinuousPhysics(flag);
  }

  public static int b2World_GetProxyCount(int world) {
    return world(world).getProxyCount();
  }

  public static int b2World_GetBodyCount(int world) {
    return world(world).getBodyCount();
  }

  public static int b2World_GetJointCount(int world) {
    return world(world).getJointCount();
  }

  public static int b2World_GetContactCount(int world) {
    return world(world).getContactCount();
  }

  public static void b2World_SetGravity(int world, int gravity) {
    world(world).setGravity(vec2(gravity));
  }

  /**
   * A copy, freed by the wrapper that receives it.
   */
  public static int b2World_GetGravity(int world) {
    return handle(world(world).getGravity().clone());
  }

  public static boolean b2World_IsLocked(int world) {
    return world(world).isLocked();
  }

  public static void b2World_SetAutoClearForces(int world, boolean flag) {
    world(world).setAutoClearForces(flag);
  }

  public static boolean b2World_GetAutoClearForces(int world) {
    return world(world).getAutoClearForces();
  }

  // World-level additions (Box2DWrap)

  public static int PopSensorContact(int world) {
    ContactRecord record = world(world).sensorContacts.poll();
    return (record == null) ? 0 : handle(record);
  }

  public static int PopCollision(int world) {
    ContactRecord record = world(world).collisions.poll();
    return (record == null) ? 0 : handle(record);
  }

  public static void SetCollisionImpulseThreshold(int world, float threshold) {
    world(world).threshold = threshold;
  }

  // b2BodyDef

  public static int new_b2BodyDef() {
    BodyDef def = new BodyDef();
    def.userData = 0;
    return handle(def);
  }

  public static void delete_b2BodyDef(int def) {
    free(def);
  }

  public static void b2BodyDef_type_set(int def, int type) {
    ((BodyDef) get(def)).type = BodyType.values()[type];
  }

  public static void b2BodyDef_id_set(int def, int id) {
    ((BodyDef) get(def)).userData = id;
  }

  public static void b2BodyDef_position_set(int def, float x, float y) {
    ((BodyDef) get(def)).position.set(x, y);
  }

  // b2Body

  public static int b2Body_GetId(int body) {
    return data(body(body)).id;
  }

  public static float b2Body_GetMass(int body) {
    return body(body).getMass();
  }

  public static float b2Body_GetAngle(int body) {
    return body(body).getAngle();
  }

  public static float b2Body_GetPositionX(int body) {
    return body(body).getPosition().x;
  }

  public static float b2Body_GetPositionY(int body) {
    return body(body).getPosition().y;
  }

  public static void b2Body_SetTransform(int body, float x, float y, float angle) {
    body(body).setTransform(new Vec2(x, y), angle);
    body(body).setAwake(true);
  }

  public static void b2Body_SetLinearVelocity(int body, float x, float y) {
    body(body).setLinearVelocity(new Vec2(x, y));
  }

  public static void b2Body_SetAngularVelocity(int body, float omega) {
    body(body).setAngularVelocity(omega);
  }

  public static void b2Body_ApplyLinearImpulse(int body, float impulseX, float impulseY, float pointX, float pointY) {
    body(body).applyLinearImpulse(new Vec2(impulseX, impulseY), new Vec2(pointX, pointY));
  }

  public static void b2Body_SetType(int body, int type) {
    body(body).setType(BodyType.values()[type]);
  }

  public static boolean b2Body_IsActive(int body) {
    return body(body).isActive();
  }

  public static void b2Body_SetActive(int body, boolean flag) {
    body(body).setActive(flag);
  }

  public static void b2Body_SetCollisionCallback(int body, boolean flag) {
    data(body(body)).collisionCallback = flag;
  }

  public static void b2Body_setDensity(int body, float density) {
    for (Fixture f = body(body).getFixtureList(); f != null; f = f.getNext())
      f.setDensity(density);
    body(body).resetMassData();
  }

  public static void b2Body_setFilter(int body, int categoryBits, int maskBits, int groupIndex) {
    Filter filter = new Filter();
    filter.categoryBits = categoryBits;
    filter.maskBits = maskBits;
    filter.groupIndex = groupIndex;
    for (Fixture f = body(body).getFixtureList(); f != null; f = f.getNext())
      f.setFilterData(filter);
  }

  public static void b2Body_setFriction(int body, float friction) {
    for (Fixture f = body(body).getFixtureList(); f != null; f = f.getNext())
      f.setFriction(friction);
  }

  private static Fixture createFixture(int body, Shape shape, float density, float friction, float restitution) {
    FixtureDef def = new FixtureDef();
    def.shape = shape;
    def.density = density;
    def.friction = friction;
    def.restitution = restitution;
    return body(body).createFixture(def);
  }

  public static int b2Body_CreateCircle(int body, float radius, float density, float friction, float restitution) {
    CircleShape circle = new CircleShape();
    circle.m_radius = radius;
    return handle(createFixture(body, circle, density, friction, restitution));
  }

  public static void b2Body_CreateBox(int body, float halfWidth, float halfHeight, float centerX, float centerY, float angle, float density, float friction, float restitution) {
    PolygonShape box = new PolygonShape();
    box.setAsBox(halfWidth, halfHeight, new Vec2(centerX, centerY), angle);
    createFixture(body, box, density, friction, restitution);
  }

  public static void b2Body_CreateEdge(int body, float x1, float y1, float x2, float y2, float friction, float restitution) {
    EdgeShape edge = new EdgeShape();
    edge.set(new Vec2(x1, y1), new Vec2(x2, y2));
    createFixture(body, edge, 0.0f, friction, restitution);
  }

  public static void b2Body_DestroyFixtures(int body) {
    Body b = body(body);
    while (b.getFixtureList() != null) {
      free(b.getFixtureList());
      b.destroyFixture(b.getFixtureList());
    }
  }

  // b2Fixture

  public static void b2Fixture_SetSensor(int fixture, boolean sensor) {
    ((Fixture) get(fixture)).setSensor(sensor);
  }

  // b2JointDef (a revolute joint)

  public static int new_b2JointDef() {
    return handle(new RevoluteJointDef());
  }

  public static void delete_b2JointDef(int def) {
    free(def);
  }

  public static void b2JointDef_Initialize(int def, int bodyA, int bodyB, float anchorX, float anchorY) {
    jointDef(def).initialize(body(bodyA), body(bodyB), new Vec2(anchorX, anchorY));
  }

  public static void b2JointDef_enableMotor_set(int def, boolean value) {
    jointDef(def).enableMotor = value;
  }

  public static void b2JointDef_motorSpeed_set(int def, float value) {
    jointDef(def).motorSpeed = value;
  }

  public static void b2JointDef_maxMotorTorque_set(int def, float value) {
    jointDef(def).maxMotorTorque = value;
  }

  public static void b2JointDef_enableLimit_set(int def, boolean value) {
    jointDef(def).enableLimit = value;
  }

  public static void b2JointDef_lowerAngle_set(int def, float value) {
    jointDef(def).lowerAngle = value;
  }

  public static void b2JointDef_upperAngle_set(int def, float value) {
    jointDef(def).upperAngle = value;
  }

  public static void b2JointDef_collideConnected_set(int def, boolean value) {
    jointDef(def).collideConnected = value;
  }

  // b2SensorContactWrapper

  public static int new_b2SensorContactWrapper() {
    return handle(new ContactRecord());
  }

  public static void delete_b2SensorContactWrapper(int record) {
    free(record);
  }

  public static void b2SensorContactWrapper_normalX_set(int record, float value) {
    record(record).normalX = value;
  }

  public static float b2SensorContactWrapper_normalX_get(int record) {
    return record(record).normalX;
  }

  public static void b2SensorContactWrapper_normalY_set(int record, float value) {
    record(record).normalY = value;
  }

  public static float b2SensorContactWrapper_normalY_get(int record) {
    return record(record).normalY;
  }

  public static void b2SensorContactWrapper_bodyId1_set(int record, int value) {
    record(record).bodyId1 = value;
  }

  public static int b2SensorContactWrapper_bodyId1_get(int record) {
    return record(record).bodyId1;
  }

  public static void b2SensorContactWrapper_bodyId2_set(int record, int value) {
    record(record).bodyId2 = value;
  }

  public static int b2SensorContactWrapper_bodyId2_get(int record) {
    return record(record).bodyId2;
  }

  public static void b2SensorContactWrapper_touchX_set(int record, float value) {
    record(record).touchX = value;
  }

  public static float b2SensorContactWrapper_touchX_get(int record) {
    return record(record).touchX;
  }

  public static void b2SensorContactWrapper_touchY_set(int record, float value) {
    record(record).touchY = value;
  }

  public static float b2SensorContactWrapper_touchY_get(int record) {
    return record(record).touchY;
  }

  public static void b2SensorContactWrapper_isBegin_set(int record, boolean value) {
    record(record).isBegin = value;
  }

  public static boolean b2SensorContactWrapper_isBegin_get(int record) {
    return record(record).isBegin;
  }

}
