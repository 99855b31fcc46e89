// Stand-in for the IDTech uniMag SDK (a device), plain: it attaches when asked and a swipe handed to swipe() reaches the app.
package IDTech.MSR.uniMag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

public class uniMagReader
{
	private uniMagReaderMsg callback;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean verbose, listening, connected, swiping;
	private int swipeTimeoutSeconds;
	private String xmlFile;
	private final Runnable timeout = () -> {
		if (swiping)
		{
			swiping = false;
			callback.onReceiveMsgTimeout("Swipe timed out");
		}
	};

	public uniMagReader(Context context, uniMagReaderMsg callback, boolean option)
	{
		this.callback = callback;
	}

	private void log(String text)
	{
		if (verbose)
			Log.d("uniMagReader", text);
	}

	public void setSaveLogEnable(boolean enable)
	{
		log("save log " + enable);
	}

	public void setVerboseLoggingEnable(boolean enable)
	{
		verbose = enable;
	}

	public void registerListen()
	{
		listening = true;
	}

	public void unregisterListen()
	{
		listening = false;
	}

	public void release()
	{
		connected = false;
		swiping = false;
	}

	/** Seconds a started swipe waits before onReceiveMsgTimeout; 0 waits for ever. */
	public void setTimeoutOfSwipeCard(int seconds)
	{
		swipeTimeoutSeconds = seconds;
	}

	public void setXMLFileNameWithPath(String path)
	{
		xmlFile = path;
	}

	public boolean loadingConfigurationXMLFile(boolean updateIfNewer)
	{
		boolean found = xmlFile != null && new File(xmlFile).exists();
		log("configuration " + xmlFile + (found ? " loaded" : " not found"));
		return found;
	}

	/** The reader is attached once the app listens for it. */
	public boolean connect()
	{
		if (!listening)
			return false;
		connected = true;
		main.post(callback::onReceiveMsgConnected);
		return true;
	}

	public boolean startSwipeCard()
	{
		if (!connected)
			return false;
		swiping = true;
		main.post(callback::onReceiveMsgToSwipeCard);
		main.removeCallbacks(timeout);
		if (swipeTimeoutSeconds > 0)
			main.postDelayed(timeout, swipeTimeoutSeconds * 1000L);
		return true;
	}

	public void stopSwipeCard()
	{
		swiping = false;
	}

	public boolean isSwipeCardRunning()
	{
		return swiping;
	}

	/** A card swiped through the reader: its track data reaches the app while a swipe is started. */
	public boolean swipe(byte[] data)
	{
		if (!swiping)
			return false;
		main.post(() -> {
			callback.onReceiveMsgProcessingCardData();
			callback.onReceiveMsgCardData((byte) 0, data);
		});
		return true;
	}
}
