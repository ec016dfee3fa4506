/*
 * Builds a four-box piece with two layouts and flips it between them about its first box, f1.
 * create places and welds the boxes. rotate removes the welds, tries the other layout against the
 * field bounds and findBadContact, moves f2, f3 and f4 if it fits, and then welds again. Because
 * rotate has only cases 0 and 1, each successful call toggles the layout.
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

public class Figure6 extends FigureManager {
	
	/**
	 * Only 0 and 1 persist between calls, apart from -1: a successful switch to layout 1 stores -1
	 * so the next increment returns to 0, and a refused switch decrements back.
	 */
	private int rotate=0;
	private Body f1=null;
	private Body f2=null;
	private Body f3=null;
	private Body f4=null;
	
	public Figure6(Scene pScene, PhysicsWorld pPhysicsWorld, VertexBufferObjectManager pVertexBufferObjectManager, Camera pCamera, Engine pEngine) {
		super(pScene, pPhysicsWorld, pVertexBufferObjectManager, pCamera, pEngine);
	}

	@Override
	public void create(int xCord, int yCord){
		// The default colour index is 5, replaced by a random index from 0 to 5 in GAME_CRASH
		// mode.
		int color=5;
		if(SceneManager.getInstance().currentGameType==SceneManager.GAME_CRASH) {
			color=(int) (Math.random()*6);
			}	
	// f2 sits one step from f1 on -y, f3 one step on -x, and f4 one step from f3 on +y, which is
	// the layout of case 0.
	f1=createBox(xCord,yCord,color);
	f2=createBox(xCord,yCord-1,color);
	f3=createBox(xCord-1,yCord,color);
	f4=createBox(xCord-1,yCord+1,color);
	
	createTogetherBodies();
	}
	
	@Override
	public void rotate(){
		// Starting from 0, the first call gives 1, and success stores -1; the next call gives 0
		// again. A refused turn at either step returns rotate to its prior value.
		rotate++;
		ArrayList<Vector2> vector=new ArrayList<Vector2>();
		// The welds come off before any box moves and are restored at the end whether or not the
		// move happened.
		delTogetherBodies();
		
		// the step is undone when the turned figure would leave the field or overlap another body
		switch (rotate){
		// Layout 0 spans x-s to x and y-s to y+s, and the three bound tests check exactly those
		// extremes; there is no test on the y-s side.
		case 0:
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y-(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))));
				vector.add(new Vector2 (f1.getPosition().x-(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x-(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)),f1.getPosition().y+(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))));
				if(xR-f1.getPosition().x>0 && f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)-xL>0 && xD-(f1.getPosition().y+(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)))>0 && !findBadContact(vector))
				{
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y-(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT))), 0);
				f3.setTransform(new Vector2(f1.getPosition().x-(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)),f1.getPosition().y), 0);
				f4.setTransform(new Vector2(f1.getPosition().x-(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)),f1.getPosition().y+(((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT))), 0);
				}
				else rotate--;
		break;
		// Layout 1 spans x-s to x+s and y-s to y, so xD is checked against f1's own y. Example:
		// with s = 1 and f1 at (5, 8), the targets are (6,8), (5,7) and (4,7), so the switch needs
		// xR > 6, xL < 4 and xD > 8.
		case 1:
				vector.add(new Vector2 (f1.getPosition().x+((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y));
				vector.add(new Vector2 (f1.getPosition().x,f1.getPosition().y-(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))));
				vector.add(new Vector2 (f1.getPosition().x-(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)),f1.getPosition().y-(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT))));
				if(xR-(f1.getPosition().x+(((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)))>0 && f1.getPosition().x-((MainActivity.ddf+1f)/PIXEL_TO_METER_RATIO_DEFAULT)-xL>0 && xD-(f1.getPosition().y)>0  && !findBadContact(vector))
				{
				// f1 stays in place with its angle reset to 0, and the other boxes are laid out
				// exactly s from it.
				f1.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y), 0);
				f2.setTransform(new Vector2(f1.getPosition().x+((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y), 0);
				f3.setTransform(new Vector2(f1.getPosition().x,f1.getPosition().y-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				f4.setTransform(new Vector2(f1.getPosition().x-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT),f1.getPosition().y-((MainActivity.ddf+1)/PIXEL_TO_METER_RATIO_DEFAULT)), 0);
				rotate=-1;
				}
				else rotate--;
		break;
			}
		createTogetherBodies();
	}
	
	@Override
	public void createTogetherBodies() {
		// The list is replaced, so afterwards it holds only the three welds chaining f2–f1–f3–f4.
		// initialize captures the current offsets, so this must run after the boxes are placed.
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
