/*
 * Builds and turns a four-box falling figure. create places boxes f1 to f4 on grid cells around
 * (x, y) and welds them into a chain, and rotate switches the figure between two layouts around
 * f1. Each turn runs in the same order: remove the welds, check the bounds and any overlap with
 * settled boxes through findBadContact, move the boxes if allowed, then weld them again. The
 * rotate counter records which layout comes next.
 */
package com.talravo.smartboxgravity.figures;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.talravo.smartboxgravity.MainActivity;
import com.talravo.smartboxgravity.manager.SceneManager;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Figure7 extends FigureManager {

    /**
     * Turn counter: rotate adds one before choosing a case, so 0 means the starting layout is
     * showing and the next call takes case 1, while case 1 sets it to -1 so the following
     * increment lands on case 0 again.
     */
    private int rotate = 0;
    /**
     * The figure's four bodies; f1 is the pivot that keeps its place in rotate, and the others are
     * placed relative to it.
     */
    private Body f1 = null;
    private Body f2 = null;
    private Body f3 = null;
    private Body f4 = null;

    public Figure7(Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vbom, Camera camera, Engine engine) {
        super(scene, physicsWorld, vbom, camera, engine);
    }

    @Override
    public void create(int x, int y) {
        // Tile index for the box sprites; in the crash game type it is replaced by a random index
        // from 0 to 5, otherwise the figure uses 6.
        int color = 6;
        if(SceneManager.getInstance().currentGameType == SceneManager.GAME_CRASH){
            color = (int)(Math.random()*6);
        }

        // Cells around (x, y): f1 left of f2, f3 above f1 and f4 below f2 (scene y grows
        // downward), giving two vertical pairs offset by one row.
        f1 = createBox(x - 1, y, color);
        f2 = createBox(x, y, color);
        f3 = createBox(x - 1, y - 1, color);
        f4 = createBox(x, y + 1, color);
        createTogetherBodies();
    }

    @Override
    public void rotate() {
        rotate++;
        ArrayList<Vector2> vector = new ArrayList<Vector2>();
        // The welds come off first so the boxes can be moved one by one; createTogetherBodies at
        // the end welds whatever layout results, including the unchanged one after a refused turn.
        delTogetherBodies();
        switch (rotate) {
            case 0:
                // Target centres of f2, f3 and f4, each one cell step (ddf+1 pixels, converted to
                // metres) away from f1; findBadContact tests them against settled boxes.
                vector.add(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
                vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y - (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT));
                vector.add(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT));
                // The turn is allowed only if the right column stays left of xR, f1 stays right of
                // xL, the lower row stays above xD and no target cell overlaps a settled box.
                if (xR - (f1.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT) > 0 && f1.getPosition().x - xL > 0 && xD - (f1.getPosition().y + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT) > 0 && !findBadContact(vector)) {
                    // f1 keeps its position; angle 0 clears any rotation the bodies picked up.
                    f1.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y), 0);
                    f2.setTransform(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
                    f3.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y - (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
                    f4.setTransform(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
                } else {
                    // Undo the increment so the next call tries the same layout again.
                    rotate--;
                }
                break;
            case 1:
                // Horizontal layout: f2 directly below f1, f3 to its right, f4 below and to the
                // left, so the left bound is checked one cell left of f1.
                vector.add(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT));
                vector.add(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y));
                vector.add(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT));
                if (xR - (f1.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT) > 0 && f1.getPosition().x - (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT - xL > 0 && xD - (f1.getPosition().y + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT) > 0 && !findBadContact(vector)) {
                    f1.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y), 0);
                    f2.setTransform(new Vector2(f1.getPosition().x, f1.getPosition().y + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
                    f3.setTransform(new Vector2(f1.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y), 0);
                    f4.setTransform(new Vector2(f1.getPosition().x - (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, f1.getPosition().y + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT), 0);
                    // Set to -1 so the next increment gives 0 and the figure goes back to the
                    // starting layout.
                    rotate = -1;
                } else {
                    rotate--;
                }
                break;
        }
        createTogetherBodies();
    }

    @Override
    public void createTogetherBodies() {
        // A fresh list each time, because delTogetherBodies sets it to null; keeping the joints
        // here lets them be destroyed before the next turn.
        figureJoints = new ArrayList<Joint>();

        WeldJointDef weldJointDef0 = new WeldJointDef();
        // Weld chain f3-f1-f2-f4, each joint anchored at its first body's centre, fixing the boxes
        // at their current positions relative to one another.
        weldJointDef0.initialize(f3, f1, f3.getWorldCenter());
        figureJoints.add(physicsWorld.createJoint(weldJointDef0));

        WeldJointDef weldJointDef = new WeldJointDef();
        weldJointDef.initialize(f1, f2, f1.getWorldCenter());
        figureJoints.add(physicsWorld.createJoint(weldJointDef));

        WeldJointDef weldJointDef1 = new WeldJointDef();
        weldJointDef1.initialize(f2, f4, f2.getWorldCenter());
        figureJoints.add(physicsWorld.createJoint(weldJointDef1));
    }
}
