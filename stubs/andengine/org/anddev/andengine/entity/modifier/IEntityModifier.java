// Stand-in for AndEngine (GLES1), which no registry serves: only what this project calls.
package org.anddev.andengine.entity.modifier;

/**
 * Changes an entity over time; the project calls none of its members.
 */
public interface IEntityModifier {
}
