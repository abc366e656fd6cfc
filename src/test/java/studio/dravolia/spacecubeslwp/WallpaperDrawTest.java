/*
 * Starts the game in a real desktop window and samples the centre pixel twice. The first sample,
 * after frame 5, is taken with the default preset. The second, after frame 10, comes after preset2
 * was set to "0". The test also runs GameWorld's item pickers, then exits and checks that the game
 * was disposed.
 */
package studio.dravolia.spacecubeslwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.utils.ScreenUtils;

import org.junit.Test;

import studio.dravolia.spacecubeslwp.gameworld.GameWorld;
import studio.dravolia.spacecubeslwp.screens.WallpaperScreen;

/** Runs the game once on the desktop backend (LWJGL3 under Xvfb), the phone renderer's stand-in. */
public class WallpaperDrawTest {

	/**
	 * Clears saved settings before the real create runs, then records what the test checks once
	 * the application loop has returned.
	 */
	static class Run extends LWPGame {
		int frames;
		byte[] earth, mars;
		Object screenResolver;
		int[] picks;
		boolean disposed;

		@Override
		public void create() {
			Gdx.app.getPreferences("preferences").clear();
			super.create();
			screenResolver = ((WallpaperScreen) getScreen()).resolver;
		}

		@Override
		public void render() {
			super.render();
			frames++;
			Preferences prefs = Gdx.app.getPreferences("preferences");
			if (frames == 5) {
				earth = centre();
				prefs.putString("preset2", "0");
			} else if (frames == 10) {
				mars = centre();
				GameWorld world = new GameWorld(1280, 720);
				picks = new int[] {world.getNextCustomItem(3, "0101"), world.getNextCustomItem(2, "0101"),
						world.getNextCustomItem(0, "0000"), world.getNextPresetItem(4, "4,7,9"),
						world.getNextPresetItem(0, "4,7,9")};
				// The Lwjgl3Application constructor blocks until the loop ends, so dispose has run
				// and every field is set when the assertions run.
				Gdx.app.exit();
			}
		}

		@Override
		public void dispose() {
			super.dispose();
			disposed = true;
		}

		private byte[] centre() {
			// Reads one RGBA pixel; the back buffer's size is used because it can differ from the
			// logical size on scaled displays.
			return ScreenUtils.getFrameBufferPixels(Gdx.graphics.getBackBufferWidth() / 2,
					Gdx.graphics.getBackBufferHeight() / 2, 1, 1, false);
		}
	}

	/**
	 * Bytes are signed in Java, so masking gives the 0 to 255 channel value.
	 */
	private static int c(byte b) {
		return b & 0xff;
	}

	@Test
	public void drawsThePresetsPlanetFollowsItsSettingAndTearsDown() {
		Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
		// Keeps the preferences in a local folder, so clearing them in create leaves the desktop's
		// usual preferences store alone.
		config.setPreferencesConfig("target/prefs", Files.FileType.Local);
		Run game = new Run();
		new Lwjgl3Application(game, config);

		assertSame(game, game.screenResolver);
		// default preset 1, earth: blue
		assertTrue(c(game.earth[2]) > c(game.earth[0]) + 50 && c(game.earth[2]) > c(game.earth[1]));
		// preset 0, mars: red
		assertTrue(c(game.mars[0]) > c(game.mars[1]) + 50 && c(game.mars[0]) > c(game.mars[2]));
		assertTrue(game.disposed);
		// i-th '1' of the flags, wrapping, 1 without any; i-th entry of the list, wrapping
		assertEquals(3, game.picks[0]);
		assertEquals(1, game.picks[1]);
		assertEquals(1, game.picks[2]);
		assertEquals(7, game.picks[3]);
		assertEquals(4, game.picks[4]);
	}
}
