/*
 * Builds a four-box piece whose fourth box sits on the -x side of the end of a three-box line,
 * welds the boxes into a chain and turns the piece a quarter step at a time about f1. create
 * places the boxes in layout 0 and welds them. rotate removes the welds, checks the next layout's
 * cells against xR, xL, xD and findBadContact, moves f2, f3 and f4 if they fit, and then welds
 * again. Successful calls cycle the rotate field through 1, 2, 3 and 0.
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

public class Figure5 extends FigureManager {
	
	/**
	 * Holds layout 0 to 3 between calls, with -1 meaning layout 3 has been reached so that the
	 * next increment gives 0. A new piece starts at 0, so its first turn goes to layout 1.
	 */
	private int rotate=0;
	private Body f1=null;
	private Body f2=null;
	private Body f3=null;
	private Body f4=null;
	
	public Figure5(Scene pScene, PhysicsWorld pPhysicsWorld, VertexBufferObjectManager pVertexBufferObjectManager, Camera pCamera, Engine pEngine) {
		super(pScene, pPhysicsWorld, pVertexBufferObjectManager, pCamera, pEngine);
	}

	@Override
	public void create(int xCord, int yCord){
		// The default colour index is 4; GAME_CRASH mode draws a random index from 0 to 5 instead.
		int color=4;
		if(SceneManager.getInstance().currentGameType==SceneManager.GAME_CRASH) {
			color=(int) (Math.random()*6);
			}	
	// f1 is placed at xCord itself, and f4 lies one step on -x from f3, which matches case 0 of
	// rotate.
	f1=createBox(xCord,yCord,color);
	f2=createBox(xCord,yCord-1,color);
	f3=createBox(xCord,yCord+1,color);
	f4=createBox(xCord-1,yCord+1,color);
	
	createTogetherBodies();
	}
	
	@Override
	public void rotate(){
		// The index is incremented up front and decremented again when the new layout is refused,
		// so a failed call leaves both the piece and the index as they were.
		rotate++;
		ArrayList<Vector2> vector=new ArrayList<Vector2>();
		// The welds are removed before any setTransform because a live weld would keep driving the
		// boxes back toward their welded offsets.
		delTogetherBodies();
		
		// the step is undone when the turned figure would leave the field or overlap another body
		switch (rotate){
		// Layout 0 puts f4 at (x-s, y+s), so the left test subtracts s, the right test uses f1's x
		// and xD checks y+s. The vector list carries the same three target centres into
		// findBadContact.
		case 0:
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y-(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))));
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y+(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))));
				vector.add(new Vector2 (f1.getPosition().x-(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)),f1.getPosition().y+(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))));
				if(xR-f1.getPosition().x>0 && f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)-xL>0 && xD-(f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))>0 && !findBadContact(vector))
				{
				// Setting f1 to its own position with angle 0 only clears its rotation; the other
				// boxes then take positions computed from it.
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				f3.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				f4.setTransform(new Vector2(f1.getPosition().x-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				}
				else rotate--;
		break;
		// Layout 1 puts f4 at y-s, so no cell lies past f1 on +y and xD is tested against y
		// itself. Example: with s = 1 and f1 at (5, 8), the targets are (6,8), (4,8) and (4,7), so
		// the turn needs xR > 6, xL < 4 and xD > 8.
		case 1:
				vector.add(new Vector2 (f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				if(xR-(f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))>0 && f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)-xL>0 && xD-(f1.getPosition().y)>0  && !findBadContact(vector))
				{
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y), 0);
				f3.setTransform(new Vector2(f1.getPosition().x-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y), 0);
				f4.setTransform(new Vector2(f1.getPosition().x-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				}
				else rotate--;
		break;
		// Layout 2 swings f4 to (x+s, y-s), so the left test uses f1's x and the right test uses
		// x+s.
		case 2:
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				vector.add(new Vector2 (f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				if(xR-(f1.getPosition().x+(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)))>0 && f1.getPosition().x-xL>0 && xD-(f1.getPosition().y+(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)))>0 && !findBadContact(vector))
				{
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y+(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT))), 0);
				f3.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y-(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT))), 0);
				f4.setTransform(new Vector2(f1.getPosition().x+(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)),f1.getPosition().y-(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT))), 0);
				}
				else rotate--;
		break;
		// Layout 3 puts f4 at (x+s, y+s), so xD checks y+s; success stores -1 for the wrap to
		// layout 0.
		case 3:
				vector.add(new Vector2 (f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)));
				if(xR-(f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))>0 && f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)-xL>0 && xD-(f1.getPosition().y+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))>0 && !findBadContact(vector))
				{
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y), 0);
				f3.setTransform(new Vector2(f1.getPosition().x+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y), 0);
				f4.setTransform(new Vector2(f1.getPosition().x+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				rotate=-1;
				}
				else rotate--;
		break;
			}
		// The welds are rebuilt on every call, including refused turns, so the piece leaves each
		// call welded.
		createTogetherBodies();
	}
	
	@Override
	public void createTogetherBodies() {
		// The list is replaced, so it holds only the three welds made below. Those welds chain
		// f2–f1–f3–f4, and each is anchored at its first body's world centre.
		figureJoints=new ArrayList<>();
		WeldJointDef boxesJointDef = new WeldJointDef();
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
