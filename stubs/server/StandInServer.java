// Stand-in for the servers MeetingPad talks to: the provider server (BrahmaServer, SOAP at /BrahmaServer/ServerApi.asmx),
// the provider's dispatch service (DriverNet, SOAP 1.1 in the .NET ASMX reply shape at /DriverNet/Service.asmx), the
// flight info XML web service (/flightinfo), Google's geocoding and directions web services (/maps/api/...), the
// name-sign images (/images/<file>) and a plain-text list of what the app stored (/log). It answers on 127.0.0.1 from
// seed.xml beside this file, with the state kept in memory.
// Start: java stubs/server/StandInServer.java [port]   (port 0 or none: a free port; prints "READY http://127.0.0.1:<port>")
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class StandInServer
{
	static final String BRAHMA = "/BrahmaServer/ServerApi.asmx", DRIVERNET = "/DriverNet/Service.asmx";
	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	static final Pattern REL = Pattern.compile("\\{([hd]):(-?[0-9.]+)\\}");
	// Jobs not finished whose pickup is less than this many hours ahead are current; later ones are future.
	static final int CURRENT_HOURS = 24;
	static final LocalDateTime START = LocalDateTime.now().withSecond(0).withNano(0);
	static final Map<Element, String> tokens = new HashMap<>();
	static final List<String> log = new ArrayList<>();
	static Path dir;
	static Document doc;
	static Element seed;
	static String base;

	static class Fail extends RuntimeException
	{
		Fail(String message) { super(message); }
	}

	public static void main(String[] args) throws Exception
	{
		dir = Path.of(System.getProperty("jdk.launcher.sourcefile", "stubs/server/StandInServer.java")).toAbsolutePath().getParent();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), args.length > 0 ? Integer.parseInt(args[0]) : 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dir.resolve("seed.xml").toFile());
		seed = doc.getDocumentElement();
		resolve(seed);
		server.createContext("/", StandInServer::handle);
		server.start();
		System.out.println("READY " + base);
		System.out.flush();
	}

	// ---- seed data

	static void resolve(Node n)
	{
		NamedNodeMap at = n.getAttributes();
		for (int i = 0; at != null && i < at.getLength(); i++)
			at.item(i).setNodeValue(subst(at.item(i).getNodeValue()));
		if (n instanceof Text)
			n.setNodeValue(subst(n.getNodeValue()));
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
			resolve(c);
	}

	static String subst(String s)
	{
		Matcher m = REL.matcher(s.replace("{base}", base));
		StringBuilder b = new StringBuilder();
		while (m.find())
		{
			double n = Double.parseDouble(m.group(2));
			m.appendReplacement(b, m.group(1).equals("h") ? ISO.format(START.plusMinutes(Math.round(n * 60))) : START.toLocalDate().plusDays((long) n).toString());
		}
		return m.appendTail(b).toString();
	}

	static List<Element> kids(Element e, String tag)
	{
		List<Element> r = new ArrayList<>();
		for (Node c = e == null ? null : e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element && (tag == null || tag.equals(((Element) c).getTagName())))
				r.add((Element) c);
		return r;
	}

	static Element kid(Element e, String tag)
	{
		List<Element> r = kids(e, tag);
		return r.isEmpty() ? null : r.get(0);
	}

	static List<Element> all(String tag)
	{
		return kids(seed, tag);
	}

	static Element byAttr(String tag, String attr, String value)
	{
		for (Element e : all(tag))
			if (!value.isEmpty() && e.getAttribute(attr).equalsIgnoreCase(value))
				return e;
		return null;
	}

	static String a(Element e, String attr)
	{
		return e == null ? "" : e.getAttribute(attr);
	}

	static int num(String s)
	{
		try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
	}

	static double dbl(String s)
	{
		try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
	}

	static LocalDateTime time(String iso)
	{
		return LocalDateTime.parse(iso, ISO);
	}

	// ---- request reading: values by local element name (any case, any namespace) anywhere under r

	static Element find(Element r, String name)
	{
		NodeList l = r == null ? null : r.getElementsByTagName("*");
		for (int i = 0; l != null && i < l.getLength(); i++)
			if (name.equalsIgnoreCase(l.item(i).getLocalName()))
				return (Element) l.item(i);
		return null;
	}

	static String v(Element r, String name)
	{
		Element e = find(r, name);
		return e == null ? "" : e.getTextContent().trim();
	}

	// Dates the app sends (xsd dateTime, often UTC) are kept as local yyyy-MM-ddTHH:mm:ss like the seed's.
	static String normDate(String s)
	{
		try { return ISO.format(OffsetDateTime.parse(s).atZoneSameInstant(ZoneId.systemDefault())); } catch (Exception e) { return s; }
	}

	static void copy(Element from, Element to)
	{
		for (Element c : kids(from, null))
			if (kids(c, null).isEmpty())
				to.setAttribute(c.getLocalName(), normDate(c.getTextContent().trim()));
			else
			{
				Element n = doc.createElement(c.getLocalName());
				copy(c, n);
				to.appendChild(n);
			}
	}

	// ---- reply writing: attributes become leaf elements, child elements nest; names starting with _ stay inside

	static String esc(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void leaf(StringBuilder b, String name, Object value)
	{
		b.append('<').append(name).append('>').append(esc(String.valueOf(value))).append("</").append(name).append('>');
	}

	static void fields(StringBuilder b, Element e)
	{
		NamedNodeMap at = e.getAttributes();
		for (int i = 0; i < at.getLength(); i++)
			if (!at.item(i).getNodeName().startsWith("_"))
				leaf(b, at.item(i).getNodeName(), at.item(i).getNodeValue());
		for (Element c : kids(e, null))
			if (!c.getTagName().startsWith("_"))
				emit(b, c.getTagName(), c, "");
	}

	static void emit(StringBuilder b, String name, Element e, String extra)
	{
		b.append('<').append(name).append('>');
		fields(b, e);
		b.append(extra).append("</").append(name).append('>');
	}

	static void list(StringBuilder b, String name, List<Element> items, String item)
	{
		b.append('<').append(name).append('>');
		for (Element e : items)
			emit(b, item, e, "");
		b.append("</").append(name).append('>');
	}

	static String coordinate(String name, String lat, String lng)
	{
		return "<" + name + "><Latitude>" + lat + "</Latitude><Longitude>" + lng + "</Longitude></" + name + ">";
	}

	// ---- HTTP

	static void handle(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath(), type = "text/xml; charset=utf-8";
		int code = 200;
		byte[] out;
		try
		{
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (path.equals(BRAHMA) || path.equals(DRIVERNET))
				out = soap(path.equals(BRAHMA), ex.getRequestBody()).getBytes(StandardCharsets.UTF_8);
			else if (path.equals("/flightinfo"))
				out = flight(q).getBytes(StandardCharsets.UTF_8);
			else if (path.equals("/maps/api/geocode/json"))
			{
				type = "application/json; charset=utf-8";
				out = geocode(q).getBytes(StandardCharsets.UTF_8);
			}
			else if (path.equals("/maps/api/directions/xml"))
				out = directions(q).getBytes(StandardCharsets.UTF_8);
			else if (path.equals("/log"))
			{
				type = "text/plain; charset=utf-8";
				out = String.join("", log.stream().map(l -> l + "\n").toList()).getBytes(StandardCharsets.UTF_8);
			}
			else if (path.matches("/images/[A-Za-z0-9_]+\\.png") && Files.exists(dir.resolve(path.substring(8))))
			{
				type = "image/png";
				out = Files.readAllBytes(dir.resolve(path.substring(8)));
			}
			else
			{
				code = 404;
				type = "text/plain";
				out = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
			}
		}
		catch (Exception e)
		{
			code = 500;
			out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:Client</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static Map<String, String> query(String raw)
	{
		Map<String, String> q = new HashMap<>();
		for (String p : raw == null ? new String[0] : raw.split("&"))
			if (!p.isEmpty())
			{
				int i = p.indexOf('=');
				q.put(i < 0 ? p : p.substring(0, i), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	// ---- SOAP: the Body's first element names the operation; the reply is <OpResponse><OpResult>..</OpResult></OpResponse>

	static String soap(boolean brahma, InputStream in) throws Exception
	{
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element body = find(f.newDocumentBuilder().parse(in).getDocumentElement(), "Body");
		Element op = kid(body, null);
		if (op == null)
			throw new IOException("No operation in the SOAP Body");
		String name = op.getLocalName();
		StringBuilder b = new StringBuilder();
		try
		{
			if (!(brahma ? brahma(name, op, b) : driverNet(name, op, b)))
				throw new IOException("Unknown operation " + name);
			b.insert(0, "<ResultCode>999</ResultCode><ResultDescription>Success</ResultDescription>");
		}
		catch (Fail e)
		{
			b.setLength(0);
			b.append("<ResultCode>-1</ResultCode><ResultDescription>").append(esc(e.getMessage())).append("</ResultDescription>");
		}
		catch (RuntimeException e)
		{
			b.setLength(0);
			b.append("<ResultCode>-999</ResultCode><ResultDescription>").append(esc("Server error: " + e)).append("</ResultDescription>");
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
			+ name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + b + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
	}

	static boolean brahma(String name, Element op, StringBuilder b)
	{
		switch (name)
		{
		case "MeetingPlannerGetProviderInfo" -> {
			Element p = byAttr("provider", "_code", v(op, "ProviderCodeCipher"));
			if (p == null)
				throw new Fail("Provider not found");
			fields(b, p);
			leaf(b, "DriverNetWebServiceUrl", base + DRIVERNET);
		}
		case "LogGpsActivity" -> log.add("GPSLOG driver=" + v(op, "DriverId") + " provider=" + v(op, "ProviderCodeCipher") + " at=" + v(op, "Latitude") + "," + v(op, "Longitude") + " " + v(op, "UserInfo"));
		default -> {
			return false;
		}
		}
		return true;
	}

	// ---- dispatch service

	static Element match(Element op)
	{
		for (Element d : all("driver"))
			if (a(d, "MeetingId").equalsIgnoreCase(v(op, "MeetingId")) && a(d, "UserId").equalsIgnoreCase(v(op, "UserId")) && a(d, "Password").equals(v(op, "Password")))
				return d;
		return null;
	}

	// The logged-in driver the request's credentials (and session token, when sent) name.
	static Element driver(Element op)
	{
		Element d = match(op);
		if (d == null)
			throw new Fail("Invalid meeting id, user id or PIN.");
		String token = v(op, "SessionToken");
		if (!tokens.containsKey(d) || !token.isEmpty() && !token.equals(tokens.get(d)))
			throw new Fail("Session expired. Please log in again.");
		return d;
	}

	static Element settings(Element d)
	{
		return kid(byAttr("provider", "_code", a(d, "_provider")), "_settings");
	}

	static List<Element> mine(Element d, String tag)
	{
		List<Element> r = new ArrayList<>();
		for (Element e : all(tag))
			if (a(e, "_driver").equals(a(d, "UserId")))
				r.add(e);
		return r;
	}

	static Element job(Element d, String resNo)
	{
		for (Element j : mine(d, "job"))
			if (a(j, "ResNo").equals(resNo))
				return j;
		throw new Fail("Job " + resNo + " not found.");
	}

	static Element packet(Element d, String id)
	{
		for (Element p : mine(d, "packet"))
			if (a(p, "packetId").equals(id))
				return p;
		throw new Fail("Packet " + id + " not found.");
	}

	static Element vehicle(Element j)
	{
		Element veh = byAttr("vehicle", "_id", a(j, "_vehicle"));
		if (veh == null)
			throw new Fail("No driver or vehicle is assigned to job " + a(j, "ResNo") + ".");
		return veh;
	}

	static Element account(String code)
	{
		Element acc = byAttr("account", "AccountCode", code);
		if (acc == null)
			throw new Fail("Account " + code + " not found.");
		return acc;
	}

	static List<Element> trips(Element p)
	{
		List<Element> r = new ArrayList<>();
		for (Element j : all("job"))
			if (a(j, "_packet").equals(a(p, "packetId")))
				r.add(j);
		r.sort(Comparator.comparing(StandInServer::when));
		return r;
	}

	static LocalDateTime when(Element e)
	{
		return e.getTagName().equals("job") ? time(a(e, "PickupDateTimeScheduled")) : when(trips(e).get(0));
	}

	static boolean finished(int resStatus)
	{
		return resStatus == 200 || resStatus == 210 || resStatus == 220;
	}

	// 1 current, 2 completed, 3 archived, 4 future, 0 none: by status, pickup time and the provider's hour limits.
	static int tab(Element s, Element e)
	{
		boolean job = e.getTagName().equals("job");
		double hours = Duration.between(LocalDateTime.now(), when(e)).toMinutes() / 60.0;
		if (finished(num(a(e, job ? "ResStatus" : "packetResStatus"))))
			return -hours <= num(a(s, "JobsCompletedMaximumHoursBack")) ? 2 : -hours <= num(a(s, "JobsArchivedMaximumHoursBack")) ? 3 : 0;
		return hours < CURRENT_HOURS ? 1 : hours <= num(a(s, "JobsFutureMaximumHoursForward")) ? 4 : 0;
	}

	// The driver's jobs (outside packets) and packets of one tab, in the order the list shows them.
	static List<Element> work(Element d, int type)
	{
		List<Element> r = new ArrayList<>();
		for (Element j : mine(d, "job"))
			if (a(j, "_packet").isEmpty() && tab(settings(d), j) == type)
				r.add(j);
		for (Element p : mine(d, "packet"))
			if (tab(settings(d), p) == type)
				r.add(p);
		r.sort(Comparator.comparing(StandInServer::when));
		if (type == 2 || type == 3)
			Collections.reverse(r);
		return r;
	}

	// The JobSummary fields the jobs lists read.
	static final String[] SUMMARY = { "ResNo", "JobNo", "ResStatus", "DispatchStatus", "PickupDateTimeScheduled", "JobStartDateTime", "JobEndDateTime",
		"DropoffDateTimeActual", "PassengerFirstName", "PassengerLastName", "AccountCode", "AccountName", "NumOfPassengers", "VehicleType",
		"PaymentMethod", "RideIsPriced", "ResHasChanged" };

	static void summary(StringBuilder b, Element j)
	{
		b.append("<JobSummary>");
		for (String f : SUMMARY)
			if (j.hasAttribute(f))
				leaf(b, f, a(j, f));
		leaf(b, "PickupCity", a(kid(j, "Pickup"), "City"));
		leaf(b, "DropoffCity", a(kid(j, "Dropoff"), "City"));
		leaf(b, "NumOfStops", kids(kid(j, "Stops"), null).size());
		leaf(b, "NumOfServices", kids(kid(j, "ExtraServices"), null).size());
		for (String point : new String[] { "Pickup", "Dropoff" })
			if (kid(kid(j, point), "Coordinate") != null)
				b.append(coordinate(point + "Coordinate", a(kid(kid(j, point), "Coordinate"), "Latitude"), a(kid(kid(j, point), "Coordinate"), "Longitude")));
		leaf(b, "HasSpecialInstructions", !a(j, "SpecialInstructions").isEmpty());
		leaf(b, "HasNameSignOverride", kid(j, "NameSignOverride") != null);
		b.append("</JobSummary>");
	}

	static List<Integer> next(int status)
	{
		List<Integer> r = new ArrayList<>();
		for (Element c : all("status"))
			if (num(a(c, "dispatchStatus")) == status)
				for (String k : new String[] { "Primary", "Alternate", "3rd", "4th" })
					if (num(a(c, "nextDispatchStatus" + k)) != -1)
						r.add(num(a(c, "nextDispatchStatus" + k)));
		return r;
	}

	static void packetFields(StringBuilder b, String name, Element p, boolean detail)
	{
		List<Element> trips = trips(p);
		Element last = trips.get(trips.size() - 1);
		int pax = 0;
		for (Element j : trips)
			pax += num(a(j, "NumOfPassengers"));
		StringBuilder x = new StringBuilder();
		leaf(x, "numberOfJobs", trips.size());
		leaf(x, "numberOfPassengers", pax);
		leaf(x, "startDateTime", a(trips.get(0), "PickupDateTimeScheduled"));
		leaf(x, "endDateTime", ISO.format(when(last).plusMinutes(60)));
		emit(x, "startLocation", kid(trips.get(0), "Pickup"), "");
		emit(x, "endLocation", kid(last, "Dropoff"), "");
		if (detail)
		{
			x.append("<possibleStatusUpdates>");
			for (int s : next(num(a(p, "packetDispatchStatus"))))
				leaf(x, "int", s);
			x.append("</possibleStatusUpdates><jobSummaries>");
			for (Element j : trips)
				summary(x, j);
			x.append("</jobSummaries>");
		}
		emit(b, name, p, x.toString());
	}

	static String money(double d)
	{
		return String.format(Locale.US, "%.2f", d);
	}

	// Charges come from the job's _pricing; wait time, stops, tax and totals are worked out with the provider's rates.
	static void pricing(StringBuilder b, Element d, Element j)
	{
		Element pr = kid(j, "_pricing"), p = byAttr("provider", "_code", a(d, "_provider"));
		String[] charges = { "BaseCharge", "GratuityBilled", "MeetGreetChg", "ParkingBilled", "TollsBilled", "MiscChg1PaidByCompany",
			"MiscChg1PaidByDriver", "WorkCompTax", "AcctSvcChg", "FuelSurcharge", "STCCharge" };
		b.append("<RidePricingDetail>");
		leaf(b, "ResNo", a(j, "ResNo"));
		leaf(b, "VoucherNo", a(pr, "VoucherNo"));
		double sum = 0;
		for (String c : charges)
		{
			sum += dbl(a(pr, c));
			leaf(b, c, money(dbl(a(pr, c))));
		}
		for (String w : new String[] { "WaitTimeAtPUMinutesActual", "WaitTimeAtPUMinutesBilled", "WaitTimeAtStopsMinutesActual", "WaitTimeAtStopsMinutesBilled" })
			leaf(b, w, num(a(pr, w)));
		double pu = num(a(pr, "WaitTimeAtPUMinutesBilled")) * dbl(a(p, "_waitRate")), stops = num(a(pr, "WaitTimeAtStopsMinutesBilled")) * dbl(a(p, "_waitRate"));
		double stopCharge = kids(kid(j, "Stops"), null).size() * dbl(a(p, "_stopRate")), discount = dbl(a(pr, "AccountDiscount"));
		sum += pu + stops + stopCharge - discount;
		double tax = Math.round(sum * dbl(a(p, "_taxPct"))) / 100.0;
		leaf(b, "WaitTimeAtPUChg", money(pu));
		leaf(b, "WaitTimeAtStopChg", money(stops));
		leaf(b, "StopChgTotal", money(stopCharge));
		leaf(b, "AccountDiscount", money(discount));
		leaf(b, "SalesTax", money(tax));
		leaf(b, "InvoiceTotal", money(sum + tax));
		leaf(b, "VoucherTotal", money(num(a(j, "PaymentMethod")) == 0 ? sum + tax : 0));
		b.append("</RidePricingDetail>");
	}

	// A new or changed job location: airports and landmarks from the seed, addresses geocoded from the places.
	static Element location(String name, Element src, boolean fromRequest)
	{
		Element l = doc.createElement(name), ref = null;
		if (fromRequest)
			copy(src, l);
		else
		{
			for (String f : new String[] { "JobLocationType", "StreetNo", "StreetName", "City", "State" })
				l.setAttribute(f, v(src, f));
			l.setAttribute("ZipCode", v(src, "PostalCode"));
		}
		int type = num(a(l, "JobLocationType"));
		if (type == 1)
		{
			ref = byAttr("airport", "code", fromRequest ? a(l, "DispatchZoneCode") : v(src, "AirportCode"));
			if (ref == null)
				throw new Fail(name + ": unknown airport.");
			l.setAttribute("DispatchZoneCode", a(ref, "code"));
			l.setAttribute("DispatchZoneDesc", a(ref, "name"));
			l.setAttribute("City", a(ref, "City"));
			l.setAttribute("State", a(ref, "State"));
		}
		else if (type == 2)
		{
			ref = fromRequest ? byAttr("place", "name", a(l, "LandmarkName")) : byAttr("place", "id", v(src, "LandmarkId"));
			if (ref == null || !ref.hasAttribute("id"))
				throw new Fail(name + ": unknown landmark.");
			l.setAttribute("LandmarkName", a(ref, "name"));
			for (String f : new String[] { "StreetNo", "StreetName", "City", "State", "ZipCode" })
				l.setAttribute(f, a(ref, f));
		}
		else if (a(l, "City").isEmpty() || a(l, "State").isEmpty())
			throw new Fail(name + ": please enter City and State.");
		else
			ref = lookup(a(l, "StreetNo") + " " + a(l, "StreetName") + " " + a(l, "City") + " " + a(l, "State") + " " + a(l, "ZipCode"));
		if (ref != null)
		{
			if (kid(l, "Coordinate") != null)
				l.removeChild(kid(l, "Coordinate"));
			Element c = doc.createElement("Coordinate");
			c.setAttribute("Latitude", a(ref, "lat"));
			c.setAttribute("Longitude", a(ref, "lng"));
			l.appendChild(c);
		}
		return l;
	}

	static double[] metrics(double lat1, double lng1, double lat2, double lng2)
	{
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		// Road distance taken as 1.3 times the great-circle distance, driven at 40 km/h on average.
		double meters = Math.round(1.3 * 2 * 6371000 * Math.asin(Math.sqrt(h)));
		return new double[] { meters, Math.round(meters / (40000 / 3600.0)) };
	}

	static double[] toLocation(Element veh, Element l)
	{
		Element c = kid(l, "Coordinate");
		if (c == null)
			throw new Fail(locationName(l) + " could not be found on the map.");
		return metrics(dbl(a(veh, "_lat")), dbl(a(veh, "_lng")), dbl(a(c, "Latitude")), dbl(a(c, "Longitude")));
	}

	// The location a job's vehicle drives to next: the pickup until the passenger is on board, then the dropoff.
	static Element nextLocation(Element j)
	{
		int ds = num(a(j, "DispatchStatus"));
		if (finished(num(a(j, "ResStatus"))) || ds >= 180)
			throw new Fail("Job " + a(j, "ResNo") + " has no next location.");
		return kid(j, ds < 130 ? "Pickup" : "Dropoff");
	}

	static String locationName(Element l)
	{
		String street = (a(l, "StreetNo") + " " + a(l, "StreetName")).trim();
		return !a(l, "LandmarkName").isEmpty() ? a(l, "LandmarkName") : !a(l, "DispatchZoneDesc").isEmpty() ? a(l, "DispatchZoneDesc") : street.isEmpty() ? a(l, "City") : street;
	}

	static boolean driverNet(String name, Element op, StringBuilder b)
	{
		switch (name)
		{
		case "LoginMeetingPlanner" -> {
			Element d = match(op);
			String ctx = v(op, "ContextInfo");
			if (d == null || !ctx.isEmpty() && !ctx.equalsIgnoreCase(a(d, "_provider")))
				throw new Fail("Invalid meeting id, user id or PIN.");
			Element p = byAttr("provider", "_code", a(d, "_provider"));
			String token = UUID.randomUUID().toString(), version = v(op, "AppVersionNumber").replaceAll("[^\\d.]", "");
			tokens.put(d, token);
			// A driver's _nameSignLogoMethod stands for a provider whose name sign works that way.
			Element ps = (Element) kid(p, "_settings").cloneNode(true);
			if (d.hasAttribute("_nameSignLogoMethod"))
				ps.setAttribute("NameSignLogoMethod", a(d, "_nameSignLogoMethod"));
			emit(b, "ProviderSettings", ps, "");
			leaf(b, "sessionToken", token);
			b.append("<appUpdateDetails>");
			leaf(b, "AppUpdateAvailable", compare(version, a(p, "_appVersion")) < 0);
			leaf(b, "AppUpdateRequired", compare(version, a(p, "_appMinVersion")) < 0);
			leaf(b, "CurrentAppVersionNumber", a(p, "_appVersion"));
			leaf(b, "AppDownloadUrl", a(p, "_appUrl"));
			b.append("</appUpdateDetails>");
			leaf(b, "driverIsSignedOnReadyToWork", a(d, "_readyToWork"));
			leaf(b, "canUseAutoBookIn", a(d, "_autoBookIn"));
			log.add("LOGIN " + a(d, "UserId"));
		}
		case "SignoffDriver" -> {
			Element d = driver(op);
			tokens.remove(d);
			log.add("SIGNOFF " + a(d, "UserId"));
		}
		case "GetDispatchStatusConfigsList" -> {
			driver(op);
			list(b, "DispatchStatusConfigs", all("status"), "DispatchStatusConfig");
		}
		case "GetNameSignCompaniesList" -> list(b, "NameSignCompanies", all("company"), "NameSignCompany");
		case "GetCurrentJobs", "GetCompletedJobs", "GetArchivedJobs", "GetFutureJobs" -> {
			Element d = driver(op);
			List<Element> work = work(d, List.of("GetCurrentJobs", "GetCompletedJobs", "GetArchivedJobs", "GetFutureJobs").indexOf(name) + 1);
			StringBuilder packets = new StringBuilder(), sorted = new StringBuilder();
			b.append("<JobSummaries>");
			for (Element e : work)
			{
				boolean job = e.getTagName().equals("job");
				if (job)
					summary(b, e);
				else
					packetFields(packets, "PacketSummary", e, false);
				sorted.append("<WorkSummaryIdentifier><workSummaryId>").append(esc(a(e, job ? "ResNo" : "packetId")))
					.append("</workSummaryId><workSummaryType>").append(job ? 0 : 1).append("</workSummaryType></WorkSummaryIdentifier>");
			}
			b.append("</JobSummaries><PacketSummaries>").append(packets).append("</PacketSummaries><SortedWorkSummaries>").append(sorted).append("</SortedWorkSummaries>");
		}
		case "GetJobStats" -> leaf(b, "AllJobsCount", work(driver(op), 1).size());
		case "GetRidePricingDetail", "GetFutureRidePricingDetail" -> {
			Element d = driver(op), j = job(d, v(op, "jobResNo"));
			pricing(b, d, j);
			emit(b, "JobDetail", j, "<NumOfStops>" + kids(kid(j, "Stops"), null).size() + "</NumOfStops>");
			j.setAttribute("ResHasChanged", "false");
		}
		case "GetPacketDetail" -> packetFields(b, "packetDetail", packet(driver(op), v(op, "packetId")), true);
		case "UpdatePacketStatus" -> {
			Element d = driver(op), p = packet(d, v(op, "packetId"));
			int from = num(a(p, "packetDispatchStatus")), to = num(v(op, "packetDispatchStatus"));
			if (!next(from).contains(to))
				throw new Fail("Status " + to + " is not a possible update for packet " + a(p, "packetId") + ".");
			p.setAttribute("packetDispatchStatus", "" + to);
			for (Element j : trips(p))
				j.setAttribute("DispatchStatus", "" + to);
			if (to == 180)
			{
				p.setAttribute("packetResStatus", "220");
				for (Element j : trips(p))
					j.setAttribute("ResStatus", "220");
			}
			log.add("PACKETSTATUS " + a(d, "UserId") + " packet=" + a(p, "packetId") + " " + from + "->" + to);
		}
		case "GetEnterNewRideAccountsList" -> {
			driver(op);
			b.append("<EnterNewRideAccounts>");
			for (Element acc : all("account"))
				emit(b, "EnterNewRideAccount", acc, "<HasDefaults>" + (kid(acc, "_defaults") != null) + "</HasDefaults><PromptForPaymentMethod>"
					+ !kids(kid(acc, "_payment"), null).isEmpty() + "</PromptForPaymentMethod>");
			b.append("</EnterNewRideAccounts>");
		}
		case "GetEnterNewRideAirportsList" -> {
			driver(op);
			b.append("<EnterNewRideAirports>");
			for (Element ap : all("airport"))
				b.append("<EnterNewRideAirport><AirportCode>").append(a(ap, "code")).append("</AirportCode><AirportName>").append(esc(a(ap, "name")))
					.append("</AirportName><IsDefault>").append(a(ap, "default").equals("true")).append("</IsDefault></EnterNewRideAirport>");
			b.append("</EnterNewRideAirports>");
		}
		case "GetEnterNewRideLandmarksList" -> {
			driver(op);
			b.append("<EnterNewRideLandmarks>");
			for (Element pl : all("place"))
				if (pl.hasAttribute("id"))
					b.append("<EnterNewRideLandmark><LandmarkId>").append(a(pl, "id")).append("</LandmarkId><LandmarkName>").append(esc(a(pl, "name")))
						.append("</LandmarkName><IsDefault>").append(a(pl, "default").equals("true")).append("</IsDefault></EnterNewRideLandmark>");
			b.append("</EnterNewRideLandmarks>");
		}
		case "GetEnterNewRideAccountDefaults" -> {
			// A driver's _defaultsDelay (ms) makes the answer come late, as over a slow network.
			try { Thread.sleep(num(a(driver(op), "_defaultsDelay"))); } catch (InterruptedException e) { }
			Element acc = account(v(op, "AccountCode")), def = kid(acc, "_defaults");
			if (def == null)
				throw new Fail("Account " + a(acc, "AccountCode") + " has no defaults.");
			emit(b, "EnterNewRideAccountDefaults", def, "<AccountCode>" + esc(a(acc, "AccountCode")) + "</AccountCode>");
		}
		case "GetEnterNewRideAccountPaymentMethodSettings" -> {
			driver(op);
			Element pay = kid(account(v(op, "AccountCode")), "_payment");
			list(b, "paymentMethods", kids(pay, null), "EnterNewRidePaymentMethod");
			leaf(b, "defaultBackofficePaymentMethodCode", a(pay, "default"));
		}
		case "EnterNewRide" -> {
			Element d = driver(op), acc = account(v(op, "AccountCode")), pay = find(op, "PaymentInput"), method = null;
			for (Element m : kids(kid(acc, "_payment"), null))
				if (a(m, "BackofficePaymentMethodCode").equals(v(pay, "backofficePaymentMethodCode")))
					method = m;
			if (kid(acc, "_payment") != null && method == null)
				throw new Fail("Please select a payment method.");
			if (a(method, "IsCreditCard").equals("true"))
			{
				int year = num(v(pay, "creditCardExpYear")), month = num(v(pay, "creditCardExpMonth"));
				if (!v(pay, "creditCardNo").replaceAll("[ -]", "").matches("\\d{12,19}") || month < 1 || month > 12)
					throw new Fail("The credit card number or expiry date is not valid.");
				if (YearMonth.of(year < 100 ? 2000 + year : year, month).isBefore(YearMonth.now()))
					throw new Fail("The credit card has expired.");
			}
			Element def = kid(acc, "_defaults");
			String first = v(op, "PassengerFirstName").isEmpty() ? a(def, "PassengerFirstName") : v(op, "PassengerFirstName");
			String last = v(op, "PassengerLastName").isEmpty() ? a(def, "PassengerLastName") : v(op, "PassengerLastName");
			if (a(acc, "PromptForPassengerName").equals("true") && (first.isEmpty() || last.isEmpty()))
				throw new Fail("Please enter the passenger's first and last name.");
			if (a(acc, "PromptForBookingAgent").equals("true") && (v(op, "BookingAgentFirstName").isEmpty() || v(op, "BookingAgentLastName").isEmpty()))
				throw new Fail("Please enter the booking agent's first and last name.");
			Element pickup = location("Pickup", find(op, "Pickup"), false), dropoff = location("Dropoff", find(op, "Dropoff"), false);
			int resNo = 0;
			for (Element j : all("job"))
				resNo = Math.max(resNo, num(a(j, "ResNo")));
			Element j = doc.createElement("job");
			String[][] fields = { { "ResNo", "" + (resNo + 1) }, { "JobNo", "1" }, { "_driver", a(d, "UserId") }, { "_vehicle", a(d, "_vehicle") },
				{ "ResType", "R" }, { "ResStatus", "10" }, { "DispatchStatus", "0" }, { "PickupDateTimeScheduled", ISO.format(LocalDateTime.now().withSecond(0).withNano(0)) },
				{ "AccountCode", a(acc, "AccountCode") }, { "AccountName", a(acc, "AccountName") }, { "PassengerFirstName", first }, { "PassengerLastName", last },
				{ "NumOfPassengers", "1" }, { "VehicleType", a(byAttr("vehicle", "_id", a(d, "_vehicle")), "VehicleType") },
				{ "PaymentMethod", method == null ? "3" : a(method, "_type") }, { "BackofficePaymentMethodCode", v(pay, "backofficePaymentMethodCode") },
				{ "RideIsPriced", "false" }, { "PricingIsMandatory", "false" }, { "ResHasChanged", "false" }, { "SpecialInstructions", "" }, { "DriverEta", "" } };
			for (String[] f : fields)
				j.setAttribute(f[0], f[1]);
			j.appendChild(pickup);
			j.appendChild(dropoff);
			seed.appendChild(j);
			leaf(b, "ResNo", resNo + 1);
			log.add("NEWRIDE " + a(d, "UserId") + " job=" + (resNo + 1) + " account=" + a(acc, "AccountCode") + " passenger=" + first + " " + last
				+ " pickup=" + locationName(pickup) + " dropoff=" + locationName(dropoff));
		}
		case "UpdateJobLocation" -> {
			Element d = driver(op), j = job(d, v(op, "JobResNo"));
			int point = num(v(op, "LocationPointType"));
			if (point != 1 && point != 2)
				throw new Fail("Unknown location point type " + point + ".");
			Element old = kid(j, point == 1 ? "Pickup" : "Dropoff");
			j.replaceChild(location(old.getTagName(), find(op, "JobLocationPoint"), true), old);
		}
		case "UpdateJobSpecialInstructions" -> job(driver(op), v(op, "JobResNo")).setAttribute("SpecialInstructions", v(op, "SpecialInstructions"));
		case "SubmitDriverFeedback" -> {
			Element d = driver(op), j = job(d, v(op, "jobResNo"));
			if (v(op, "feedbackText").isEmpty())
				throw new Fail("Please enter your feedback.");
			log.add("FEEDBACK " + a(d, "UserId") + " job=" + a(j, "ResNo") + " " + v(op, "feedbackText"));
		}
		case "SubmitMeetingPlannerMessage" -> {
			Element d = driver(op);
			if (!v(op, "jobResNo").isEmpty())
				job(d, v(op, "jobResNo"));
			if (v(op, "messageText").isEmpty())
				throw new Fail("Please enter a message.");
			log.add("MESSAGE " + a(d, "UserId") + " job=" + v(op, "jobResNo") + " destination=" + v(op, "destinationType") + " " + v(op, "messageText"));
		}
		case "GetJobDriverVehicleDetails" -> {
			Element j = job(driver(op), v(op, "jobResNo")), veh = vehicle(j);
			fields(b, veh);
			Element place = nearest(dbl(a(veh, "_lat")), dbl(a(veh, "_lng")));
			String eta = "";
			try
			{
				eta = DateTimeFormatter.ofPattern("h:mm a", Locale.US).format(LocalDateTime.now().plusSeconds((long) toLocation(veh, nextLocation(j))[1]));
			}
			catch (Fail e)
			{
				// no next location or not on the map: no calculated ETA
			}
			leaf(b, "VehicleLocationTimestamp", a(veh, "_time"));
			leaf(b, "VehicleLocationDescription", place == null ? "" : formatted(place));
			b.append(coordinate("VehicleCoordinate", a(veh, "_lat"), a(veh, "_lng")));
			leaf(b, "VehicleSpeedMetersPerSecond", a(veh, "_speed"));
			leaf(b, "VehicleCourseDegrees", a(veh, "_course"));
			leaf(b, "ResStatus", a(j, "ResStatus"));
			leaf(b, "DispatchStatus", a(j, "DispatchStatus"));
			leaf(b, "SubmittedEta", a(j, "DriverEta"));
			leaf(b, "CalculatedEta", eta);
			leaf(b, "DriverPhotoIsAvailable", !a(veh, "_photo").isEmpty());
		}
		case "GetDriverPhoto" -> {
			Element veh = vehicle(job(driver(op), v(op, "JobResNo")));
			if (a(veh, "_photo").isEmpty())
				throw new Fail("No photo of the driver is available.");
			leaf(b, "DriverNo", a(veh, "DriverNo"));
			try
			{
				leaf(b, "DriverPhotoImageBytes", Base64.getEncoder().encodeToString(Files.readAllBytes(dir.resolve(a(veh, "_photo")))));
			}
			catch (IOException e)
			{
				throw new Fail("The driver photo could not be read.");
			}
		}
		case "GetEtaToNextLocation" -> {
			Element j = job(driver(op), v(op, "jobResNo")), veh = vehicle(j), l = nextLocation(j);
			double[] m = toLocation(veh, l);
			leaf(b, "pointType", l.getTagName().equals("Pickup") ? 1 : 2);
			leaf(b, "nextLocationName", locationName(l));
			emit(b, "nextLocation", l, "");
			b.append("<drivingMetrics><durationSeconds>").append((long) m[1]).append("</durationSeconds><distanceMeters>").append((long) m[0]).append("</distanceMeters></drivingMetrics>");
			leaf(b, "vehicleLocationTimestamp", a(veh, "_time"));
		}
		case "GetJobDocumentDetail" -> {
			Element j = job(driver(op), v(op, "jobResNo")), item = null;
			for (Element i : kids(kid(j, "DocumentItems"), null))
				if (a(i, "InternalId").equals(v(op, "jobDocumentInternalId")))
					item = i;
			Element document = byAttr("document", "_id", a(item, "InternalId"));
			if (document == null)
				throw new Fail("Document " + v(op, "jobDocumentInternalId") + " not found.");
			b.append("<htmlData>");
			leaf(b, "htmlRaw", document.getTextContent());
			b.append("</htmlData>");
		}
		case "GetAirportsList" -> {
			driver(op);
			String def = "";
			b.append("<airportsList>");
			for (Element ap : all("airport"))
			{
				b.append("<Airport><airportCodeIATA>").append(a(ap, "code")).append("</airportCodeIATA><airportName>").append(esc(a(ap, "name")))
					.append("</airportName><city>").append(esc(a(ap, "City"))).append("</city><stateCode>").append(a(ap, "State"))
					.append("</stateCode><countryCodeISO>").append(a(seed, "countryCode")).append("</countryCodeISO>")
					.append(coordinate("coordinate", a(ap, "lat"), a(ap, "lng"))).append("</Airport>");
				def = a(ap, "default").equals("true") ? a(ap, "code") : def;
			}
			b.append("</airportsList>");
			leaf(b, "defaultAirportCodeIATA", def);
		}
		case "GetAirlinesList" -> {
			driver(op);
			String def = "";
			b.append("<airlinesList>");
			for (Element al : all("airline"))
			{
				b.append("<Airline><airlineCodeIATA>").append(a(al, "code")).append("</airlineCodeIATA><airlineName>").append(esc(a(al, "name"))).append("</airlineName></Airline>");
				def = a(al, "default").equals("true") ? a(al, "code") : def;
			}
			b.append("</airlinesList>");
			leaf(b, "defaultAirlineCodeIATA", def);
		}
		case "SubmitGPSUpdate2" -> {
			Element d = driver(op), loc = find(op, "deviceLocation"), veh = byAttr("vehicle", "_id", a(d, "_vehicle"));
			if (loc == null || v(loc, "Latitude").isEmpty() || v(loc, "Longitude").isEmpty())
				throw new Fail("No device location.");
			String lat = "" + dbl(v(loc, "Latitude")), lng = "" + dbl(v(loc, "Longitude"));
			if (veh != null)
			{
				String[][] fields = { { "_lat", lat }, { "_lng", lng }, { "_time", ISO.format(LocalDateTime.now()) }, { "_speed", v(loc, "speedMetersPerSecond") }, { "_course", v(loc, "courseDegrees") } };
				for (String[] f : fields)
					veh.setAttribute(f[0], f[1]);
			}
			log.add("GPS " + a(d, "UserId") + " at=" + lat + "," + lng + " speed=" + v(loc, "speedMetersPerSecond") + " course=" + v(loc, "courseDegrees") + " time=" + v(loc, "timestampUtc"));
		}
		default -> {
			return false;
		}
		}
		return true;
	}

	static int compare(String v1, String v2)
	{
		if (v1.isEmpty() || v2.isEmpty())
			return 0;
		String[] x = v1.split("\\."), y = v2.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++)
		{
			int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
			if (c != 0)
				return c;
		}
		return 0;
	}

	// ---- flight info: FlightView-like XML from the seed flights, by ACID (airline + number), airport and date

	static String flight(Map<String, String> q)
	{
		boolean user = false;
		NodeList infos = seed.getElementsByTagName("FlightInfoWebServiceInfo");
		for (int i = 0; i < infos.getLength(); i++)
			user |= a((Element) infos.item(i), "FlightInfoWebServiceUsername").equals(q.getOrDefault("A", ""))
				&& a((Element) infos.item(i), "FlightInfoWebServicePassword").equals(q.getOrDefault("B", ""));
		if (!user)
			return flightReply("Error", 2, "Invalid user name or password.", "");
		boolean arrival = q.containsKey("ARRAP");
		String airport = q.getOrDefault(arrival ? "ARRAP" : "DEPAP", ""), day = q.getOrDefault(arrival ? "ARRDATE" : "DEPDATE", "");
		for (Element f : all("flight"))
			if ((a(f, "airline") + a(f, "number")).equalsIgnoreCase(q.getOrDefault("ACID", "")) && a(f, arrival ? "to" : "from").equalsIgnoreCase(airport)
				&& a(f, arrival ? "arr" : "dep").substring(0, 10).replace("-", "").equals(day))
			{
				LocalDateTime now = LocalDateTime.now();
				String status = now.isBefore(time(a(f, "dep"))) ? "Scheduled" : now.isBefore(time(a(f, "arr"))) ? "InAir" : "Arrived";
				StringBuilder b = new StringBuilder("<Flight><FlightId><CommercialAirline>");
				leaf(b, "AirlineCode", a(f, "airline"));
				leaf(b, "AirlineName", a(byAttr("airline", "code", a(f, "airline")), "name"));
				b.append("</CommercialAirline>");
				leaf(b, "FlightNumber", a(f, "number"));
				b.append("</FlightId>");
				b.append("<FlightStatus><").append(status).append("/></FlightStatus>");
				side(b, "Departure", a(f, "from"), a(f, "dep"), a(f, "depTerminal"), a(f, "depGate"), "");
				side(b, "Arrival", a(f, "to"), a(f, "arr"), a(f, "arrTerminal"), a(f, "arrGate"), a(f, "baggage"));
				return flightReply("OK", 0, "1 flight found.", b.append("</Flight>").toString());
			}
		return flightReply("Error", 1, "No flights found.", "");
	}

	static String flightReply(String status, int code, String message, String flight)
	{
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><FlightViewResults><ResultStatus><" + status + "/></ResultStatus><ResultCode>" + code
			+ "</ResultCode><ResultMessage>" + esc(message) + "</ResultMessage>" + flight + "</FlightViewResults>";
	}

	static void side(StringBuilder b, String tag, String code, String time, String terminal, String gate, String baggage)
	{
		Element ap = byAttr("airport", "code", code);
		b.append('<').append(tag).append("><Airport>");
		leaf(b, "AirportCode", code);
		if (ap != null)
		{
			leaf(b, "AirportName", a(ap, "name"));
			leaf(b, "CityName", a(ap, "City"));
			leaf(b, "StateId", a(ap, "State"));
			leaf(b, "CountryId", a(seed, "countryCode"));
		}
		b.append("</Airport><DateTime><Date>").append(time, 0, 10).append("</Date><Time>").append(time.substring(11))
			.append("</Time><Local/><Scheduled/><GateTime/><ScheduleData/></DateTime>");
		for (String[] f : new String[][] { { "Terminal", terminal }, { "Gate", gate }, { "Baggage", baggage } })
			if (!f[1].isEmpty())
				leaf(b, f[0], f[1]);
		b.append("</").append(tag).append('>');
	}

	// ---- Google geocoding and directions, answered from the seed places

	static final Map<String, String> ABBREVIATIONS = Map.of("ave", "avenue", "st", "street", "blvd", "boulevard", "rd", "road", "pl", "place", "e", "east", "w", "west");

	static Set<String> words(String s)
	{
		Set<String> r = new LinkedHashSet<>();
		for (String w : s.toLowerCase(Locale.ROOT).split("[^a-z0-9]+"))
			if (!w.isEmpty() && !w.equals("null"))
				r.add(ABBREVIATIONS.getOrDefault(w, w));
		return r;
	}

	// The place naming most of the address's words (at least 60%), the plainest place first on a tie.
	static Element lookup(String address)
	{
		Set<String> q = words(address);
		Element best = null;
		double bestScore = 0;
		int bestSize = 0;
		for (Element p : all("place"))
		{
			Set<String> w = words(a(p, "name") + " " + a(p, "StreetNo") + " " + a(p, "StreetName") + " " + a(p, "City") + " " + a(p, "State") + " " + a(p, "ZipCode"));
			double score = q.stream().filter(w::contains).count() / (double) Math.max(1, q.size());
			if (score >= 0.6 && (best == null || score > bestScore || score == bestScore && w.size() < bestSize))
			{
				best = p;
				bestScore = score;
				bestSize = w.size();
			}
		}
		return best;
	}

	// The nearest place with a street address within 100 km.
	static Element nearest(double lat, double lng)
	{
		Element best = null;
		double bestMeters = 100000;
		for (Element p : all("place"))
		{
			double meters = metrics(lat, lng, dbl(a(p, "lat")), dbl(a(p, "lng")))[0] / 1.3;
			if (!a(p, "StreetName").isEmpty() && meters < bestMeters)
			{
				best = p;
				bestMeters = meters;
			}
		}
		return best;
	}

	static String formatted(Element p)
	{
		String street = (a(p, "StreetNo") + " " + a(p, "StreetName")).trim();
		return (street.isEmpty() ? "" : street + ", ") + a(p, "City") + ", " + (a(p, "State") + " " + a(p, "ZipCode")).trim() + ", " + a(seed, "country");
	}

	static String js(String s)
	{
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/**
	 * Only seed places can be found here. A latlng query gives the nearest seed place that has a
	 * street name within 100 km, and any other query gives the best word match from lookup. So the
	 * reply holds at most one result, or ZERO_RESULTS when there is no match. Google's geocoding
	 * service searches its own map data and can return several results. Parameters other than
	 * latlng and address, such as key, language, region or components, are ignored here, while
	 * Google's service reads them.
	 */
	static String geocode(Map<String, String> q)
	{
		Element p;
		if (q.containsKey("latlng"))
		{
			String[] ll = q.get("latlng").split(",");
			p = nearest(dbl(ll[0]), dbl(ll[ll.length - 1]));
		}
		else
			p = lookup(q.getOrDefault("address", ""));
		if (p == null)
			return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
		StringBuilder b = new StringBuilder("{\"results\":[{\"address_components\":[");
		// Each component's short_name repeats its long_name, except the country, which takes the
		// seed's countryCode. Google's service fills short_name with its own short forms.
		String[][] parts = { { a(p, "StreetNo"), a(p, "StreetNo"), "street_number" }, { a(p, "StreetName"), a(p, "StreetName"), "route" },
			{ a(p, "City"), a(p, "City"), "locality" }, { a(p, "county"), a(p, "county"), "administrative_area_level_2" },
			{ a(p, "State"), a(p, "State"), "administrative_area_level_1" }, { a(seed, "country"), a(seed, "countryCode"), "country" },
			{ a(p, "ZipCode"), a(p, "ZipCode"), "postal_code" } };
		for (String[] c : parts)
			if (!c[0].isEmpty())
				b.append(b.charAt(b.length() - 1) == '[' ? "" : ",").append("{\"long_name\":").append(js(c[0])).append(",\"short_name\":").append(js(c[1]))
					.append(",\"types\":[\"").append(c[2]).append("\"]}");
		// The result carries only address_components, formatted_address and geometry.location.
		// Google's results also carry fields such as place_id, types, geometry.location_type and
		// geometry.viewport.
		return b.append("],\"formatted_address\":").append(js(formatted(p))).append(",\"geometry\":{\"location\":{\"lat\":").append(a(p, "lat"))
			.append(",\"lng\":").append(a(p, "lng")).append("}}}],\"status\":\"OK\"}").toString();
	}

	/**
	 * A pair of plain numbers is taken as a coordinate, as Google's directions service also
	 * accepts. Anything else is matched only against the seed places by lookup. An address the
	 * seed does not name gives null and so a NOT_FOUND reply.
	 */
	static double[] point(String s)
	{
		String[] ll = s.split(",");
		if (ll.length == 2 && ll[0].trim().matches("-?[0-9.]+") && ll[1].trim().matches("-?[0-9.]+"))
			return new double[] { dbl(ll[0]), dbl(ll[1]) };
		Element p = lookup(s);
		return p == null ? null : new double[] { dbl(a(p, "lat")), dbl(a(p, "lng")) };
	}

	/**
	 * Google's directions service routes along real roads and returns steps, start and end
	 * addresses and an overview polyline. This one returns one route with one leg that holds only
	 * a duration and a distance. Both come from metrics: 1.3 times the great-circle distance,
	 * driven at 40 km/h. Mode, units, waypoints and any other parameter are ignored. For example,
	 * points 10 km apart give 13000 m and round(13000 / 11.11) = 1170 s, which is 20 minutes,
	 * shown as "20 mins" and "8.1 mi".
	 */
	static String directions(Map<String, String> q)
	{
		double[] o = point(q.getOrDefault("origin", "")), d = point(q.getOrDefault("destination", ""));
		if (o == null || d == null)
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse><status>NOT_FOUND</status></DirectionsResponse>";
		double[] m = metrics(o[0], o[1], d[0], d[1]);
		long minutes = Math.max(1, Math.round(m[1] / 60));
		String duration = (minutes >= 60 ? minutes / 60 + (minutes >= 120 ? " hours " : " hour ") : "") + (minutes % 60) + (minutes % 60 == 1 ? " min" : " mins");
		// The distance text is always in miles, while Google's service chooses units from the
		// origin's country or from the units parameter.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DirectionsResponse><status>OK</status><route><leg><duration><value>" + (long) m[1]
			+ "</value><text>" + duration + "</text></duration><distance><value>" + (long) m[0] + "</value><text>"
			+ String.format(Locale.US, "%.1f mi", m[0] / 1609.344) + "</text></distance></leg></route></DirectionsResponse>";
	}
}
