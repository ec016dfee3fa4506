/*
 * Runs one round of a falling-block game on a Box2D physics world. createScene builds the
 * background, HUD buttons, world, walls and score text, then starts a repeating 0.3-second timer
 * that drives play. Each tick removes figure bodies that left the field, gathers resting "box"
 * bodies, clears full rows (gravity mode) or five same-colored boxes in a line (crash mode), and
 * spawns a random figure when none is pending. The timer, the contact listener and the buttons
 * share the fixture user-data tags ("new", "box", "ground", "del") and the newBoxShow/newBoxDown
 * flags. A device shake tilts gravity sideways, and disposeScene tears everything down under the
 * engine lock.
 */
package com.talravo.smartboxgravity.scenes;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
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

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Each body of a figure carries a list as user data: item 0 is its AnimatedSprite and item 1 an
 * int color. Its first fixture carries a string tag that decides how the timer and the contact
 * listener treat it.
 */
public class GameScene extends BaseScene {
	/**
	 * Static, so it keeps its value across every GameScene instance in the process. The
	 * first-launch help dialog therefore appears at most once, even after restarts.
	 */
	private static boolean helpShown = false;
	/**
	 * Static counter of showAd calls across scene instances. On every fifth call an interstitial
	 * is requested and the count returns to 0.
	 */
	private static int reloadAdShow = 0;
	/**
	 * Placed at the screen center and set as the camera's chase target in createHUD. disposeScene
	 * clears the chase target again.
	 */
	private Entity cameraChaseEntity;
	/**
	 * Created in createPhysics only when the game type is not GAME_CLASSIC.
	 */
	private PhysicsWorld physicsWorld;
	/**
	 * The figure most recently spawned by addRandomFigure. It is null until the first spawn, which
	 * beginContact checks before acting on it.
	 */
	private FigureManager addFigure;
	/**
	 * newBoxShow is set once a figure is created and cleared when it lands. newBoxDown is set once
	 * the drop timer has handed the figure to the physics world. contactListenerWorking lets
	 * beginContact handle one landing at a time and is turned off around a rotation.
	 */
	private boolean newBoxShow, newBoxDown, contactListenerWorking;
	/**
	 * levelI is always scoreI / 100. bestI is read from preferences for the current game type and
	 * is not changed while the round runs.
	 */
	private int levelI, scoreI, bestI;
	/**
	 * currentColor is gray for classic play and is replaced by colorGravity or colorCrash. It
	 * tints the title bar, the score text and the walls during a shake.
	 */
	private Color currentColor, colorGravity, colorCrash;
	private Text score;
	private InfoDialogWindow infoDialogWindow;
	HUD hud;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;
	/**
	 * Transparent rectangles framing the play field. ground, left and right get static bodies in
	 * createLimiter. roof gets no body, so nothing stops figures at the top.
	 */
	private Rectangle ground, roof, left, right;
	/**
	 * Each move button checks this flag before acting. initShakeSensor clears it.
	 */
	private boolean screenShaking;

	@Override
	public void createScene() {
		// Order matters: createPhysics must run before createLimiter and startTimerBoxs, which add
		// bodies to and read physicsWorld. createInformation creates the score Text that
		// updateScore writes. createHUD creates infoDialogWindow, which the help check below uses.
		createBackground();
		createHUD();
		createPhysics();
		createLimiter();
		createInformation();
		updateScore();
		startTimerBoxs();
		initShakeSensor();
		// first launch: show the help dialog once
		if ((PreferencesManager.getInstance().getScore(SceneManager.GAME_CLASSIC) == 0)
				&& (PreferencesManager.getInstance().getScore(SceneManager.GAME_GRAVITY) == 0)
				&& (PreferencesManager.getInstance().getScore(SceneManager.GAME_CRASH) == 0)
				&& (!helpShown)) {
			infoDialogWindow.showDialog(InfoDialogWindow.INFO_DIALOG_HOW_TO_PLAY);
			helpShown = true;
		}

		// showAd runs on every scene creation, so a restart also counts toward the interstitial
		// cycle.
		showAd();
	}

	/**
	 * Shows the banner through a one-shot 5-second timer, with the call posted to the update
	 * thread. It also advances the shared interstitial counter.
	 */
	private void showAd() {
		TimerHandler mTimeAd = new TimerHandler(5f, false,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								AdMob.getInstance().showBanner();
							}
						});

					}
				});
		registerUpdateHandler(mTimeAd);

		// Example: the fifth call shows an interstitial and resets the count, so the tenth call
		// shows the next one.
		reloadAdShow++;
		if (reloadAdShow == 5) {
			AdMob.getInstance().showInterstitialAd();
			reloadAdShow = 0;
		}
	}

	private void createHUD() {
		infoDialogWindow = new InfoDialogWindow(vbom, this, camera, engine);
		hud = new HUD();
		// The quit button's right edge sits 4 px from the camera's right edge. The HUD buttons
		// below it stack with 4 px gaps, each 2·ddf square. Example with ddf = 40: quit at y 4,
		// vibra at 88, sound at 172.
		AnimatedSprite quit_button = new AnimatedSprite(
				camera.getWidth() - MainActivity.ddf * 2 - 4 , 4, resourcesManager.menu_buttons_region,
				this.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra()) {
						MainActivity.vibra.vibrate(30);
					}
					if (PreferencesManager.getInstance().getSound()) {
						resourcesManager.mSoundClick.play();
					}
					// In menu_buttons_region, tile 7 is the pressed look and tile 6 the normal
					// look of this button.
					setCurrentTileIndex(7);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(6);
					// The engine lock keeps the update thread from stepping this scene while the
					// best score is saved and the menu scene replaces it.
					engine.getEngineLock().lock();
					// Only a strictly higher score is stored; a tie leaves the saved best as it
					// is.
					if (scoreI > bestI) {
						PreferencesManager.getInstance().setScore(
								SceneManager.getInstance().currentGameType,
								scoreI);
					}
					SceneManager.getInstance().loadMenuScene(engine);
					engine.getEngineLock().unlock();
					break;
				}
				return true;
			}
		};
		quit_button.setCurrentTileIndex(6);
		quit_button.setSize(MainActivity.ddf * 2, MainActivity.ddf * 2);

		AnimatedSprite vibra_button = new AnimatedSprite(
				quit_button.getX(), quit_button.getY() + MainActivity.ddf * 2 + 4, resourcesManager.menu_buttons_region,
				this.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Toggles on press, and the tile shows the new state: 8 for on, 9 for off. The
					// feedback buzz below therefore fires only when vibration has just been
					// switched on.
					PreferencesManager.getInstance().setVibra(
							!PreferencesManager.getInstance().getVibra());
					if (PreferencesManager.getInstance().getVibra()) {
						setCurrentTileIndex(8);
					} else {
						setCurrentTileIndex(9);
					}
					if (PreferencesManager.getInstance().getVibra()) {
						MainActivity.vibra.vibrate(30);
					}
					if (PreferencesManager.getInstance().getSound()) {
						resourcesManager.mSoundClick.play();
					}
					break;
				}
				return true;
			}
		};
		if (PreferencesManager.getInstance().getVibra()) {
			vibra_button.setCurrentTileIndex(8);
		} else {
			vibra_button.setCurrentTileIndex(9);
		}
		vibra_button.setSize(MainActivity.ddf * 2, MainActivity.ddf * 2);

		final AnimatedSprite sound_button = new AnimatedSprite(
				vibra_button.getX(), vibra_button.getY() + MainActivity.ddf * 2 + 4, resourcesManager.menu_buttons_region,
				this.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Same toggle pattern for sound: tile 10 means on, 11 off. The click plays
					// only when sound has just been switched on.
					PreferencesManager.getInstance().setSound(
							!PreferencesManager.getInstance().getSound());
					if (PreferencesManager.getInstance().getSound()) {
						setCurrentTileIndex(10);
					} else {
						setCurrentTileIndex(11);
					}
					if (PreferencesManager.getInstance().getVibra()) {
						MainActivity.vibra.vibrate(30);
					}
					if (PreferencesManager.getInstance().getSound()) {
						resourcesManager.mSoundClick.play();
					}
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
		sound_button.setSize(MainActivity.ddf * 2, MainActivity.ddf * 2);

		AnimatedSprite about_button = new AnimatedSprite(
				sound_button.getX(), sound_button.getY() + MainActivity.ddf * 2 + 4, resourcesManager.menu_buttons_region,
				this.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra()) {
						MainActivity.vibra.vibrate(30);
					}
					if (PreferencesManager.getInstance().getSound()) {
						resourcesManager.mSoundClick.play();
					}
					setCurrentTileIndex(13);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(12);
					// Opens the same how-to-play dialog as the first-launch check, on release
					// rather than on press.
					infoDialogWindow.showDialog(InfoDialogWindow.INFO_DIALOG_HOW_TO_PLAY);
					break;
				}
				return true;
			}
		};
		about_button.setCurrentTileIndex(12);
		about_button.setSize(MainActivity.ddf * 2, MainActivity.ddf * 2);

		// entity the camera follows
		cameraChaseEntity = new Entity(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 2);
		this.attachChild(cameraChaseEntity);
		camera.setChaseEntity(cameraChaseEntity);

		// Restart stores a better score the same way as quit, then asks SceneManager for a fresh
		// game scene.
		AnimatedSprite restart_button = new AnimatedSprite(
				about_button.getX(), about_button.getY() + MainActivity.ddf * 2 + 4, resourcesManager.menu_buttons_region,
				this.vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra()) {
						MainActivity.vibra.vibrate(30);
					}
					if (PreferencesManager.getInstance().getSound()) {
						resourcesManager.mSoundClick.play();
					}
					setCurrentTileIndex(5);
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(4);
					if (scoreI > bestI) {
						PreferencesManager.getInstance().setScore(
								SceneManager.getInstance().currentGameType,
								scoreI);
					}
					SceneManager.getInstance().loadGameScene(engine, true);
					break;
				}
				return true;
			}
		};
		restart_button.setCurrentTileIndex(4);
		restart_button.setSize(MainActivity.ddf * 2, MainActivity.ddf * 2);

		hud.registerTouchArea(about_button);
		hud.registerTouchArea(vibra_button);
		hud.registerTouchArea(sound_button);
		hud.registerTouchArea(quit_button);
		hud.registerTouchArea(restart_button);
		hud.attachChild(about_button);
		hud.attachChild(vibra_button);
		hud.attachChild(sound_button);
		hud.attachChild(quit_button);
		hud.attachChild(restart_button);

		addButtons();
	}

	private void addButtons() {
		// The action row sits at the bottom: y = camera height − 2·ddf. The left button starts 8 +
		// ddf px from the left edge.
		AnimatedSprite left_button = new AnimatedSprite(
				8 + MainActivity.ddf, camera.getHeight() - MainActivity.ddf * 2, resourcesManager.action_button_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra()) {
						MainActivity.vibra.vibrate(30);
					}
					if (PreferencesManager.getInstance().getSound()) {
						resourcesManager.mSoundLeft.play();
					}
					setCurrentTileIndex(1);
					// Moves apply only while the figure is live in the physics world (newBoxDown)
					// and the screenShaking flag is off.
					if (newBoxDown && !screenShaking) {
						addFigure.moveLeftBodies();
					}
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(0);
					break;
				}
				return true;
			}
		};
		left_button.setCurrentTileIndex(0);
		left_button.setSize(MainActivity.ddf * 2, MainActivity.ddf * 2);

		// The field spans 0 to 10·ddf + 27 px across, walls included, so this x centers a
		// 2·ddf-wide button on it. Example with ddf = 40: 427 / 2 − 40 = 173.5.
		AnimatedSprite rotate_button = new AnimatedSprite(
				((MainActivity.ddf * 10 + 27) / 2.0f) - MainActivity.ddf, camera.getHeight() - MainActivity.ddf * 2, resourcesManager.action_button_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra()) {
						MainActivity.vibra.vibrate(30);
					}
					if (PreferencesManager.getInstance().getSound()) {
						resourcesManager.mSoundRotate.play();
					}
					setCurrentTileIndex(5);
					if (newBoxDown && !screenShaking) {
						// Contact handling is switched off around the rotation, so contacts caused
						// by the figure's bodies changing place are not taken as a landing. This
						// button's own updates are paused for the same span.
						this.setIgnoreUpdate(true);
						contactListenerWorking = false;
						addFigure.rotate();
						contactListenerWorking = true;
						this.setIgnoreUpdate(false);
					}
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(4);
					break;
				}
				return true;
			}
		};
		rotate_button.setCurrentTileIndex(4);
		rotate_button.setSize(MainActivity.ddf * 2, MainActivity.ddf * 2);

		// Example with ddf = 40: x = 419 − 120 = 299, so the button ends at 379, left of the right
		// wall at 419.
		AnimatedSprite right_button = new AnimatedSprite(
				(MainActivity.ddf * 10 + 19) - MainActivity.ddf * 3, camera.getHeight() - MainActivity.ddf * 2, resourcesManager.action_button_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra()) {
						MainActivity.vibra.vibrate(30);
					}
					if (PreferencesManager.getInstance().getSound()) {
						resourcesManager.mSoundRight.play();
					}
					setCurrentTileIndex(3);
					if (newBoxDown && !screenShaking) {
						 addFigure.moveRightBodies();
					}
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(2);
					break;
				}
				return true;
			}
		};
		right_button.setCurrentTileIndex(2);
		right_button.setSize(MainActivity.ddf * 2, MainActivity.ddf * 2);

		// Shares the quit button's column on the right edge of the camera.
		AnimatedSprite down_button = new AnimatedSprite(
				camera.getWidth() - MainActivity.ddf * 2 - 4, camera.getHeight() - MainActivity.ddf * 2, resourcesManager.action_button_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (PreferencesManager.getInstance().getVibra()) {
						MainActivity.vibra.vibrate(30);
					}
					if (PreferencesManager.getInstance().getSound()) {
						resourcesManager.mSoundDown.play();
					}
					setCurrentTileIndex(7);
					if (newBoxDown && !screenShaking) {
						addFigure.moveDownBodies();
					}
					break;
				case TouchEvent.ACTION_UP:
					setCurrentTileIndex(6);
					break;
				}
				return true;
			}
		};
		down_button.setCurrentTileIndex(6);
		down_button.setSize(MainActivity.ddf * 2, MainActivity.ddf * 2);

		hud.registerTouchArea(left_button);
		hud.registerTouchArea(down_button);
		hud.registerTouchArea(right_button);
		hud.registerTouchArea(rotate_button);
		hud.attachChild(left_button);
		hud.attachChild(down_button);
		hud.attachChild(right_button);
		hud.attachChild(rotate_button);
		// With binding on, the button that received ACTION_DOWN also receives the later ACTION_UP
		// even if the finger slid off. That is why every button can restore its normal tile on
		// release.
		hud.setTouchAreaBindingOnActionDownEnabled(true);
		camera.setHUD(hud);
	}

	private void createPhysics() {
		// Classic play gets no physics world, contact listener or world update handler here.
		if (SceneManager.getInstance().currentGameType != SceneManager.GAME_CLASSIC) {
			// Gravity points straight down. The false argument turns off body sleeping, so resting
			// bodies keep reporting tiny real velocities for the resting test in startTimerBoxs.
			physicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
			physicsWorld.setContactListener(contactListener());
			registerUpdateHandler(physicsWorld);
			contactListenerWorking = true;
		}
	}

	/**
	 * Builds the listener that detects game over and landings. Only beginContact does work.
	 */
	private ContactListener contactListener() {
		ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				// Ignores contacts where either fixture has no tag, no figure exists yet, or
				// handling is switched off.
				if (x1.getUserData() != null && x2.getUserData() != null
						&& addFigure != null && contactListenerWorking) {
					// Game over: a "new" fixture touches a "box" while the figure is shown but its
					// drop timer has not fired (newBoxShow set, newBoxDown clear). In other words,
					// the freshly spawned figure overlaps the stack.
					if (((x1.getUserData().equals("new") && (x2.getUserData().equals("box"))) || ((x1
							.getUserData().equals("box")) && (x2.getUserData()
							.equals("new")))) && !(newBoxDown) && (newBoxShow)) {
						engine.getEngineLock().lock();
						// After game over the flag stays false and newBoxShow stays true. The
						// spawn check in the timer never passes again, so no further figure
						// appears behind the dialog.
						contactListenerWorking = false;
						String infD_Title = "";
						String infD_Text = "";
						int infColor = InfoDialogWindow.COLOR_LOSER;
						if (scoreI > bestI) {
							infD_Title = "You win!";
							PreferencesManager.getInstance().setScore(
									SceneManager.getInstance().currentGameType,
									scoreI);
							infColor = InfoDialogWindow.COLOR_WINNER;
						} else {
							infD_Title = "You lose...";
							infColor = InfoDialogWindow.COLOR_LOSER;
						}
						// Example: best 12 and score 30 give "Best: 12\nScore: 30" under the "You
						// win!" title.
						infD_Text += "Best: " + Integer.toString(bestI)
								+ "\nScore: " + Integer.toString(scoreI);
						infoDialogWindow.createEndGameDialogInformation(infD_Title,
								infD_Text, infColor);
						infoDialogWindow.showDialog(InfoDialogWindow.INFO_DIALOG_END_GAME);
						engine.getEngineLock().unlock();
					} else if (((x1.getUserData().equals("box")) && (x2
							.getUserData().equals("new")))
							|| ((x1.getUserData().equals("new")) && (x2
									.getUserData().equals("box")))) {
						engine.getEngineLock().lock();
						contactListenerWorking = false;
						addFigure.renameBodies();
						if (PreferencesManager.getInstance().getSound()) {
							resourcesManager.mSoundContact.play();
						}
						if (PreferencesManager.getInstance().getVibra()) {
							MainActivity.vibra.vibrate(20);
						}
						// The work is deferred to the update thread because Box2D does not allow
						// bodies to be destroyed inside a contact callback during the world step.
						engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {

								// Only crash mode removes bodies right after a landing.
								if (SceneManager.getInstance().currentGameType == SceneManager.GAME_CRASH) {
									addFigure.delTogetherBodies();
								}
								newBoxDown = false;
								newBoxShow = false;
							}
						});
						engine.getEngineLock().unlock();
					} else if (((x1.getUserData().equals("ground")) && (x2
							.getUserData().equals("new")))
							|| ((x1.getUserData().equals("new")) && (x2
									.getUserData().equals("ground")))) {
						engine.getEngineLock().lock();
						contactListenerWorking = false;
						addFigure.renameBodies();
						if (PreferencesManager.getInstance().getSound()) {
							resourcesManager.mSoundContact.play();
						}
						if (PreferencesManager.getInstance().getVibra()) {
							MainActivity.vibra.vibrate(20);
						}
						engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								if (SceneManager.getInstance().currentGameType == SceneManager.GAME_CRASH) {
									addFigure.delTogetherBodies();
								}
								newBoxDown = false;
								newBoxShow = false;
							}
						});
						engine.getEngineLock().unlock();
					}
				}
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
		return contactListener;
	}

	/**
	 * Frame sizes with ddf = 40: the roof is 419 × 8 at y 80. The side walls run from y 80 with
	 * height CAMERA_HEIGHT − 160, and the right wall starts at x 419. The ground's top is at
	 * CAMERA_HEIGHT − 88, just above the action button row.
	 */
	private void createLimiter() {
		roof = new Rectangle(0, MainActivity.ddf * 2, 19 + MainActivity.ddf * 10, 8, vbom);
		left = new Rectangle(0, MainActivity.ddf * 2, 8, MainActivity.CAMERA_HEIGHT - MainActivity.ddf * 4, vbom);
		right = new Rectangle(19 + MainActivity.ddf * 10, MainActivity.ddf * 2, 8, MainActivity.CAMERA_HEIGHT
				- MainActivity.ddf * 4, vbom);
		ground = new Rectangle(0, MainActivity.CAMERA_HEIGHT - MainActivity.ddf * 2 - 8, 19 + MainActivity.ddf * 10, 8, vbom);

		ground.setColor(Color.TRANSPARENT);
		roof.setColor(Color.TRANSPARENT);
		left.setColor(Color.TRANSPARENT);
		right.setColor(Color.TRANSPARENT);

		// Arguments are density 20, elasticity 0.01 and friction 0.3, shared by all three wall
		// bodies.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(
				20.0f, 0.01f, 0.3f);

		final Body groundB = PhysicsFactory.createBoxBody(physicsWorld,
				ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		final Body leftB = PhysicsFactory.createBoxBody(physicsWorld, left,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		final Body rightB = PhysicsFactory.createBoxBody(physicsWorld, right,
				BodyDef.BodyType.StaticBody, wallFixtureDef);

		// These tags are what the contact listener and the timer test. "ground" triggers a
		// landing, while "left" and "right" are only skipped.
		groundB.getFixtureList().get(0).setUserData("ground");
		leftB.getFixtureList().get(0).setUserData("left");
		rightB.getFixtureList().get(0).setUserData("right");

		this.attachChild(ground);
		this.attachChild(roof);
		this.attachChild(left);
		this.attachChild(right);

		// Resets the camera to the screen center after the chase entity was assigned in createHUD.
		camera.setCenter(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 2);
	}

	private void createBackground() {
		setBackground(new Background(Color.WHITE));
		// The loaded region is read at once by the sprite below. createInformation later loads
		// "background" into the same field for the inner panel.
		resourcesManager.loadGameBackground("background1");
		Sprite backGRND = new Sprite(0, 0, MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT,
				resourcesManager.backgroundRegion, vbom);
		this.attachChild(backGRND);
	}

	private void createInformation() {
		// Counters reset on each scene creation; bestI is then reloaded for the active game type.
		levelI = 0;
		scoreI = 0;
		bestI = 0;
		currentColor = new Color(0.7f, 0.7f, 0.7f);
		colorGravity = new Color(0.3647f, 0.7777f, 0.6078f);
		colorCrash = new Color(0.9686f, 0.6235f, 0.3529f);
		resourcesManager.loadGameBackground("background");
		// The inner panel is inset 4 px inside the frame: x 4, y 2·ddf + 4, height CAMERA_HEIGHT −
		// 4·ddf − 8. The score text is attached to it, so its 20,20 position is relative to the
		// panel.
		Sprite backGRND = new Sprite(4, MainActivity.ddf * 2 + 4, 19 + MainActivity.ddf * 10, MainActivity.CAMERA_HEIGHT
				- MainActivity.ddf * 4 - 8, resourcesManager.backgroundRegion,
				vbom);
		this.attachChild(backGRND);
		String titleTextS = "";
		// A type matching no case keeps an empty title, the gray color and a best of 0.
		switch (SceneManager.getInstance().currentGameType) {
		case SceneManager.GAME_CLASSIC:
			titleTextS = "Classic Game";
			bestI = PreferencesManager.getInstance().getScore(SceneManager.GAME_CLASSIC);
			break;
		case SceneManager.GAME_GRAVITY:
			titleTextS = "Gravity Game";
			currentColor = colorGravity;
			bestI = PreferencesManager.getInstance().getScore(SceneManager.GAME_GRAVITY);
			break;
		case SceneManager.GAME_CRASH:
			titleTextS = "Crash Game";
			currentColor = colorCrash;
			bestI = PreferencesManager.getInstance().getScore(SceneManager.GAME_CRASH);
			break;
		}
		// Title bar across the top, 4 px in from each side and 2·ddf − 4 tall.
		Rectangle title = new Rectangle(4, 4, MainActivity.CAMERA_WIDTH - 8, MainActivity.ddf * 2 - 4, vbom);
		title.setColor(currentColor);
		this.attachChild(title);
		Text titleTxt = new Text(10, 30, ResourcesManager.getInstance().font,
				titleTextS, new TextOptions(HorizontalAlign.CENTER), vbom);
		title.attachChild(titleTxt);
		// Placeholder text; updateScore overwrites it right after createInformation and after each
		// clear.
		score = new Text(20, 20, ResourcesManager.getInstance().font,
				"Level: 0\nScore: 0\nBest: 0", new TextOptions(
						HorizontalAlign.LEFT), vbom);
		score.setColor(currentColor);
		backGRND.attachChild(score);
	}

	private void updateScore() {
		score.setText("Level: " + Integer.toString(levelI) + "\nScore: "
				+ Integer.toString(scoreI) + "\nBest: "
				+ Integer.toString(bestI));
	}

	/**
	 * The 0.3-second repeating callback runs on the update thread and is the game loop.
	 */
	private void startTimerBoxs() {
		newBoxShow = false;
		newBoxDown = false;
		TimerHandler mTime = new TimerHandler(0.3f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// This starts true and no step below changes it, so spawning depends only on
				// newBoxShow and newBoxDown.
				boolean allFiguresNotMovingNow = true;

				// field limits in physics units (32 pixels per meter)
				final float xR = ((19 + MainActivity.ddf * 10) - (MainActivity.ddf / 2)) / PIXEL_TO_METER_RATIO_DEFAULT;
				// Example with ddf = 40: xL = 28 / 32 = 0.875 and xR = 399 / 32 ≈ 12.47. A body
				// whose center passes either limit, or sinks below xD, is removed.
				final float xL = (8 + (MainActivity.ddf / 2)) / PIXEL_TO_METER_RATIO_DEFAULT;
				final float xD = (MainActivity.CAMERA_HEIGHT - MainActivity.ddf * 2 - 8 - (MainActivity.ddf / 2)) / PIXEL_TO_METER_RATIO_DEFAULT;
				// First pass: figure bodies of any tag ("box", "new", "del") that have left the
				// field are removed. Wall bodies are skipped.
				Iterator<Body> iteratorQ = physicsWorld.getBodies();
				while (iteratorQ.hasNext()) {
					final Body bodyI = iteratorQ.next();
					if (((((bodyI.getFixtureList().get(0).getUserData()
							.equals("box")) || (bodyI.getFixtureList().get(0)
							.getUserData().equals("new"))) || (bodyI
							.getFixtureList().get(0).getUserData()
							.equals("del"))) && ((bodyI.getPosition().x > xR)
							|| (bodyI.getPosition().x < xL) || (bodyI
							.getPosition().y > xD)))) {
						// Removal is posted instead of done here so the world's body iterator is
						// not changed while it is still being walked.
						engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								final ArrayList<Object> ud = (ArrayList<Object>) bodyI
										.getUserData();
								AnimatedSprite removeSprite = (AnimatedSprite) ud
										.get(0);

								PhysicsConnector physicsConnector = physicsWorld
										.getPhysicsConnectorManager()
										.findPhysicsConnectorByShape(
												removeSprite);

								physicsWorld
										.unregisterPhysicsConnector(physicsConnector);
								// The connector is unregistered first, so the sprite no longer
								// follows a body that is about to be destroyed.
								physicsWorld.destroyBody(bodyI);
								removeSprite.detachSelf();
							}
						});
					}
				}

				// Second pass: collects every resting "box" body.
				ArrayList<Body> listNotMoving = new ArrayList<Body>();

				Iterator<Body> iterator = physicsWorld.getBodies();
				while (iterator.hasNext()) {
					Body bodyI = iterator.next();

					if (bodyI.getFixtureList().get(0).getUserData()
							.equals("box")) {
						// A body counts as resting when both velocity components are below 0.011
						// in world units per second.
						final float notMovingSensitivity = 0.011f;
						if ((Math.abs(bodyI.getLinearVelocity().y) < notMovingSensitivity)
								&& (Math.abs(bodyI.getLinearVelocity().x) < notMovingSensitivity)) {
							listNotMoving.add(bodyI);
						} else {
							// If any "box" body still moves, the whole tick ends here. No clearing
							// and no spawning happen until the stack has settled.
							return;
						}
					}
				}

				ArrayList<Body> listForDelete = null;

				// Gravity mode clears full rows and needs more than 9 resting boxes to try.
				if (SceneManager.getInstance().currentGameType == SceneManager.GAME_GRAVITY) {
					if (listNotMoving.size() > 9) {
						listForDelete = new ArrayList<Body>();
						// a box with nine other boxes on its row belongs to a full row
						for (Body v : listNotMoving) {
							// Two boxes share a row when their centers differ by less than 1 world
							// unit (32 px) in y. A box with exactly the same x, including v
							// itself, is not counted. Example: in a row of 10, each box sees 9
							// others, so all 10 are tagged "del".
							int bodiesSize = 0;
							for (Body vv : listNotMoving) {
								if (Math.abs(v.getPosition().y
										- vv.getPosition().y) < 1) {
									if (v.getPosition().x != vv.getPosition().x) {
										bodiesSize++;
										if (bodiesSize == 9) {
											v.getFixtureList().get(0).setUserData("del");
											listForDelete.add(v);
											break;
										}
									}
								}
							}
						}
						// Deletion happens only when at least 10 boxes were tagged.
						if (listForDelete.size() > 9) {
							deleteFrozenBodies(listForDelete);
						}
					}
				}
				int boxColor = 0;
				// Crash mode looks for five same-colored boxes in a line and needs more than 4
				// resting boxes.
				if (SceneManager.getInstance().currentGameType == SceneManager.GAME_CRASH) {
					if (listNotMoving.size() > 4) {
						// Each flag means a same-colored box sits 1 to 4 steps to the right (R),
						// left (L), above (U) or below (D) of v. Step k counts when the pixel
						// offset lies strictly between k·ddf and k·(ddf + 1) + 8. With ddf = 40
						// the windows are 40–49, 80–90, 120–131 and 160–172 px.
						boolean bR1, bR2, bR3, bR4, bL1, bL2, bL3, bL4, bU1, bU2, bU3, bU4, bD1, bD2, bD3, bD4;
						// a box is removed when it is part of five same-colored boxes in a line
						listForDelete = new ArrayList<Body>();
						for (Body v : listNotMoving) {
							ArrayList<Object> ud = (ArrayList<Object>) v
									.getUserData();
							// Item 1 of the body's user-data list is its color code.
							boxColor = (int) ud.get(1);
							bR1 = false;
							bR2 = false;
							bR3 = false;
							bR4 = false;
							bL1 = false;
							bL2 = false;
							bL3 = false;
							bL4 = false;
							bU1 = false;
							bU2 = false;
							bU3 = false;
							bU4 = false;
							bD1 = false;
							bD2 = false;
							bD3 = false;
							bD4 = false;
							for (Body vv : listNotMoving) {
								ArrayList<Object> udd = (ArrayList<Object>) vv
										.getUserData();
								int boxColor1 = (int) udd.get(1);
								if (boxColor == boxColor1) {
									// Same row: centers within 1 world unit in y.
									if (Math.abs(v.getPosition().y
											- vv.getPosition().y) < 1) {
										if (v.getPosition().x != vv
												.getPosition().x) {
											// Positive offsets of vv − v in x are to the right of
											// v.
											if ((vv.getPosition().x - v
													.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT < 1
													* (MainActivity.ddf + 1) + 8
													&& (vv.getPosition().x - v
															.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT > 1
															* (MainActivity.ddf)) {
												bR1 = true;
											}
											if ((vv.getPosition().x - v
													.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT < 2
													* (MainActivity.ddf + 1) + 8
													&& (vv.getPosition().x - v
															.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT > 2
															* (MainActivity.ddf)) {
												bR2 = true;
											}
											if ((vv.getPosition().x - v
													.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT < 3
													* (MainActivity.ddf + 1) + 8
													&& (vv.getPosition().x - v
															.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT > 3
															* (MainActivity.ddf)) {
												bR3 = true;
											}
											if ((vv.getPosition().x - v
													.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT < 4
													* (MainActivity.ddf + 1) + 8
													&& (vv.getPosition().x - v
															.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT > 4
															* (MainActivity.ddf)) {
												bR4 = true;
											}
											// Positive offsets of v − vv in x are to the left of
											// v.
											if ((v.getPosition().x - vv
													.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT < 1
													* (MainActivity.ddf + 1) + 8
													&& (v.getPosition().x - vv
															.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT > 1
															* (MainActivity.ddf)) {
												bL1 = true;
											}
											if ((v.getPosition().x - vv
													.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT < 2
													* (MainActivity.ddf + 1) + 8
													&& (v.getPosition().x - vv
															.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT > 2
															* (MainActivity.ddf)) {
												bL2 = true;
											}
											if ((v.getPosition().x - vv
													.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT < 3
													* (MainActivity.ddf + 1) + 8
													&& (v.getPosition().x - vv
															.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT > 3
															* (MainActivity.ddf)) {
												bL3 = true;
											}
											if ((v.getPosition().x - vv
													.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT < 4
													* (MainActivity.ddf + 1) + 8
													&& (v.getPosition().x - vv
															.getPosition().x) * PIXEL_TO_METER_RATIO_DEFAULT > 4
															* (MainActivity.ddf)) {
												bL4 = true;
											}
										}
									}
									// Same column: centers within 1 world unit in x. Screen y
									// grows downward, so v − vv > 0 means vv is above v.
									if (Math.abs(v.getPosition().x
											- vv.getPosition().x) < 1) {
										if (v.getPosition().y != vv
												.getPosition().y) {
											if ((v.getPosition().y - vv
													.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT < 1
													* (MainActivity.ddf + 1) + 8
													&& (v.getPosition().y - vv
															.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT > 1
															* (MainActivity.ddf)) {
												bU1 = true;
											}
											if ((v.getPosition().y - vv
													.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT < 2
													* (MainActivity.ddf + 1) + 8
													&& (v.getPosition().y - vv
															.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT > 2
															* (MainActivity.ddf)) {
												bU2 = true;
											}
											if ((v.getPosition().y - vv
													.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT < 3
													* (MainActivity.ddf + 1) + 8
													&& (v.getPosition().y - vv
															.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT > 3
															* (MainActivity.ddf)) {
												bU3 = true;
											}
											if ((v.getPosition().y - vv
													.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT < 4
													* (MainActivity.ddf + 1) + 8
													&& (v.getPosition().y - vv
															.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT > 4
															* (MainActivity.ddf)) {
												bU4 = true;
											}

											if ((vv.getPosition().y - v
													.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT < 1
													* (MainActivity.ddf + 1) + 8
													&& (vv.getPosition().y - v
															.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT > 1
															* (MainActivity.ddf)) {
												bD1 = true;
											}
											if ((vv.getPosition().y - v
													.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT < 2
													* (MainActivity.ddf + 1) + 8
													&& (vv.getPosition().y - v
															.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT > 2
															* (MainActivity.ddf)) {
												bD2 = true;
											}
											if ((vv.getPosition().y - v
													.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT < 3
													* (MainActivity.ddf + 1) + 8
													&& (vv.getPosition().y - v
															.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT > 3
															* (MainActivity.ddf)) {
												bD3 = true;
											}
											if ((vv.getPosition().y - v
													.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT < 4
													* (MainActivity.ddf + 1) + 8
													&& (vv.getPosition().y - v
															.getPosition().y) * PIXEL_TO_METER_RATIO_DEFAULT > 4
															* (MainActivity.ddf)) {
												bD4 = true;
											}

										}
									}

									// The five patterns place v at each of the five positions in a
									// horizontal run of five. The test runs after every vv, so the
									// inner loop breaks as soon as a run is complete.
									if ((bR1 && bR2 && bR3 && bR4)
											|| (bR1 && bR2
													&& bR3 && bL1)
											|| (bR1 && bR2
													&& bL1 && bL2)
											|| (bR1 && bL1
													&& bL2 && bL3)
											|| (bL1 && bL2
													&& bL3 && bL4)) {
										// The "del" tag also keeps the body under the out-of-field
										// check in the first pass.
										v.getFixtureList().get(0)
												.setUserData("del");
										listForDelete.add(v);
										break;
									}

									// Same five patterns for a vertical run.
									if ((bU1 && bU2 && bU3 && bU4)
											|| (bU1 && bU2
													&& bU3 && bD1)
											|| (bU1 && bU2
													&& bD1 && bD2)
											|| (bU1 && bD1
													&& bD2 && bD3)
											|| (bD1 && bD2
													&& bD3 && bD4)) {
										v.getFixtureList().get(0)
												.setUserData("del");
										listForDelete.add(v);
										break;
									}

								}
							}

						}

						// Deletion happens only when at least five boxes were tagged.
						if (listForDelete.size() > 4) {
							deleteFrozenBodies(listForDelete);
						}
					}
				}

				// A new figure spawns only when none is shown and none is falling. The landing
				// branches of the contact listener clear both flags.
				if (!newBoxShow) {
					if (!newBoxDown) {
						if (allFiguresNotMovingNow) {
							// Re-enabled before the spawn so the new figure's first contact is
							// handled.
							contactListenerWorking = true;

							addRandomFigure(5, 0);

						}
					}
				}
			}
		});
		registerUpdateHandler(mTime);
	}
	
	/**
	 * Scores, animates and then removes the given bodies. Example: score 95 plus 10 cleared is
	 * 105; 105 / 100 = 1 > 0, so an interstitial is requested and the level becomes 1.
	 */
	private void deleteFrozenBodies(final ArrayList<Body> bodies) {
		scoreI = scoreI + bodies.size();
		if ((scoreI / 100) > levelI) {
			AdMob.getInstance().showInterstitialAd();
		}
		levelI = scoreI / 100;

		for (Body vvv : bodies) {
			ArrayList<Object> ud = (ArrayList<Object>) vvv.getUserData();
			final AnimatedSprite removeSprite = (AnimatedSprite) ud.get(0);
			// Each sprite plays its tiles from tile 0 at 100 ms per frame as a removal effect
			// before the bodies go.
			removeSprite.setCurrentTileIndex(0);
			removeSprite.animate(100);
		}

		// Bodies are destroyed 0.7 s later so the animation can play. The removal itself is posted
		// to the update thread, as in the out-of-field pass.
		TimerHandler mTimeRec = new TimerHandler(0.7f, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								for (Body vvv : bodies) {
									ArrayList<Object> ud = (ArrayList<Object>) vvv
											.getUserData();
									AnimatedSprite removeSprite = (AnimatedSprite) ud
											.get(0);
									PhysicsConnector physicsConnector = physicsWorld
											.getPhysicsConnectorManager()
											.findPhysicsConnectorByShape(
													removeSprite);

									physicsWorld
											.unregisterPhysicsConnector(physicsConnector);
									physicsWorld.destroyBody(vvv);
									removeSprite.detachSelf();
								}
							}
						});
					}
				});
		registerUpdateHandler(mTimeRec);

		// The score text changes at once, before the bodies are gone.
		updateScore();

		if (PreferencesManager.getInstance().getSound()) {
			resourcesManager.mSoundDelBoxs.play();
		}
		if (PreferencesManager.getInstance().getVibra()) {
			// Android vibration pattern alternates off and on durations: three 20 ms buzzes
			// separated by 100 ms pauses. The −1 means no repeat.
			MainActivity.vibra.vibrate(new long[] { 0, 20, 100, 20, 100, 20, 100 },
					-1);
		}

	}

	private void addRandomFigure(int x, int y) {
		// The result is between 0 and 6, one case for each of the seven figures.
		final int result = (int) (Math.random() * 7);
		// Cleared first so the null check below guards against an index with no case.
		addFigure = null;
		switch (result) {
		case 0:
			addFigure = new Figure1(this, physicsWorld, vbom, camera, engine);
			break;
		case 1:
			addFigure = new Figure2(this, physicsWorld, vbom, camera, engine);
			break;
		case 2:
			addFigure = new Figure3(this, physicsWorld, vbom, camera, engine);
			break;
		case 3:
			addFigure = new Figure4(this, physicsWorld, vbom, camera, engine);
			break;
		case 4:
			addFigure = new Figure5(this, physicsWorld, vbom, camera, engine);
			break;
		case 5:
			addFigure = new Figure6(this, physicsWorld, vbom, camera, engine);
			break;
		case 6:
			addFigure = new Figure7(this, physicsWorld, vbom, camera, engine);
			break;
		}

		if (addFigure != null) {
			// The figure is placed near the top (5, 0) but stays out of the physics world until
			// the drop timer fires.
			addFigure.create(x, y);
			newBoxShow = true;
			// The drop delay shortens with level: level 0 gives 3.3 s, level 5 gives 1.8 s, and
			// level 11 about 0 s.
			float delayFigure = 3.3f - (levelI * 0.3f);
			TimerHandler mTimeDownBox = new TimerHandler(delayFigure, false,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							// After setPhysicsWorld, newBoxDown enables the move buttons and the
							// landing branches of the contact listener.
							addFigure.setPhysicsWorld();
							newBoxDown = true;
						}
					});
			registerUpdateHandler(mTimeDownBox);
		}
	}

	/**
	 * Registers a ShakeDetector on the default accelerometer at UI rate. Each shake value is
	 * passed to handleShakeEvent, and disposeScene unregisters the listener.
	 */
	public void initShakeSensor() {
		screenShaking = false;
		mSensorManager = (SensorManager) MainActivity.context
				.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		mShakeDetector = new ShakeDetector();
		mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

			@Override
			public void onShake(float gF) {
				handleShakeEvent(gF);
			}
		});

		mSensorManager.registerListener(mShakeDetector, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);
	}

	private void handleShakeEvent(float gF) {
		// A shake tilts gravity sideways by 7 times the shake value. The downward pull stays at
		// 9.80665, as in createPhysics.
		physicsWorld.setGravity(new Vector2(7 * gF, SensorManager.GRAVITY_EARTH));
		// A nonzero shake lights the ground and the wall on the side gravity now pulls toward:
		// left for negative values, right for positive. A zero value makes all four rectangles
		// transparent again.
		if (gF != 0) {
			ground.setColor(currentColor);
			if (gF < 0) {
				left.setColor(currentColor);
			} else {
				right.setColor(currentColor);
			}
		} else {
			ground.setColor(Color.TRANSPARENT);
			roof.setColor(Color.TRANSPARENT);
			left.setColor(Color.TRANSPARENT);
			right.setColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void onBackKeyPressed() {
		// The back key is ignored during play; the quit button is the way out.
		return;
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	/**
	 * Tears down the ad, sensor, camera hookups, children and physics world. The scene is detached
	 * and disposed while the engine lock is held.
	 */
	@Override
	public void disposeScene() {
		AdMob.getInstance().hideBanner();
		// The lock is held while the children are detached and the world is torn down.
		engine.getEngineLock().lock();
		// The sensor listener goes first, so no shake event can touch the world while it is being
		// torn down.
		mSensorManager.unregisterListener(mShakeDetector);
		camera.setHUD(null);
		camera.setChaseEntity(null);
		camera.setCenter(MainActivity.CAMERA_WIDTH / 2,
				MainActivity.CAMERA_HEIGHT / 2);

		// detaching shrinks the child list, so walk it from the end
		for (int i = this.getChildCount() - 1; i >= 0; i--) {
			this.getChildByIndex(i).detachSelf();
		}
		// This only posts the teardown to the update thread. The bodies are destroyed on a later
		// update, after this method has released the lock.
		destroyPhysicsWorld();
		this.detachSelf();
		this.dispose();
		engine.getEngineLock().unlock();
	}

	/**
	 * Destroys every body, then clears forces and physics connectors, resets and disposes the
	 * world.
	 */
	private void destroyPhysicsWorld() {
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				Iterator<Body> bodyIterator = physicsWorld.getBodies();
				while (bodyIterator.hasNext()) {
					// Each body is destroyed in its own try block, so a failure is logged and the
					// loop goes on with the rest.
					try {
						Body body = bodyIterator.next();
						if (body != null)
							physicsWorld.destroyBody(body);
					} catch (Exception e) {
						Debug.e(e);
					}
				}
				physicsWorld.clearForces();
				physicsWorld.clearPhysicsConnectors();
				physicsWorld.reset();
				physicsWorld.dispose();
				System.gc();
			}
		});
	}

}
