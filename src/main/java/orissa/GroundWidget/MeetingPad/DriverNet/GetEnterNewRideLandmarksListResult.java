/*
 * Holds a list of EnterNewRideLandmark entries returned by a service call, on top of
 * MethodResultBase; Property keeps the matching element names, including ResultCode and
 * ResultDescription, as string constants.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.List;

public class GetEnterNewRideLandmarksListResult extends MethodResultBase {
    public List<EnterNewRideLandmark> EnterNewRideLandmarks;

    private static final long serialVersionUID = 404734017794457762L;

    public static class Property {
        public static final String
                EnterNewRideLandmarks = "EnterNewRideLandmarks",
                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription";

    }
}
