// Stand-in for kobjects org.kobjects.isodate.IsoDate: ISO 8601 date-time text in UTC.
package org.kobjects.isodate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IsoDate
{
	public static final int DATE_TIME = 3;

	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/** Writes yyyy-MM-ddTHH:mm:ss.SSSZ in UTC. Only DATE_TIME is known. */
	public static String dateToString(Date date, int type)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(UTC);
		return format.format(date);
	}

	/** Reads yyyy-MM-ddTHH:mm:ss with optional fraction and zone (Z, +hh:mm, +hhmm); no zone means UTC. */
	public static Date stringToDate(String text, int type)
	{
		String s = text.trim();
		Calendar c = Calendar.getInstance(UTC);
		c.clear();
		c.set(num(s, 0, 4), num(s, 5, 7) - 1, num(s, 8, 10), num(s, 11, 13), num(s, 14, 16), num(s, 17, 19));
		long time = c.getTimeInMillis();
		int i = 19;
		if (i < s.length() && s.charAt(i) == '.')
		{
			int end = i + 1;
			while (end < s.length() && Character.isDigit(s.charAt(end)))
				end++;
			time += Math.round(Double.parseDouble("0" + s.substring(i, end)) * 1000);
			i = end;
		}
		if (i < s.length() && s.charAt(i) != 'Z')
		{
			String zone = s.substring(i + 1).replace(":", "");
			int minutes = num(zone, 0, 2) * 60 + (zone.length() > 2 ? num(zone, 2, 4) : 0);
			time -= (s.charAt(i) == '-' ? -minutes : minutes) * 60000L;
		}
		return new Date(time);
	}

	private static int num(String s, int from, int to)
	{
		return Integer.parseInt(s.substring(from, to));
	}
}
