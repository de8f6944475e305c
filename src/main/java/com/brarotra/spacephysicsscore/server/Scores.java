/*
 * Serializable record of a user's id and name, level ids, times and a data string.
 */
package com.brarotra.spacephysicsscore.server;

import java.io.Serializable;

public class Scores implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String userId;
	public String userName;
	public int[] levelId;
	public int[] timeUsed;
	public String data;
}
