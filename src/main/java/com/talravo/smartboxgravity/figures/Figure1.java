/*
 * Builds a square figure of four boxes made by createBox, covering columns x-1 and x and rows y-1
 * and y, and welds them so they move as one rigid body. create places the boxes and then calls
 * createTogetherBodies; rotate does nothing.
 */
package com.talravo.smartboxgravity.figures;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.talravo.smartboxgravity.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Figure1 extends FigureManager {
	
	private Body f1 = null;
	private Body f2 = null;
	private Body f3 = null;
	private Body f4 = null;

	public Figure1(Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vbom, Camera camera, Engine engine) {
		super(scene, physicsWorld, vbom, camera, engine);
	}

	@Override
	public void create(int x, int y) {
		// Colour 0 is fixed for this shape; in GAME_CRASH mode Math.random()*6 truncates to a
		// random index from 0 to 5.
		int color = 0;
		if (SceneManager.getInstance().currentGameType == SceneManager.GAME_CRASH)
			color = (int)(Math.random()*6);
		
		f1 = createBox(x-1, y, color);
		f2 = createBox(x-1, y-1, color);
		f3 = createBox(x, y-1, color);
		f4 = createBox(x, y, color);
		
		createTogetherBodies();
	}

	@Override
	public void rotate() {
		// not rotated
	}

	@Override
	public void createTogetherBodies() {
		figureJoints = new ArrayList<>();
		
		WeldJointDef weldJointDef1 = new WeldJointDef();
		weldJointDef1.initialize(f1, f2, f1.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef1));
		
		WeldJointDef weldJointDef2 = new WeldJointDef();
		weldJointDef2.initialize(f2, f3, f2.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef2));
		
		WeldJointDef weldJointDef3 = new WeldJointDef();
		weldJointDef3.initialize(f3, f4, f3.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef3));
		
		WeldJointDef weldJointDef4 = new WeldJointDef();
		// The fourth weld closes the ring f1-f2-f3-f4-f1, so each box is welded to both of its
		// neighbours; figureJoints was replaced by a fresh list above, so it holds only these four
		// joints.
		weldJointDef4.initialize(f4, f1, f4.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef4));
	}

}
