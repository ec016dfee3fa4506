package com.talravo.smartboxgravity.scenes;

import com.talravo.smartboxgravity.MainActivity;
import com.talravo.smartboxgravity.manager.SceneManager.SceneType;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.color.Color;

/**
 * Shown while SceneManager swaps the menu and a game. It is built once and shown again on every
 * swap, so nothing here tears it down.
 */
public class LoadingScene extends BaseScene
{
	private AnimatedSprite loading;

	@Override
	public void createScene()
	{
		setBackground(new Background(Color.WHITE));
		// Built at 0,0 because its size is known only once the sprite exists. It is centred on the
		// next line.
		loading = new AnimatedSprite(0, 0, resourcesManager.loading_region, vbom);
		// Centred on the screen at the image's own size.
		loading.setPosition((MainActivity.CAMERA_WIDTH - loading.getWidth()) / 2,
				(MainActivity.CAMERA_HEIGHT - loading.getHeight()) / 2);
		attachChild(loading);
	}

	/**
	 * Left empty, so back pressed during a swap leaves the loading scene current.
	 */
	@Override
	public void onBackKeyPressed()
	{
		//disabling back key
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene()
	{
		// Children are detached and disposed before the scene itself.
		loading.detachSelf();
		loading.dispose();
		this.detachSelf();
		this.dispose();
	}
}
