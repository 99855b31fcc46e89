/*
 * Robolectric tests that drive the name sign screen through Flow: each logs in, opens the sign
 * from the bottom bar, acts on one of its child screens, and checks the sign's texts, colors and
 * visibility, device settings, and the image files under General.sPath. Picking a company, typing
 * a name, closing display mode and calling reload() make NameSignActivity restart itself. Tests
 * that do these things keep the old instance and wait in reloaded for a different one before
 * reading views. text() always reads from Flow.current(), so it follows the restart, while
 * hasImage and logo read the instance they are given.
 */
package orissa.GroundWidget.MeetingPad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The name sign (job 16): company list, typed and picked passenger names, display mode, the
 * typed company name, the single company and the logo, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class NameSignTest
{
	private static NameSignActivity openNameSign() throws Exception
	{
		// The sign is only reached through the bottom bar button, so a login must come first; the
		// wait allows up to 5000 ms for the activity to appear.
		Flow.click(R.id.btnBottomNameSign);
		return Flow.waitFor(NameSignActivity.class, 5000);
	}

	/** Waits for the sign that NameSignActivity restarted itself as. */
	private static NameSignActivity reloaded(final NameSignActivity before) throws Exception
	{
		// Checking identity as well as type matters: right after the restart is triggered, the
		// current activity can still be the old sign, which would pass an instanceof check alone.
		Flow.until("the restarted sign", () -> Flow.current() instanceof NameSignActivity && Flow.current() != before);
		return (NameSignActivity) Flow.current();
	}

	private static void clickRow(String text) throws Exception
	{
		// Rows match when their toString contains the text, so a fragment such as "Res# 1002" is
		// enough to pick a row.
		Flow.row(R.id.lstvItems, (Object item) -> item.toString().contains(text));
	}

	private static TextView text(int id)
	{
		// The cast assumes the view is a TextView; the tests also use it on a Button and an
		// EditText, which are TextView subclasses.
		return (TextView) Flow.current().findViewById(id);
	}

	/** The logo's picture; null when the logo is cleared. */
	private static Bitmap logo(NameSignActivity sign)
	{
		// The chained casts need the ImageView's drawable to be a BitmapDrawable; the logo test
		// compares widths read from this bitmap, such as 40 and 48.
		return ((BitmapDrawable) ((ImageView) sign.findViewById(R.id.imgvLogo)).getDrawable()).getBitmap();
	}

	private static boolean hasImage(NameSignActivity sign)
	{
		// A plain color or any other drawable as the main bar background counts as no image.
		return sign.findViewById(R.id.rlMainBar).getBackground() instanceof BitmapDrawable;
	}

	@Test
	public void companyListShowsTheChosenCompanyOrWithNoneTheProvider() throws Exception
	{
		Flow.logIn();
		NameSignActivity sign = openNameSign();
		Flow.click(R.id.btnChangeCompanyName);
		Flow.waitFor(NameSignCompanyListActivity.class, 2000);
		// Choosing a company restarts the sign, so the first color check runs on the old instance
		// before the restart lands.
		clickRow("Globex Events");
		// Until its files are saved, the sign shows the chosen company's image, not the first company's.
		Flow.until("the chosen company's image", () -> hasImage(sign));
		// The top-left pixel of the main bar's background bitmap must be the chosen company's
		// color, the same color the restarted sign later uses on its Display button.
		assertEquals(Color.parseColor("#208040"), ((BitmapDrawable) sign.findViewById(R.id.rlMainBar).getBackground()).getBitmap().getPixel(0, 0));
		final NameSignActivity shown = reloaded(sign);
		Flow.until("the company image", () -> hasImage(shown));
		assertEquals("Globex Events", text(R.id.txvCompanyNameSign).getText().toString());
		assertEquals(Color.parseColor("#102010"), text(R.id.txvFirstNameSign).getCurrentTextColor());
		assertEquals(Color.parseColor("#208040"), text(R.id.btnDisplayNameSign).getCurrentTextColor());
		// After the restart, both image files for that company must exist under General.sPath.
		assertTrue(new File(General.sPath, General.GetImageName(2, 1, "png")).exists());
		assertTrue(new File(General.sPath, General.GetImageName(2, 2, "png")).exists());

		Flow.click(R.id.btnChangeCompanyName);
		Flow.waitFor(NameSignCompanyListActivity.class, 2000);
		// With "No Company", the sign falls back to the provider's name and the device key
		// CompanyIdDEMO holds "-1".
		clickRow("No Company");
		reloaded(shown);
		assertEquals(View.VISIBLE, text(R.id.txvCompanyNameSign).getVisibility());
		assertEquals("Demo Limousine", text(R.id.txvCompanyNameSign).getText().toString());
		assertEquals("-1", General.GetFromDevice("CompanyIdDEMO"));
	}

	@Test
	public void typedPassengerNameShowsOnTheSignAndInDisplayMode() throws Exception
	{
		Flow.logIn();
		NameSignActivity sign = openNameSign();
		Flow.click(R.id.btnChangePassengerName);
		Flow.waitFor(NameSignPassengerNameInputActivity.class, 2000);
		// The trailing space is typed so that the trimmed "John" on the sign shows the input is
		// trimmed.
		Flow.type(R.id.etFirstName, "John ");
		Flow.type(R.id.etLastName, "Smith");
		Flow.click(R.id.btnOk);
		sign = reloaded(sign);
		assertEquals("John", text(R.id.txvFirstNameSign).getText().toString());
		assertEquals("Smith", text(R.id.txvLastNameSign).getText().toString());

		// Display mode hides the bottom bar and the edit button and shows Close; this happens on
		// the same instance, with no restart.
		Flow.click(R.id.btnDisplayNameSign);
		assertEquals(View.GONE, sign.findViewById(R.id.rlBottomBar).getVisibility());
		assertEquals(View.GONE, sign.findViewById(R.id.btnChangePassengerName).getVisibility());
		assertEquals(View.VISIBLE, sign.findViewById(R.id.btnCloseNameSign).getVisibility());
		// Flow.texts() lists the visible texts in brackets, so the two names appear as "[John]
		// [Smith]".
		assertTrue(Flow.texts().contains("[John] [Smith]"));
		// Reversing the colors turns the last name white and switches the button's label to "Show
		// Background".
		Flow.click(R.id.btnReverseColors);
		assertEquals(Color.WHITE, text(R.id.txvLastNameSign).getCurrentTextColor());
		assertEquals("Show Background", text(R.id.btnReverseColors).getText().toString());

		// Display mode is kept on the device; Close ends it.
		Flow.click(R.id.btnCloseNameSign);
		// Close restarts the sign and stores "false" under NameSignDisplay.
		sign = reloaded(sign);
		assertEquals(View.VISIBLE, sign.findViewById(R.id.rlBottomBar).getVisibility());
		assertEquals("false", General.GetFromDevice("NameSignDisplay"));
	}

	@Test
	public void passengerPickedFromTheListBringsItsCompany() throws Exception
	{
		Flow.logIn();
		final NameSignActivity sign = openNameSign();
		Flow.click(R.id.btnSelectPassengerName);
		Flow.waitFor(NameSignPassengerNameListActivity.class, 2000);
		// The passenger list can take up to 15 s to fill; the row label holds the name, two spaces
		// and the Res#.
		Flow.waitForText("Brian Chen  (Res# 1002)", 15000);
		clickRow("Res# 1002");
		Flow.waitFor(NameSignActivity.class, 15000);
		// Unlike the company list, this path is checked on the original instance, which is not
		// replaced.
		Flow.until("the company image", () -> hasImage(sign));
		assertEquals("Initech Travel", text(R.id.txvCompanyNameSign).getText().toString());
		assertEquals("Brian", text(R.id.txvFirstNameSign).getText().toString());
		assertEquals(Color.parseColor("#301850"), text(R.id.txvLastNameSign).getCurrentTextColor());
		// The picked passenger's company becomes the first entry of General.nameSignCompany.
		assertEquals(3, General.nameSignCompany.get(0).CompanyId);
	}

	@Test
	public void typedCompanyNameShowsAndBlankFallsBackToTheProvider() throws Exception
	{
		Flow.logIn("driver4", "8765");
		openNameSign();
		Flow.click(R.id.btnChangeCompanyName);
		Flow.waitFor(NameSignCompnayNameInputActivity.class, 2000);
		// Spaces around the typed company name are dropped on the sign.
		Flow.type(R.id.etCompanyName, " Acme Tours ");
		Flow.click(R.id.btnOk);
		Flow.waitFor(NameSignActivity.class, 2000);
		assertEquals("Acme Tours", text(R.id.txvCompanyNameSign).getText().toString());

		Flow.click(R.id.btnChangeCompanyName);
		Flow.waitFor(NameSignCompnayNameInputActivity.class, 2000);
		// The input screen opens holding the name saved last time.
		assertEquals("Acme Tours", text(R.id.etCompanyName).getText().toString());
		// An empty name makes the sign fall back to the provider's name.
		Flow.type(R.id.etCompanyName, "");
		Flow.click(R.id.btnOk);
		Flow.waitFor(NameSignActivity.class, 2000);
		assertEquals("Demo Limousine", text(R.id.txvCompanyNameSign).getText().toString());
	}

	@Test
	public void singleCompanyImagesAreSavedAtLoginAndShown() throws Exception
	{
		Flow.logIn("driver3", "4321");
		// The images are written after login with no screen opened, so the test polls for both
		// files before opening the sign.
		Flow.until("the saved images", () -> new File(General.sPath, General.GetImageName(0, 1, "png")).exists()
				&& new File(General.sPath, General.GetImageName(0, 2, "png")).exists());
		NameSignActivity sign = openNameSign();
		assertTrue(hasImage(sign));
		// With a single company, the button to change company is hidden.
		assertEquals(View.GONE, sign.findViewById(R.id.btnChangeCompanyName).getVisibility());
		assertEquals(Color.parseColor("#000000"), text(R.id.txvFirstNameSign).getCurrentTextColor());
		assertEquals(Color.parseColor("#2050A0"), text(R.id.btnDisplayNameSign).getCurrentTextColor());
	}

	@Test
	public void logoChoicesAreKeptForTheRestartedSign() throws Exception
	{
		Flow.logIn("driver4", "8765");
		NameSignActivity sign = openNameSign();
		Flow.click(R.id.btnChangeLogo);
		// Item 0 of the logo dialog starts a chooser for a result, and the test answers it by
		// hand.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult gallery = shadowOf(sign).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
		Uri picked = Uri.parse("content://orissa.test.gallery/images/7");
		// The path is relative to the working directory of the test run; the bytes are served for
		// the picked content URI through the shadow content resolver.
		final byte[] png = Files.readAllBytes(Paths.get("stubs/server/acme_land.png"));
		shadowOf(sign.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
		// Delivering RESULT_OK with the URI as data is what hands the picked image to the sign.
		shadowOf(sign).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Flow.settle(100);
		sign.reload();
		sign = reloaded(sign);
		assertEquals(40, logo(sign).getWidth());

		Flow.click(R.id.btnChangeLogo);
		// Item 2 clears the logo, and after the restart logo() returns null.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		sign.reload();
		sign = reloaded(sign);
		assertNull(logo(sign));

		Flow.click(R.id.btnChangeLogo);
		// Item 1 gives a logo 48 pixels wide, which differs from the 40-pixel picked image.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		sign.reload();
		assertEquals(48, logo(reloaded(sign)).getWidth());
	}
}
