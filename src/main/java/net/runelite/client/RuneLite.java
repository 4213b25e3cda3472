package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.ContentConstants;
import net.runelite.api.Client;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.client.Static;
import standin.Engine;

/**
 * The client's start: the engine, the connection to the server of ContentConstants, the plugins, then the
 * engine's console on standard input until it ends. Nothing is caught, so a failure reaches the crash handler.
 */
public final class RuneLite
{
	private RuneLite()
	{
	}

	public static void main(String[] args) throws Exception
	{
		// Guice fills Static's fields while the injector is built, so the widget stubs can reach
		// the client through Static.getClient before any plugin starts.
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).to(Engine.class);
			binder.requestStaticInjection(Static.class);
		});
		Engine engine = injector.getInstance(Engine.class);

		String host = ContentConstants.getServerHost();
		int port = ContentConstants.getPort();
		System.out.println(ContentConstants.SERVER_NAME + " client, codebase " + ContentConstants.getCodebase()
			+ ", server " + host + ":" + port);
		engine.connect(host, port);

		// Plugins start only after the connection is open. runConsole returns at the end of
		// standard input, which is how a test gets main back.
		PluginManager.loadPlugins(injector);
		engine.runConsole(System.in);
	}
}
