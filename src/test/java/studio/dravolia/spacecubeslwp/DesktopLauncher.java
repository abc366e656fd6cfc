package studio.dravolia.spacecubeslwp;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Example: runs the game that the wallpaper service creates on libGDX's desktop backend (LWJGL3),
 * which stands in for the phone's renderer, in a portrait window; gfx/ comes from assets/ on the
 * test classpath.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		new Lwjgl3Application(new LWPGame(), config());
	}

	/**
	 * Shared with WallpaperDrawTest, which adds a preferences location to this same config.
	 */
	static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Space Cubes");
		config.setWindowedMode(360, 640);
		// Audio is off, so runs need no sound device.
		config.disableAudio(true);
		return config;
	}
}
