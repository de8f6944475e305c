package com.brarotra.framework.entities;

import com.brarotra.framework.Skeleton.EntityListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gives every entity a unique id, updates the live ones each frame and disposes deleted ones
 * after the update, where no entity is being iterated.
 */
public final class EntityManager
{
	private static EntityManager instance = new EntityManager();

	public static EntityManager getInstance()
	{
		return instance;
	}

	private int nextId = 1;
	private HashMap<Integer, EntityListener> entities = new HashMap<Integer, EntityListener>();
	/**
	 * ordered keeps creation order for the update; entities finds an entity by id.
	 */
	private ArrayList<EntityListener> ordered = new ArrayList<EntityListener>();

	private EntityManager()
	{
	}

	public int add(EntityListener entity)
	{
		int id = nextId++;
		entities.put(id, entity);
		ordered.add(entity);
		return id;
	}

	public EntityListener getEntityFromID(int id)
	{
		// null for an id never given or already disposed.
		return entities.get(id);
	}

	public List<EntityListener> getEntities()
	{
		// Returns the list itself. Adding to it or removing from it during update upsets the
		// loop's fixed count.
		return ordered;
	}

	public void update(float dt)
	{
		// Entities made during the loop wait for the next frame.
		int count = ordered.size();
		for (int i = 0; i < count; i++)
		{
			EntityListener entity = ordered.get(i);
			// An entity deleted earlier in this frame is skipped here, but still counted, as it
			// leaves the list only in disposeDeleted.
			if (!entity.isDeleted())
				entity.update(dt);
		}
		disposeDeleted();
	}

	private void disposeDeleted()
	{
		// i only moves on when nothing was removed, since remove shifts the rest down one place.
		for (int i = 0; i < ordered.size(); )
		{
			EntityListener entity = ordered.get(i);
			if (entity.isDeleted())
			{
				ordered.remove(i);
				entities.remove(entity.getId());
				entity.dispose();
			}
			else
				i++;
		}
	}

	/**
	 * Deletes and disposes every entity a level made, at once, so the next level starts clean.
	 */
	public void clearTemporary()
	{
		// Only flags during the for-each; removal happens after it, once the list is no longer
		// being iterated.
		for (EntityListener entity : ordered)
			entity.delete();
		disposeDeleted();
	}
}
