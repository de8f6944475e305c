package com.brarotra.framework.physics;

import com.brarotra.framework.events.CollisionEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.SensorContactEvent;
import com.talravo.Box2DWrap;
import com.talravo.b2Body;
import com.talravo.b2BodyDef;
import com.talravo.b2Fixture;
import com.talravo.b2Joint;
import com.talravo.b2JointDef;
import com.talravo.b2SensorContactWrapper;
import com.talravo.b2Vec2;
import com.talravo.b2World;

import java.util.ArrayList;

/**
 * Owns the physics world. Callers work in screen units (y grows downward, so gravity is +y);
 * the world works in metres, PIXELS_PER_METRE screen units each.
 */
public class PhysicsManager
{
	/**
	 * The entities and joints of this package reach the world only through this shared instance.
	 */
	public static PhysicsManager instance = new PhysicsManager();

	/**
	 * Example: 90 screen units are 3 metres, and physicsToScreen(3) gives 90 back.
	 */
	private static final float PIXELS_PER_METRE = 30.0f;

	private b2World world;
	private b2Body groundBody;
	private ArrayList<b2Body> bodies = new ArrayList<b2Body>();
	private float left;
	private float top;
	private float right;
	private float bottom;
	private float collisionImpulseThreshold;
	private boolean isStoped;

	public static float screenToPhysics(float length)
	{
		return length / PIXELS_PER_METRE;
	}

	public static float physicsToScreen(float length)
	{
		return length * PIXELS_PER_METRE;
	}

	/**
	 * Bodies that leave the rectangle from (left, top) to (right, bottom), in screen units, become
	 * inactive; GLScreenView gives it a margin of 0.6 screen widths and 0.9 heights on every side.
	 * The world and its ground body (id 0) are built on the first call only, so a later call keeps
	 * the bodies it has.
	 */
	public void initiate(float left, float top, float right, float bottom, float gravity)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		// The bounds above are refreshed on every call, even when the world already exists.
		if (world != null)
			return;

		b2Vec2 gravityVector = new b2Vec2(0.0f, gravity);
		world = new b2World(gravityVector, true);
		// A b2Vec2 is a native handle; this one is freed once it has been passed to the world.
		gravityVector.delete();
		// Applies a threshold set before the world existed; setCollisionImpulseThreshold covers
		// later changes.
		Box2DWrap.SetCollisionImpulseThreshold(world, collisionImpulseThreshold);
		// The ground body is kept out of bodies, so the bounds check in update never makes it
		// inactive.
		groundBody = makeBody(b2BodyDef.b2_staticBody, 0, 0.0f, 0.0f);
	}

	/**
	 * Steps the world unless stopped, makes bodies outside the rectangle inactive, then posts a
	 * SensorContactEvent per sensor contact begun and a CollisionEvent per recorded collision.
	 */
	public void update(float dt, int velocityIterations, int positionIterations)
	{
		if (isStoped)
			return;

		// Every event posted below comes from this step, so a stopped world posts none.
		world.Step(dt, velocityIterations, positionIterations);

		for (b2Body body : bodies)
		{
			float x = physicsToScreen(body.GetPositionX());
			float y = physicsToScreen(body.GetPositionY());
			// This only ever makes bodies inactive; they stay in the list until destroyBody.
			if (body.IsActive() && (x < left || x > right || y < top || y > bottom))
				body.SetActive(false);
		}

		b2SensorContactWrapper contact;
		// Both queues are drained fully on each update. Sensor contacts that ended are popped but
		// not posted.
		while ((contact = Box2DWrap.PopSensorContact(world)) != null)
		{
			if (contact.getIsBegin())
				EventManager.getInstance().postEvent(new SensorContactEvent(contact));
		}
		while ((contact = Box2DWrap.PopCollision(world)) != null)
			EventManager.getInstance().postEvent(new CollisionEvent(contact));
	}

	public void setStoped(boolean isStoped)
	{
		this.isStoped = isStoped;
	}

	/**
	 * The normal impulse (physics units) a collision must pass to be posted.
	 */
	public void setCollisionImpulseThreshold(float threshold)
	{
		collisionImpulseThreshold = threshold;
		// Before initiate the value is only stored, and it is applied when the world is built.
		if (world != null)
			Box2DWrap.SetCollisionImpulseThreshold(world, threshold);
	}

	public b2Body getGroundBody()
	{
		return groundBody;
	}

	/**
	 * A circle centred on the body; sizes in screen units.
	 */
	public b2Fixture createCircle(b2Body body, float radius, float density, float friction, float restitution)
	{
		return body.CreateCircle(screenToPhysics(radius), density, friction, restitution);
	}

	/**
	 * A box halfThickness thick along each segment of the stroke, whose vertices (flat x,y pairs,
	 * screen units) are in the body's frame.
	 */
	public void createProfileBoxes(b2Body body, float[] vertices, int count, float density, float halfThickness, float friction, float restitution)
	{
		// count is the number of points, giving count - 1 segments; vertices must hold at least 2
		// * count floats.
		for (int i = 0; i + 1 < count; i++)
		{
			float x1 = vertices[i * 2];
			float y1 = vertices[i * 2 + 1];
			float dx = vertices[i * 2 + 2] - x1;
			float dy = vertices[i * 2 + 3] - y1;
			float length = (float) Math.sqrt(dx * dx + dy * dy);
			// A box with no length has no area, and its mass would spoil the body's.
			if (length < 1.0f)
				continue;
			// Centred on the segment's midpoint and turned to its direction. Example: (0,0) to
			// (60,0) gives a half width of 1 metre at (1,0) with angle 0.
			body.CreateBox(screenToPhysics(length * 0.5f), screenToPhysics(halfThickness), screenToPhysics(x1 + dx * 0.5f), screenToPhysics(y1 + dy * 0.5f), (float) Math.atan2(dy, dx), density, friction, restitution);
		}
	}

	/**
	 * Adds the polyline (screen units) to the ground body as edges.
	 */
	public void addEdgesToGround(Edges edges, float friction, float restitution)
	{
		float[] v = edges.vertices;
		// Advances one point at a time, so neighbouring segments share a point. Fewer than two
		// points add nothing, and an odd trailing float is ignored.
		for (int i = 0; i + 3 < v.length; i += 2)
			groundBody.CreateEdge(screenToPhysics(v[i]), screenToPhysics(v[i + 1]), screenToPhysics(v[i + 2]), screenToPhysics(v[i + 3]), friction, restitution);
	}

	/**
	 * Removes the ground's edges; the ground body stays, with the joints anchored to it.
	 */
	public void destoryGround()
	{
		groundBody.DestroyFixtures();
	}

	/**
	 * A dynamic body at (x, y) in screen units, with the given id.
	 */
	b2Body createBody(int id, float x, float y)
	{
		// The id ties the body to its entity; the position is converted to metres here.
		b2Body body = makeBody(b2BodyDef.b2_dynamicBody, id, screenToPhysics(x), screenToPhysics(y));
		bodies.add(body);
		return body;
	}

	void destroyBody(b2Body body)
	{
		// Taken out of the list first, so later updates never touch the destroyed body.
		bodies.remove(body);
		world.DestroyBody(body);
	}

	b2Joint createJoint(b2JointDef def)
	{
		return world.CreateJoint(def);
	}

	private b2Body makeBody(int type, int id, float x, float y)
	{
		b2BodyDef def = new b2BodyDef();
		def.setType(type);
		def.setId(id);
		def.setPosition(x, y);
		b2Body body = world.CreateBody(def);
		// The definition is only needed for CreateBody and is freed right after it.
		def.delete();
		return body;
	}
}
