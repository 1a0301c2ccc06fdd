// Stand-in for AndEngine GLES1's EaseLinear. The stand-in's modifiers all move linearly, so this
// only marks the choice.
package org.anddev.andengine.util.modifier.ease;

public class EaseLinear {
	private static EaseLinear INSTANCE;

	private EaseLinear() {
	}

	public static EaseLinear getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseLinear();
		}
		return INSTANCE;
	}
}
