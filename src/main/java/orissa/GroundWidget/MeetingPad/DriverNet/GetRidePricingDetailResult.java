/*
 * Pairs a RidePricingDetail with a Job, beside MethodResultBase's result state. Neither
 * ridePricingDetail nor JobDetail has an initialiser, so both start null.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

public class GetRidePricingDetailResult extends MethodResultBase implements Serializable {
	public static class Property {
		public static final String RidePricingDetail = "RidePricingDetail";
		public static final String JobDetail = "JobDetail";

		public static final String ResultCode = "ResultCode";
		public static final String ResultDescription = "ResultDescription";
	}

	private static final long serialVersionUID = -5202334715684056268L;
	
	public RidePricingDetail ridePricingDetail;

	public Job JobDetail;
}
