// Stand-in for AndEngine GLES1's LimitedFPSEngine: the stand-in Engine with the frame rate cap
// kept.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {

	private final int mFramesPerSecond;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		// Stored only; the tick rate ignores it.
		this.mFramesPerSecond = pFramesPerSecond;
	}
}
