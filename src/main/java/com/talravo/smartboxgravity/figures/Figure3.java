/*
 * Builds a T-shaped figure of four boxes in which f2, f3 and f4 are each welded to the centre box
 * f1, and cycles it through four orientations about f1. create puts f1 at (x, y), f2 in row y-1
 * and f3, f4 to its left and right. Each rotate call deletes the welds and picks the next
 * orientation from the rotate counter. It moves the outer boxes only when the limit tests and
 * findBadContact allow it, then re-welds them.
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

public class Figure3 extends FigureManager {
	
	/**
	 * Incremented before the switch: from 0, successful turns visit cases 1, 2, 3, then case 3
	 * stores -1 so the next turn reaches case 0; a refused turn decrements it so the same case is
	 * retried.
	 */
	private int rotate = 0;
	
	private Body f1 = null;
	private Body f2 = null;
	private Body f3 = null;
	private Body f4 = null;

	public Figure3(Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vbom, Camera camera, Engine engine) {
		super(scene, physicsWorld, vbom, camera, engine);
	}

	@Override
	public void create(int x, int y) {
		int color = 2;
		if (SceneManager.getInstance().currentGameType == SceneManager.GAME_CRASH)
			color = (int)(Math.random()*6);
		
		f1 = createBox(x, y, color);
		f2 = createBox(x, y-1, color);
		f3 = createBox(x-1, y, color);
		f4 = createBox(x+1, y, color);

		createTogetherBodies();
	}

	@Override
	public void rotate() {
		rotate++;
		ArrayList<Vector2> vector = new ArrayList<Vector2>();
		
        // Welds go first, since each keeps the relative pose it was made with and would hold the
        // boxes in the old layout.
        delTogetherBodies();
        
		switch (rotate) {
			// Case 0 restores create's layout: f2 one step above f1, f3 left and f4 right. A step
			// is (ddf + 1) pixels in meters, and the three probes are exactly those target cells.
			case 0:
				vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT));
				vector.add(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
				vector.add(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
				
				// Limits compare box centres: f1.x plus and minus one step must lie strictly
				// between xL and xR, and f1.y itself must be less than xD because no box lies
				// below f1 here.
				if (xR - (f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT) > 0
						&& f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT - xL > 0
						&& xD - f1.getPosition().y > 0
						&& !findBadContact(vector)) {
					// f1 keeps its place; setTransform only zeroes its angle, and the outer boxes
					// are then placed from its position.
					f1.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y), 0);
					f2.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
					f3.setTransform(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
					f4.setTransform(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
				} else {
					rotate--;
				}
				
				break;
				
			// Case 1 points f2 right, with f3 above and f4 below; nothing lies left of f1, so the
			// xL test uses f1.x alone while the xD test uses f1.y plus one step.
			case 1:
				vector.add(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
				vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT));
				vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT));
				
				if (xR - (f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT) > 0
						&& f1.getPosition().x - xL > 0
						&& xD - (f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT) > 0
						&& !findBadContact(vector)) {
					f1.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y), 0);
					f2.setTransform(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
					f3.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
					f4.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
				} else {
					rotate--;
				}
				
				break;
				
			// Case 2 points f2 down, with f3 right and f4 left, so both side limits and the lower
			// limit are tested one step out from f1.
			case 2:
				vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT));
				vector.add(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
				vector.add(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
				
				if (xR - (f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT) > 0
						&& f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT - xL > 0
						&& xD - (f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT) > 0
						&& !findBadContact(vector)) {
					f1.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y), 0);
					f2.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
					f3.setTransform(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
					f4.setTransform(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
				} else {
					rotate--;
				}
				
				break;
				
			// Case 3 points f2 left, with f3 below and f4 above; nothing lies right of f1, so the
			// xR test uses f1.x alone.
			case 3:
				vector.add(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
				vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT));
				vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT));
				
				if (xR - f1.getPosition().x > 0
						&& f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT - xL > 0
						&& xD - (f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT) > 0
						&& !findBadContact(vector)) {
					f1.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y), 0);
					f2.setTransform(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
					f3.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
					f4.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y - (MainActivity.ddf + 1.0F) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
					
					rotate = -1;
				} else {
					rotate--;
				}
				break;
		}
		
		// Runs on both success and refusal, because the welds were deleted at the start either
		// way.
		createTogetherBodies();
	}

	@Override
	public void createTogetherBodies() {
		// Each outer box is welded straight to f1 at f1's centre rather than in a chain; a fresh
		// list replaces figureJoints so it holds only these three joints.
		figureJoints = new ArrayList<>();
		
		WeldJointDef weldJointDef1 = new WeldJointDef();
		weldJointDef1.initialize(f2, f1, f1.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef1));
		
		WeldJointDef weldJointDef2 = new WeldJointDef();
		weldJointDef2.initialize(f3, f1, f1.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef2));
		
		WeldJointDef weldJointDef3 = new WeldJointDef();
		weldJointDef3.initialize(f4, f1, f1.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(weldJointDef3));
		
	}
}
