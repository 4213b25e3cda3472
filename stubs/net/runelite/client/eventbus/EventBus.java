// Stand-in for the client framework's event bus: hands each posted event to the @Subscribe methods, private
// ones too, of the registered objects whose parameter takes it.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class EventBus
{
	private final List<Map.Entry<Object, Method>> subscribers = new ArrayList<>();

	public void register(Object object)
	{
		for (Method method : object.getClass().getDeclaredMethods())
		{
			if (method.isAnnotationPresent(Subscribe.class))
			{
				method.setAccessible(true);
				subscribers.add(Map.entry(object, method));
			}
		}
	}

	public void post(Object event)
	{
		for (Map.Entry<Object, Method> subscriber : subscribers)
		{
			Method method = subscriber.getValue();
			if (!method.getParameterTypes()[0].isInstance(event))
				continue;
			try
			{
				method.invoke(subscriber.getKey(), event);
			}
			catch (InvocationTargetException e)
			{
				// Rethrown, which stops the post. RuneLite's bus logs it and goes on.
				throw new RuntimeException(e.getCause());
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
