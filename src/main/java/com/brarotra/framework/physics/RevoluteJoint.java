package com.brarotra.framework.physics;

import com.talravo.b2Body;
import com.talravo.b2Joint;
import com.talravo.b2JointDef;

/**
 * A motorised revolute joint between two bodies at an anchor given in screen units.
 */
public class RevoluteJoint
{
	private b2Body body1;
	private b2Body body2;
	private float anchorX;
	private float anchorY;
	/**
	 * Null until jointBodies runs, and null again after setBody2(null).
	 */
	private b2Joint joint;

	public b2Body getBody1()
	{
		return body1;
	}

	public void setBody1(b2Body body1)
	{
		this.body1 = body1;
	}

	public b2Body getBody2()
	{
		return body2;
	}

	/**
	 * null forgets the joint as well: it is called once body2 is gone, and the joint went with it.
	 */
	public void setBody2(b2Body body2)
	{
		this.body2 = body2;
		if (body2 == null)
			joint = null;
	}

	public void setAnchor(float x, float y)
	{
		anchorX = x;
		anchorY = y;
	}

	/**
	 * Joins body1 and body2 at the anchor with a motor turning body2 at motorSpeed (radians per
	 * second; positive turns clockwise on screen) with at most maxMotorTorque. The angle of body2
	 * is limited to [lowerAngle, upperAngle] only when lowerAngle < upperAngle. collideConnected
	 * lets the two bodies still collide with each other.
	 */
	public void jointBodies(float motorSpeed, float maxMotorTorque, float lowerAngle, float upperAngle, boolean collideConnected)
	{
		b2JointDef def = new b2JointDef();
		// Both bodies must be set first. The anchor is converted from screen units to metres.
		def.Initialize(body1, body2, PhysicsManager.screenToPhysics(anchorX), PhysicsManager.screenToPhysics(anchorY));
		def.setEnableMotor(true);
		def.setMotorSpeed(motorSpeed);
		def.setMaxMotorTorque(maxMotorTorque);
		// Equal or reversed angles turn the limit off, though both values are still passed on.
		def.setEnableLimit(lowerAngle < upperAngle);
		def.setLowerAngle(lowerAngle);
		def.setUpperAngle(upperAngle);
		def.setCollideConnected(collideConnected);
		// The world owns the joint; destroying either body destroys the joint too.
		joint = PhysicsManager.instance.createJoint(def);
		def.delete();
	}

	public boolean isJointed()
	{
		return joint != null;
	}
}
