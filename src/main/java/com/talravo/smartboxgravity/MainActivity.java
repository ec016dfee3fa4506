/*
 * Sets up the game activity: it sizes a portrait camera from the screen's aspect ratio, publishes
 * layout values and the activity through static fields, adds ads once the content view exists, and
 * loads preferences and resources. The engine calls the lifecycle methods in order: engine
 * options, resources, scene, populate. The vibrator fetched while building options is then used
 * while loading resources. A splash scene runs first and is replaced by the menu after a timer.
 * Pause, resume and the back key are passed to whatever scene SceneManager holds as current.
 */
package com.talravo.smartboxgravity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.talravo.smartboxgravity.manager.PreferencesManager;
import com.talravo.smartboxgravity.manager.ResourcesManager;
import com.talravo.smartboxgravity.manager.SceneManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity
{

    // ===========================================================
    // Static fields
    // ===========================================================
    public static int CAMERA_WIDTH = 0;
    public static int CAMERA_HEIGHT = 0;
    public static int ddf;
    public static float yMain;
    public static Context context = null;
    public static Activity activity = null;
    public static Vibrator vibra;


    // ===========================================================
    // Fields
    // ===========================================================
    private BoundCamera camera;
    private PreferencesManager preferencesManager;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    @Override
    protected void onSetContentView()
    {
        super.onSetContentView();

        // These must follow super.onSetContentView, because loadBanner moves the render surface
        // that the base class has just built into its own layout. initAdMob must come first, since
        // loadBanner uses the activity and surface it stores.
        AdMob.getInstance().initAdMob(this, mRenderSurfaceView, mEngine);
        AdMob.getInstance().loadBanner();
        AdMob.getInstance().initInterstitialAd();
    }

    @Override
    protected void onCreate(final Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);
    }

    @Override
    public EngineOptions onCreateEngineOptions()
    {
        context = this;
        activity = this;
        CAMERA_HEIGHT = 1280;
        // Height is fixed at 1280 and width follows the screen's short-to-long ratio; for example,
        // a 720x1280 screen gives 0.5625 and a width of 720.
        CAMERA_WIDTH = (int) (CAMERA_HEIGHT * getScreenResolutionRatio());
        // The cast truncates: with width 720, (720 - 27) / 12 = 57.75 becomes 57.
        ddf = (int) ((CAMERA_WIDTH - 27.0f)/12.0f);
        // With ddf 57 this gives 1280 - 57 - 8 - 16 - 855 = 344.
        yMain = CAMERA_HEIGHT -ddf-8.0f-16.0f-(ddf*15);
        camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(getScreenResolutionRatio()), this.camera);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        // Stored statically here so onCreateResources, which runs later, can vibrate. It depends
        // on context having been set a few lines above.
        vibra = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return engineOptions;
    }

    private float getScreenResolutionRatio()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float ratio = 1.6f;
        // Always divides the shorter side by the longer, so the ratio is at most 1 in either
        // orientation, and a square screen gives 1. The initial 1.6f is overwritten on every path.
        if (dm.widthPixels <= dm.heightPixels)
        {
            ratio = (float) dm.widthPixels / dm.heightPixels;
        }
        else
        {
            ratio = (float) dm.heightPixels / dm.widthPixels;
        }
        return ratio;
    }

    @Override
    public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
    {
        ResourcesManager.getInstance();
        PreferencesManager.getInstance().loadPreferences(this);
        ResourcesManager.prepareManager(this.mEngine, this, this.camera, this.getVertexBufferObjectManager());
        preferencesManager = PreferencesManager.getInstance();
        preferencesManager.loadPreferences(this);
        if(PreferencesManager.getInstance().getVibra())
        {
            // A single 50 ms pulse at startup, only when the saved preference allows vibration.
            vibra.vibrate(50);
        }
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public synchronized void onResumeGame()
    {
        super.onResumeGame();
        // Resuming clears the flag set in onPauseGame, so the current scene updates again.
        SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(false);
    }

    @Override
    public synchronized void onPauseGame()
    {
        super.onPauseGame();
        SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(true);
    }

    @Override
    public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
    {
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback, this.mEngine);
    }

    @Override
    public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
    {
        // The handler unregisters itself, so the menu is created exactly once, two seconds after
        // the splash. Population is reported finished right away, so the splash shows while the
        // timer runs.
        this.mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMenuScene();
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        }
        // Returns false for every key and never calls the superclass.
        return false;
    }
}
