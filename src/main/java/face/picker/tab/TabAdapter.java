/*
 * RecyclerView adapter for the face category tabs. Each row shows its group's title, and the
 * "my_cate_id" group is labelled "我的". selectedIndex marks the highlighted tab. Each bind attaches
 * a TabClickListener, which calls selectPosition and tells the panel when the selection changed.
 */
package face.picker.tab;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;

import app.mask.orientation.Marker2;
import app.display.DisplayUtils;
import sdk.record.ui.common.FaceGroup;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter {

    public List<FaceGroup> tabs;
    /**
     * -1 means no tab is selected.
     */
    public int selectedIndex = -1;

    public Marker2 listener;

    public TabAdapter(List<FaceGroup> tabs) {
        this.tabs = tabs;
    }

    public boolean selectPosition(int position) {
        // A negative position is never treated as already selected, so it always gets through and
        // is stored. Example: with selectedIndex 2 and position 5, rows 2 and 5 are rebound, the
        // index becomes 5, and true is returned.
        if (position >= 0 && position == selectedIndex) return false;
        //刷新上一个pos以及当前选中pos
        notifyItemChanged(selectedIndex);
        notifyItemChanged(position);
        selectedIndex = position;
        return true;
    }

    @Override
    public int getItemCount() {
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TabViewHolder vh = (TabViewHolder) holder;
        FaceGroup group = tabs.get(position);
        // The selected state set here drives the text color and background chosen below.
        vh.itemView.setSelected(position == selectedIndex);
        //我的特殊处理下
        if (TextUtils.equals(group.id, "my_cate_id")) {
            ((TabViewHolder) holder).label.setText("我的");
            if (vh.itemView.isSelected()) {
                vh.label.setTextColor(DisplayUtils.getColor(R.color.white));
                vh.label.setBackground(DisplayUtils.getDrawable(R.drawable.bg_face_item));
            } else {
                vh.label.setTextColor(DisplayUtils.getColor(R.color.whitewith30tran));
                vh.label.setBackground(null);
            }
        } else {
            String title = group.title;
            // With an empty title, the label is cleared and shown without highlight.
            if (!TextUtils.isEmpty(title)) {
                ((TabViewHolder) holder).label.setText(title);
                if (vh.itemView.isSelected()) {
                    vh.label.setBackground(DisplayUtils.getDrawable(R.drawable.bg_face_item));
                    vh.label.setTextColor(DisplayUtils.getColor(R.color.white));
                } else {
                    vh.label.setTextColor(DisplayUtils.getColor(R.color.whitewith30tran));
                    vh.label.setBackground(null);
                }
            } else {
                vh.label.setText("");
                vh.label.setTextColor(DisplayUtils.getColor(R.color.whitewith30tran));
                vh.label.setBackground(null);
            }
        }
        //点击事件
        vh.itemView.setOnClickListener(new TabClickListener(this, vh));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_face_tab, parent, false));
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_tab_name);
        }
    }
}
