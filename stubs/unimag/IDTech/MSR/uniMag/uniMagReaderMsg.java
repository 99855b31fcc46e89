// Stand-in for the IDTech uniMag SDK (a device), plain: what the reader tells the app.
package IDTech.MSR.uniMag;

import IDTech.MSR.XMLManager.StructConfigParameters;

/**
 * Callbacks through which the reader reports connection, swipe progress, card data and timeouts to
 * the app.
 */
public interface uniMagReaderMsg
{
	void onReceiveMsgConnected();
	void onReceiveMsgDisconnected();
	void onReceiveMsgToSwipeCard();
	void onReceiveMsgProcessingCardData();
	void onReceiveMsgCommandResult(int commandID, byte[] result);
	void onReceiveMsgFailureInfo(int errorType, String message);
	void onReceiveMsgCardData(byte flagOfCardData, byte[] cardData);
	boolean getUserGrant(int auth_type, String terminalTime);
	void onReceiveMsgTimeout(String message);
	void onReceiveMsgToCalibrateReader();
	void onReceiveMsgAutoConfigProgress(int progressValue);
	void onReceiveMsgAutoConfigCompleted(StructConfigParameters profile);
	void onReceiveMsgAutoConfigProgress(int progression, double percent, String label);
	void onReceiveMsgToConnect();
	void onReceiveMsgSDCardDFailed(String message);
}
