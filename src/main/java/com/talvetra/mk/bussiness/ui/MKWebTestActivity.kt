/*
 * Builds a test screen for opening web pages. onCreate inflates the layout, looks up each required
 * view by ID, wraps the views in a LayoutButtonsBinding and attaches a listener to every button.
 * The demos list is filled in the init block while the object is being constructed, so it is
 * complete when onCreate hands it to a DemoPageAdapter shown as a four-column grid. A string
 * stored under MK_TEST_JUMP_URL, when one exists, is placed in the URL field before the grid is
 * set up.
 */
package com.talvetra.mk.bussiness.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.kv.KvFacade
import app.core.mk.setup.databinding.LayoutButtonsBinding
import app.toolbar.demo.DemoPageAdapter
import app.toolbar.demo.DemoPageData
import app.web.view.ClearInputClickListener
import app.web.view.LaunchEventClickListener
import app.web.view.LoginOfflineClickListener
import app.web.view.MkOfflineClickListener
import app.web.view.OpenPanelUrlClickListener
import app.web.view.OpenUrlClickListener
import app.web.view.OpenWebViewClickListener
import com.talvetra.mk.bussiness.R
import androidx.appcompat.app.AppCompatActivity

class MKWebTestActivity : AppCompatActivity() {

    /**
     * Assigned once in onCreate; because it is lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutButtonsBinding

    /**
     * Title and URL pairs in display order. It is declared above the init block on purpose: Kotlin
     * runs property initializers and init blocks in source order, so the list must already exist
     * when that block adds to it.
     */
    private val demos = ArrayList<DemoPageData>()

    /**
     * Runs at construction, before onCreate, and adds 13 entries in a fixed order. With four
     * columns they fill three full rows and one cell of a fourth (13 = 4 + 4 + 4 + 1).
     */
    init {
        demos.add(
            DemoPageData(
                "抢车位",
                "https://test.webhost.example/fep/app/fep-web/grap-parking-space/index.html?_bid=1000344&_ui=256&_ui_mode=1&_ui_bg=7b6f75&_wk=1&_resize=1&_loading=1&source=module#/home"
            )
        )
        demos.add(
            DemoPageData(
                "小组",
                "https://www.webhost.example/fep/app/m-fep-projects/community/home.html?_bid=1001529"
            )
        )
        demos.add(
            DemoPageData(
                "天天庄园",
                "https://www.webhost.example/fep/app/m-fep-projects/dreaming-shop/index.html?_bid=1001974&_ui=256&_ui_mode=0&_ui_bg=ffffff&_wk=1&_resize=1&_offline=1&source=more"
            )
        )

        demos.add(
            DemoPageData(
                "签到红包",
                "https://www.webhost.example/fep/app/m-fep-projects/sign-in-activity/index.html?_bid=1002512&_ui=256&_ui_mode=0&_ui_bg=ffffff&_wk=1&_resize=1&source=gengduozhen"
            )
        )

        demos.add(
            DemoPageData(
                "相册",
                "https://test.webhost.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/media/readImages.html?_bid=1001374"
            )
        )
        demos.add(
            DemoPageData(
                "录音",
                "https://test.webhost.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/media/customRecord.html?_bid=1001374"
            )
        )
        demos.add(
            DemoPageData(
                "拍摄器",
                "https://test.webhost.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/media/shotVideo.html?_bid=1001374"
            )
        )
        demos.add(
            DemoPageData(
                "打点-暂无页面",
                ""
            )
        )
        demos.add(
            DemoPageData(
                "setPulldown",
                "https://test.webhost.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/setPulldown.html?_bid=1001374"
            )
        )
        demos.add(
            DemoPageData(
                "setUI",
                "https://test.webhost.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/setUI.html?_bid=1001374"
            )
        )
        demos.add(
            DemoPageData(
                "setTitle",
                "https://test.webhost.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/setUI.html?_bid=1001374"
            )
        )
        demos.add(
            DemoPageData(
                "setUIBtn",
                "https://test.webhost.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/setUI.html?_bid=1001374"
            )
        )
        demos.add(
            DemoPageData(
                "openUrl",
                "https://test.webhost.example/fep/app/m-fes-sdk/mk-basic-bridges-demo/app/ui/openUrl.html?_bid=1001374"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated with no parent and is not attached, so its root is passed to
        // setContentView below. That root must be a LinearLayout for the binding cast to succeed.
        val view = layoutInflater.inflate(
            R.layout.activity_mk_webview_test,
            null,
            false
        )
        // Each lookup fails fast. A missing ID throws from missingView with the readable resource
        // name instead of leaving a null inside the binding.
        val copyResourceByBid = view.findViewById<Button>(R.id.copy_resource_by_bid)
            ?: throw missingView(view, R.id.copy_resource_by_bid)
        val copyResourceByCar = view.findViewById<Button>(R.id.copy_resource_by_car)
            ?: throw missingView(view, R.id.copy_resource_by_car)
        val delete = view.findViewById<ImageView>(R.id.delete)
            ?: throw missingView(view, R.id.delete)
        val demoList = view.findViewById<RecyclerView>(R.id.demo_list)
            ?: throw missingView(view, R.id.demo_list)
        val openNormalWeb = view.findViewById<Button>(R.id.open_normal_web)
            ?: throw missingView(view, R.id.open_normal_web)
        val openWebPanel = view.findViewById<Button>(R.id.open_web_panel)
            ?: throw missingView(view, R.id.open_web_panel)
        val start = view.findViewById<Button>(R.id.start)
            ?: throw missingView(view, R.id.start)
        val url = view.findViewById<EditText>(R.id.url)
            ?: throw missingView(view, R.id.url)
        val webConfig = view.findViewById<Button>(R.id.web_config)
            ?: throw missingView(view, R.id.web_config)
        // Arguments are positional and must follow the binding constructor's parameter order. The
        // cast throws ClassCastException if the layout root is any other view type.
        binding = LayoutButtonsBinding(
            view as LinearLayout,
            copyResourceByBid,
            copyResourceByCar,
            delete,
            demoList,
            openNormalWeb,
            openWebPanel,
            start,
            url,
            webConfig
        )
        setContentView(binding.rootView)
        // The four listeners built with this receive the activity. The last three share one
        // INSTANCE each rather than being created per activity.
        binding.delete.setOnClickListener(ClearInputClickListener(this))
        binding.start.setOnClickListener(OpenUrlClickListener(this))
        binding.openWebPanel.setOnClickListener(OpenPanelUrlClickListener(this))
        binding.openNormalWeb.setOnClickListener(OpenWebViewClickListener(this))
        binding.webConfig.setOnClickListener(LaunchEventClickListener.INSTANCE)
        binding.copyResourceByBid.setOnClickListener(MkOfflineClickListener.INSTANCE)
        binding.copyResourceByCar.setOnClickListener(LoginOfflineClickListener.INSTANCE)

        // With a null default, a missing key leaves the field as the layout defined it; only an
        // actual stored string replaces that text.
        val startParam = KvFacade.getString("MK_TEST_JUMP_URL", null)

        if (startParam != null) {
            binding.url.setText(startParam)
        }

        binding.demoList.layoutManager =
            GridLayoutManager(this, 4) // 每行4列
        val adapter = DemoPageAdapter(this)
        binding.demoList.adapter = adapter
        // Entries are appended after the adapter is attached, keeping the order in which the init
        // block added them.
        adapter.pages.addAll(demos)
    }

    // 布局中缺少必需的控件
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
