package com.brarotra.framework.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads only objects of the given classes (and strings), so a file that another app has replaced
 * cannot make the game build objects of any other class.
 */
public class AllowedClassesObjectInputStream extends ObjectInputStream
{
	private final Class<?>[] allowed;

	public AllowedClassesObjectInputStream(InputStream in, Class<?>... allowed) throws IOException
	{
		super(in);
		this.allowed = allowed;
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
	{
		for (Class<?> type : allowed)
		{
			// Matched by name, and the listed Class is returned, so the stream never decides which
			// class is loaded.
			if (type.getName().equals(desc.getName()))
				return type;
		}
		// Any other class fails the whole read. Arrays fail too, unless their own array class is
		// listed.
		throw new InvalidClassException(desc.getName(), "not an allowed class");
	}
}
