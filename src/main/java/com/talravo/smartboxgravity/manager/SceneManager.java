/*
 * Switches the engine between the splash, menu, loading and game scenes and records which one is
 * showing. The usual path is createSplashScene at startup, then createMenuScene, then
 * loadGameScene and loadMenuScene to move between menu and game. Each move shows the loading
 * scene, disposes the old scene, and builds the new one from a 0.1 second timer. The engine field
 * is copied from ResourcesManager when this class is first initialized, so prepareManager must
 * have run before that.
 */
package com.talravo.smartboxgravity.manager;

import com.talravo.smartboxgravity.scenes.BaseScene;
import com.talravo.smartboxgravity.scenes.GameScene;
import com.talravo.smartboxgravity.scenes.LoadingScene;
import com.talravo.smartboxgravity.scenes.MenuScene;
import com.talravo.smartboxgravity.scenes.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager {


	//---------------------------------------------
	// SCENES
	//---------------------------------------------
	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene gameScene;
	private BaseScene loadingScene;

	//---------------------------------------------
	// TYPE GAMES
	//---------------------------------------------
	public static final int GAME_CLASSIC = 1;
	public static final int GAME_GRAVITY = 2;
	public static final int GAME_CRASH = 3;

	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------
	private static final SceneManager INSTANCE = new SceneManager();

	/**
	 * Starts as splash. createSplashScene sets currentScene but not this type, which is already
	 * correct.
	 */
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;

	private BaseScene currentScene;

	private Engine engine =  ResourcesManager.getInstance().engine;
	/**
	 * 0 means no game is running, and loadMenuScene resets it to 0. Compare it with GAME_CLASSIC,
	 * GAME_GRAVITY and GAME_CRASH.
	 */
	public int currentGameType = 0;

	public enum SceneType
	{
		SCENE_SPLASH,
		SCENE_MENU,
		SCENE_GAME,
		SCENE_LOADING,
	}

	public static SceneManager getInstance()
	{
		return INSTANCE;
	}


	/**
	 * The engine, currentScene and currentSceneType change together, so the type always comes from
	 * the scene that is actually shown.
	 */
	public void setScene(BaseScene scene)
	{
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}


	/**
	 * Maps a type to the scene stored for it. Every enum value has a case.
	 */
	public void setScene(SceneType sceneType)
	{
		switch (sceneType)
		{
			case SCENE_SPLASH:
				setScene(splashScene);
				break;
			case SCENE_MENU:
				setScene(menuScene);
				break;
			case SCENE_GAME:
				setScene(gameScene);
				break;
			case SCENE_LOADING:
				setScene(loadingScene);
				break;
			default:
				break;
		}
	}

	public SceneType getCurrentSceneType()
	{
		return currentSceneType;
	}

	public BaseScene getCurrentScene()
	{
		return currentScene;
	}


	//---------------------------------------------
	// SPLASH SCENE
	//---------------------------------------------
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback, Engine pEngine) {

		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		// The first scene goes to the engine through the startup callback rather than through
		// setScene.
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);

	}

	private void disposeSplashScene()
	{
		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}

	//---------------------------------------------
	// GAME & MENU SCENE
	//---------------------------------------------
	public void createMenuScene() {

		ResourcesManager.getInstance().loadLoadingScreen();
		ResourcesManager.getInstance().loadGameResources();
		loadingScene = new LoadingScene();
		menuScene = new MenuScene();
		setScene(menuScene);
		// The splash scene is disposed only after the menu is shown, so its texture is freed once
		// the engine no longer displays it.
		disposeSplashScene();

	}

	public void loadMenuScene(final Engine mEngine) {
		setScene(loadingScene);
		// Assumes a game scene exists, which means this is reached only from a game started by
		// loadGameScene.
		gameScene.disposeScene();
		currentGameType = 0;
		// The new menu is built in a timer on the engine's update loop after 0.1 seconds.
		// Unregistering inside the callback makes it fire only once.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				menuScene = new MenuScene();
				setScene(menuScene);
			}
		}));
	}

	public void loadGameScene(final Engine mEngine, boolean reload) {
		setScene(loadingScene);
		// reload is false when coming from the menu, which is disposed, and true when restarting a
		// game, which disposes the current game scene.
		if (!reload) {
			menuScene.disposeScene();
		} else {
			gameScene.disposeScene();
		}
		mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				gameScene = new GameScene();
				setScene(gameScene);
			}
		}));
	}

}
