package studio.dravolia.spacecubeslwp;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import studio.dravolia.spacecubeslwp.helpers.AssetLoader;
import studio.dravolia.spacecubeslwp.helpers.IOffsetsChanged;
import studio.dravolia.spacecubeslwp.screens.WallpaperScreen;

public class LWPGame extends Game {

	public IOffsetsChanged resolver = null;
	private Thread.UncaughtExceptionHandler androidDefaultUEH;
	
	/**
	 * Logs the throwable, then hands it to the handler that was the default before create(), so
	 * normal crash handling still runs.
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
		// Capture the previous handler before replacing it; read afterwards, the handler would
		// forward to itself.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		
		AssetLoader.load();
		// The screen gets the resolver as it is now; assigning the field later does not reach it.
		setScreen(new WallpaperScreen(this, resolver));
	}
	
	@Override
	public void dispose() {
		super.dispose();
		this.resolver = null;
		getScreen().dispose();
		AssetLoader.dispose();
	}
}
