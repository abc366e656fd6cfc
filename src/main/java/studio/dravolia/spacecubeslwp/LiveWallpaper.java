package studio.dravolia.spacecubeslwp;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wallpaper service that Android's wallpaper picker binds; libGDX calls onCreateApplication
 * once the first engine's surface exists.
 */
public class LiveWallpaper extends AndroidLiveWallpaperService {

	/**
	 * Package-private so tests can reach the game and its offset resolver through the service.
	 */
	final LWPGame game = new LWPGame();

	@Override
	public void onCreateApplication() {
		initialize(game, new AndroidApplicationConfiguration());
	}
}
