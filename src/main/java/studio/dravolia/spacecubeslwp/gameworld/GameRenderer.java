/*
 * Draws each wallpaper frame: a pulsing background sprite, an optional translucent disc behind the
 * planet, and a slowly spinning textured sphere, all through one perspective camera. The
 * constructor sets up the camera, lighting and first sphere from saved preferences. render rereads
 * the size, speed, preset and flares settings every frame. It rebuilds the sphere only when the
 * size or preset changed, keeping lastSize and lastPreset as the previous frame's values for that
 * comparison.
 */
package studio.dravolia.spacecubeslwp.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;

import studio.dravolia.spacecubeslwp.helpers.AssetLoader;

public class GameRenderer {
	
	private GameWorld myWorld;
	private OrthographicCamera cam;
	private PerspectiveCamera camera;
	
	private SpriteBatch batcher;
	private ModelBatch modelBatcher;

    private ShapeRenderer shapeRenderer;
    
	private float gameHeight;
	private float gameWidth;
	
	private Preferences prefs;
	private float speed;
	private float size;	
	private float lastSize;
	
	private boolean landscapeMode;
	
    private Sprite gemSprite;
    private TextureRegion candy1;
    private TextureRegion candy2;
    private Sprite bgSprite;
    private Color adam;

    private Environment environment;
    private Model model;
    private Model ellipsoid;
    public ModelInstance sphereInstance;
    public ModelInstance boxInstance;
    public ModelInstance instance;
    private Model ellipsoid2;
	private Model box;
    private int lastPreset;
    private boolean textureChanged;

    public GameRenderer(GameWorld world, PerspectiveCamera inCam, float gameHeight, float gameWidth, boolean landscape) {
		myWorld = world;
		prefs = Gdx.app.getPreferences("preferences");
		
		this.gameHeight = gameHeight;
		this.gameWidth = gameWidth;
		
		this.landscapeMode = landscape;
		
		camera = inCam;
		
		batcher = new SpriteBatch();
        modelBatcher = new ModelBatch();
        shapeRenderer = new ShapeRenderer();
		
		initAssets();
	}

private void setBackGround(int argb_color)
{
}

	private void initSphere(float scale, float ypos) {
        // The previous model is disposed before a new one replaces it, so repeated rebuilds do not
        // pile up undisposed models.
        if (ellipsoid != null) {
            ellipsoid.dispose();
        }
        ModelBuilder modelBuilder = new ModelBuilder();
        // Diameter 2*scale gives radius scale. preset2 must parse as an int and be a valid index
        // of AssetLoader.planets.
        ellipsoid = modelBuilder.createSphere(2f*scale, 2f*scale, 2f*scale, 50, 50,
                new Material(TextureAttribute.createDiffuse(AssetLoader.planets[Integer.valueOf(prefs.getString("preset2", "1"))])), Usage.Position | Usage.Normal | Usage.TextureCoordinates);
        // The new instance carries only a translation, so the spin built up in render is lost on
        // each rebuild and the fixed tilt below is applied again.
        sphereInstance = new ModelInstance(ellipsoid, 0,ypos,0);
        // Tilts the sphere 30 degrees about Z and 22.5 degrees about X, so the later Y rotation in
        // render spins it about a slanted axis.
        sphereInstance.transform.rotateRad(Vector3.Z, -(float)(Math.PI/2/3));
        sphereInstance.transform.rotateRad(Vector3.X, (float)(Math.PI/8));
	}

    private void initAssets() {

        // The camera sits 2.3 units out on Z, facing the origin where the sphere is centred.
        camera.position.set(0, 0, 2.3f);
        camera.lookAt(0, 0, 0);
        camera.near = 0.1f;
        camera.far = 300f;

	    bgSprite = new Sprite(AssetLoader.milkyway);

        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.05f, 0.05f, 0.05f, 0.9f));
        // Light colour (0.9, 0.9, 1) at position (3, 0, 3) with intensity 20; the ambient term
        // stays near black.
        environment.add(new PointLight().set(0.9f, 0.9f, 1f, 3f, 0f, 3f, 20f));

        lastPreset = Integer.valueOf(prefs.getString("preset2", "1"));
        // With the default 50, lastSize is 0.5 and the sphere radius is 1.0.
        lastSize = prefs.getInteger("item_size1", 50)/100f;
        initSphere(lastSize+0.5f,0f);
    }
	
	public void render(float runTime) {

		// With the default 50, speed is 5, and the spin below is 5*5/250 = 0.1 degrees per frame.
		speed = prefs.getInteger("num_of_items1", 50)/10f;
		size =  prefs.getInteger("item_size1", 50)/100f;
		// Both sides are ints after unboxing, so this compares values, not references.
		textureChanged = Integer.valueOf(prefs.getString("preset2", "1")) != lastPreset;
        // rebuild the sphere when its size or texture setting changed
        if ((size-lastSize != 0) || textureChanged) {
            initSphere(size+0.5f, 0f);
        }
        camera.update();

		batcher.setProjectionMatrix(camera.combined);
		if (landscapeMode) {
			// Landscape uses an 8 by 8 square from -4 to 4, and portrait a 4 by 4 square from -2
			// to 2, both centred on the origin in world units.
			bgSprite.setPosition(-4f, -4f);
			bgSprite.setSize(8f, 8f);

		} else
		{
			bgSprite.setPosition(-2f, -2f);
			bgSprite.setSize(4f, 4f);
		}

		// Alpha swings between 0.6 and 0.9, completing one cycle every 4π, about 12.6, units of
		// runTime.
		bgSprite.setAlpha(0.75f + 0.15f*(float) Math.sin(runTime*0.5f));

		batcher.begin();

        bgSprite.draw(batcher);

		batcher.end();

        // lastPreset still holds last frame's preset here, so the disc follows a preset change one
        // frame late.
        if (prefs.getBoolean("flares1", true) && (lastPreset>0 && lastPreset <3)) {
            // Blending lets the disc's 0.4 alpha show the background through it, and it is
            // switched off again right after.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(new Color(0.4f, 0.2f, 1.0f, 0.4f));
            float r = (0.5f + size);
            // At the default size, r = 1.0 and this radius comes to about 1.12, slightly larger
            // than the sphere's radius.
            shapeRenderer.circle(0, 0, 1f / (float) Math.sqrt(1f / (r * r) - 0.18903592f) + 0.01f, 128);


            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }

        modelBatcher.begin(camera);
        sphereInstance.transform.rotate(Vector3.Y,((speed*speed)/(250f)));
        modelBatcher.render(sphereInstance, environment);
        modelBatcher.end();

        // These are saved last so that the next frame compares against the values this frame used.
        lastSize = size;
        lastPreset = Integer.valueOf(prefs.getString("preset2", "1"));
	}

	public void dispose() {
		batcher.dispose();
		modelBatcher.dispose();
		shapeRenderer.dispose();
		ellipsoid.dispose();
	}

}
