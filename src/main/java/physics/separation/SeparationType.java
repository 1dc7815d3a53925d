/*
 * Chooses which computeSeparation branch measures distance: a point pair, A's face, or B's face.
 */
package physics.separation;

public enum SeparationType {
    POINTS,
    FACE_A,
    FACE_B;
}
