/* Stand-in for the AndEngine GLES2 engine (no rendering): only what the game calls. */
package org.andengine.entity;

public interface IEntity {
	boolean detachSelf();
}
