/*
 * Downloads a flight-status XML document from the URL given to the constructor and copies its
 * values into this object's public fields. parse walks the document with a pull parser. It uses
 * curLocation to remember which section it is in (ResultStatus, FlightStatus, Departure or
 * Arrival) and isArrivalTime to pick the list that a finished DateTime joins. Status values arrive
 * as empty child elements whose tag name is the value. Many values are replaced by localized
 * strings from General.session's resources, so that session must be available while parse runs,
 * and the fields hold document values only after parse has run.
 */
package orissa.GroundWidget.MeetingPad;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class FlightInfo 
{
	/**
	 * parse matches these tag names without regard to case. The FlightStatus_* and ResultStatus_*
	 * names are the empty child elements that carry the status value.
	 */
	public static class Property
	{
		public static final String ResultStatus = "ResultStatus";
		public static final String ResultCode = "ResultCode";
		public static final String ResultMessage = "ResultMessage";
		public static final String FlightNumber = "FlightNumber";
		public static final String AirlineCode = "AirlineCode";
		public static final String AirlineName = "AirlineName";
		public static final String AircraftType = "AircraftType";
		public static final String FlightStatus = "FlightStatus";
		public static final String Departure = "Departure";
		public static final String Arrival = "Arrival";
		public static final String AirportCode = "AirportCode";
		public static final String AirportName = "AirportName";
		public static final String CityName = "CityName";
		public static final String StateId = "StateId";
		public static final String CountryId = "CountryId";
		public static final String Terminal = "Terminal";
		public static final String Gate = "Gate";
		public static final String Baggage = "Baggage";
		public static final String DateTime = "DateTime";
		public static final String Date = "Date";
		public static final String Time = "Time";
		public static final String Local = "Local";
		public static final String Actual = "Actual";
		public static final String Scheduled = "Scheduled";
		public static final String CodeShare = "CodeShare";
		public static final String FlightStatus_Cancelled = "Cancelled";
		public static final String FlightStatus_Delayed = "Delayed";
		public static final String FlightStatus_Landed = "Landed";
		public static final String FlightStatus_Scheduled = "Scheduled";
		public static final String FlightStatus_Unknown = "Unknown";
		public static final String FlightStatus_Departed = "Departed";
		public static final String FlightStatus_Proposed = "Proposed";
		public static final String FlightStatus_InGate = "InGate";
		public static final String FlightStatus_OutGate = "OutGate";
		public static final String GateTime = "GateTime";
		public static final String Estimated = "Estimated";
		public static final String RunwayTime = "RunwayTime";
		public static final String ResultStatus_Error = "Error";
		public static final String ResultStatus_Ok = "OK";
		public static final String FlightStatus_InAir = "InAir";
		public static final String FlightStatus_Arrived = "Arrived";
		public static final String FlightViewData = "FlightViewData";
		public static final String ScheduleData = "ScheduleData";
	}
	String url;
	public FlightInfo(String url)
	{
		this.url = url;
	}
	
	/**
	 * This holds the tag name itself (OK or Error, as spelled in the document), not a localized
	 * string.
	 */
	public String ResultStatus;
	public String ResultCode;
	public String ResultMessage;
	/**
	 * A CodeShare tag turns this on, and parse never clears it. Every FlightNumber, AirlineCode
	 * and AirlineName that comes after that tag fills the Operator fields instead of the main
	 * ones.
	 */
	public boolean IsOperatorAvailable = false;
	public String OperatorFlightNumber;
	public String OperatorAirlineCode;
	public String OperatorAirlineName;
	public String FlightNumber;
	public String AirlineCode;
	public String AirlineName;
	public String AircraftType;
	/**
	 * This stays Unknown if the document carries no recognised status element.
	 */
	public String FlightStatus = "Unknown";
	public Airport DepartureAirport = new Airport();
	public Airport ArrivalAirport = new Airport();
	/**
	 * parse never clears these lists, so a second call on the same object appends to whatever the
	 * first call left.
	 */
	public ArrayList<DateTime> DepartureDateTime = new ArrayList<DateTime>();
	public ArrayList<DateTime> ArrivalDateTime = new ArrayList<DateTime>();
	
	/**
	 * These are inner, non-static classes, so each instance belongs to a FlightInfo; parse creates
	 * them.
	 */
	public class Airport
	{
		public String AirportCode;
		public String AirportName;
		public String CityName;
		public String StateId;
		public String CountryId;
		public String Terminal;
		public String Gate;
		public String Baggage;
	}
	/**
	 * One timing entry of a departure or an arrival. Type, TimeType and DataType come from empty
	 * marker elements inside the DateTime element.
	 */
	public class DateTime
	{
		public String Date;
		public String Time;
		public String TimeZone;
		public String Type;	// Actual or Scheduled
		public String GateTime;
		public String TimeType; //GATETIME ESTIMATED RUNWAYTIME
		public String DataType; // SCHEDULEDATA FLIGHTVIEWDATA
	}
	/**
	 * A socket timeout is turned into an Exception with a user-facing message; any other exception
	 * propagates unchanged. Fields filled before a failure keep their values.
	 */
	public void parse() throws Exception
	{
		InputStream in = null;
		try
		{
			URL url = new URL(this.url);
			Log.e("Flight URL", this.url);
			
			XmlPullParser parser = Xml.newPullParser();
			in = url.openConnection().getInputStream();
			// A null encoding lets the parser take the encoding from the XML declaration or detect
			// it.
			parser.setInput(in, null);
			
			// This is the section marker. It is set by a ResultStatus, FlightStatus, Departure or
			// Arrival start tag and cleared only when Departure or Arrival ends, so the
			// FlightStatus section, for example, stays active until the next Departure tag.
			String curLocation = "";
			DateTime time = null;
			int eventType = parser.getEventType();
			// A value of 0 sends finished DateTime entries to DepartureDateTime, and any other
			// value sends them to ArrivalDateTime. The latest Departure or Arrival tag sets it,
			// and the end of those sections does not reset it.
			int isArrivalTime = 0;
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{
			     switch (eventType) 
			     {
			          case XmlPullParser.START_TAG:
			        	  String startTag = parser.getName();
			        	  // ResultStatus opens its section, and the OK or Error element inside it
			        	  // supplies the value.
			        	  if( startTag.equalsIgnoreCase(Property.ResultStatus))
			        	  {
			        		  curLocation = startTag;
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.ResultStatus_Ok) && curLocation.equalsIgnoreCase(Property.ResultStatus))
			        	  {
			        		  ResultStatus = startTag;
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.ResultStatus_Error) && curLocation.equalsIgnoreCase(Property.ResultStatus))
			        	  {
			        		  ResultStatus = startTag;
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.ResultCode))
			        	  {
			        		  // nextText leaves the parser on this element's end tag, and the
			        		  // loop's next() then steps past it, so end tags of text elements
			        		  // never reach the END_TAG case.
			        		  ResultCode = parser.nextText();
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.ResultMessage))
			        	  {
			        		  ResultMessage = parser.nextText();
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightNumber))
			        	  {
			        		  if(IsOperatorAvailable)
			        		  {
			        			  OperatorFlightNumber = parser.nextText();
			        		  }
			        		  else
			        		  {
			        			  FlightNumber = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.AirlineCode))
			        	  {
			        		  if(IsOperatorAvailable)
			        		  {
			        			  OperatorAirlineCode = parser.nextText();
			        		  }
			        		  else
			        		  {
			        			  AirlineCode = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.AirlineName))
			        	  {
			        		  if(IsOperatorAvailable)
			        		  {
			        			  OperatorAirlineName = parser.nextText();
			        		  }
			        		  else
			        		  {
			        			  AirlineName = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.CodeShare))
			        	  {
			        		  // The CodeShare tag carries no text of its own; it only turns on the
			        		  // flag.
			        		  IsOperatorAvailable = true;
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.AircraftType))
			        	  {
			        		  AircraftType = parser.nextText();
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  // This opens the status section. The status itself is the name of
			        		  // the next child element, such as an empty InAir element inside
			        		  // FlightStatus.
			        		  curLocation = startTag;
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_InAir) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_InAir);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_Arrived) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  // Arrived and Landed both map to the same Landed text.
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_Landed);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_Departed) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_Departed);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_Proposed) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_Proposed);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_OutGate) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  // OutGate keeps its raw tag name instead of a localized string.
			        		  FlightStatus = startTag;
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_InGate) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_AtGate);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_Unknown) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_Unknown);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_Scheduled) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  // Scheduled is also a time-type tag. This branch wins only while
			        		  // curLocation is FlightStatus; inside Departure or Arrival the same
			        		  // tag falls through to the DateTime branch below and sets time.Type.
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_Scheduled);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_Landed) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_Landed);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_Delayed) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_Delayed);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.FlightStatus_Cancelled) && curLocation.equalsIgnoreCase(Property.FlightStatus))
			        	  {
			        		  FlightStatus = General.session.getResources().getString(R.string.FlightInfo_Text_FlightStatus_Canceled);
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.Departure))
			        	  {
			        		  // Entering a section: isArrivalTime picks the target list, and
			        		  // curLocation routes the airport tags that follow.
			        		  isArrivalTime = 0;
			        		  curLocation = startTag;
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.Arrival))
			        	  {
			        		  isArrivalTime = 1;
			        		  curLocation = startTag;
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.AirportCode))
			        	  {
			        		  // Airport tags outside a Departure or Arrival section are ignored.
			        		  if(curLocation.equalsIgnoreCase(Property.Arrival))
			        		  {
			        			  ArrivalAirport.AirportCode = parser.nextText();
			        		  }
			        		  else if(curLocation.equalsIgnoreCase(Property.Departure))
			        		  {
			        			  DepartureAirport.AirportCode = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.AirportName))
			        	  {
			        		  if(curLocation.equalsIgnoreCase(Property.Arrival))
			        		  {
			        			  ArrivalAirport.AirportName = parser.nextText();
			        		  }
			        		  else if(curLocation.equalsIgnoreCase(Property.Departure))
			        		  {
			        			  DepartureAirport.AirportName = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.CityName))
			        	  {
			        		  if(curLocation.equalsIgnoreCase(Property.Arrival))
			        		  {
			        			  ArrivalAirport.CityName = parser.nextText();
			        		  }
			        		  else if(curLocation.equalsIgnoreCase(Property.Departure))
			        		  {
			        			  DepartureAirport.CityName = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.StateId))
			        	  {
			        		  if(curLocation.equalsIgnoreCase(Property.Arrival))
			        		  {
			        			  ArrivalAirport.StateId = parser.nextText();
			        		  }
			        		  else if(curLocation.equalsIgnoreCase(Property.Departure))
			        		  {
			        			  DepartureAirport.StateId = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.CountryId))
			        	  {
			        		  if(curLocation.equalsIgnoreCase(Property.Arrival))
			        		  {
			        			  ArrivalAirport.CountryId = parser.nextText();
			        		  }
			        		  else if(curLocation.equalsIgnoreCase(Property.Departure))
			        		  {
			        			  DepartureAirport.CountryId = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.Terminal))
			        	  {
			        		  if(curLocation.equalsIgnoreCase(Property.Arrival))
			        		  {
			        			  ArrivalAirport.Terminal = parser.nextText();
			        		  }
			        		  else if(curLocation.equalsIgnoreCase(Property.Departure))
			        		  {
			        			  DepartureAirport.Terminal = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.Gate))
			        	  {
			        		  if(curLocation.equalsIgnoreCase(Property.Arrival))
			        		  {
			        			  ArrivalAirport.Gate = parser.nextText();
			        		  }
			        		  else if(curLocation.equalsIgnoreCase(Property.Departure))
			        		  {
			        			  DepartureAirport.Gate = parser.nextText();
			        		  }
			        	  }
			        	  else if(startTag.equalsIgnoreCase(Property.Baggage))
			        	  {
			        		  if(curLocation.equalsIgnoreCase(Property.Arrival))
			        		  {
			        			  ArrivalAirport.Baggage = parser.nextText();
			        		  }
			        		  else if(curLocation.equalsIgnoreCase(Property.Departure))
			        		  {
			        			  DepartureAirport.Baggage = parser.nextText();
			        		  }
			        	  }
			        	  else if(curLocation.equalsIgnoreCase(Property.Arrival) || curLocation.equalsIgnoreCase(Property.Departure))
			        	  {
			        		  // This is reached only for tags not matched above while inside
			        		  // Departure or Arrival. These tags fill the DateTime opened by the
			        		  // most recent DateTime start tag.
			        		  if(startTag.equalsIgnoreCase(Property.DateTime))
			        		  {
			        			  time = new DateTime();
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.Date))
			        		  {
			        			  time.Date = parser.nextText();
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.Time))
			        		  {
			        			  time.Time = parser.nextText();
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.Local))
			        		  {
			        			  // TimeZone records only the marker's tag name, Local, not a zone
			        			  // value.
			        			  time.TimeZone = startTag;
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.Actual))
			        		  {
			        			  time.Type = General.session.getResources().getString(R.string.FlightInfo_Text_TimeIsActualTime);
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.Scheduled))
			        		  {
			        			  time.Type = General.session.getResources().getString(R.string.FlightInfo_Text_TimeIsScheduledTime);
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.GateTime))
			        		  {
			        			  time.TimeType = General.session.getResources().getString(R.string.FlightInfo_Text_TimeIsGateTime);
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.Estimated))
			        		  {
			        			  time.TimeType = General.session.getResources().getString(R.string.FlightInfo_Text_TimeIsEstimatedTime);
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.RunwayTime))
			        		  {
			        			  // RunwayTime, ScheduleData and FlightViewData store the tag name
			        			  // itself, while GateTime and Estimated store localized strings.
			        			  time.TimeType = startTag;
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.ScheduleData))
			        		  {
			        			  time.DataType = startTag;
			        		  }
			        		  else if(startTag.equalsIgnoreCase(Property.FlightViewData))
			        		  {
			        			  time.DataType = startTag;
			        		  }
			        	  }
			        	  break;

			          case XmlPullParser.END_TAG:
			        	  String endTag = parser.getName();
			        	  if(endTag.equalsIgnoreCase(Property.DateTime))
			        	  {
			        		  if(time != null)
			        		  {
			        			  // An entry with no Actual or Scheduled marker defaults to the
			        			  // actual-time text.
			        			  if(time.Type == null || time.Type =="")
			        			  {
			        				  time.Type = General.session.getResources().getString(R.string.FlightInfo_Text_TimeIsActualTime);
			        			  }
			        			  
			        			  // For example, a DateTime that closes after an Arrival start tag
			        			  // sees isArrivalTime as 1 and joins ArrivalDateTime.
			        			  if(isArrivalTime!= 0)
				        		  {
				        			  ArrivalDateTime.add(time);
				        		  }
				        		  else
				        		  {
				        			  DepartureDateTime.add(time);
				        		  }
			        			  // Clearing this means a DateTime end tag with no matching start
			        			  // adds nothing, because the null check above skips it.
			        			  time = null;
			        		  } 
			        	  }
			        	  if(endTag.equalsIgnoreCase(Property.Arrival) || endTag.equalsIgnoreCase(Property.Departure))
			        	  {
			        		  // Leaving the section stops later airport tags from being attributed
			        		  // to it; isArrivalTime keeps its value.
			        		  curLocation = "";
			        	  }
			        	  break;
			     }
			     eventType = parser.next();
			}
		}
		catch(SocketTimeoutException ext)
		{
			// Only this message reaches the caller; the caught timeout exception is not passed on.
			throw new Exception("Connection timeout, please check your internet connection.");
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			// The reply's stream, and with it the connection, is closed on every path.
			if (in != null)
				in.close();
		}
	}
}
