/*
 * Holds the textures, font and sounds for every screen in one shared instance, along with the
 * engine, activity, camera and vertex buffer manager that scenes read. prepareManager must fill
 * those four fields before any load method runs, because every load reads activity. Loading
 * follows the screen order: loadSplashScreen also loads the font, loadLoadingScreen adds the
 * loading image, and loadGameResources creates, packs and loads the game atlases and then the
 * sounds. Each load has an unload counterpart that frees the GPU textures. The splash and loading
 * unloads also set their regions to null.
 */
package com.talravo.smartboxgravity.manager;

import android.graphics.Color;

import com.talravo.smartboxgravity.MainActivity;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {

	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------

	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * These four fields are filled by prepareManager and are public so that other classes can read
	 * them directly.
	 */
	public Engine engine;
	public MainActivity activity;
	public Camera camera;
	public VertexBufferObjectManager vbom;

	/**
	 * Created while the splash screen loads, so it is ready before any later screen.
	 */
	public Font font;

	//---------------------------------------------
	// TEXTURES & REGIONS
	//---------------------------------------------

	//---------------------------------------------
	// SPLASH SCREEN
	//---------------------------------------------

	private BitmapTextureAtlas splashTextureAtlas;
	public ITiledTextureRegion splash_region;

	//---------------------------------------------
	// LOADING SCREEN
	//---------------------------------------------

	private BitmapTextureAtlas loadingTextureAtlas;
	public ITiledTextureRegion loading_region;

	private BitmapTextureAtlas backgroundTexture;
	/**
	 * Filled by loadGameBackground. unloadGameBackground frees the texture but leaves this region
	 * set.
	 */
	public TextureRegion backgroundRegion;

	private BuildableBitmapTextureAtlas boxsTextureAtlas;
	/**
	 * Cut into 4 columns by 2 rows, giving 8 tiles. Its position in the atlas is fixed only when
	 * loadGameTextures builds the atlas.
	 */
	public ITiledTextureRegion boxTexture;

	private BuildableBitmapTextureAtlas controllerTextureAtlas;
	/**
	 * Cut into 2 columns by 4 rows, giving 8 tiles.
	 */
	public ITiledTextureRegion action_button_region;

	private BuildableBitmapTextureAtlas menuControllerTextureAtlas;
	/**
	 * Cut into 2 columns by 9 rows, giving 18 tiles.
	 */
	public ITiledTextureRegion menu_buttons_region;

	private BitmapTextureAtlas infoDialogTextureAtlas;
	public TextureRegion infoDialog;

	private BuildableBitmapTextureAtlas infoDialogHowToPlayAtlas;
	/**
	 * A single column of 6 tiles.
	 */
	public ITiledTextureRegion infoHowToPlay;

	//---------------------------------------------
	// AUDIO
	//---------------------------------------------

	public Sound mSoundClick;
	/**
	 * Filled by loadGameAudio in the order click, down, rotate, left, right, delboxs, contact. If
	 * one asset fails to load, that sound and every sound after it stays null.
	 */
	public Sound mSoundDown;
	public Sound mSoundRotate;
	public Sound mSoundRight;
	public Sound mSoundLeft;
	public Sound mSoundDelBoxs;
	public Sound mSoundContact;


	//---------------------------------------------
	// SPLASH SCREEN FUNCTIONS
	//---------------------------------------------

	public void loadSplashScreen() {

		// A 256x256 atlas with the splash image at 0,0, used as a single 1x1 tile.
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(splashTextureAtlas,
				activity.getAssets(), "gfx/splash/splash.png", 0, 0, 1, 1);
		splashTextureAtlas.load();
		// Loading the font here makes text available from the first screen onward.
		loadGameFonts();
	}

	public void unloadSplashScreen() {
		// Frees the GPU texture. The region is set to null so it is not used after its texture is
		// gone.
		splashTextureAtlas.unload();
		splash_region = null;
	}

	//---------------------------------------------
	// LOADING SCREEN FUNCTIONS
	//---------------------------------------------

	public void loadLoadingScreen() {
		loadingTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		loading_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(loadingTextureAtlas,
				activity.getAssets(), "gfx/loading/loading.png", 0, 0, 1, 1);
		loadingTextureAtlas.load();
	}

	public void unloadLoadingScreen() {
		loadingTextureAtlas.unload();
		loading_region = null;
	}

	public void loadGameBackground(String fileName) {

		// Sized 1080x1920 to hold a full portrait image. Each call creates a new atlas, and
		// unloadGameBackground frees only the most recent one.
		backgroundTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1080, 1920, TextureOptions.BILINEAR);
		backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTexture, activity.getAssets(),
				"gfx/background/" + fileName + ".png", 0, 0);
		backgroundTexture.load();
	}

	public void unloadGameBackground() {
		backgroundTexture.unload();
	}

	//---------------------------------------------
	// MAIN GAME FUNCTIONS
	//---------------------------------------------

	public void loadGameResources() {
		// Graphics come before audio. loadGameGraphics ends by calling loadGameTextures, so the
		// textures are on the GPU when this returns.
		loadGameGraphics();
		loadGameAudio();
	}

	/**
	 * Must run after loadGameGraphics has created the atlases. The builder arguments 0, 1, 0 mean
	 * no border around the atlas, 1 pixel between packed images and no padding.
	 * infoDialogTextureAtlas is a plain atlas with a fixed position, so it is only loaded, not
	 * built.
	 */
	public void loadGameTextures() {

		try {
			this.boxsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.controllerTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.menuControllerTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.infoDialogHowToPlayAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));

			this.boxsTextureAtlas.load();
			this.controllerTextureAtlas.load();
			this.menuControllerTextureAtlas.load();
			this.infoDialogTextureAtlas.load();
			this.infoDialogHowToPlayAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// All builds run before any load, so a failed build, for example when the images do
			// not fit, leaves every game atlas unloaded.
			Debug.e(e);

		}

	}


	/**
	 * Frees the GPU textures only. The atlas and region fields stay set.
	 */
	public void unloadGameTextures() {
		this.boxsTextureAtlas.unload();
		this.controllerTextureAtlas.unload();
		this.menuControllerTextureAtlas.unload();
		this.infoDialogTextureAtlas.unload();
		this.infoDialogHowToPlayAtlas.unload();
	}

	private void loadGameGraphics() {

		// Regions added to a buildable atlas get their coordinates only when loadGameTextures
		// builds it.
		boxsTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
		boxTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(boxsTextureAtlas,
				activity.getAssets(), "gfx/game/boxs.png", 4, 2);

		controllerTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 400, 800, TextureOptions.BILINEAR);
		action_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(controllerTextureAtlas,
				activity.getAssets(), "gfx/game/action_buttons.png", 2, 4);

		menuControllerTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 400, 1800, TextureOptions.BILINEAR);
		menu_buttons_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuControllerTextureAtlas,
				activity.getAssets(), "gfx/menu/menu_buttons.png", 2, 9);

		// Unlike the others, this region sits at a fixed 0,0 in a plain 1080x1920 atlas.
		infoDialogTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1080, 1920, TextureOptions.BILINEAR);
		infoDialog = BitmapTextureAtlasTextureRegionFactory.createFromAsset(infoDialogTextureAtlas, activity.getAssets(),
				"gfx/extras/infoDialog.png", 0, 0);

		infoDialogHowToPlayAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 533, 1920, TextureOptions.BILINEAR);
		infoHowToPlay = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(infoDialogHowToPlayAtlas,
				activity.getAssets(), "gfx/extras/howtoplay.png", 1, 6);

		// Packs and loads the atlases right after all their regions are registered.
		loadGameTextures();

	}

	private void loadGameAudio() {

		// Sets a global prefix for sound assets, so "click.ogg" resolves to "sfx/click.ogg".
		SoundFactory.setAssetBasePath("sfx/");
		try {

			mSoundClick = SoundFactory.createSoundFromAsset(activity.getSoundManager(),
					MainActivity.context, "click.ogg");
			mSoundDown = SoundFactory.createSoundFromAsset(activity.getSoundManager(),
					MainActivity.context, "down.ogg");
			mSoundRotate = SoundFactory.createSoundFromAsset(activity.getSoundManager(),
					MainActivity.context, "rotate.ogg");
			mSoundLeft = SoundFactory.createSoundFromAsset(activity.getSoundManager(),
					MainActivity.context, "left.ogg");
			mSoundRight = SoundFactory.createSoundFromAsset(activity.getSoundManager(),
					MainActivity.context, "right.ogg");
			mSoundDelBoxs = SoundFactory.createSoundFromAsset(activity.getSoundManager(),
					MainActivity.context, "delboxs.ogg");
			mSoundContact = SoundFactory.createSoundFromAsset(activity.getSoundManager(),
					MainActivity.context, "contact.ogg");


		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void loadGameFonts() {

		FontFactory.setAssetBasePath("font/");

		// The font uses size 60, antialiasing, white fill and a 2-pixel white stroke, rendered
		// into a 2048x2048 premultiplied-alpha texture.
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 60, true, Color.WHITE, 2, Color.WHITE);

		// Loads the font's texture so the font can be used for drawing.
		font.load();

	}


	//---------------------------------------------

	public static void prepareManager(Engine engine, MainActivity activity, Camera camera,  VertexBufferObjectManager vertex) {
		// Must run before any load method and before SceneManager is first used, because
		// SceneManager copies engine when its class is first initialized.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vertex;
	}

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

}
