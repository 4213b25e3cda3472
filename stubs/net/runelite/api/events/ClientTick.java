// Stand-in for the engine's event posted at the end of every frame.
package net.runelite.api.events;

public class ClientTick
{
}
