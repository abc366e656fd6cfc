/*
 * Drives each wallpaper frame: it throttles to about 40 frames a second, records touches in world
 * coordinates, clears a letterboxed viewport, turns the renderer's sphere by the change in scroll
 * offset, then advances the world and draws it with the accumulated run time. resize computes a
 * viewport 720 units wide that keeps the screen's aspect, then rebuilds the camera, world and
 * renderer. The constructor calls resize, so those objects exist before the first render. show
 * must run before render, because it creates the touch vector that render writes into.
 */
package studio.dravolia.spacecubeslwp.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import studio.dravolia.spacecubeslwp.gameworld.GameRenderer;
import studio.dravolia.spacecubeslwp.gameworld.GameWorld;
import studio.dravolia.spacecubeslwp.helpers.IOffsetsChanged;

@SuppressWarnings("FieldCanBeLocal")
public class WallpaperScreen implements Screen {

    public Game game;
    private GameWorld world;
    public int gameHeight, gameWidth, screenHeight, screenWidth;
    public boolean isAndroid;
    Rectangle viewPort;
    private GameRenderer renderer;
    private Vector3 touch;
    private boolean touched;

    private final float targetFPS = 40;
    /**
     * 1000 / 40 gives a budget of 25 ms per frame.
     */
    private final long targetDelay = (long)(1000.0f/targetFPS);
    private long start, diff;

    // Camera
    private PerspectiveCamera mCamera;
    private static final int VIRTUAL_WIDTH = 720;

    public IOffsetsChanged resolver;

    private float impulse;

    private float runTime;

    private Preferences prefs;

    public WallpaperScreen(Game game, IOffsetsChanged resolver) {
        this.game = game;
        this.resolver = resolver;
        isAndroid = (Gdx.app.getType() == Application.ApplicationType.Android);
        prefs = Gdx.app.getPreferences("preferences");
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(float delta) {
        limitFPS();

        if(Gdx.input.isTouched()) {
            touch.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            mCamera.unproject(touch);
            touched = true;
        } else {
            touched = false;
        }

        // The viewport is shifted by the crop from resize so the 720-unit-wide area is centred,
        // with bars at the sides or at top and bottom.
        Gdx.gl.glViewport((int) viewPort.x, (int) viewPort.y, (int) viewPort.width, (int) viewPort.height);

        Gdx.gl20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // impulse holds the offset seen on the previous frame, so after the subtraction it is the
        // negative change. For example, an offset moving from 0.25 to 0.5 turns the sphere by -250
        // degrees about Y, and impulse then keeps 0.5 for the next frame. The scroll1 preference,
        // on by default, switches this off.
        if(resolver != null && prefs.getBoolean("scroll1", true)) {
            impulse -= resolver.getxOffset();
            renderer.sphereInstance.transform.rotate(Vector3.Y, impulse * 1000);
            impulse = resolver.getxOffset();
        }

        // runTime adds up seconds since the screen was built, and resize does not reset it; the
        // world and renderer receive this total, not the frame delta.
        runTime += delta;

        world.update(runTime);
        renderer.render(runTime);
    }

    @Override
    public void show() {
        touch = new Vector3();
    }

    @Override
    public void resize(int width, int height) {
        // calculate the new height
        int VIRTUAL_HEIGHT = (int) (height / ((float) width / VIRTUAL_WIDTH));
        float ASPECT_RATIO = (float) VIRTUAL_WIDTH / VIRTUAL_HEIGHT;

        float aspectRatio = (float) width / height;
        float scale;
        Vector2 crop = new Vector2(0f, 0f);

        // VIRTUAL_HEIGHT scales the height by the factor that maps the width to 720, so the two
        // ratios differ only through its truncation to int. For example, 1080x1920 gives 1280 and
        // the equal branch, with scale 1.5. 1080x1921 also gives 1280, so the aspect 0.5622 is
        // below 0.5625; scale is then 1.5 and crop.y = (1921 - 1920) / 2 = 0.5.
        if(aspectRatio > ASPECT_RATIO)
        {
            scale = (float) height / VIRTUAL_HEIGHT;
            crop.x = (width - VIRTUAL_WIDTH * scale)/2f;
        }
        else if (aspectRatio < ASPECT_RATIO)
        {
            scale = (float) width / VIRTUAL_WIDTH;
            crop.y = (height - VIRTUAL_HEIGHT * scale)/2f;
        }
        else
        {
            scale = (float) width / VIRTUAL_WIDTH;
        }

        float w = VIRTUAL_WIDTH * scale;
        float h = VIRTUAL_HEIGHT * scale;
        viewPort = new Rectangle(crop.x, crop.y, w, h);
        gameWidth  = VIRTUAL_WIDTH; gameHeight = VIRTUAL_HEIGHT;

        // A new camera, world and renderer are built on every resize, so any state held in the old
        // ones is lost; the old renderer is released.
        mCamera = new PerspectiveCamera(90, gameWidth, gameHeight);
        world = new GameWorld(gameHeight, gameWidth);
        if (renderer != null) renderer.dispose();
        renderer = new GameRenderer(world, mCamera, gameHeight, gameWidth,
                Gdx.input.getRotation() == 90 || Gdx.input.getRotation() == 270);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        renderer.dispose();
    }

    /**
     * Sleeps for whatever is left of the 25 ms budget since the previous call; for example, 10 ms
     * elapsed means a 15 ms sleep. start is taken after the sleep, so the next frame is timed from
     * here. On the first call start is 0, so there is no sleep.
     */
    public void limitFPS() {
        diff = System.currentTimeMillis() - start;
        if (diff < targetDelay) {
            try {
                Thread.sleep(targetDelay - diff);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        start = System.currentTimeMillis();
    }
}
