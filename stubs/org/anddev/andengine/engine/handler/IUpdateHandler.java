// Stand-in for AndEngine GLES1's IUpdateHandler: called on every engine or entity update.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
	void reset();
}
