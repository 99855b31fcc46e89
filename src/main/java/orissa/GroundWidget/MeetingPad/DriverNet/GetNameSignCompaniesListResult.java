/*
 * Holds a list of NameSignCompany objects alongside whatever MethodResultBase carries. The
 * ResultCode and ResultDescription keys in Property have no field declared in this class.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.List;

public class GetNameSignCompaniesListResult extends MethodResultBase {
	private static final long serialVersionUID = 2344325481714257199L;

	public static class Property {
		public static final String NameSignCompanies = "NameSignCompanies";
		
		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}

	/**
	 * Has no initialiser, so it stays null until something assigns it; check it before iterating.
	 */
	public List<NameSignCompany> NameSignCompanies;

}
