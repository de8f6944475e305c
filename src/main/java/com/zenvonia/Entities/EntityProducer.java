/*
 * Turns touch strokes into Lines and decides what each finished line becomes. Touch down, move and
 * up feed points into the line being drawn, and a fresh Lines replaces it once AddPoint reports it
 * finished. On LineCreated it tries, in order, attaching the line to a free joint, turning a small
 * circle on a ground into a new joint, and combining it with two free circles; the first success
 * ends the handling. The joint, line and ground lists are filled and emptied through the register
 * and regist methods, and Restart and EraseAll drop the line in progress.
 */
package com.zenvonia.Entities;

import com.brarotra.framework.Manipulator;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EntityEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.math.ArrayVectorUtils;
import com.brarotra.framework.physics.Edges;
import com.brarotra.framework.touch.TouchManager;

import java.util.LinkedList;

public class EntityProducer extends Manipulator
{
	/**
	 * The instance is created when the class loads, so its event and touch registration happen
	 * then.
	 */
	private static EntityProducer instance = new EntityProducer();
	public static EntityProducer getInstance() { return instance; }
	
	private EntityProducer()
	{
		addEventType(EventType.LineCreated);
		addEventType(EventType.Restart);
		addEventType(EventType.EraseAll);
		addListener();
		
		TouchManager.getInstace().add(this);
	}
	
	@Override
	public void HandleEvent(AbstractEvent event)
	{
		if (event.getType().equals(EventType.LineCreated))
		{
			EntityEvent lineCreatedEvent = (EntityEvent)event;
			Lines newCreatedLine = (Lines)EntityManager.getInstance().getEntityFromID(lineCreatedEvent.getEntityId());
			// A null lookup means the id no longer resolves to an entity, and the event is
			// ignored.
			if (newCreatedLine == null)
			{
				return;
			}

			// AutoRevoluteJoint has the top priority to attach to a line.
			if (couldAttachRevoluteJoint(newCreatedLine) ||
								couldCreateRevoluteJoint(newCreatedLine))
			{
				return;
			}
			
			if (couldCreateMotivationCombine(newCreatedLine))
			{
				return;
			}
		}
		else if (event.getType().equals(EventType.Restart))
		{
			// Clearing the field makes the next touch start a new Lines.
			currentLine = null;
		}
		else if (event.getType().equals(EventType.EraseAll))
		{
			currentLine = null;
		}
	}
	
	@Override
	protected void touchDown(int x, int y)
	{
		addPoint(x, y, false);
	}
	
	@Override
	protected void touchMove(int x, int y)
	{
		addPoint(x, y, false);
	}
	
	@Override
	protected void touchUp(int x, int y)
	{		
		// Only touchUp marks the stroke as finished.
		addPoint(x, y, true);
	}
	
	private void addPoint(int x, int y, boolean isFinished)
	{
		// Start a new line if there is none or the current one was disposed.
		if (currentLine == null || currentLine.isDisposed())
		{
			currentLine = new Lines();
		}

		if (currentLine.AddPoint(x, y, isFinished))
		{
			// Create a new line if current line is finished.
			currentLine = new Lines();
		}
	}
	
	/*
	 * Check whether a given line should attach AutoRevoluteJoint
	 */
	private boolean couldAttachRevoluteJoint(Lines newCreatedLine)
	{
		// Check whether it could attach a joint
		for (AutoRevoluteJoint joint : joints)
		{
			// The first unjointed joint whose circle the line's vertices reach wins; the vertices
			// are offset by the line's own position.
			if (!joint.isJointed() && ArrayVectorUtils.couldJoint(newCreatedLine.getVertices(), newCreatedLine.getCount(), newCreatedLine.getX(), newCreatedLine.getY(), joint.getX(), joint.getY(), joint.getRadius()))
			{
				newCreatedLine.setAttached(true);
				
				// Lines attached to a joint that is not predefined get their own filter group.
				if (!joint.isPredefined())
				{
					newCreatedLine.getBody().setFilter(1, 0xFFFF, -1);
				}
				joint.joinBody(newCreatedLine.getBody());
				// After the joint is joined to the line's body, an AttachedToJoint event is
				// posted.
				EventManager.getInstance().postEvent(new AbstractEvent(EventType.AttachedToJoint));
				return true;
			}
		}
		
		return false;
	}
	
	private boolean couldCreateRevoluteJoint(Lines newCreatedLine)
	{
		// Only a small circle touching a ground becomes a joint.
		if (newCreatedLine.getType() != Lines.Shape.Circle || newCreatedLine.getRadius() >= 40)
		{
			return false;
		}
		
		for (Edges groud : grounds)
		{
			// Ground vertices are a flat x,y array, hence length / 2 points at offset 0,0; the
			// test radius is 0.8 of the circle's, e.g. 24 for a radius of 30.
			if (ArrayVectorUtils.couldJoint(groud.vertices, groud.vertices.length / 2, 0, 0, newCreatedLine.getX(), newCreatedLine.getY(), 0.8f * newCreatedLine.getRadius()))
			{
				AutoRevoluteJoint joint = new AutoRevoluteJoint(false);
				joint.setPosition(newCreatedLine.getX(), newCreatedLine.getY());
				// The drawn circle is deleted, so the new joint takes its place.
				newCreatedLine.delete();
				return true;
			}
		}
		return false;
	}
	
	private boolean couldCreateMotivationCombine(Lines newCreatedLine)
	{
		Lines circle1 = null;
		for (Lines line : lines)
		{
			// Attached lines, non-circles and the new line itself are never candidates.
			if (line.isAttached() || line.getType() != Lines.Shape.Circle || line.getId() == newCreatedLine.getId())
			{
				continue;
			}
			
			if (ArrayVectorUtils.couldJoint(newCreatedLine.getVertices(), newCreatedLine.getCount(), newCreatedLine.getX(), newCreatedLine.getY(), line.getX(), line.getY(), line.getRadius()))
			{
				// The first matching circle is held; a second match builds the combine, and a
				// single match returns false.
				if (circle1 == null)
				{
					circle1 = line;
					continue;
				}
				
				new MotivationCombine(circle1, line, newCreatedLine);
				return true;
			}
		}
		
		return false;
	}

	/*
	 * AutoRevoluteJoint, store in a list
	 */
	private LinkedList<AutoRevoluteJoint> joints = new LinkedList<AutoRevoluteJoint>();
	/**
	 * Joints must be registered here to be found by couldAttachRevoluteJoint.
	 */
	public void register(AutoRevoluteJoint joint)
	{
		joints.add(joint);
	}
	
	public void unregist(AutoRevoluteJoint joint)
	{
		joints.remove(joint);
	}
	
	// All lines
	private LinkedList<Lines> lines = new LinkedList<Lines>();
	/**
	 * Registered lines are the candidates scanned by couldCreateMotivationCombine.
	 */
	public void regist(Lines line)
	{
		lines.add(line);
	}

	public void unregist(Lines line)
	{
		lines.remove(line);
	}
	
	// All grounds
	private LinkedList<Edges> grounds = new LinkedList<Edges>();
	public void regist(Edges edge)
	{
		grounds.add(edge);
	}
	
	/**
	 * Every ground is removed at once; single grounds cannot be unregistered.
	 */
	public void unregistEdges()
	{
		grounds.clear();
	}

	// Line currently being drawn
	private Lines currentLine;
}
