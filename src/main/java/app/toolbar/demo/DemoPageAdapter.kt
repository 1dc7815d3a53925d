package app.toolbar.demo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.mk.bussiness.R

/**
 * 演示页面适配器
 * 负责在RecyclerView中展示演示页面列表
 */
class DemoPageAdapter(private val context: Context) : RecyclerView.Adapter<DemoPageAdapter.DemoPageViewHolder>() {

    /**
     * 演示页面数据列表
     */
    val pages = mutableListOf<DemoPageData>()

    /**
     * 获取列表大小
     * @return 演示页面总数
     */
    override fun getItemCount(): Int = pages.size

    /**
     * 绑定数据到视图
     * @param holder 视图持有者
     * @param position 当前位置
     */
    override fun onBindViewHolder(holder: DemoPageViewHolder, position: Int) {
        // position must be a valid index into pages. Because pages is public and mutable, any
        // change to it must be followed by a notify call before the next bind. Each bind sets a
        // new DemoPageClickListener on the recycled itemView, replacing the old one, so a reused
        // holder acts on the data at its current position.
        val pageData = pages[position]
        // 设置按钮文本为页面名称
        holder.button.text = pageData.name
        // 设置点击事件
        holder.itemView.setOnClickListener(DemoPageClickListener(this, pageData))
    }

    /**
     * 创建视图持有者
     * @param parent 父视图组
     * @param viewType 视图类型
     * @return 创建好的视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoPageViewHolder {
        // 加载列表项布局
        val view = LayoutInflater.from(context).inflate(R.layout.layout_mk_demo_item, parent, false)
        // The view is inflated with attachToRoot false because RecyclerView attaches it itself.
        // The holder looks up R.id.btn when it is built, so the item layout must contain a Button
        // with that id.
        return DemoPageViewHolder(view)
    }

    /**
     * 演示页面视图持有者
     * 持有列表项的视图引用
     */
    class DemoPageViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * 按钮视图
         */
        @JvmField var button: Button = this.itemView.findViewById(R.id.btn)
    }
}
