/*
 * Exposes the paths of saved images, which PathResultCallback posts after each successful save.
 */
package camera.avatar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShootPathViewModel : ViewModel() {
    init {
        // created but never used
        MutableLiveData<Any>()
    }

    public val paths: MutableLiveData<ImagePaths> = MutableLiveData()
}
