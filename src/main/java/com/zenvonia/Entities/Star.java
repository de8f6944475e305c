/*
 * A collectible star that spins in place and sits in the physics world as a static circle. When a
 * ball-collision event names this star, it posts a caught event and deletes itself; if it was the
 * last star, it also posts a level-finished event. A static counter tracks how many stars are
 * still live. The constructor raises it, and it drops once per star, either when the star is
 * caught or when it is disposed uncaught.
 */
package com.zenvonia.Entities;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EntityEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.physics.PhysicsalRenderableListenerEntity;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.caltatec.lite.R;

import javax.microedition.khronos.opengles.GL10;

public class Star extends PhysicsalRenderableListenerEntity
{

    /**
     * Shared by every star; it falls to zero only after each constructed star has been caught or
     * disposed.
     */
    private static int starCount = 0;

    private float radius;

    private SequentialSprite star;

    /**
     * Set on catch so that later collisions are ignored and disposeInternal does not decrement
     * starCount a second time.
     */
    private boolean isCatched;

    public Star(float originalX, float originalY)
    {
        starCount++;
        setPosition(originalX, originalY);

        addEventType(EventType.BallCollide);
        addListener();

        float scale = GraphicsManager.getInstance().getXScale();
        // Hit radius and sprite size both follow the screen x-scale; at a scale of 1.5 the radius
        // is 30 and the sprite is 96 by 96.
        radius = 20 * scale;

        star = new SequentialSprite(64 * scale, 64 * scale);
        star.setTexId(R.drawable.star);
        star.setLoop(true);
        star.setFold(true);
        star.setChangeTime(0.2f);
        setPriority(Renderable.PRIORITY.HIGH);
        setVisible(true);

        initiatePhysics();
    }

    @Override
    public void HandleEvent(AbstractEvent e)
    {
        if (e.getType() == EventType.BallCollide && !isCatched)
        {
            EntityEvent entityEvent = (EntityEvent) e;
            // Every star listens for the same collision event type, so only the star whose id is
            // in the event reacts.
            if (entityEvent.getEntityId() == getId())
            {
                isCatched = true;
                starCount--;
                EventManager.getInstance().postEvent(new AbstractEvent(EventType.Catched));
                delete();
                if (starCount == 0)
                    EventManager.getInstance().postEvent(new AbstractEvent(EventType.LevelFinished));
            }
        }
    }

    @Override
    public void update(float dt)
    {
        // The angle grows by 0.65 per second of frame time, so a frame with dt of 0.5 adds 0.325.
        setAngle(getAngle() + dt * 0.65f);
        star.setPosition(getX(), getY(), getAngle());
    }

    @Override
    public void render(GL10 gl, float dt)
    {
        star.render(dt);
    }

    @Override
    protected void disposeInternal()
    {
        super.disposeInternal();
        if (!isCatched)
            starCount--;
    }

    private void initiatePhysics()
    {
        // The body must exist before the circle is attached to it through getBody().
        createBody();
        PhysicsManager.instance.createCircle(getBody(), radius, 2.0f, 0.3f, 0.0f).SetSensor(true);
        setFilterData(0, 0, 1);
        setStatic();
    }
}
