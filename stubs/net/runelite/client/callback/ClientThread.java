// Stand-in for the client framework's client thread: tasks queued by invokeLater run at the engine's next frame.
package net.runelite.client.callback;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.inject.Singleton;

@Singleton
public class ClientThread
{
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public void invokeLater(Runnable task)
	{
		tasks.add(task);
	}

	/** Runs the tasks queued before this frame; those they queue wait for the next. */
	public void runFrame()
	{
		for (int n = tasks.size(); n > 0; n--)
			tasks.poll().run();
	}
}
