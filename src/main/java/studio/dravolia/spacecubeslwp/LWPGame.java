/*
 * Runs the live wallpaper's libGDX game. create installs a logging crash handler, loads the shared
 * assets and shows a WallpaperScreen. The wallpaper callbacks store the launcher's horizontal
 * scroll, and the screen reads it back through IOffsetsChanged. dispose tears down the screen
 * first, then the static assets.
 */
package studio.dravolia.spacecubeslwp;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

import studio.dravolia.spacecubeslwp.helpers.AssetLoader;
import studio.dravolia.spacecubeslwp.helpers.IOffsetsChanged;
import studio.dravolia.spacecubeslwp.screens.WallpaperScreen;

public class LWPGame extends Game implements AndroidWallpaperListener, IOffsetsChanged {

	public IOffsetsChanged resolver = null;
	private Thread.UncaughtExceptionHandler androidDefaultUEH;
	private float xOffset;
	private float xPixelOffset;

	/** The game hears the launcher's offsets from libGDX itself, so it is its own resolver. */
	public LWPGame() {
		resolver = this;
	}
	
	/**
	 * Logs the throwable under a fixed tag, then passes it to the handler that was installed
	 * before create, so the platform's usual crash handling still runs.
	 */
	private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Gdx.app.log("TestApplication", "Uncaught exception is: ", ex);
			androidDefaultUEH.uncaughtException(thread, ex);
		}
	};
	
	@Override
	public void create() {
		// This must be read before the replacement is set; reading it afterwards would make the
		// handler call itself.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		
		AssetLoader.load();
		setScreen(new WallpaperScreen(this, resolver));
	}
	
	@Override
	public void dispose() {
		super.dispose();
		this.resolver = null;
		getScreen().dispose();
		AssetLoader.dispose();
	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Only the horizontal values are kept; the int pixel offset is stored as a float for
		// getxPixelOffset.
		this.xOffset = xOffset;
		this.xPixelOffset = xPixelOffset;
	}

	@Override
	public void previewStateChange(boolean isPreview) {
	}

	@Override
	public void iconDropped(int x, int y) {
	}

	@Override
	public float getxOffset() {
		return xOffset;
	}

	@Override
	public float getxPixelOffset() {
		return xPixelOffset;
	}
}
