// Stand-in for the engine's menu entry types: those the plugins and the engine stand-in use.
package net.runelite.api;

public enum MenuAction
{
	/** A widget's op. */
	CC_OP,
	/** An entry added by a plugin; the engine does nothing for it. */
	RUNELITE,
	CANCEL
}
