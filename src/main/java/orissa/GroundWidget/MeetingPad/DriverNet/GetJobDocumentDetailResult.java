/*
 * Holds the reply to a job document request: the document as HTML data, and image data for
 * landscape and for portrait, alongside what MethodResultBase carries. Property names each
 * element, ResultCode and ResultDescription included.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

public class GetJobDocumentDetailResult extends MethodResultBase {
    private static final long serialVersionUID = 2248808188042882769L;

    public JobDocumentDetailHtml htmlData;
    public JobDocumentDetailImage landscapeImageData;
    public JobDocumentDetailImage portraitImageData;

    public static class Property {
        public static final String
                htmlData = "htmlData",
                landscapeImageData = "landscapeImageData",
                portraitImageData = "portraitImageData",
                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription";

    }
}
