package com.solrirel.guessthemovie.bollywood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.obvorix.junefyberlibrary.FyberAdManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the app's tests: clears the app's process-wide singletons, which outlive one test in
 * Robolectric's sandbox, and lets media players prepare. Clips last an hour: Robolectric's player
 * schedules a looping clip's next loop twice at each loop, so the looping music must not end
 * within a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void resetApp() throws Exception {
		setStatic(UserDetails.class, "instance", null);
		setStatic(UserDetails.class, "bgPlayer", null);
		setStatic(IncentivizedVideosManager.class, "instance", null);
		setStatic(FyberAdManager.class, "instance", null);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static Object getStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** How many log lines of the tag start with the given text. */
	static int logs(String tag, String start) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				count++;
			}
		}
		return count;
	}

	static UserDetails user() {
		return UserDetails.getInstance(app());
	}
}
