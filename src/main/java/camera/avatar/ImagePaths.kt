/*
 * Pairs the path of a source image with the path of its result.
 */
package camera.avatar

class ImagePaths(@JvmField val origin: String?, @JvmField val curPath: String?)
