/*
 * Names the result codes a call result can carry and turns a code into display text.
 */
package orissa.GroundWidget.MeetingPad.BrahmaServer;

public abstract class Variables {

	public abstract static class MethodResultBase {
		public abstract static class ResultCode  {
			public static final Integer Success = 999;
			public static final Integer GenericFailure = -999;
			public static final Integer ProviderNotfound = -1;

			public static String getType(Integer resultCode){
				// The switch unboxes resultCode, so null throws NullPointerException; any code
				// other than the three constants returns an empty string.
				switch (resultCode){
					case -999 : return "Generic Failure";
					case 999 : return "Success";
					case -1 : return "Provider not found";
					default: return "";
				}
			}
		}
	}
}
