/*
 * Plain data with no logic: two numeric options and three flags, Serializable with a fixed
 * serialVersionUID so stored copies stay readable while the fields are unchanged.
 */
package orissa.GroundWidget.MeetingPad.DriverNet;

import java.io.Serializable;

/**
 * The provider's pricingSettings block, filled by ProviderSettings.
 */
public class PricingSettings implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int suppressPricingOption;
	public int updateRidePricingSubmitOption;
	public boolean updateRidePricingShowAllPricing;
	public boolean reviewRidePricingShowAllPricing;
	public boolean serviceAckSignatureShowAllPricing;
}
