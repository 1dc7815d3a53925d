// Stand-in for the maker's GPU image pipeline (gpu.image.core.listener): the listener told of processing errors.
package gpu.image.core.listener;

public interface ProcessErrorListener {
}
