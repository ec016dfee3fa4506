/*
 * Shows a loading screen: a half-transparent background image, a translucent blue banner holding
 * the game title, and a spinning icon beside "Loading..." text in the bottom-left corner.
 * createScene loads the background through the resources manager, builds and attaches the
 * entities, and registers a repeating timer that turns the icon. disposeScene detaches and
 * disposes each entity, then the scene itself, and the back key does nothing here.
 */
package com.talravo.smartboxgravity.scenes;

import com.talravo.smartboxgravity.MainActivity;
import com.talravo.smartboxgravity.manager.ResourcesManager;
import com.talravo.smartboxgravity.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.util.GLState;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class SplashScene extends BaseScene
{
	private AnimatedSprite splash;
	private Text text;
	private Sprite backGRND;
	private Rectangle title;
	private Text textMain;

	@Override
	public void createScene()
	{


		setBackground(new Background(Color.WHITE));

		// All layout is in multiples of MainActivity.ddf; the banner spans the full camera width,
		// 3 ddf tall, starting at y = 8 ddf.
		title = new Rectangle(0, MainActivity.ddf * 8, MainActivity.CAMERA_WIDTH, MainActivity.ddf * 3,vbom);
		title.setColor(new Color(0.09804f, 0.6274f, 0.8784f));
		title.setAlpha(0.8f);
		// Must run before the sprite below, which reads resourcesManager.backgroundRegion filled
		// by this call.
		resourcesManager.loadGameBackground("background2");
		backGRND=new Sprite(0,0,MainActivity.CAMERA_WIDTH,MainActivity.CAMERA_HEIGHT,resourcesManager.backgroundRegion,vbom);
		backGRND.setAlpha(0.5f);
		// With y = CAMERA_HEIGHT - 2 ddf and the 2 ddf square size set below, the icon sits flush
		// against the bottom-left corner.
		splash=new AnimatedSprite(0,MainActivity.CAMERA_HEIGHT - MainActivity.ddf*2,resourcesManager.splash_region,vbom){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		splash.setSize(MainActivity.ddf*2, MainActivity.ddf*2);
		// Called after setSize so the spin pivots on the resized sprite's centre.
		splash.resetRotationCenter();

		// Fires every 0.02 s adding 5 degrees, about 250 degrees per second, for as long as the
		// scene updates.
		TimerHandler mTime = new TimerHandler(0.02f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				splash.setRotation(splash.getRotation()+5f);

			}
		});
		registerUpdateHandler(mTime);
		// Starts 4 units right of the icon's 2 ddf width.
		text = new Text(MainActivity.ddf*2+4f, MainActivity.CAMERA_HEIGHT - MainActivity.ddf - 30f, ResourcesManager.getInstance().font, "Loading...",new TextOptions(HorizontalAlign.CENTER), vbom);
		text.setColor(new Color(0.09804f, 0.6274f, 0.8784f));
		textMain = new Text(MainActivity.ddf*2, MainActivity.ddf - 10f, ResourcesManager.getInstance().font, "Smart Box Gravity",new TextOptions(HorizontalAlign.RIGHT), vbom);
		textMain.setColor(Color.WHITE);
		attachChild(backGRND);
		attachChild(title);
		attachChild(splash);
		attachChild(text);
		// As a child of the banner, textMain's coordinates are relative to the banner, not the
		// scene.
		title.attachChild(textMain);
	}

	@Override
	public void onBackKeyPressed()
	{
		//disabling back key
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene()
	{
		// Each entity is detached before it is disposed, and the scene is disposed last.
		backGRND.detachSelf();
		backGRND.dispose();
		splash.detachSelf();
		splash.dispose();
		title.detachSelf();
		title.dispose();
		text.detachSelf();
		text.dispose();
		textMain.detachSelf();
		textMain.dispose();
		this.detachSelf();
		this.dispose();

	}
}
