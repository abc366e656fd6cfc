/*
 * Holds the wallpaper's world size and its libGDX "preferences" handle. It offers two helpers that
 * pick item indices cyclically: one from a string of '0'/'1' flags, the other from a
 * comma-separated list of numbers. update and setupItems have empty bodies, so the world keeps no
 * per-frame state.
 */
package studio.dravolia.spacecubeslwp.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class GameWorld {
	
	private float gameHeight;
	private float gameWidth;
	
	public boolean customOn;

	public List<Sprite> fp;
	
	private Random myrand;
	private int ypos[];
	
	private double ts[];
	private int items;
	private int midPointX;
	private int midPointY;
	private float cx;
	private float cy;


private boolean flaresOn;

	private String customStr;
	private String presetStr;

	private float scale;
	private double phase[];
	private double phase2[];

	private Preferences prefs;
	public GameWorld(float gameHeight, float gameWidth) {

		this.gameHeight = gameHeight;
		this.gameWidth = gameWidth;
		
		// The cast to int truncates the midpoint, so a width of 321 gives 160.
		midPointX = (int)(gameWidth / 2);
		midPointY = (int)(gameHeight / 2);
		prefs = Gdx.app.getPreferences("preferences");
		setupItems(items);

	}
	
	public void update(float x) {
	}
	public int getNumOfItems()
	{
		return items;
	}

	public void setupItems(int it) {

	}
	
	
	/**
	 * Returns the position of the i-th '1' in flags, wrapping around. For "0101" and i=3, the
	 * positions are [1,3] and 3%2=1 gives 3. With no '1' it returns 1. i must be non-negative.
	 */
	public int getNextCustomItem(int i, String flags)
	{
		List<Integer> index = new LinkedList<Integer>();
		for (int k = 0; k < flags.length(); k++) {
			if (flags.charAt(k) == '1') index.add(k);
		}

		if (index.size() > 0)
		{
			return index.get(i % (index.size()));
		} else
		{
			return 1;
		}
	}

	public int getNextPresetItem(int i, String entries)
	{
		List<Integer> index = new LinkedList<Integer>();
		// Each comma-separated piece must be a plain integer with no spaces, or parseInt throws.
		// For "3,5,7" and i=4, 4%3=1 picks index 1 and returns 5.
		for (String s: entries.split(",")) {
			index.add(Integer.parseInt(s));
		}

		if (index.size() > 0)
		{
			// As with the flag version, a negative i gives a negative remainder and an
			// out-of-bounds index.
			return index.get(i % (index.size()));
		} else
		{
			return 1;
		}
	}
}
