// Stand-in for the client framework's static access: the start injects the client here.
package net.unethicalite.client;

import javax.inject.Inject;

import net.runelite.api.Client;

public final class Static
{
	@Inject
	private static Client client;

	private Static()
	{
	}

	public static Client getClient()
	{
		return client;
	}
}
