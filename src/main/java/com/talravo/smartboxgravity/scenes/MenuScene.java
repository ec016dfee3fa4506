/*
 * Builds and tears down the main menu scene: a full-screen background, a HUD column of buttons, an
 * information panel with scores and store and share links, and a Box2D world where several figures
 * fall into a box of four invisible static walls. createScene runs the builder methods in a fixed
 * order, then registers an accelerometer shake listener that pushes gravity sideways and tints the
 * walls. disposeScene undoes this under the engine lock: it unregisters the sensor, clears the
 * camera's HUD and chase entity, detaches children and queues destruction of the physics world on
 * the update thread. The static firstStart flag is shared by every instance, so an interstitial ad
 * shows on each menu creation except the first in the process.
 */
package com.talravo.smartboxgravity.scenes;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.talravo.smartboxgravity.AdMob;
import com.talravo.smartboxgravity.MainActivity;
import com.talravo.smartboxgravity.ShakeDetector;
import com.talravo.smartboxgravity.extras.InfoDialogWindow;
import com.talravo.smartboxgravity.figures.Figure1;
import com.talravo.smartboxgravity.figures.Figure2;
import com.talravo.smartboxgravity.figures.Figure3;
import com.talravo.smartboxgravity.figures.Figure4;
import com.talravo.smartboxgravity.figures.Figure5;
import com.talravo.smartboxgravity.figures.Figure6;
import com.talravo.smartboxgravity.figures.Figure7;
import com.talravo.smartboxgravity.figures.FigureManager;
import com.talravo.smartboxgravity.manager.PreferencesManager;
import com.talravo.smartboxgravity.manager.ResourcesManager;
import com.talravo.smartboxgravity.manager.SceneManager;
import com.talravo.smartboxgravity.manager.SceneManager.SceneType;

import java.util.Iterator;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * The fields are set during createScene and read later by handleShakeEvent and disposeScene, so
 * calling either of those before createScene would hit null fields.
 */
public class MenuScene extends BaseScene {

	private Entity cameraTarget;
	private PhysicsWorld physicsWorld;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;
	private InfoDialogWindow infoDialogWindow;
	/**
	 * These are built in createLimiter and recoloured by handleShakeEvent to show which way
	 * gravity is pulling.
	 */
	private Rectangle ground, roof, left, right;
	/**
	 * Static, so it outlives a single scene instance and is reset only when the process restarts.
	 */
	private static boolean firstStart = true;

	/**
	 * The order matters: physics must exist before createLimiter and loadMainMenu add bodies to
	 * it, and createBackground runs before createInformation so the full-screen sprite is drawn
	 * underneath.
	 */
	public void createScene() {
		createBackground();
		createHUD();
		createPhysics();
		createLimiter();
		createInformation();
		loadMainMenu();
		initShakeSensor();
		// The first call only clears the flag. Every later call shows the interstitial.
		if (firstStart) {
			firstStart = false;
		} else {
			AdMob.getInstance().showInterstitialAd();
		}
	}

	private void createHUD() {
		// Created before the buttons because the about, play and info handlers, and the
		// Information text, all call showDialog on it.
		infoDialogWindow = new InfoDialogWindow(vbom, this, camera, engine);

		HUD menuHUD = new HUD();

		// create quit button
		AnimatedSprite quit_button = new AnimatedSprite(camera.getWidth()
				- (MainActivity.ddf * 2) - 4, 4,
				resourcesManager.menu_buttons_region, vbom) {
			// Feedback and the pressed tile come on ACTION_DOWN. The process is killed only on
			// ACTION_UP, so the action happens when the finger lifts.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Each handler checks the vibration and sound preferences separately, so
					// either kind of feedback can be switched off alone.
					if (PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if (PreferencesManager.getInstance().getSound())
						resourcesManager.mSoundClick.play();
					setCurrentTileIndex(7);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(6);

					android.os.Process.killProcess(android.os.Process.myPid());

					break;
				}
				return true;
			}
		};

		quit_button.setCurrentTileIndex(6);
		quit_button.setSize(MainActivity.ddf * 2,
				MainActivity.ddf * 2);

		// create vibra button
		AnimatedSprite vibra_button = new AnimatedSprite(quit_button.getX(),
				quit_button.getY() + (MainActivity.ddf * 2) + 4,
				resourcesManager.menu_buttons_region, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					// The toggle fires on ACTION_DOWN and ACTION_UP does nothing, so one tap flips
					// the setting exactly once.
					PreferencesManager.getInstance().setVibra(
							!PreferencesManager.getInstance().getVibra());

					if (PreferencesManager.getInstance().getVibra()) {
						setCurrentTileIndex(8);
					} else {
						setCurrentTileIndex(9);
					}

					// Reads the value just written, so switching vibration on gives an immediate
					// buzz and switching it off stays silent.
					if (PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if (PreferencesManager.getInstance().getSound())
						resourcesManager.mSoundClick.play();

					break;
				case TouchEvent.ACTION_UP:
					break;
				}
				return true;
			}
		};

		// The starting tile comes from the stored preference, so the button shows the saved state
		// before any tap.
		if (PreferencesManager.getInstance().getVibra()) {
			vibra_button.setCurrentTileIndex(8);
		} else {
			vibra_button.setCurrentTileIndex(9);
		}

		vibra_button.setSize(MainActivity.ddf * 2,
				MainActivity.ddf * 2);

		// create sound button
		AnimatedSprite sound_button = new AnimatedSprite(vibra_button.getX(),
				vibra_button.getY() + (MainActivity.ddf * 2) + 4,
				resourcesManager.menu_buttons_region, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					// Same pattern as the vibration toggle: the click below plays only when sound
					// has just been switched on.
					PreferencesManager.getInstance().setSound(
							!PreferencesManager.getInstance().getSound());

					if (PreferencesManager.getInstance().getSound()) {
						setCurrentTileIndex(10);
					} else {
						setCurrentTileIndex(11);
					}

					if (PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if (PreferencesManager.getInstance().getSound())
						resourcesManager.mSoundClick.play();
					break;
				case TouchEvent.ACTION_UP:
					break;
				}
				return true;
			}
		};

		if (PreferencesManager.getInstance().getSound()) {
			sound_button.setCurrentTileIndex(10);
		} else {
			sound_button.setCurrentTileIndex(11);
		}

		sound_button.setSize(MainActivity.ddf * 2,
				MainActivity.ddf * 2);

		// create about button
		AnimatedSprite about_button = new AnimatedSprite(sound_button.getX(),
				sound_button.getY() + (MainActivity.ddf * 2) + 4,
				resourcesManager.menu_buttons_region, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if (PreferencesManager.getInstance().getSound())
						resourcesManager.mSoundClick.play();
					setCurrentTileIndex(13);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(12);

					infoDialogWindow.showDialog(InfoDialogWindow.INFO_DIALOG_HOW_TO_PLAY);
					break;
				}
				return true;
			}
		};

		about_button.setCurrentTileIndex(12);
		about_button.setSize(MainActivity.ddf * 2,
				MainActivity.ddf * 2);

		// Placed at the screen centre and never moved in this scene, so chasing it keeps the
		// camera centred. disposeScene clears the chase.
		cameraTarget = new Entity(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 2);
		attachChild(cameraTarget);
		camera.setChaseEntity(cameraTarget);

		// create start playing button
		AnimatedSprite play_button = new AnimatedSprite(about_button.getX(),
				about_button.getY() + (MainActivity.ddf * 2) + 4,
				resourcesManager.menu_buttons_region, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if (PreferencesManager.getInstance().getSound())
						resourcesManager.mSoundClick.play();
					setCurrentTileIndex(1);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(0);

					// As with quit and about, the dialog opens on ACTION_UP, after the tile has
					// returned to its resting index.
					infoDialogWindow.showDialog(InfoDialogWindow.INFO_DIALOG_CHOOSE_GAME);

					break;
				}
				return true;
			}
		};

		play_button.setCurrentTileIndex(0);
		play_button.setSize(MainActivity.ddf * 2,
				MainActivity.ddf * 2);

		// create info button
		AnimatedSprite i_button = new AnimatedSprite(MainActivity.CAMERA_WIDTH
				- MainActivity.ddf - 4, MainActivity.CAMERA_HEIGHT
				- (MainActivity.ddf * 2) + 8,
				resourcesManager.menu_buttons_region, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if (PreferencesManager.getInstance().getSound())
						resourcesManager.mSoundClick.play();
					setCurrentTileIndex(15);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(14);

					infoDialogWindow.showDialog(InfoDialogWindow.INFO_DIALOG_INFORMATION);
					break;
				}
				return true;
			}
		};

		i_button.setCurrentTileIndex(14);
		i_button.setSize(MainActivity.ddf, MainActivity.ddf);

		// Registering a touch area is what routes events to onAreaTouched, and attaching is what
		// draws the sprite. A button needs both.
		menuHUD.registerTouchArea(play_button);
		menuHUD.registerTouchArea(about_button);
		menuHUD.registerTouchArea(vibra_button);
		menuHUD.registerTouchArea(sound_button);
		menuHUD.registerTouchArea(quit_button);
		menuHUD.registerTouchArea(i_button);

		menuHUD.attachChild(play_button);
		menuHUD.attachChild(about_button);
		menuHUD.attachChild(vibra_button);
		menuHUD.attachChild(sound_button);
		menuHUD.attachChild(quit_button);
		menuHUD.attachChild(i_button);

		// With binding on, the area that received ACTION_DOWN also gets the later ACTION_UP even
		// if the finger slides off, so the UP actions reach the same button.
		menuHUD.setTouchAreaBindingOnActionDownEnabled(true);

		camera.setHUD(menuHUD);
	}

	private void createPhysics() {
		// Positive y is downward in this coordinate system, so figures fall toward the ground. The
		// false argument turns off body sleeping, so a gravity change from a shake also moves
		// figures that are already at rest.
		physicsWorld = new PhysicsWorld(new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		// Registering the world as an update handler is what steps the simulation every frame.
		registerUpdateHandler(physicsWorld);
	}

	private void createLimiter() {
		// The box is 19 + ddf*10 wide and starts ddf*2 from the top, below the title bar. Every
		// wall is 8 px thick. The side walls are CAMERA_HEIGHT - ddf*4 tall, so with ddf = 40 and
		// height 800 they span y 80 to 720.
		roof = new Rectangle(0, MainActivity.ddf * 2, 19
				+ (MainActivity.ddf * 10), 8, vbom);
		left = new Rectangle(0, MainActivity.ddf * 2, 8,
				MainActivity.CAMERA_HEIGHT - (MainActivity.ddf * 4), vbom);
		right = new Rectangle(19 + (MainActivity.ddf * 10),
				MainActivity.ddf * 2,
				8,
				MainActivity.CAMERA_HEIGHT - (MainActivity.ddf * 4), vbom);
		// The ground's top is at CAMERA_HEIGHT - ddf*2 - 8, so its 8 px thickness ends exactly
		// where the footer rectangle in createInformation begins.
		ground = new Rectangle(0, MainActivity.CAMERA_HEIGHT
				- (MainActivity.ddf * 2) - 8, 19
				+ (MainActivity.ddf * 10), 8, vbom);// Ground

		// Transparent walls are invisible but still collide. handleShakeEvent tints them later.
		ground.setColor(Color.TRANSPARENT);
		roof.setColor(Color.TRANSPARENT);
		left.setColor(Color.TRANSPARENT);
		right.setColor(Color.TRANSPARENT);

		// The arguments are density 1, elasticity 0.01 and friction 0.3, so figures barely bounce
		// off the walls.
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.01f,
				0.3f);
		Body groundB = PhysicsFactory.createBoxBody(physicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef);
		Body roofB = PhysicsFactory.createBoxBody(physicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		Body leftB = PhysicsFactory.createBoxBody(physicsWorld, left,
				BodyType.StaticBody, wallFixtureDef);
		Body rightB = PhysicsFactory.createBoxBody(physicsWorld, right,
				BodyType.StaticBody, wallFixtureDef);

		// createBoxBody gives each body one fixture, so index 0 is that fixture. Each one is
		// labelled with a string naming its wall.
		groundB.getFixtureList().get(0).setUserData("ground");
		roofB.getFixtureList().get(0).setUserData("roof");
		leftB.getFixtureList().get(0).setUserData("left");
		rightB.getFixtureList().get(0).setUserData("right");

		attachChild(ground);
		attachChild(roof);
		attachChild(left);
		attachChild(right);

		camera.setCenter(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 2);

	}

	private void createBackground() {
		setBackground(new Background(Color.WHITE));

		// loadGameBackground refills the shared backgroundRegion field. This sprite must be built
		// before createInformation loads a different image into the same field.
		resourcesManager.loadGameBackground("background1");

		Sprite backGRND = new Sprite(0, 0, MainActivity.CAMERA_WIDTH,
				MainActivity.CAMERA_HEIGHT, resourcesManager.backgroundRegion,
				vbom);

		attachChild(backGRND);
	}

	private void createInformation() {
		resourcesManager.loadGameBackground("background");

		// The inner panel is inset 4 px inside the walls: x = 4, y = ddf*2 + 4, height
		// CAMERA_HEIGHT - ddf*4 - 8.
		Sprite backGRND = new Sprite(4, MainActivity.ddf * 2 + 4, 19
				+ (MainActivity.ddf * 10), MainActivity.CAMERA_HEIGHT
				- (MainActivity.ddf * 4) - 8,
				resourcesManager.backgroundRegion, vbom);

		attachChild(backGRND);

		// The title bar leaves a 4 px margin on every side. The text is attached to the rectangle,
		// so its (10, 30) is relative to the bar.
		Rectangle title = new Rectangle(4, 4, MainActivity.CAMERA_WIDTH - 8,
				MainActivity.ddf * 2 - 4, vbom);
		title.setColor(new Color(0.09804f, 0.6274f,
				0.8784f));
		attachChild(title);

		Text titleTxt = new Text(10, 30, ResourcesManager.getInstance().font,
				"Smart Box Gravity", new TextOptions(HorizontalAlign.CENTER),
				vbom);
		title.attachChild(titleTxt);

		// The footer covers the bottom ddf*2 strip, and footerLine draws a 4 px band along its top
		// edge.
		Rectangle footer = new Rectangle(0, MainActivity.CAMERA_HEIGHT
				- (MainActivity.ddf * 2), MainActivity.CAMERA_WIDTH,
				MainActivity.ddf * 2, vbom);
		footer.setColor(Color.WHITE);
		attachChild(footer);

		Rectangle footerLine = new Rectangle(0, MainActivity.CAMERA_HEIGHT
				- (MainActivity.ddf * 2), MainActivity.CAMERA_WIDTH, 4,
				vbom);
		footerLine.setColor(new Color(0.09804f, 0.6274f,
				0.8784f));
		attachChild(footerLine);

		// This x is relative to footerLine. The text is registered on the scene, not the HUD, and
		// it acts on ACTION_DOWN, whereas the HUD buttons open dialogs on ACTION_UP.
		Text informationTxt = new Text(MainActivity.CAMERA_WIDTH
				- MainActivity.ddf - 360, 20,
				ResourcesManager.getInstance().font, "Information",
				new TextOptions(HorizontalAlign.RIGHT), vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if (PreferencesManager.getInstance().getSound())
						resourcesManager.mSoundClick.play();
					infoDialogWindow.showDialog(InfoDialogWindow.INFO_DIALOG_INFORMATION);
					break;
				case TouchEvent.ACTION_UP:
					break;
				}
				return true;
			}
		};
		registerTouchArea(informationTxt);

		informationTxt.setColor(new Color(0.09804f,
				0.6274f, 0.8784f));
		footerLine.attachChild(informationTxt);

		// Scores are read once, when the scene is built. The panel shows new scores only after the
		// scene is created again.
		String scoreText = "Score\nClassic: "
				+ Integer
						.toString(PreferencesManager.getInstance().getScore(SceneManager.GAME_CLASSIC))
				+ "\nGravity: "
				+ Integer
						.toString(PreferencesManager.getInstance().getScore(SceneManager.GAME_GRAVITY))
				+ "\nCrash: "
				+ Integer
						.toString(PreferencesManager.getInstance().getScore(SceneManager.GAME_CRASH));

		Text score = new Text(20, 20, ResourcesManager.getInstance().font,
				scoreText, new TextOptions(HorizontalAlign.LEFT), vbom);
		score.setColor(new Color(0.09804f, 0.6274f,
				0.8784f));
		backGRND.attachChild(score);

		// Placed 50 px below the score block. shareMe goes one rateMe height lower. Both are
		// children of the panel sprite, so their coordinates are relative to it.
		Text rateMe = new Text(20, score.getHeight() + 50,
				ResourcesManager.getInstance().font, "RATE me!",
				new TextOptions(HorizontalAlign.RIGHT), vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if (PreferencesManager.getInstance().getSound())
						resourcesManager.mSoundClick.play();
					// Opens the app's store page with an ACTION_VIEW intent on ACTION_DOWN,
					// through the activity held statically by MainActivity.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("market://details?id=com.talravo.smartboxgravity"));
					MainActivity.activity.startActivity(intent);
					break;
				case TouchEvent.ACTION_UP:
					break;
				}
				return true;
			}
		};
		registerTouchArea(rateMe);

		rateMe.setColor(new Color(0.09804f,
				0.6274f, 0.8784f));
		backGRND.attachChild(rateMe);

		Text shareMe = new Text(20, score.getHeight() + 50 + rateMe.getHeight(),
				ResourcesManager.getInstance().font, "SHARE me!",
				new TextOptions(HorizontalAlign.RIGHT), vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra())
						MainActivity.vibra.vibrate(30);
					if (PreferencesManager.getInstance().getSound())
						resourcesManager.mSoundClick.play();
					// The text is built at touch time, so it has the current scores. The chooser
					// lets the user pick the app that receives it.
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Smart Box Gravity");
					shareIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"Hi, see my Smart Box Gravity Game Score\nClassic: "
											+ Integer
													.toString(PreferencesManager
															.getInstance()
															.getScore(SceneManager.GAME_CLASSIC))
											+ "\nGravity: "
											+ Integer
													.toString(PreferencesManager
															.getInstance()
															.getScore(SceneManager.GAME_GRAVITY))
											+ "\nCrash: "
											+ Integer
													.toString(PreferencesManager
															.getInstance()
															.getScore(SceneManager.GAME_CRASH))
											+ "\nhttps://play.google.com/store/apps/details?id=com.talravo.smartboxgravity");
					MainActivity.activity.startActivity(Intent.createChooser(
							shareIntent, "Share whith friends"));
					break;
				case TouchEvent.ACTION_UP:
					break;
				}
				return true;
			}
		};
		registerTouchArea(shareMe);

		shareMe.setColor(new Color(0.3647f, 0.7777f,
				0.6078f));
		backGRND.attachChild(shareMe);
	}

	/**
	 * Each figure is constructed with this scene and world, placed with create at two grid
	 * coordinates, then given setPhysicsWorld. Some are then rotated. The physics world must exist
	 * before this runs.
	 */
	private void loadMainMenu() {
		// create figures at grid positions

		FigureManager addFigure = new Figure1(this, physicsWorld, vbom, camera,
				engine);
		addFigure.create(1, 12);
		addFigure.setPhysicsWorld();

		addFigure = new Figure4(this, physicsWorld, vbom, camera, engine);
		addFigure.create(3, 11);
		addFigure.setPhysicsWorld();

		addFigure = new Figure3(this, physicsWorld, vbom, camera, engine);
		addFigure.create(6, 12);
		addFigure.setPhysicsWorld();

		addFigure = new Figure1(this, physicsWorld, vbom, camera, engine);
		addFigure.create(9, 12);
		addFigure.setPhysicsWorld();

		addFigure = new Figure7(this, physicsWorld, vbom, camera, engine);
		addFigure.create(4, 11);
		addFigure.setPhysicsWorld();

		addFigure = new Figure6(this, physicsWorld, vbom, camera, engine);
		addFigure.create(8, 10);
		addFigure.setPhysicsWorld();

		addFigure = new Figure2(this, physicsWorld, vbom, camera, engine);
		addFigure.create(10, 8);
		addFigure.setPhysicsWorld();
		// rotate is always called after setPhysicsWorld, here and for every other rotated figure.
		addFigure.rotate();

		addFigure = new Figure5(this, physicsWorld, vbom, camera, engine);
		addFigure.create(1, 9);
		addFigure.setPhysicsWorld();

		addFigure = new Figure2(this, physicsWorld, vbom, camera, engine);
		addFigure.create(1, 7);
		addFigure.setPhysicsWorld();
		addFigure.rotate();

		addFigure = new Figure5(this, physicsWorld, vbom, camera, engine);
		addFigure.create(5, 10);
		addFigure.setPhysicsWorld();
		addFigure.rotate();

		addFigure = new Figure1(this, physicsWorld, vbom, camera, engine);
		addFigure.create(5, 7);
		addFigure.setPhysicsWorld();

		addFigure = new Figure3(this, physicsWorld, vbom, camera, engine);
		addFigure.create(2, 7);
		addFigure.setPhysicsWorld();
		addFigure.rotate();
	}

	/**
	 * Accelerometer block of code
	 ***********************************************************************/
	public void initShakeSensor() {
		// ShakeDetector initialization
		mSensorManager = (SensorManager) MainActivity.context
				.getSystemService(Context.SENSOR_SERVICE);
		// Android returns null from getDefaultSensor when the device has no accelerometer.
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mShakeDetector = new ShakeDetector();
		mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override
			public void onShake(float gF) {
				handleShakeEvent(gF);
			}
		});

		// The listener stays registered until disposeScene unregisters it, so each createScene
		// must be paired with a disposeScene.
		mSensorManager.registerListener(mShakeDetector, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);
	}

	private void handleShakeEvent(float gF) {

		// Only the horizontal part changes, and vertical gravity stays at earth value. For
		// example, gF = -1.5 gives x = -10.5, which pulls figures left, and gF = 0 restores
		// straight-down gravity.
		physicsWorld.setGravity(new Vector2(gF * 7, SensorManager.GRAVITY_EARTH));

		// A nonzero gF tints the ground and the wall on the side of the pull. Tints are cleared
		// only when a gF of 0 arrives, so after shakes both side walls can stay tinted together.
		if (gF != 0) {
			// green
			ground.setColor(new Color(0.7058f, 0.9019f, 0.3921f));

			if (gF < 0) {
				left.setColor(new Color(0.7058f, 0.9019f, 0.3921f));
			} else {
				right.setColor(new Color(0.7058f, 0.9019f, 0.3921f));
			}

		} else {
			// Resets all four walls, the roof included, though no branch here tints the roof.
			ground.setColor(Color.TRANSPARENT);
			roof.setColor(Color.TRANSPARENT);
			left.setColor(Color.TRANSPARENT);
			right.setColor(Color.TRANSPARENT);
		}

	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		// The engine lock stops the update and draw passes from touching the scene while the
		// camera and children are torn down.
		engine.getEngineLock().lock();
		mSensorManager.unregisterListener(mShakeDetector);

		camera.setHUD(null);
		camera.setChaseEntity(null);
		camera.setCenter(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 2);

		// detaching shrinks the child list, so walk it from the end
		for (int i = getChildCount() - 1; i >= 0; i--) {
			getChildByIndex(i).detachSelf();
		}

		// This only queues work. The bodies are destroyed later on the update thread, after this
		// method has unlocked and disposed the scene.
		destroyPhysicsWorld();

		this.detachSelf();
		this.dispose();
		engine.getEngineLock().unlock();
	}

	private void destroyPhysicsWorld() {
		// Running on the update thread keeps body destruction from overlapping a physics step.
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Body mPhysicsWorldBody;

				Iterator<Body> bodies = physicsWorld.getBodies();
				while (bodies.hasNext()) {
					try {
						// Each body is destroyed on its own. An exception is logged and the loop
						// moves on, so one failure does not stop the rest.
						if ((mPhysicsWorldBody = bodies.next()) != null) {
							physicsWorld.destroyBody(mPhysicsWorldBody);
						}
					} catch (Exception e) {

						Debug.e(e);
					}
				}

				// Once the bodies are gone, forces and physics connectors are cleared before the
				// world is reset and disposed. The physicsWorld field still points to the disposed
				// world and must not be used after this.
				physicsWorld.clearForces();
				physicsWorld.clearPhysicsConnectors();
				physicsWorld.reset();
				physicsWorld.dispose();

				// Only a request to the JVM. Collection is not guaranteed to happen.
				System.gc();
			}
		});
	}
}
