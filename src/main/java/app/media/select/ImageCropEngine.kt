package app.media.select

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import com.mm.recorduisdk.imagecrop.ImageCropActivity

/** Crops a picked or shot picture in the app's crop screen, which takes the uCrop extras. */
class ImageCropEngine : CropFileEngine {
    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>?, requestCode: Int) {
        val intent = Intent(fragment.requireContext(), ImageCropActivity::class.java)
            .putExtra("com.yalantis.ucrop.InputUri", srcUri)
            .putExtra("com.yalantis.ucrop.OutputUri", destinationUri)
        fragment.startActivityForResult(intent, requestCode)
    }
}
