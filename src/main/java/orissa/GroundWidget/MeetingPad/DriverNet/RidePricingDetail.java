package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

/**
 * The charges of a ride as priced by the dispatch service; money in float, wait times in minutes.
 */
public class RidePricingDetail implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String ResNo;
	public String VoucherNo;
	public float BaseCharge, GratuityBilled, MeetGreetChg, MiscChg1PaidByCompany, MiscChg1PaidByDriver, ParkingBilled;
	public float WaitTimeAtPUChg, WaitTimeAtStopChg, StopChgTotal, TollsBilled, FuelSurcharge, STCCharge;
	public float AcctSvcChg, AccountDiscount, WorkCompTax, SalesTax, VoucherTotal, InvoiceTotal;
	public int WaitTimeAtPUMinutesActual, WaitTimeAtPUMinutesBilled, WaitTimeAtStopsMinutesActual, WaitTimeAtStopsMinutesBilled;
}
