// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Fills the whole surface; with nothing drawn, it holds no state.
 */
public class FillResolutionPolicy {
}
