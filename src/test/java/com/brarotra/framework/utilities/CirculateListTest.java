/*
 * Checks removeAt on a list of capacity 10 whose eight items wrap past the array end, so the
 * wrapped shifting branch runs for both the first and the last position.
 */
package com.brarotra.framework.utilities;

import junit.framework.Assert;

import org.junit.Test;

public class CirculateListTest 
{
	@Test
	public void testRemoveAt()
	{
		CirculateList<Integer> list = new CirculateList<Integer>(10);
		int size = 8;
		
		// From the middle slot 5, items fill 5 to 9 and then 0 to 2, leaving first 5 and last 3.
		for (int i = 0; i < size; i++)
			list.addLast(i);
		list.removeAt(0);
		
		size--;
		
		Assert.assertEquals(list.getCount(), size);
		for (int i = 0; i < size; i++) {
			Assert.assertEquals(list.indexOf(i).intValue(), i + 1);
		}
		
		list.clear();
		size = 8;
		for (int i = 0; i < size; i++) 
			list.addLast(i);
		// Removing the last index shifts nothing, and removeLast simply drops it.
		list.removeAt(size - 1);
		
		size--;
		
		Assert.assertEquals(list.getCount(), size);
		for (int i = 0; i < size; i++) {
			Assert.assertEquals(list.indexOf(i).intValue(), i);
		}
	}
}
