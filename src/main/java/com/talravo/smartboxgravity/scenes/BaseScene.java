package com.talravo.smartboxgravity.scenes;

import android.app.Activity;

import com.talravo.smartboxgravity.manager.ResourcesManager;
import com.talravo.smartboxgravity.manager.SceneManager.SceneType;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Common base of the game's scenes. The constructor takes the shared references from
 * ResourcesManager and then builds the scene, so prepareManager must have run before.
 */
public abstract class BaseScene extends Scene {

	protected Engine engine;
	protected Activity activity;
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;
	protected Camera camera;

	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// createScene runs inside the superclass constructor, before any subclass field
		// initialisers or constructor body. Only the fields assigned above are set when it runs.
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneType getSceneType();

	public abstract void disposeScene();
}
