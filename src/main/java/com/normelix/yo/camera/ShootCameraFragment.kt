package com.normelix.yo.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.camera.ShootCameraCloseClickListener
import app.camera.PublishClickListener
import app.camera.RecordClickListener
import app.camera.ShootResultObserver
import app.camera.ShootClickListener
import app.camera.ZoomTouchListener
import app.camera.binding.CameraGalleryBinding
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView
import camera.avatar.ShootPathViewModel
import com.talvetra.camera.CameraOption
import com.talvetra.camera.YoRecordCameraHelper
import kotlin.math.sqrt

/**
 * The camera of the shoot page. Its arguments are "camera_option", "param_goto" and
 * "param_from_page" (see ShootPermissionCallback); pinching the preview zooms.
 */
class ShootCameraFragment : Fragment() {

    @JvmField
    var cameraHelper: YoRecordCameraHelper? = null

    @JvmField
    var fromPage: String = ""

    @JvmField
    var gotoPage: String = ""

    @JvmField
    val viewModel: Lazy<ShootPathViewModel> = lazy { ViewModelProvider(this).get(ShootPathViewModel::class.java) }

    @JvmField
    var pinchDistance: Float = 0f

    @JvmField
    var pinchScale: Float = 0f

    /** 1 front, 0 back. */
    var cameraFacing: Int = 1

    /** 1 while the torch is on. */
    var torchState: Int = 0

    private var binding: ViewBinding? = null

    fun getViewBinding(): ViewBinding? = binding

    fun toggleTorch() {
        torchState = if (torchState == 1) 0 else 1
    }

    /** Distance between the first two pointers of the event. */
    fun getPointerDistance(event: MotionEvent): Float {
        val dx = event.getX(0) - event.getX(1)
        val dy = event.getY(0) - event.getY(1)
        return sqrt(dx * dx + dy * dy)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fromPage = arguments?.getString("param_from_page") ?: ""
        gotoPage = arguments?.getString("param_goto") ?: ""
        val context = inflater.context
        val root = ConstraintLayout(context)
        val surface = RoundSurfaceView(context, null)
        root.addView(surface, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        val gallery = CameraGalleryBinding(root, ImageView(context), ImageView(context), ImageView(context), surface, ImageView(context), View(context))
        binding = gallery
        // The torch only shows for the back camera; the record button flips the facing.
        gallery.ivSize.visibility = View.GONE
        gallery.ivSize.setOnClickListener(ShootClickListener(this))
        gallery.switchListView.setOnClickListener(RecordClickListener(this))
        gallery.arrowView.setOnClickListener(PublishClickListener(this))
        gallery.btnBackselect.setOnClickListener(ShootCameraCloseClickListener(this))
        surface.setOnTouchListener(ZoomTouchListener(this))
        val option = arguments?.getParcelable<CameraOption>("camera_option")
        if (option != null) {
            cameraHelper = YoRecordCameraHelper(requireActivity() as AppCompatActivity, option, surface, lifecycle, false)
            cameraHelper?.initCamera()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.value.paths.observe(viewLifecycleOwner, ShootResultObserver(this))
    }

    override fun onResume() {
        super.onResume()
        cameraHelper?.onResume()
    }

    override fun onPause() {
        cameraHelper?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        cameraHelper?.onDestroy()
        super.onDestroy()
    }
}
