/*
 * Builds a four-box piece from physics bodies welded into a chain and turns it a quarter step at a
 * time about its first box, f1. create places the boxes in layout 0 and welds them. rotate drops
 * the welds, moves f2, f3 and f4 to the next layout's offsets from f1 if the field bounds and
 * findBadContact allow it, then welds them again. The rotate field cycles 1, 2, 3, 0 and keeps its
 * value when a turn is refused.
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

public class Figure4 extends FigureManager {
	
	/**
	 * Current layout, 0 to 3 between calls, except that -1 is stored after layout 3 so the next
	 * increment wraps to 0.
	 */
	private int rotate=0;
	private Body f1=null;
	private Body f2=null;
	private Body f3=null;
	private Body f4=null;
	
	public Figure4(Scene pScene, PhysicsWorld pPhysicsWorld, VertexBufferObjectManager pVertexBufferObjectManager, Camera pCamera, Engine pEngine) {
		super(pScene, pPhysicsWorld, pVertexBufferObjectManager, pCamera, pEngine);
	}

	@Override
	public void create(int xCord, int yCord){
		// Each piece type has a fixed colour index; in GAME_CRASH mode a random index from 0 to 5
		// is used instead, because Math.random() stays below 1 and the cast truncates.
		int color=3;
		if(SceneManager.getInstance().currentGameType==SceneManager.GAME_CRASH) {
			color=(int) (Math.random()*6);
			}	
	// Relative to f1, f2 and f3 sit one step either side on y, and f4 is one step along +x from
	// f3, which is the layout rotate builds in case 0.
	f1=createBox(xCord-1,yCord,color);
	f2=createBox(xCord-1,yCord-1,color);
	f3=createBox(xCord-1,yCord+1,color);
	f4=createBox(xCord,yCord+1,color);
	
	createTogetherBodies();
	}
	
	@Override
	public void rotate(){
		// The index is advanced first and decremented again if the new layout is refused, so a
		// failed call leaves it unchanged.
		rotate++;
		ArrayList<Vector2> vector=new ArrayList<Vector2>();
		// The welds go first so setTransform can move the boxes without the joints pulling them
		// back to their old offsets; they are removed even when the turn is then refused.
		delTogetherBodies();
		
		// the step is undone when the turned figure would leave the field or overlap another body
		switch (rotate){
		// Each case tests the extremes of the new shape. The step s is
		// (ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT metres; at 32 px per metre, a ddf of 31 would give
		// s = 1. Here f4 at x+s bounds the right, f1's own x bounds the left and y+s is checked
		// against xD.
		case 0:
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				vector.add(new Vector2 (f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				if(xR-(f1.getPosition().x+(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)))>0 && f1.getPosition().x-xL>0 && xD-(f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))>0 && !findBadContact(vector))
				{
				// f1 keeps its place but its angle is reset to 0, and the other boxes are set
				// exactly s from it, so each turn also squares up any tilt or drift.
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				f3.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				f4.setTransform(new Vector2(f1.getPosition().x+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				}
				else rotate--;
		break;
		// Layout 1 lies along x: both x extremes are at ±s, and f4 at y+s is the cell with the
		// largest y.
		case 1:
				vector.add(new Vector2 (f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				if(xR-(f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))>0 && f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)-xL>0 && xD-(f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))>0  && !findBadContact(vector))
				{
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y), 0);
				f3.setTransform(new Vector2(f1.getPosition().x-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y), 0);
				f4.setTransform(new Vector2(f1.getPosition().x-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				}
				else rotate--;
		break;
		// Layout 2 moves f3 and f4 to the y-s side, so the right test uses f1's x alone and xD
		// still checks f2 at y+s.
		case 2:
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				vector.add(new Vector2 (f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				if(xR-(f1.getPosition().x)>0 && f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)-xL>0 && xD-(f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))>0 && !findBadContact(vector))
				{
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y+(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT))), 0);
				f3.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y-(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT))), 0);
				f4.setTransform(new Vector2(f1.getPosition().x-(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)),f1.getPosition().y-(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT))), 0);
				}
				else rotate--;
		break;
		// Layout 3 has no cell at y+s, so xD is tested against f1's own y; success sets rotate to
		// -1 for the wrap to layout 0.
		case 3:
				vector.add(new Vector2 (f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				if(xR-(f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))>0 && f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)-xL>0 && xD-(f1.getPosition().y)>0 && !findBadContact(vector))
				{
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y), 0);
				f3.setTransform(new Vector2(f1.getPosition().x+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y), 0);
				f4.setTransform(new Vector2(f1.getPosition().x+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				rotate=-1;
				}
				else rotate--;
		break;
			}
		// The welds are rebuilt whether or not the boxes moved, so the piece leaves every call
		// welded.
		createTogetherBodies();
	}
	
	@Override
	public void createTogetherBodies() {
		// The list is replaced rather than appended to, so afterwards it holds only the three
		// welds made here.
		figureJoints=new ArrayList<>();
		WeldJointDef boxesJointDef = new WeldJointDef();
		// Joins neighbours in the chain f2–f1–f3–f4, anchored at the first body's centre.
		// initialize records the bodies' current relative positions, so this must run after the
		// boxes are in place.
		boxesJointDef.initialize(f2, f1, f2.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(boxesJointDef));
		
		WeldJointDef boxesJointDef1 = new WeldJointDef();
		boxesJointDef1.initialize(f1, f3, f1.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(boxesJointDef1));
		
		WeldJointDef boxesJointDef2 = new WeldJointDef();
		boxesJointDef2.initialize(f3, f4, f3.getWorldCenter());
		figureJoints.add(physicsWorld.createJoint(boxesJointDef2));
	}

}
