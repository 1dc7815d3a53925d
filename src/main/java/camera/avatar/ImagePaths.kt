package camera.avatar

/**
 * Either path is null when the matching callback file was null.
 */
class ImagePaths(public val origin: String?, public val curPath: String?)
