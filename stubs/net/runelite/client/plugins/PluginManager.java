// Stand-in for the client framework's plugin manager: finds the plugins enabled by default in this package and
// below, has the injector create them, registers them on the event bus and starts them.
package net.runelite.client.plugins;

import com.google.common.reflect.ClassPath;
import com.google.inject.Injector;
import java.io.IOException;

import net.runelite.client.eventbus.EventBus;

public final class PluginManager
{
	private PluginManager()
	{
	}

	public static void loadPlugins(Injector injector) throws IOException
	{
		EventBus eventBus = injector.getInstance(EventBus.class);
		for (ClassPath.ClassInfo info : ClassPath.from(PluginManager.class.getClassLoader())
			.getTopLevelClassesRecursive(PluginManager.class.getPackageName()))
		{
			Class<?> type = info.load();
			PluginDescriptor descriptor = type.getAnnotation(PluginDescriptor.class);
			if (descriptor == null || !descriptor.enabledByDefault())
				continue;
			Plugin plugin = (Plugin) injector.getInstance(type);
			eventBus.register(plugin);
			plugin.startUp();
			System.out.println("Started plugin: " + descriptor.name());
		}
	}
}
