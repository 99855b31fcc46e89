/*
 * Holds the reply to a payment-method settings request: a default back-office payment method code
 * and a list of EnterNewRidePaymentMethod entries, on top of what MethodResultBase carries.
 * Property keeps the element names, ResultCode and ResultDescription among them, as string
 * constants.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.util.ArrayList;

public class GetEnterNewRideAccountPaymentMethodSettingsResult extends MethodResultBase {
    public String defaultBackofficePaymentMethodCode;
    public ArrayList<EnterNewRidePaymentMethod> paymentMethods;
    private static final long serialVersionUID = 7001025600087147045L;

    public static class Property {
        public static final String
                paymentMethods = "paymentMethods",
                defaultBackofficePaymentMethodCode = "defaultBackofficePaymentMethodCode",
                ResultCode = "ResultCode",
                ResultDescription = "ResultDescription";

    }
}
