/*
 * Loads the wallpaper's textures from internal gfx files into static fields and wraps each one in
 * a TextureRegion that covers a fixed pixel area. load must run before any loaded field is read,
 * because the static fields start out null. dispose releases the textures that load created and
 * calls them directly, so it must follow load. The tile constants describe the 16 by 16 pixel grid
 * that IconListPreferenceMultiSelect cuts its icons from.
 */
package studio.dravolia.spacecubeslwp.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

@SuppressWarnings("WeakerAccess")
public class AssetLoader {
    public static Texture texture;

    public static Texture flare_texture;
    public static TextureRegion flare;

    public static Texture milkyway_texture;
    public static TextureRegion milkyway;

    public static Texture earth_texture;
    public static TextureRegion earth;

    public static Texture[] planet_textures;
    public static TextureRegion[] planets;

    public static TextureRegion candy1;
    public static TextureRegion candy2;

    /**
     * The grid has COLS tiles of SIDE pixels per row and ROWS rows, so TILES is 17 * 16 = 272, and
     * tile i sits at column i % COLS and row i / COLS.
     */
    public static final int ROWS = 17;
    public static final int COLS = 16;
    public static final int SIDE = 16;
    public static final int TILES = ROWS * COLS;
    public static void load() {

        flare_texture = new Texture(Gdx.files.internal("gfx/flare.png"));
        // Region coordinates are texture pixels measured from the top-left corner, so this region
        // is the 256 by 256 square in that corner.
        flare = new TextureRegion(flare_texture, 0, 0, 256, 256);

        // Indexes 0 to 3 pair each texture in planet_textures with the full 1440x720 region of it
        // in planets, so both arrays must keep the same order.
        planet_textures = new Texture[4];
        planets = new TextureRegion[4];

        planet_textures[0] = new Texture(Gdx.files.internal("gfx/mars3.png"));
        planets[0] = new TextureRegion(planet_textures[0], 0, 0, 1440,720);

        planet_textures[1] = new Texture(Gdx.files.internal("gfx/earth1.png"));
        planets[1] = new TextureRegion(planet_textures[1], 0, 0, 1440,720);

        planet_textures[2] = new Texture(Gdx.files.internal("gfx/earth_lights.png"));
        planets[2] = new TextureRegion(planet_textures[2], 0, 0, 1440,720);

        planet_textures[3] = new Texture(Gdx.files.internal("gfx/moon1.png"));
        planets[3] = new TextureRegion(planet_textures[3], 0, 0, 1440,720);

        milkyway_texture = new Texture(Gdx.files.internal("gfx/milkyway_square.png"));
        // The Milky Way region is a 1280 by 1280 square taken from the top-left of its texture.
        milkyway = new TextureRegion(milkyway_texture, 0, 0, 1280, 1280);

    }

    /**
     * Releases the textures that load made.
     */
    public static void dispose() {
        flare_texture.dispose();
        // Releases all four planet textures; the regions in planets point at them and cannot be
        // drawn afterwards.
        for (Texture t : planet_textures) t.dispose();
        milkyway_texture.dispose();
    }

}
