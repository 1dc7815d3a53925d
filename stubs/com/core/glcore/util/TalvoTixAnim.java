// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): the face-rig (animoji) engine's animation result
// handed to FaceRigHandler; no engine runs here, so none is made.
package com.core.glcore.util;

public class TalvoTixAnim {
}
