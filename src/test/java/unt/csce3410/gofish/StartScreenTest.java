package unt.csce3410.gofish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/** The README's start command: opens the manifest's launcher activity, as a device's launcher does. */
	@Test
	public void launcherOpensStartScreen() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		assertEquals(1, found.size());
		Class<? extends Activity> launcher =
				Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

		Button newGame = start.findViewById(R.id.newGameButton);
		Button continueGame = start.findViewById(R.id.continueGameButton);
		assertEquals("New Game", newGame.getText().toString());
		assertEquals("Continue Game", continueGame.getText().toString());
		assertTrue(newGame.isShown());
		assertFalse(continueGame.isEnabled());
	}
}
