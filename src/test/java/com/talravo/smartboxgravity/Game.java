package com.talravo.smartboxgravity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talravo.smartboxgravity.extras.InfoDialogWindow;
import com.talravo.smartboxgravity.figures.FigureManager;
import com.talravo.smartboxgravity.manager.ResourcesManager;
import com.talravo.smartboxgravity.manager.SceneManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The game launched as Android launches it, played as a player plays it: game time passes on
 * the main looper, taps land on the view on screen, tilts come from the accelerometer.
 */
final class Game {
	final ActivityController<MainActivity> controller;
	final MainActivity activity;

	Game() {
		controller = Robolectric.buildActivity(MainActivity.class);
		// The sensor is added before setup, so the accelerometer exists when the activity looks it
		// up while starting.
		shadowOf(sensorManager(controller.get())).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		activity = controller.setup().get();
	}

	/** Launches the game and plays until the menu stands. */
	static Game atMenu() {
		Game game = new Game();
		// 2.1 s covers the splash.
		play(2.1);
		return game;
	}

	private static SensorManager sensorManager(Context context) {
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/** Lets the seconds of game time pass. */
	static void play(double seconds) {
		// Time is rounded down to whole milliseconds: 0.35 s is 350 ms. Tasks due within that span
		// run on the paused main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The game's own view and the banner, as AdMob lays them out. */
	View view(int index) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Inside the content's first child, index 0 is the render surface and index 1 is the
		// banner.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both now, with meta state 0.
		view(0).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of the entity as it stands on screen. */
	void tap(Entity entity) {
		// Scene coordinates include every parent's offset, so a nested entity is hit where it is
		// drawn.
		tap(entity.getSceneX() + entity.getWidth() / 2, entity.getSceneY() + entity.getHeight() / 2);
	}

	void tilt(float x) {
		shadowOf(sensorManager(activity)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
						.setValues(new float[] {x, 9.81f, 0}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** Picks the game on the menu's play dialog and plays until it stands. */
	void startGame(String entry) {
		tap(button(0));
		tap(text(entry));
		awaitNewGame();
	}

	/** Plays until a new game scene is current, before its first figure comes. */
	static void awaitNewGame() {
		Entity old = scene();
		// At most 50 steps of 20 ms, about 1 s. A new scene object is required because a restart
		// goes from one game scene to another. If none comes, the loop simply ends and the
		// caller's asserts decide.
		for (int i = 0; i < 50 && (scene() == old || sceneType() != SceneManager.SceneType.SCENE_GAME); i++) {
			play(0.02);
		}
	}

	static PhysicsWorld physics() {
		// The current scene's physicsWorld field, looked up through its superclasses.
		return (PhysicsWorld) field(scene(), "physicsWorld");
	}

	/** Lays one of the game's own figures in the running game's world at the grid cell. */
	static FigureManager figure(Class<? extends FigureManager> type, int x, int y) {
		ResourcesManager resources = ResourcesManager.getInstance();
		try {
			// Every figure class must have this five-argument constructor. A missing one fails the
			// test as an AssertionError.
			FigureManager figure = type.getConstructor(Scene.class, PhysicsWorld.class, VertexBufferObjectManager.class,
					Camera.class, Engine.class).newInstance(scene(), physics(), resources.vbom, resources.camera, resources.engine);
			figure.create(x, y);
			return figure;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The dialog shown over the scene, if any. */
	static InfoDialogWindow dialog() {
		for (Entity entity : all(scene())) {
			if (entity instanceof InfoDialogWindow) {
				return (InfoDialogWindow) entity;
			}
		}
		return null;
	}

	void closeDialog() {
		for (Entity entity : all(dialog())) {
			// The close button is the dialog's sprite showing tile 6.
			if (entity instanceof AnimatedSprite && ((AnimatedSprite) entity).getCurrentTileIndex() == 6) {
				tap(entity);
				return;
			}
		}
		throw new AssertionError("no close button");
	}

	/** The game's stored settings and scores. */
	static SharedPreferences preferences() {
		// Robolectric starts each test with empty preferences, so a test's stored bests are only
		// those it writes here.
		return RuntimeEnvironment.getApplication().getSharedPreferences("appPreferences", Context.MODE_PRIVATE);
	}

	static SceneManager.SceneType sceneType() {
		return SceneManager.getInstance().getCurrentSceneType();
	}

	static Entity scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	static HUD hud() {
		return ResourcesManager.getInstance().camera.getHUD();
	}

	/**
	 * Depth first, parent before children, root included. A null root throws NullPointerException.
	 */
	static List<Entity> all(Entity root) {
		List<Entity> found = new ArrayList<Entity>();
		found.add(root);
		for (int i = 0; i < root.getChildCount(); i++) {
			found.addAll(all(root.getChildByIndex(i)));
		}
		return found;
	}

	/** The text shown in the scene that starts with the words. */
	static Text text(String start) {
		for (Entity entity : all(scene())) {
			// First match in that order, or null when no text starts so.
			if (entity instanceof Text && ((Text) entity).getText().toString().startsWith(start)) {
				return (Text) entity;
			}
		}
		return null;
	}

	/** The HUD button that shows the tile. */
	static AnimatedSprite button(int tile) {
		for (Entity entity : all(hud())) {
			// The first match in HUD order. Tiles also used by the bottom-row controls need
			// control().
			if (entity instanceof AnimatedSprite && ((AnimatedSprite) entity).getCurrentTileIndex() == tile) {
				return (AnimatedSprite) entity;
			}
		}
		return null;
	}

	/** The game's control of the tile on the bottom row (the HUD's last with that tile). */
	static AnimatedSprite control(int tile) {
		AnimatedSprite found = null;
		for (Entity entity : all(hud())) {
			if (entity instanceof AnimatedSprite && ((AnimatedSprite) entity).getCurrentTileIndex() == tile) {
				found = (AnimatedSprite) entity;
			}
		}
		return found;
	}

	/** The figures' boxes in the scene, in the order they came. */
	static List<AnimatedSprite> boxes() {
		List<AnimatedSprite> boxes = new ArrayList<AnimatedSprite>();
		for (Entity entity : all(scene())) {
			// Boxes are told from other sprites by a width of exactly ddf.
			if (entity instanceof AnimatedSprite && entity.getWidth() == MainActivity.ddf) {
				boxes.add((AnimatedSprite) entity);
			}
		}
		return boxes;
	}

	Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	long lastBuzz() {
		// Milliseconds of the last vibration asked of MainActivity.vibra.
		return shadowOf(MainActivity.vibra).getMilliseconds();
	}

	int soundsPlayed() {
		return ((List<?>) field(shadowOf(activity.getSoundManager()), "playedSounds")).size();
	}

	static Object field(Object owner, String name) {
		try {
			Class<?> type = owner.getClass();
			// Walks up the superclasses. Past Object, getSuperclass gives null and the lookup
			// throws NullPointerException, which is not caught here, so an unknown name fails with
			// that instead of an AssertionError.
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					// Needed for private fields.
					field.setAccessible(true);
					return field.get(owner);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
