/*
 * Collects key and touch input into one of two buffers and hands a buffer's contents to registered
 * processors once per call to flushInputs. Producers call addKey and addTouch, which write into
 * the input buffer. flushInputs first applies queued processor additions and removals. It then
 * dispatches the output buffer: keys go to every key processor, and each touch goes to every touch
 * processor and then to the tap gesture. Finally it swaps the two buffers. Processor registration
 * goes through queues so the dispatch loops never iterate a list that add or remove is changing.
 */
package com.brarotra.framework.touch;

import java.util.ArrayList;
import java.util.LinkedList;

public final class TouchManager {
	/**
	 * Created eagerly when the class loads; getInstace returns this one object, so every producer
	 * and the flushing code share the same buffers and processor lists.
	 */
	private static TouchManager instance = new TouchManager();

	public static TouchManager getInstace() {
		return instance;
	}

	/**
	 * When true, addKey and addTouch drop their input, but flushInputs still dispatches whatever
	 * the output buffer holds.
	 */
	private boolean isStoped;

	/**
	 * The indexes are always 0 and 1 in some order. Writers use buffers[inputBuffer] and
	 * flushInputs reads buffers[outputBuffer].
	 */
	private TouchBuffer[] buffers = new TouchBuffer[2];
	private int inputBuffer = 0;
	private int outputBuffer = 1;
	
	private TapGesture tapGesture = new TapGesture();
	
	private LinkedList<TouchProcessor> touchWaitToAdd = new LinkedList<TouchProcessor>();
	private LinkedList<TouchProcessor> touchWaitToDelete = new LinkedList<TouchProcessor>();
	private ArrayList<TouchProcessor> touchProcessors = new ArrayList<TouchProcessor>();
	
	private LinkedList<KeyProcessor> keyWaitToAdd = new LinkedList<KeyProcessor>();
	private LinkedList<KeyProcessor> keyWaitToDelete = new LinkedList<KeyProcessor>();
	private ArrayList<KeyProcessor> keyProcessors = new ArrayList<KeyProcessor>();

	private TouchManager() {
		buffers[0] = new TouchBuffer();
		buffers[1] = new TouchBuffer();
	}

	public void addKey(int keyCode) {
		if (!isStoped) {
			buffers[inputBuffer].addKey(keyCode);
		}
	}

	public void addTouch(int x, int y, int action) {
		if (!isStoped) {
			buffers[inputBuffer].addTouch(x, y, action);
		}
	}

	/**
	 * Clears the buffer just dispatched and swaps roles. Input added before a given flush is
	 * therefore delivered by the flush after it, not by that one.
	 */
	public void switchBuffer() {
		buffers[outputBuffer].clear();
		// Swaps by sum and difference: with input 0 and output 1 the sum is 1, output becomes
		// 1-1=0 and input becomes 1-0=1.
		inputBuffer = inputBuffer + outputBuffer;
		outputBuffer = inputBuffer - outputBuffer;
		inputBuffer = inputBuffer - outputBuffer;
	}
	
	/**
	 * Queues the processor and cancels any pending removal, so whichever of add or remove comes
	 * last before the next flush wins; a processor already queued is not queued twice.
	 */
	public void add(TouchProcessor item)
	{
		if (item != null)
		{
			if (!touchWaitToAdd.contains(item))
			{
				touchWaitToAdd.add(item);
			}
			
			if (touchWaitToDelete.contains(item))
			{
				touchWaitToDelete.remove(item);
			}
		}
	}
	
	public void remove(TouchProcessor item)
	{
		if (item != null)
		{
			if (!touchWaitToDelete.contains(item))
			{
				touchWaitToDelete.add(item);
			}
			
			if (touchWaitToAdd.contains(item))
			{
				touchWaitToAdd.remove(item);
			}
		}
	}
	
	public void add(KeyProcessor item)
	{
		if (item != null)
		{
			if (!keyWaitToAdd.contains(item))
			{
				keyWaitToAdd.add(item);
			}
			
			if (keyWaitToDelete.contains(item))
			{
				keyWaitToDelete.remove(item);
			}
		}
	}
	
	public void remove(KeyProcessor item)
	{
		if (item != null)
		{
			if (!keyWaitToDelete.contains(item))
			{
				keyWaitToDelete.add(item);
			}
			
			if (keyWaitToAdd.contains(item))
			{
				keyWaitToAdd.remove(item);
			}
		}
	}
	
	public void flushInputs()
	{
		sync();
		if (getKeyCount() > 0)
		{
			for(int processorIndex = 0; processorIndex < keyProcessors.size(); ++processorIndex)
			{
				// The whole keys array is passed with the count; only the first getKeyCount()
				// entries belong to this flush.
				keyProcessors.get(processorIndex).flushKeys(getKeys(), getKeyCount());
			}
		}
		
		// Touches are packed as x, y, action triples, so touch i occupies indices i*3 to i*3+2.
		int[] touches = getTouches();
		int count = getTouchCount();
		for (int i = 0; i < count; ++i)
		{
			for(int processorIndex = 0; processorIndex < touchProcessors.size(); ++processorIndex)
			{
				touchProcessors.get(processorIndex).touchAction(touches[i * 3], touches[i * 3 + 1], touches[i * 3 + 2]);
			}
			tapGesture.touchAction(touches[i * 3], touches[i * 3 + 1], touches[i * 3 + 2]);
		}
		switchBuffer();
	}
	
	public void cancelGestures()
	{
		tapGesture.cancel();
	}

	public int getKeyCount() {
		return buffers[outputBuffer].getKeyCount();
	}

	public int[] getKeys() {
		return buffers[outputBuffer].getKeys();
	}

	public int getTouchCount() {
		return buffers[outputBuffer].getTouchCount();
	}

	public int[] getTouches() {
		return buffers[outputBuffer].getTouches();
	}

	public void setStoped(boolean isStoped) {
		this.isStoped = isStoped;
	}

	public boolean isStoped() {
		return isStoped;
	}

	/**
	 * Applies queued additions, skipping processors already registered, then queued removals,
	 * first for touch and then for key processors, and empties each queue.
	 */
	private void sync()
	{
		if (!touchWaitToAdd.isEmpty())
		{
			for(TouchProcessor item : touchWaitToAdd)
			{
				if (!touchProcessors.contains(item))
				{
					touchProcessors.add(item);
				}
			}
			touchWaitToAdd.clear();
		}
		
		if (!touchWaitToDelete.isEmpty())
		{
			for(TouchProcessor item : touchWaitToDelete)
			{
				touchProcessors.remove(item);
			}
			touchWaitToDelete.clear();
		}
		
		if (!keyWaitToAdd.isEmpty())
		{
			for(KeyProcessor item : keyWaitToAdd)
			{
				if (!keyProcessors.contains(item))
				{
					keyProcessors.add(item);
				}
			}
			keyWaitToAdd.clear();
		}
		
		if (!keyWaitToDelete.isEmpty())
		{
			for(KeyProcessor item : keyWaitToDelete)
			{
				keyProcessors.remove(item);
			}
			keyWaitToDelete.clear();
		}
	}

	public static class TouchBuffer {
		int maxCount = 128;
		final int dimention = 3;
		
		int[] touches = new int[maxCount * dimention];
		int touchCount;

		int keyCount;
		int[] keys = new int[32];

		/**
		 * At most 32 key codes fit between clears; further keys are dropped.
		 */
		public void addKey(int keyCode) {
			if (keyCount < 32)
			{
				keys[keyCount++] = keyCode;
			}
		}

		public void addTouch(int x, int y, int action) {
			int index = touchCount * dimention;
			touches[index] = x;
			touches[index + 1] = y;
			touches[index + 2] = action;
			
			// Grows as soon as a write fills the last slot, so the next write always fits: the
			// 128th touch fills indices 381 to 383, touchCount becomes 128 and capacity doubles to
			// 256 touches, or 768 ints.
			if (++touchCount >= maxCount)
			{
				int newMaxCount = maxCount * 2;
				int[] newTouches = new int[newMaxCount * dimention];
				System.arraycopy(touches, 0, newTouches, 0, maxCount * dimention);
				
				touches = newTouches;
				maxCount = newMaxCount;
			}
		}

		public int getTouchCount() {
			return touchCount;
		}

		/**
		 * Returns the live array, which can be longer than the data; read only the first
		 * getTouchCount()*3 entries.
		 */
		public int[] getTouches() {
			return touches;
		}

		public int getKeyCount() {
			return keyCount;
		}

		public int[] getKeys() {
			return keys;
		}
		
		public void clear()
		{
			touchCount = 0;
			keyCount = 0;
		}
	}
	
	public interface TouchProcessor
	{
		public void touchAction(int x, int y, int action);
	}
	
	public interface KeyProcessor
	{
		public void flushKeys(int[] keys, int num);
	}

}
