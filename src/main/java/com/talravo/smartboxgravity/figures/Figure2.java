/*
 * Builds a straight bar of four welded boxes and toggles it between horizontal and vertical.
 * create lays f2, f1, f3, f4 left to right in row y-1, and f1 is the pivot for every turn. Each
 * rotate call deletes the welds and picks the layout from the rotate counter. It moves the boxes
 * only if the limit tests pass and findBadContact on the probed cells returns false, and then
 * re-welds them either way.
 */
package com.talravo.smartboxgravity.figures;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.talravo.smartboxgravity.MainActivity;
import com.talravo.smartboxgravity.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Figure2 extends FigureManager {
	
	/**
	 * Incremented before the switch, so from 0 the first turn runs case 1 (vertical); case 1
	 * stores -1 so the next increment reaches case 0, and a refused turn decrements it back so the
	 * same case is retried.
	 */
	private int rotate = 0;
	
	private Body f1 = null;
	private Body f2 = null;
	private Body f3 = null;
	private Body f4 = null;

	public Figure2(Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vbom, Camera camera, Engine engine) {
		super(scene, physicsWorld, vbom, camera, engine);
	}

	@Override
	public void create(int x, int y) {
		int color = 1;
		if (SceneManager.getInstance().currentGameType == SceneManager.GAME_CRASH)
			color = (int)(Math.random()*6);
		
		f2 = createBox(x-2, y-1, color);
		f1 = createBox(x-1, y-1, color);
		f3 = createBox(x, y-1, color);
		f4 = createBox(x+1, y-1, color);

		createTogetherBodies();
	}

	@Override
	public void rotate() {
		rotate++;
		ArrayList<Vector2> vector = new ArrayList<Vector2>();
		
        // Welds must go before any box moves, because a weld holds the relative pose it was
        // created with and would pull moved boxes back.
        delTogetherBodies();
		
		switch (rotate) {
			case 0:
				// Probes the target cells of f2, f3 and f4: one step left of f1 and one and two
				// steps right. A step is (ddf + 1) pixels in meters, so ddf = 39 gives 40 pixels
				// divided by the ratio.
				vector.add(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
				vector.add(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
				vector.add(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) * 2.0F / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
				
				// Box edges are tested here, not centres: f4's centre plus half of ddf must stay
				// under xR, and f2's centre minus half of ddf must stay over xL.
				if (xR - (f1.getPosition().x + ((MainActivity.ddf + 1.0F) * 2.0F + MainActivity.ddf / 2) / PIXEL_TO_METER_RATIO_DEFAULT) > 0
						&& f1.getPosition().x - (MainActivity.ddf + 1.0F + MainActivity.ddf / 2) / PIXEL_TO_METER_RATIO_DEFAULT - xL > 0
						&& !findBadContact(vector)) {
					// f1 keeps its place; the call only resets its angle to 0 before the other
					// boxes are placed from it.
					f1.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y), 0);
					f2.setTransform(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
					f3.setTransform(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
					f4.setTransform(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) * 2.0F / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
				} else {
					rotate--;
				}
				
				break;
				
			case 1:
				vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT));
				vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) * 2.0F / PIXEL_TO_METER_RATIO_DEFAULT));
				vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) * 3.0F / PIXEL_TO_METER_RATIO_DEFAULT));
				
				// Only the lower bound is tested here; a vertical bar spans no extra width, so xL
				// and xR are not checked. f4's centre must stay above xD, as in the other figures.
				if (xD - (f1.getPosition().y + (MainActivity.ddf + 1.0F) * 3.0F / PIXEL_TO_METER_RATIO_DEFAULT) > 0
						&& !findBadContact(vector)) {
					// f1 is moved before f3 and f4 are placed, so their offsets are measured from
					// f1's new position one step lower; the bar runs from f2 on f1's old spot down
					// to f4 three steps below it, the cells probed above.
					f2.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y), 0);
					f1.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
					f3.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
					f4.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) * 2.0F / PIXEL_TO_METER_RATIO_DEFAULT), 0);
					
					rotate = -1;
				} else {
					rotate--;
				}
				break;
		}
		
		// Welding after the moves makes the new layout the rigid shape; on a refused turn it
		// restores the welds deleted above in the unchanged layout.
		createTogetherBodies();
	}

	@Override
	public void createTogetherBodies() {
		// Three welds chain f2-f1-f3-f4 along the bar; a fresh list replaces figureJoints, so it
		// holds only these joints.
		figureJoints = new ArrayList<>();
		
		WeldJointDef weldJointDef1 = new WeldJointDef();
		weldJointDef1.initialize(f2, f1, f1.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef1));
		
		WeldJointDef weldJointDef2 = new WeldJointDef();
		weldJointDef2.initialize(f1, f3, f1.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef2));
		
		WeldJointDef weldJointDef3 = new WeldJointDef();
		weldJointDef3.initialize(f3, f4, f3.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef3));
	}
}
