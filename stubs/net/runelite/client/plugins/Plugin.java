// Stand-in for the client framework's plugin base class.
package net.runelite.client.plugins;

public abstract class Plugin
{
	protected void startUp()
	{
	}

	protected void shutDown()
	{
	}
}
