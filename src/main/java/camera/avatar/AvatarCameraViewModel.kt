/*
 * Holds the LiveData streams for the avatar camera screen: mask models, goto strings built after
 * an upload, camera events with result codes, and avatar samples from the server.
 */
package camera.avatar

import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import camera.event.CameraEvent
import com.normelix.yo.camera.data.AvatarSamples
import com.talvetra.camera.data.MomentMaskModel

class AvatarCameraViewModel : BaseViewModel() {
    public val maskModels: MutableLiveData<MomentMaskModel> = MutableLiveData()
    public val scenes: MutableLiveData<String> = MutableLiveData()
    public val events: MutableLiveData<CameraEvent> = MutableLiveData()
    public val samples: MutableLiveData<AvatarSamples> = MutableLiveData()
}
