/*
 * Queues events and delivers them to listeners registered per event type, through one shared
 * instance. postEvent appends to the active one of two queues. sendAll first applies the buffered
 * listener changes, then switches the active queue and drains the other one. Events posted while
 * handlers run therefore wait for the next sendAll, and addListener and removeListener take effect
 * only at the next sendAll.
 */
package com.brarotra.framework.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class EventManager{
	private static EventManager _instance=new EventManager();
	/**
	 * Index of the queue postEvent fills, 0 or 1. sendAll moves it with (i+1)%2, so 0 becomes 1
	 * and 1 becomes 0.
	 */
	private int _iActiveQueue;
	/**
	 * Pending changes that sync applies. addListener and removeListener each take the pair out of
	 * the other buffer, so the later call for a pair wins.
	 */
	private ListenerBuffer waitToAdd=new ListenerBuffer();
	private ListenerBuffer waitToDelete=new ListenerBuffer();
	private final int _NumQueuesMax=2;
	
	private HashMap<EventType, ArrayList<EventListener>> _dicListeners;
	private LinkedList<AbstractEvent>[] _eventQueues;
	
	public static EventManager getInstance(){
		return _instance;
	}
	
	@SuppressWarnings("unchecked")
	private EventManager(){
		_dicListeners = new HashMap<EventType, ArrayList<EventListener>>();
		_eventQueues = new LinkedList[_NumQueuesMax];
		for(int i = 0; i < _NumQueuesMax; ++i)
		{
			_eventQueues[i] = new LinkedList<AbstractEvent>();
		}
	}
	
	public void addListener(EventType type, EventListener listener){
		waitToAdd.add(type, listener);
		waitToDelete.remove(type, listener);
	}
	
	public void removeListener(EventType type, EventListener listener){
		waitToDelete.add(type, listener);
		waitToAdd.remove(type, listener);
	}
	
	private void sync(){
		// Additions are applied before deletions; a pair is never left in both buffers, so the
		// order does not change the outcome for any one pair.
		if(!waitToAdd.types.isEmpty()){
			for(int i=0; i<waitToAdd.types.size(); i++){
				addListenerInternal(waitToAdd.types.get(i), waitToAdd.listeners.get(i));
			}
			waitToAdd.clear();
		}
		
		if(!waitToDelete.types.isEmpty()){
			for(int i=0; i<waitToDelete.types.size(); i++){
				removeListenerInternal(waitToDelete.types.get(i), waitToDelete.listeners.get(i));
			}
			waitToDelete.clear();
		}
	}
	
	private void addListenerInternal(EventType type,EventListener listener){
		if(_dicListeners.containsKey(type)){
			// A listener is stored at most once per type, however often it is added.
			if(!(_dicListeners.get(type).contains(listener)))
				_dicListeners.get(type).add(listener);
		}
		else {
			_dicListeners.put(type, new ArrayList<EventListener>());
			_dicListeners.get(type).add(listener);
		}
	}
	
	private void removeListenerInternal(EventType type, EventListener listener){
		if(_dicListeners.containsKey(type))
			_dicListeners.get(type).remove(listener);
	}
	
	public void sendAll(){
		sync();
		int iQueueToProcess=_iActiveQueue;
		// Switched before draining, so events posted by handlers land in the other queue instead
		// of the one being polled.
		_iActiveQueue=(_iActiveQueue+1)%_NumQueuesMax;
		LinkedList<AbstractEvent> currentEvents = _eventQueues[iQueueToProcess];
		AbstractEvent e = currentEvents.poll();
		while(e!=null){
			sendEvent(e);
			e = currentEvents.poll();
		}
	}
	
	public void postEvent(AbstractEvent e){
		_eventQueues[_iActiveQueue].add(e);
	}
	
	public void postEvent(EventType type){
		postEvent(new AbstractEvent(type));
	}
	
	public void cancelAllEvents(){
		for(List<AbstractEvent> events: _eventQueues){
			// Only marks the events; they stay queued and are still polled by sendAll, where the
			// flag stops delivery.
			for (AbstractEvent event: events){
				event.setCancel(true);
			}
		}
	}
	
	private void sendEvent(AbstractEvent e){
		ArrayList<EventListener> items = _dicListeners.get(e.getType());
		if(items!=null){
			// The cancel flag is checked before each listener. A handler that cancels stops the
			// later listeners, and an event canceled by cancelAllEvents reaches none.
			for (int i = 0; i < items.size() && !e.getCancel(); ++i){
				items.get(i).HandleEvent(e);
			}
		}
	}
	
	public void reset(){
		waitToAdd.clear();
		waitToDelete.clear();
		_dicListeners.clear();
		for(int i = 0; i < _NumQueuesMax; ++i)
		{
			_eventQueues[i].clear();
		}
		// Restores the state of a new instance, with queue 0 active again.
		_iActiveQueue = 0;
	}
	
	private static class ListenerBuffer{
		public LinkedList<EventType> types=new LinkedList<EventType>();
		public LinkedList<EventListener> listeners=new LinkedList<EventListener>();
		
		public void add(EventType type,EventListener listener){
			// Index i of types and listeners forms one pair, and an identical pair already present
			// is not added twice.
			for(int i=0; i<types.size(); i++){
				if(types.get(i).equals(type) && listeners.get(i).equals(listener))
					return;
			}
			types.add(type);
			listeners.add(listener);
		}
		
		public void remove(EventType type,EventListener listener){
			for(int i=0; i<types.size(); i++){
				// Only the first matching pair is removed.
				if(types.get(i).equals(type) && listeners.get(i).equals(listener)){
					types.remove(i);
					listeners.remove(i);
					break;
				}
			}
		}
		
		public void clear(){
			types.clear();
			listeners.clear();
		}
	}
}
