/*
 * Checks the manifest wiring and the service's game. The package manager must find exactly one
 * wallpaper service, guarded by BIND_WALLPAPER and naming SettingsActivity. The game of a started
 * service must take launcher offsets as its own resolver.
 */
package studio.dravolia.spacecubeslwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

	@Test
	public void pickerFindsTheServiceAndItsSettingsActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// GET_META_DATA loads the meta-data that WallpaperInfo reads to find the settings
		// activity, so the last assertion depends on this flag.
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(LiveWallpaper.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		assertEquals(SettingsActivity.class.getName(), new WallpaperInfo(context, found.get(0)).getSettingsActivity());
	}

	@Test
	public void serviceMakesAnEngineAndItsGameAnswersTheLaunchersOffsets() {
		LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
		// The engine is only checked for non-null; the offsets are then sent straight to the game.
		assertNotNull(service.onCreateEngine());

		// libGDX hands the offsets to the listener it was given, as an AndroidWallpaperListener
		((AndroidWallpaperListener) service.game).offsetChange(0.75f, 0f, 0.25f, 0f, -540, 0);
		// The game must be its own resolver, so the values it receives are read back from the same
		// object: 0.75 is the first argument of offsetChange and -540 is the fifth.
		assertSame(service.game, service.game.resolver);
		assertEquals(0.75f, service.game.resolver.getxOffset(), 0f);
		assertEquals(-540f, service.game.resolver.getxPixelOffset(), 0f);
	}
}
