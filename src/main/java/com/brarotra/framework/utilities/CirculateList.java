/*
 * Stores a fixed-capacity double-ended ring buffer in one array, with first pointing at the first
 * item and last pointing one slot past the final item. When first equals last the list is empty,
 * so one slot always stays unused and at most capacity - 1 items fit. Both indices start in the
 * middle of the array, so items can be added at either end at once. Iteration is a cursor that the
 * caller starts with pepareIterate and advances with next.
 */
package com.brarotra.framework.utilities;

public class CirculateList<T>
{
	private int first;
	private int last;
	private Object[] items;
	private int iterator = -1;
	private int capacity = 1024;

	public CirculateList(int capacity)
	{
		this.capacity = capacity;
		// Starting in the middle lets addFirst and addLast both work before any wrap is needed.
		first = last = capacity / 2;
		items = new Object[capacity];
	}

	public boolean isEmpty() 
	{
		return first == last;
	}

	public int getCount()
	{
		// When the items wrap, last is below first; with capacity 10, first 8 and last 2 this
		// gives -6 + 10 = 4 items.
		int num = last - first;
		if (num < 0) 
			num += capacity;
		return num;
	}

	@SuppressWarnings("unchecked")
	public T indexOf(int i)
	{
		// The index is not range-checked; an index at or past getCount returns a stale or null
		// slot.
		i += first;
		if (i >= capacity) {
			i -= capacity;
		}
		return (T) items[i];
	}

	@SuppressWarnings("unchecked")
	public T getFirst() 
	{
		return (T) items[first];
	}

	@SuppressWarnings("unchecked")
	public T getLast()
	{
		return (T) items[(last == 0) ? capacity - 1 : last - 1];
	}

	public void addFirst(T any)
	{
		// At capacity - 1 items one more would make first equal last, which would read as empty.
		if (getCount() == capacity - 1) {
			throw new IllegalStateException();
		}
		if (--first < 0) {
			first = capacity - 1;
		}
		items[first] = any;
	}

	public void addLast(T any)
	{
		if (getCount() == capacity - 1) {
			throw new IllegalStateException();
		}
		items[last] = any;
		if (++last >= capacity) {
			last = 0;
		}
	}

	public void removeFirst()
	{
		if (first != last) {
			items[first] = null;
			if (++first >= capacity)
				first = 0;
		}
	}

	public void removeLast()
	{
		if (first != last) {
			if (--last < 0) {
				last = capacity - 1;
			}
			items[last] = null;
		}
	}
    
	public void removeAt(int i) 
	{
		i += first;
		// Two cases: the items lie in one run, or they wrap, in which case positions above the
		// array end are taken modulo capacity. Each later item shifts one slot toward the front,
		// and removeLast drops the duplicate left at the tail; an index outside the items changes
		// nothing.
		if (first < last && first <= i && i < last) {
			int j = i;
			while (j < last) {
				items[j] = items[j + 1];
				j++;
			}
			removeLast();
		}
		else if (first > last && first <= i && i < capacity + last) {
			int j = i;
			while (j < capacity + last) {
				items[j % capacity] = items[(j + 1) % capacity];
				j++;
			}
			removeLast();
		}
	}

	public void clear()
	{
		if (first < last) {
			for (int i = first; i < last; i++) {
				items[i] = null;
			}
		}
		else if (first > last) {
			for (int i = first; i < capacity; i++) {
				items[i] = null;
			}
			for (int i = 0; i < last; i++) {
				items[i] = null;
			}
		}
		// Slots are nulled so removed items can be garbage collected, and the indices return to
		// the middle.
		first = last = capacity / 2;
		iterator = -1;
	}

	public boolean pepareIterate()
	{
		iterator = first;
		return iterator != last;
	}

	@SuppressWarnings("unchecked")
	public T next()
	{
		// next does not check against last, so the caller stops after getCount items or when
		// pepareIterate returned false.
		T item = (T) items[iterator++];
		if (iterator == capacity) 
			iterator = 0;
		return item;
	}

}
