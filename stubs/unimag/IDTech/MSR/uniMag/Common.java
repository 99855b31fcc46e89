// Stand-in for the IDTech uniMag SDK (a device), plain: file helper.
package IDTech.MSR.uniMag;

import java.io.File;

public class Common
{
	public static boolean isFileExist(String path)
	{
		return path != null && new File(path).exists();
	}
}
