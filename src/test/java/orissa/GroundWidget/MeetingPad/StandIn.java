package orissa.GroundWidget.MeetingPad;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Scanner;

/**
 * Starts the stand-in servers (stubs/server) once per test run and points the app's settings at
 * them.
 */
public final class StandIn
{
	private static String base;
	private static int logStart;

	public static synchronized String url() throws Exception
	{
		if (base == null)
		{
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			Process server = new ProcessBuilder(java, "stubs/server/StandInServer.java", "0").redirectErrorStream(true).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
			String line;
			while ((line = out.readLine()) != null && !line.startsWith("READY "))
			{
			}
			if (line == null)
			{
				throw new IllegalStateException("stand-in server did not start");
			}
			base = line.substring(6).trim();
			System.setProperty("meetingpad.providerServerUrl", base + "/BrahmaServer/ServerApi.asmx");
			System.setProperty("meetingpad.googleApisUrl", base);
			// General reads its setting when it loads, which a test that starts no launch may make happen first.
			General.GoogleApisUrl = base;
		}
		return base;
	}

	/** What the stand-in stored (feedback, messages, GPS updates, ...) since the app was last launched, one line each. */
	public static String log() throws Exception
	{
		return stored().substring(logStart);
	}

	/** Starts the stand-in if needed and marks the end of its log, at each launch of the app. */
	static void launched() throws Exception
	{
		logStart = stored().length();
	}

	private static String stored() throws Exception
	{
		try (InputStream in = new URL(url() + "/log").openStream(); Scanner s = new Scanner(in, "UTF-8"))
		{
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}
}
