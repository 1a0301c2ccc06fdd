// Stand-in for AndEngine GLES1's IEntity: a node of the scene tree. Nothing is drawn.
package org.anddev.andengine.entity;

public interface IEntity {
	IEntity getParent();
	void setParent(IEntity pParent);
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	IEntity getChild(int pIndex);
	int getChildCount();
	float getX();
	float getY();
	void setPosition(float pX, float pY);
	void setScale(float pScale);
	void setAlpha(float pAlpha);
	void setRotation(float pRotation);
	void onUpdate(float pSecondsElapsed);
}
