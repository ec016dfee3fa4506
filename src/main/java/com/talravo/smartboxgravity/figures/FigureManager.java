/*
 * Base class for a falling figure made of square Box2D bodies on a grid of cells ddf+1 pixels
 * wide. Subclasses call createBox to make each box as a static body tied to a sprite, then weld
 * and turn the boxes; moveLeftBodies and moveRightBodies shift them one cell at a time. The active
 * figure's bodies carry the fixture tag "new" and are listed in figureBodies. moveDownBodies
 * pushes them downward, setPhysicsWorld makes them dynamic, and renameBodies retags them "box" and
 * drops the list, after which findBadContact counts them as obstacles for later figures.
 */
package com.talravo.smartboxgravity.figures;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.MassData;
import com.talravo.smartboxgravity.MainActivity;
import com.talravo.smartboxgravity.manager.ResourcesManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class FigureManager {

    /**
     * Welds between the figure's boxes; null after delTogetherBodies.
     */
    ArrayList<Joint> figureJoints;
    /**
     * Bodies of the active figure; null after renameBodies, which turns the move methods and
     * setPhysicsWorld into no-ops.
     */
    ArrayList<Body> figureBodies;
    Scene scene;
    PhysicsWorld physicsWorld;
    VertexBufferObjectManager vbom;
    Camera camera;
    Engine engine;
    /**
     * Last body and sprite made by createBox; each call overwrites them.
     */
    Body body;
    AnimatedSprite box;
    //Текуший видимый размер игрового поля
    float xR = (19 + MainActivity.ddf*10 - MainActivity.ddf/2) / PIXEL_TO_METER_RATIO_DEFAULT; // width right
    /**
     * Limits in metres, derived from pixel positions. With ddf 40 the left limit is 20+8 = 28
     * pixels and the right limit is 19+400-20 = 399, which brackets ten columns whose centres run
     * from 29 to 398 pixels.
     */
    float xL = (MainActivity.ddf/2 + 8) / PIXEL_TO_METER_RATIO_DEFAULT; // width left
    /**
     * Lower limit: the camera height minus two cells, an 8-pixel margin and half a box; rotate
     * refuses any layout whose lowest box centre would reach it.
     */
    float xD = (MainActivity.CAMERA_HEIGHT - MainActivity.ddf * 2 - 8 - MainActivity.ddf/2) / PIXEL_TO_METER_RATIO_DEFAULT; // width down
    /**
     * Set by moveDownBodies; while it is true, all three move methods do nothing.
     */
    boolean newBoxDownButtonPressed = false;


    public FigureManager(Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vbom, Camera camera, Engine engine){
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        this.vbom = vbom;
        this.camera = camera;
        this.engine = engine;
        figureBodies = new ArrayList<Body>();
    }


    protected Body createBox(int x, int y, int color) {
        // Sprite top-left corner for grid cell (x, y): column x starts at (ddf+1)*x + 9 pixels and
        // row y at yMain + (ddf+1)*y, so neighbouring boxes of size ddf leave a 1-pixel gap.
        box = new AnimatedSprite((MainActivity.ddf + 1) * x + 9, MainActivity.yMain + (MainActivity.ddf + 1) * y, ResourcesManager.getInstance().boxTexture, vbom);
        box.setSize(MainActivity.ddf, MainActivity.ddf);
        box.setCurrentTileIndex(color);
        box.resetRotationCenter();
        box.resetScaleCenter();
        box.resetSkewCenter();
        // Static, so the box stays in place while the player moves and turns it; density 20,
        // elasticity 0.01, friction 0.3.
        body = PhysicsFactory.createBoxBody(physicsWorld, box, BodyType.StaticBody, PhysicsFactory.createFixtureDef(20.0f, 0.01f, 0.3f));
        box.setUserData(body);
        // The tag "new" marks the active figure; renameBodies changes it to "box", the only tag
        // findBadContact looks at.
        body.getFixtureList().get(0).setUserData("new");
        // Body user data is [sprite, tile index]; findBadContact reads the sprite at index 0.
        ArrayList<Object> ud = new ArrayList<Object>();
        ud.add(box);
        ud.add(color);
        body.setUserData(ud);
        MassData md = new MassData();
        md.mass = 10000;
        body.setMassData(md);
        body.resetMassData();
        // Keeps the sprite's position and rotation in step with the body.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
        scene.attachChild(box);
        figureBodies.add(body);
        return body;
    }


    protected boolean findBadContact(ArrayList<Vector2> vector) {
        Iterator<Body> iteratorQ = physicsWorld.getBodies();
        while (iteratorQ.hasNext()) {
            Body bodyI = iteratorQ.next();
            // Only settled boxes count, so the figure's own "new" boxes never block its turn.
            if (bodyI.getFixtureList().get(0).getUserData().equals("box")) {
                for (Vector2 bodyVector : vector) {
                    // Probe sprite the size of a box, centred on the candidate point converted
                    // back to pixels, so the test uses the same shape as the drawn boxes.
                    AnimatedSprite tempBox = new AnimatedSprite(bodyVector.x * PIXEL_TO_METER_RATIO_DEFAULT - MainActivity.ddf / 2, bodyVector.y * PIXEL_TO_METER_RATIO_DEFAULT - MainActivity.ddf / 2, ResourcesManager.getInstance().boxTexture, vbom);
                    tempBox.setSize(MainActivity.ddf, MainActivity.ddf);
                    scene.attachChild(tempBox);
                    ArrayList<Object> ud = (ArrayList<Object>) bodyI.getUserData();
                    AnimatedSprite removeSprite = (AnimatedSprite) ud.get(0);
                    // The first overlap ends the search with true; an empty list, or no settled
                    // box, gives false.
                    if (tempBox.collidesWith(removeSprite)) {
                        tempBox.detachSelf();
                        return true;
                    }
                    tempBox.detachSelf();
                }
            }

        }
        return false;
    }

    public void setPhysicsWorld(){
        if (figureBodies != null) {
            for (Body bdy : figureBodies) {
                // Dynamic bodies respond to gravity and collisions from here on.
                bdy.setType(BodyType.DynamicBody);
            }
        }
    }


    public void delTogetherBodies(){
        if (figureJoints != null) {
            for (Joint joint : figureJoints) {
                physicsWorld.destroyJoint(joint);
            }
        }
        // Setting the list to null makes a second call harmless.
        figureJoints = null;
    }


    public void renameBodies(){
        Iterator<Body> iteratorQ = physicsWorld.getBodies();
        while (iteratorQ.hasNext()) {
            Body bodyI = iteratorQ.next();
            if (bodyI.getFixtureList().get(0).getUserData().equals("new")) {
                // Retagging makes these boxes obstacles when findBadContact checks the next
                // figure.
                bodyI.getFixtureList().get(0).setUserData("box");
            }
        }
        figureBodies = null;
    }



    public void moveLeftBodies(){
        float x;
        float bodyX;
        boolean exit;
        if (figureBodies != null && !newBoxDownButtonPressed) {
            Iterator<Body> iterator = physicsWorld.getBodies();
            exit = false;
            while (iterator.hasNext()) {
                Body bodyI = iterator.next();
                // The bounds are checked only while a body tagged "left" exists; without one the
                // figure shifts unchecked.
                if (bodyI.getFixtureList().get(0).getUserData().equals("left")) {
                    for (Body bdy : figureBodies){
                        x = (8 + MainActivity.ddf/2) / PIXEL_TO_METER_RATIO_DEFAULT;
                        bodyX = bdy.getPosition().x - (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT;
                        // With ddf 40, a box centred at 70 pixels moves to 29, above the 28-pixel
                        // limit, so the move goes ahead; from 29 the target would be -12, so the
                        // whole move is cancelled.
                        if (bodyX - x <= 0){
                            exit = true;
                        }
                    }
                    if (exit) return;
                }

            }
            // All the boxes shift one cell together and keep their layout; settled boxes are not
            // checked here.
            for (Body bdy : figureBodies){
                bdy.setTransform(new Vector2(bdy.getPosition().x - (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, bdy.getPosition().y), bdy.getAngle());
            }
        }
    }

    public void moveRightBodies(){
        float x;
        float bodyX;
        boolean exit;
        if (figureBodies != null && !newBoxDownButtonPressed) {
            Iterator<Body> iterator = physicsWorld.getBodies();
            exit = false;
            while (iterator.hasNext()) {
                Body bodyI = iterator.next();
                if (bodyI.getFixtureList().get(0).getUserData().equals("right")) {
                    for (Body bdy : figureBodies) {
                        x = (19 + MainActivity.ddf*10 - MainActivity.ddf/2) / PIXEL_TO_METER_RATIO_DEFAULT;
                        bodyX = bdy.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT;
                        // With ddf 40, a centre at 357 may move to 398, which is under the 399
                        // limit, but from 398 the target 439 blocks the move.
                        if (x - bodyX <= 0) {
                            exit = true;
                        }
                    }
                    if (exit) return;
                }
            }
            for (Body bdy : figureBodies){
                bdy.setTransform(new Vector2(bdy.getPosition().x + (MainActivity.ddf + 1) / PIXEL_TO_METER_RATIO_DEFAULT, bdy.getPosition().y), bdy.getAngle());
            }
        }
    }

    public void moveDownBodies(){
        if (figureBodies != null && !newBoxDownButtonPressed) {
            // Set before the push, so the drop happens once and later moves are blocked.
            newBoxDownButtonPressed = true;
            for (Body bdy : figureBodies){
                // Adds 10 to the downward velocity, since y grows downward here.
                bdy.setLinearVelocity(bdy.getLinearVelocity().x, bdy.getLinearVelocity().y + 10f);
            }
        }
    }


    public abstract void rotate();

    /**
     * Implementations make their boxes with createBox and weld them with createTogetherBodies.
     */
    public abstract void create(int x, int y);

    /**
     * Must fill figureJoints so that delTogetherBodies can remove the welds.
     */
    public abstract void createTogetherBodies();


}
