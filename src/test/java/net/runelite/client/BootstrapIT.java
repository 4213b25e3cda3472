package net.runelite.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the built jar as a user would, headless, with the server set through the environment. */
class BootstrapIT
{
	@TempDir
	Path dir;

	@Test
	void relaunchesFromTheJarsFolderAndLogsACrash() throws Exception
	{
		Path jarDir = Files.createDirectory(dir.resolve("app"));
		Path jar = Files.copy(Paths.get("target/rune-unique-client.jar"), jarDir.resolve("client.jar"));
		Path log = jarDir.resolve("client-launch.log");
		int port;
		// Port 0 takes any free port. A backlog of one is enough for the single client connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			port = server.getLocalPort();
			server.setSoTimeout(60_000);
			// start returns only once the launched process has ended, so the client's connection
			// waits in the backlog until accept takes it.
			start(jar, dir, port);
			try (Socket ignored = server.accept())
			{
				// The relaunched client may still be writing when start returns, so the log is
				// polled.
				String text = waitFor(log, "server 127.0.0.1:" + port);
				// split drops trailing empty strings, so this count of markers holds only while
				// text follows the last one. Two starts means the launch plus its relaunch from
				// the jar's folder, with user.dir set to that folder.
				assertEquals(2, text.split("=== Bootstrap start ===").length - 1, text);
				assertTrue(text.contains("user.dir=" + jarDir), text);
			}

			// Started from its own folder, the client runs in this process, with no relaunch.
			String output = Files.readString(start(jar, jarDir, port).toPath());
			assertTrue(output.contains("server 127.0.0.1:" + port), output);
			assertEquals(3, Files.readString(log).split("=== Bootstrap start ===").length - 1);
		}

		// The port is closed now: the relaunched client's connect fails.
		start(jar, dir, port);
		String text = waitFor(log, "=== Uncaught exception (main) ===\njava.net.ConnectException");
		// Two more starts: the one from dir and its relaunch.
		assertEquals(5, text.split("=== Bootstrap start ===").length - 1, text);
	}

	/** Runs java -jar in that folder until it ends; returns the file with what it printed. */
	private File start(Path jar, Path folder, int port) throws Exception
	{
		File output = File.createTempFile("client", ".out", dir.toFile());
		ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
			"-jar", jar.toString()).directory(folder.toFile()).redirectErrorStream(true).redirectOutput(output);
		// With no DISPLAY the client has no X display to use, as on a headless machine.
		builder.environment().remove("DISPLAY");
		// Host and port go through the environment, which a child process inherits by default.
		builder.environment().put("RUNEUNIQUE_SERVER_HOST", "127.0.0.1");
		builder.environment().put("RUNEUNIQUE_SERVER_PORT", String.valueOf(port));
		Process process = builder.start();
		// Closing standard input ends the client's console, so the process can exit.
		process.getOutputStream().close();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		return output;
	}

	private static String waitFor(Path log, String text) throws Exception
	{
		// 600 tries at 100 ms each give the log up to 60 seconds.
		for (int i = 0; i < 600; i++)
		{
			String logged = Files.exists(log) ? Files.readString(log) : "";
			if (logged.contains(text))
				return logged;
			Thread.sleep(100);
		}
		// fail always throws. The return only lets the method type-check.
		return fail("no '" + text + "' in " + Files.readString(log));
	}
}
