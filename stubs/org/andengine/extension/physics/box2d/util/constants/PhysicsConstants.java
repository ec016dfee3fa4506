/* Stand-in for the AndEngine Box2D extension: hands the physics to libGDX's gdx-box2d. */
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
