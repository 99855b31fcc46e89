package orissa.GroundWidget.MeetingPad;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's part of running the app under Robolectric, as Android's launcher and activity
 * manager would do it: launch the launcher activity, let time pass, start each activity the app
 * asks for, hand results back, and resume the screen below when one finishes. Used by the tests
 * and by Start.
 */
public final class Flow
{
	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private static final List<Integer> requestCodes = new ArrayList<Integer>();
	private static final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();

	/** Starts the app from its launcher activity against the stand-in servers. */
	public static void launch() throws Exception
	{
		StandIn.launched();
		General.session = null;
		General.SharedPrefrences = null;
		General.SharedPreferencesForProviders = null;
		General.Resources = null;
		General.nameSignCompany.clear();
		closeAll();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		start(new Intent(app, SplashScreenActivity.class), -1);
	}

	/**
	 * Destroys what an earlier run left running, so that its timers stop; its windows went with
	 * that run's looper, so taking them down may fail after onDestroy has run.
	 */
	public static void closeAll()
	{
		for (ActivityController<? extends Activity> left : stack)
		{
			try
			{
				left.destroy();
			}
			catch (RuntimeException gone)
			{
			}
		}
		for (ServiceController<? extends Service> left : services)
		{
			try
			{
				left.destroy();
			}
			catch (RuntimeException gone)
			{
			}
		}
		stack.clear();
		requestCodes.clear();
		services.clear();
	}

	/** Launches the app and logs in as driver1 of provider DEMO; JobsActivity is then on top. */
	public static JobsActivity logIn() throws Exception
	{
		return logIn("driver1", "1234");
	}

	/** Launches the app and logs in as that driver of meeting M100. */
	public static JobsActivity logIn(String userId, String pin) throws Exception
	{
		launch();
		waitFor(LoginActivity.class, 15000);
		type(R.id.txeMeetingId, "M100");
		type(R.id.txeUserId, userId);
		type(R.id.txePassword, pin);
		click(R.id.btnLogin);
		return waitFor(JobsActivity.class, 20000);
	}

	/** Logs in as driver1 and opens the detail of that current job as the jobs list does. */
	public static JobDetailActivity openJob(String resNo) throws Exception
	{
		logIn();
		General.session.SelectedJobDetail = General.GetJobDetail(resNo, 1, 0);
		return start(new Intent(current(), JobDetailActivity.class).putExtra("JobType", 1), -1);
	}

	public static Activity current()
	{
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Starts an activity as the app would, on top of the current one. */
	public static <T extends Activity> T start(Intent intent, int requestCode)
	{
		if (!stack.isEmpty())
		{
			stack.get(stack.size() - 1).pause().stop();
		}
		@SuppressWarnings("unchecked")
		ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(Flow.<Activity>classOf(intent), intent);
		stack.add(controller);
		requestCodes.add(requestCode);
		controller.setup();
		return controller.get();
	}

	/** The running service of that class that the app started, or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Service> ServiceController<T> service(Class<T> type)
	{
		for (ServiceController<? extends Service> controller : services)
		{
			if (type.isInstance(controller.get()))
			{
				return (ServiceController<T>) controller;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> Class<T> classOf(Intent intent)
	{
		try
		{
			return (Class<T>) Class.forName(intent.getComponent().getClassName());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Lets time pass for about ms milliseconds, running what the app posts and starts. */
	public static void settle(long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end)
		{
			step();
		}
	}

	/** Lets time pass until an activity of that class is on top. */
	public static <T extends Activity> T waitFor(Class<T> type, long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (!type.isInstance(current()))
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("expected " + type.getSimpleName() + " but " + (current() == null ? "none" : current().getClass().getSimpleName()) + " shows " + texts());
			}
			step();
		}
		return type.cast(current());
	}

	public interface Check
	{
		boolean holds() throws Exception;
	}

	/** Lets time pass until the check holds. */
	public static void until(String what, Check check) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (!check.holds())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what + "; the screen shows " + texts());
			}
			step();
		}
	}

	/** Lets time pass until the screen shows the text. */
	public static void waitForText(String text, long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (!texts().contains(text))
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("expected \"" + text + "\" but the screen shows " + texts());
			}
			step();
		}
	}

	private static void step() throws Exception
	{
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		follow();
		showCurrentTab();
	}

	/** Robolectric's TabHost switches no tab content: the host shows the current tab's view and hides the others. */
	private static void showCurrentTab()
	{
		ViewGroup content = current() == null ? null : (ViewGroup) current().findViewById(android.R.id.tabcontent);
		if (content == null || ((TabHost) content.getParent().getParent()).getCurrentTab() < 0)
		{
			return;
		}
		TabHost host = (TabHost) content.getParent().getParent();
		int id = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(host).getCurrentTabSpec())).getContentViewId();
		for (int i = 0; id != 0 && i < content.getChildCount(); i++)
		{
			content.getChildAt(i).setVisibility(content.getChildAt(i).getId() == id ? View.VISIBLE : View.GONE);
		}
	}

	/** Runs the services the app starts until they stop, starts what the top activity asked for and unwinds finished activities. */
	private static void follow()
	{
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (started != null && started.getComponent() != null)
		{
			services.add(Robolectric.buildService(Flow.<Service>classOf(started), started).create().startCommand(0, services.size() + 1));
		}
		for (int i = services.size() - 1; i >= 0; i--)
		{
			if (shadowOf(services.get(i).get()).isStoppedBySelf())
			{
				services.remove(i).destroy();
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--)
		{
			ShadowActivity top = shadowOf(stack.get(i).get());
			ShadowActivity.IntentForResult next = top.getNextStartedActivityForResult();
			if (next != null)
			{
				if (next.intent.getComponent() != null)
				{
					start(next.intent, next.requestCode);
				}
				return;
			}
		}
		for (int i = stack.size() - 2; i >= 0; i--)
		{
			if (stack.get(i).get().isFinishing())
			{
				stack.remove(i).destroy();
				requestCodes.remove(i);
			}
		}
		while (!stack.isEmpty() && stack.get(stack.size() - 1).get().isFinishing())
		{
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			int requestCode = requestCodes.remove(requestCodes.size() - 1);
			ShadowActivity finished = shadowOf(done.get());
			done.pause().stop().destroy();
			if (!stack.isEmpty())
			{
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				if (requestCode >= 0)
				{
					shadowOf(below.get()).receiveResult(new Intent(done.get(), done.get().getClass()), finished.getResultCode(), finished.getResultIntent());
					ShadowActivity.IntentForResult next = shadowOf(below.get()).getNextStartedActivityForResult();
					if (next != null && next.intent.getComponent() != null)
					{
						start(next.intent, next.requestCode);
						return;
					}
				}
				if (!below.get().isFinishing())
				{
					below.restart().resume();
				}
			}
		}
	}

	public static void type(int id, String text)
	{
		((TextView) current().findViewById(id)).setText(text);
	}

	/** The text of a view of the top screen. */
	public static String text(int id)
	{
		return ((TextView) current().findViewById(id)).getText().toString();
	}

	/** Taps a view of the dialog in front or, when it has none of that id, of the top screen. */
	public static void click(int id) throws Exception
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		if (view == null)
		{
			view = current().findViewById(id);
		}
		if (view == null)
		{
			throw new AssertionError("no view " + id + " on " + current().getClass().getSimpleName());
		}
		view.performClick();
		step();
	}

	/** Taps the tab at that index of the top screen's tab bar (Robolectric draws none: the tab host is told). */
	public static void tab(int index) throws Exception
	{
		((TabHost) current().findViewById(android.R.id.tabcontent).getParent().getParent()).setCurrentTab(index);
		step();
	}

	/** Taps the row at that position of a list on the top screen. */
	public static void row(int listId, int position) throws Exception
	{
		row((ListView) current().findViewById(listId), position);
	}

	/** Taps the first row of a list on the top screen whose item matches. */
	@SuppressWarnings("unchecked")
	public static <T> void row(int listId, Predicate<T> match) throws Exception
	{
		ListView list = (ListView) current().findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			if (match.test((T) list.getAdapter().getItem(i)))
			{
				row(list, i);
				return;
			}
		}
		throw new AssertionError("no such row; the screen shows " + texts());
	}

	/** Scrolls the list to the row at that position and taps it. */
	public static void row(ListView list, int position) throws Exception
	{
		list.setSelection(position);
		settle(100);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null)
		{
			row = list.getAdapter().getView(position, null, list);
		}
		if (list.getOnItemClickListener() != null || (list.getChoiceMode() != ListView.CHOICE_MODE_NONE && !clickable(row).hasOnClickListeners()))
		{
			list.performItemClick(row, position, list.getAdapter().getItemId(position));
		}
		else
		{
			clickable(row).performClick();
		}
		step();
	}

	private static View clickable(View view)
	{
		if (view.hasOnClickListeners() || !(view instanceof ViewGroup))
		{
			return view;
		}
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
		{
			View child = clickable(((ViewGroup) view).getChildAt(i));
			if (child.hasOnClickListeners())
			{
				return child;
			}
		}
		return view;
	}

	/** Closes the dialog in front, as a tap on its OK would. */
	public static void dismissDialog()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	/** The texts a user sees: the top screen's shown text views and the dialog in front. */
	public static String texts()
	{
		StringBuilder sb = new StringBuilder();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null)
		{
			collect(dialog.getWindow().getDecorView(), sb);
			sb.append(" | ");
		}
		if (current() != null)
		{
			collect(current().getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb)
	{
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			sb.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
