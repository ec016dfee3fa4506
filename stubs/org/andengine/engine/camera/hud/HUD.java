/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene fixed to the camera; the engine asks it first for touches. */
public class HUD extends Scene {
}
