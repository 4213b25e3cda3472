package net.runelite.client;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Launcher that makes sure the client runs with the jar's own directory as working directory.
 *
 * main: append startup info to a log file next to the jar
 *       if started from a different directory than the jar's:
 *             re-execute the jar from its directory with a flag that prevents looping
 *       else:
 *             launch the client normally
 * The re-executed process installs a handler that logs uncaught exceptions and shows an error dialog.
 */
public final class Bootstrap
{
	private static final String REEXEC_FLAG = "--bootstrap-reexec";
	private static final String LOG_FILE_NAME = "client-launch.log";

	private Bootstrap()
	{
	}

	public static void main(String[] args) throws Exception
	{
		Path jarPath = getCodeSourcePath();
		Path jarDir = jarPath != null ? jarPath.toAbsolutePath().normalize().getParent() : null;

		// Logging runs before the flag check, so both the original and the re-executed process
		// each append a start block.
		appendStartupLog(jarDir, jarPath);

		// Avoid re-exec loops when we're already re-launched
		if (hasFlag(args))
		{
			// Only the re-executed process installs the crash dialog handler; a client started
			// directly keeps the default behaviour.
			installErrorHandler(jarDir);
			RuneLite.main(stripFlag(args));
			return;
		}

		// When started from a jar outside its own directory, re-launch from the jar's directory.
		if (jarPath != null && jarPath.toString().toLowerCase().endsWith(".jar") && jarDir != null)
		{
			Path currentDir = Paths.get("").toAbsolutePath().normalize();
			if (!currentDir.equals(jarDir))
			{
				// The parent returns without waiting, so the child keeps running after this
				// process exits.
				relaunchFromDir(jarPath, jarDir, args);
				return;
			}
		}

		RuneLite.main(args);
	}

	private static boolean hasFlag(String[] args)
	{
		for (String arg : args)
		{
			if (REEXEC_FLAG.equals(arg))
				return true;
		}
		return false;
	}

	private static String[] stripFlag(String[] args)
	{
		return Arrays.stream(args).filter(a -> !REEXEC_FLAG.equals(a)).toArray(String[]::new);
	}

	private static Path getCodeSourcePath()
	{
		try
		{
			// Any failure to resolve the location, including a null code source, yields null,
			// which disables the relaunch.
			return Paths.get(Bootstrap.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		}
		catch (URISyntaxException | NullPointerException ex)
		{
			return null;
		}
	}

	private static void relaunchFromDir(Path jarPath, Path jarDir, String[] args) throws Exception
	{
		String javaBin = resolveJavaBinary();
		List<String> cmd = new ArrayList<>();
		cmd.add(javaBin);
		cmd.add("-jar");
		cmd.add(jarPath.toAbsolutePath().normalize().toString());
		// The flag sits before the user's arguments and is removed by stripFlag in the child, so
		// the client never sees it.
		cmd.add(REEXEC_FLAG);
		cmd.addAll(Arrays.asList(args));

		// The child's stdout and stderr are appended to the same log file as the startup blocks.
		File logFile = jarDir.resolve(LOG_FILE_NAME).toFile();
		new ProcessBuilder(cmd)
			.directory(jarDir.toFile())
			.redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.appendTo(logFile))
			.start();
	}

	private static String resolveJavaBinary()
	{
		String javaHome = System.getProperty("java.home");
		if (javaHome != null && !javaHome.isEmpty())
		{
			// javaw.exe comes first so no console window opens; without either Windows binary,
			// "java" is resolved from PATH.
			File javaw = Paths.get(javaHome, "bin", "javaw.exe").toFile();
			if (javaw.isFile())
				return javaw.getAbsolutePath();

			File javaExe = Paths.get(javaHome, "bin", "java.exe").toFile();
			if (javaExe.isFile())
				return javaExe.getAbsolutePath();
		}

		return "java";
	}

	private static void installErrorHandler(Path jarDir)
	{
		Thread.setDefaultUncaughtExceptionHandler((t, e) ->
		{
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			String stack = sw.toString();

			if (jarDir != null)
			{
				try
				{
					File logFile = jarDir.resolve(LOG_FILE_NAME).toFile();
					// Opens in append mode so earlier startup blocks survive; write failures are
					// swallowed so the handler itself never throws.
					try (FileWriter out = new FileWriter(logFile, true))
					{
						out.write("\n\n=== Uncaught exception (" + t.getName() + ") ===\n");
						out.write(stack);
					}
				}
				catch (Exception ignored)
				{
				}
			}

			try
			{
				// On a headless system the dialog can throw; the exception is ignored.
				JOptionPane.showMessageDialog(
					null,
					"Client crashed while starting.\n\n" +
						"A log file was written next to the jar:\n" +
						LOG_FILE_NAME + "\n\n" +
						"If you see this only on double-click, make sure the jar is opened with Java 11/17 (not Java 23+).",
					"Client Crash",
					JOptionPane.ERROR_MESSAGE
				);
			}
			catch (Exception ignored)
			{
			}
		});
	}

	private static void appendStartupLog(Path jarDir, Path jarPath)
	{
		Path logPath = jarDir != null
			? jarDir.resolve(LOG_FILE_NAME)
			: Paths.get(LOG_FILE_NAME);
		try (FileWriter out = new FileWriter(logPath.toFile(), true))
		{
			out.write("\n=== Bootstrap start ===\n");
			out.write("java.version=" + System.getProperty("java.version") + "\n");
			out.write("java.home=" + System.getProperty("java.home") + "\n");
			out.write("user.dir=" + Paths.get("").toAbsolutePath().normalize() + "\n");
			out.write("jar=" + (jarPath == null ? "unknown" : jarPath.toAbsolutePath().normalize()) + "\n");
		}
		catch (Exception ignored)
		{
		}
	}
}
