/*
 * A gear entity that pins a revolute joint between the physics ground body and a second body at
 * the gear's position, then mirrors that body's rotation each frame. Construction creates the
 * joint, picks size, texture and hit radius, registers with EntityProducer and subscribes to line
 * destruction, double taps and erase-all. setMotivationSpeed must be called before joinBody for
 * the speed to reach the joint. Predefined gears are never removed by these events; other gears
 * are deleted by erase-all, or by a double tap while unjointed.
 */
package com.zenvonia.Entities;

import com.talravo.b2Body;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EntityEvent;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.physics.RevoluteJoint;
import com.brarotra.framework.physics.TextureEntity;
import com.caltatec.lite.R;

public class AutoRevoluteJoint extends TextureEntity
{
    /**
     * Sizes scale with screen height; radiusAddition widens the touch circle by a tenth of the
     * small size.
     */
    private final static float smallSize = GraphicsManager.screenHeight(0.13f);
    private final static float bigSize = smallSize * 1.3f;
    private final static float radiusAddition = smallSize * 0.1f;

    private RevoluteJoint joint;
    private boolean isPredefined;
    private float motivationSpeed;
    private float radius;
    /**
     * Id of the joined body; reset to -1 when that body's line is destroyed, so later events no
     * longer match it.
     */
    private int body2Id;

    public AutoRevoluteJoint(boolean predefined)
    {
        super(smallSize, smallSize);
        setPredefined(predefined);

        addEventType(EventType.LineDestroyed);
        addEventType(EventType.DoubleTap);
        addEventType(EventType.EraseAll);
        
        addListener();
        EntityProducer.getInstance().register(this);
        setVisible(true);
    }
    
    @Override
    protected void disposeInternal()
    {
        joint = null;
        EntityProducer.getInstance().unregist(this);
        super.disposeInternal();
    }

    @Override
    public void HandleEvent(AbstractEvent e)
    {
        if (e.getType().equals(EventType.LineDestroyed))
        {
            if (!isJointed())
                return;

            EntityEvent entityEvent = (EntityEvent)e;
            // Detaches only when the destroyed line is the body this gear holds; the ground body
            // stays attached.
            if (body2Id == entityEvent.getEntityId())
            {
                joint.setBody2(null);
                body2Id = -1;
            }
        }
        else if (e.getType().equals(EventType.DoubleTap))
        {
            if (isPredefined || isJointed())
                return;

            TapEvent tap = (TapEvent)e;
            if (hitTest(tap.getX(), tap.getY()))
            {
                delete();
                e.setCancel(true);
            }
        }
        else if (e.getType().equals(EventType.EraseAll))
        {
            if (!isPredefined)
                delete();
        }
    }
    
    @Override
    public void update(float ds)
    {
        // With no second body the gear keeps its last angle.
        if (joint.getBody2() != null)
            setAngle(joint.getBody2().GetAngle());
    }

    public float getRadius()
    {
        return radius;
    }

    public boolean isJointed()
    {
        return joint.isJointed();
    }
    
    public boolean isPredefined()
    {
        return isPredefined;
    }

    private void setPredefined(boolean predefined)
    {
        joint = new RevoluteJoint();
        joint.setBody1(PhysicsManager.instance.getGroundBody());
        
        isPredefined = predefined;
        if (isPredefined)
        {
            this.setTexId(R.drawable.gear);
            setSize(bigSize, bigSize);
            // For small size s the radius is 1.3s*0.6+0.1s = 0.88s here and 0.6s+0.1s = 0.7s
            // below, so the touch circle reaches past the drawn half-width of 0.65s or 0.5s.
            radius = bigSize * 0.6f + radiusAddition;
        }
        else
        {
            this.setTexId(R.drawable.gear2);
            setSize(smallSize, smallSize);
            radius = smallSize * 0.6f + radiusAddition;
        }
    }
    
    public void joinBody(b2Body body2)
    {
        body2Id = body2.GetId();
        joint.setAnchor(getX(), getY());
        joint.setBody2(body2);
        body2.setDensity(0.2f);
        // The fourth argument is 60 times the summed masses of the ground body and the joined
        // body.
        joint.jointBodies(motivationSpeed, 60.0f * (joint.getBody1().GetMass() + joint.getBody2().GetMass()), 0, 0, isPredefined);
    }

    public void setMotivationSpeed(float motivationSpeed)
    {
        this.motivationSpeed = motivationSpeed;
    }

    @Override
    public boolean hitTest(float x, float y)
    {
        // Circular hit test against radius rather than the drawn square.
        return MathUtils.length(x - getX(), y - getY()) < radius;
    }
}
