/*
 * Event kinds a listener registers for; each AbstractEvent carries one, fixed at construction.
 */
package com.brarotra.framework.events;

public enum EventType
{
	AttachedToJoint,
	BallCollide,
	Button,
	CarCreated,
	Catched,
	Collide,
	DoubleTap,
	EraseAll,
	LevelDown,
	LevelFinished,
	LevelUp,
	LineCreated,
	LineDestroyed,
	LoadLevel,
	MainMenu,
	Restart,
	SensorContact,
	SoundOff,
	SoundOn
}
