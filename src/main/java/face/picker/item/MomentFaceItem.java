/*
 * Adapter item showing one MomentFace in the face panel. The constructor derives the item id from
 * the face's category and id. onBindViewHolder sets the selection background, the tag chip with an
 * optional sound icon, and the icon image through Glide, then shows one of three download states:
 * loading, done or not downloaded. unbindViewHolder stops the loading animation so a recycled view
 * does not keep spinning, and the nested holder looks up its child views once.
 */
package face.picker.item;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.bean.MomentFace;

import app.media.util.AppUtils;
import app.security.SecurityApplication;
import com.bumptech.glide.Glide;
import app.display.DisplayUtils;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

public class MomentFaceItem extends ItemHolder<MomentFaceItem.MomentFaceViewHolder> {
    public final MomentFace face;
    /**
     * Read only at bind time, so a change shows only after the item is rebound.
     */
    public boolean selected = false;

    public MomentFaceItem(MomentFace face) {
        super();
        this.face = face;
        // item id is a hash of the category id and the face id
        String categoryId = face.categoryId;
        // The hash starts from hashString(categoryId) and folds in each part as hash * 31 +
        // hashString(part); with one part this is hashString(categoryId) * 31 +
        // hashString(face.id). If categoryId or the face id is null, setItemId is never reached.
        CharSequence[] parts = {face.id};
        if (categoryId != null) {
            long hash = hashString(categoryId);
            for (CharSequence part : parts) {
                if (part == null) {
                    // This returns from the constructor, so face is set but no item id is
                    // assigned.
                    return;
                }
                hash = hash * 31L + hashString(part);
            }
            setItemId(hash);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_moment_face;
    }

    @Override
    public AdapterItem.ViewHolderFactory<MomentFaceViewHolder> getViewHolderFactory() {
        return new AdapterItem.ViewHolderFactory<MomentFaceViewHolder>() {
            @Override
            public MomentFaceViewHolder create(View view) {
                return new MomentFaceViewHolder(view);
            }
        };
    }

    @Override
    public boolean isSameAs(ItemHolder<?> n) {
        return super.isSameAs(n);
    }

    @Override
    public void onBindViewHolder(BaseFaceViewHolder holder) {
        MomentFaceViewHolder vh = (MomentFaceViewHolder) holder;
        if (selected) {
            vh.selectBgView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.selectBgView, View.VISIBLE);
        } else {
            vh.selectBgView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.selectBgView, View.GONE);
        }
        String tag = face.tag;
        if(TextUtils.equals("蝴蝶头饰", tag)) {
            MDLog.i("xiaoming", "" + face.tagColor);
        }
        // soundType 1 means the face has sound. With sound and no tag, only the sound badge shows.
        // With sound and a tag, the tag chip carries the sound icon on its left and the badge is
        // hidden.
        final boolean hasSound = face.soundType == 1;
        if (hasSound) {
            if (TextUtils.isEmpty(tag)) {
                vh.tagView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tagView, View.GONE);
                vh.soundOnlyView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.soundOnlyView, View.VISIBLE);
            } else {
                vh.tagView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tagView, View.VISIBLE);
                vh.tagView.setText(tag);
                GradientDrawable bg = new GradientDrawable();
                // An empty tagColor falls back to color C07. Any other value goes to
                // Color.parseColor, which throws IllegalArgumentException for strings it cannot
                // parse.
                bg.setColor(TextUtils.isEmpty(face.tagColor) ? DisplayUtils.getColor(R.color.C07) : Color.parseColor(face.tagColor));
                bg.setCornerRadius(DisplayUtils.dip2px(2.0F));
                vh.tagView.setBackground(bg);
                vh.tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_moment_face_sound, 0, 0, 0);
                vh.soundOnlyView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.soundOnlyView, View.GONE);
            }
        } else {
            vh.soundOnlyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.soundOnlyView, View.GONE);
            // Holders are reused, so the sound icon a previous bind set on the chip must be
            // cleared here.
            vh.tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (TextUtils.isEmpty(tag)) {
                vh.tagView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tagView, View.GONE);
            } else {
                vh.tagView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tagView, View.VISIBLE);
                vh.tagView.setText(tag);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(TextUtils.isEmpty(face.tagColor) ? DisplayUtils.getColor(R.color.C07) : Color.parseColor(face.tagColor));
                bg.setCornerRadius(DisplayUtils.dip2px(2.0F));
                vh.tagView.setBackground(bg);
            }
        }

        vh.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = face.iconUrl;
        DisplayUtils.dip2px(8.0F);
        ImageView iconView = vh.iconView;
        try {
            // Glide is given the application context, so the load is not tied to an activity's
            // lifecycle. An exception is printed, and the bind goes on to the download state.
            Glide.with(SecurityApplication.appInstance.getApplicationContext()).load(url).into(iconView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isFaceCached only selects the loading state while the face file does not exist yet.
        if (AppUtils.isFaceCached(face) && !AppUtils.faceFileExists(face))  //face正在下载中
        {
            if (vh.loadingLayout.getVisibility() != View.VISIBLE) {
                vh.loadingLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.loadingLayout, View.VISIBLE);
            }
            if (vh.downloadView.getVisibility() != View.GONE)
                vh.downloadView.setVisibility(View.GONE);
            // Clearing first makes each bind restart the loading animation from the beginning on a
            // reused view.
            vh.loadingView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(vh.root.getContext(), R.anim.loading);
            vh.loadingView.startAnimation(animation);
        }
        //否则face已经下载完成，或者未下载
        else if (AppUtils.faceFileExists(face)) //已经下载完成
        {
            // A downloaded face hides both the download icon and the loading overlay and stops any
            // leftover animation.
            vh.downloadView.setVisibility(View.GONE);
            vh.loadingView.clearAnimation();
            vh.loadingLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.loadingLayout, View.GONE);
        } else  //未下载
        {
            // A face not yet downloaded shows only the download icon.
            vh.loadingView.clearAnimation();
            vh.loadingLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.loadingLayout, View.GONE);
            vh.downloadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unbindViewHolder(BaseFaceViewHolder holder) {
        // Only the loading overlay and its animation are reset; the next bind sets the download
        // icon again.
        MomentFaceViewHolder vh = (MomentFaceViewHolder) holder;
        vh.loadingLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(vh.loadingLayout, View.GONE);
        vh.loadingView.clearAnimation();
    }

    public class MomentFaceViewHolder extends BaseFaceViewHolder {
        public TextView tagView;
        public View soundOnlyView;
        public View selectBgView;
        public ImageView iconView;
        public View loadingLayout;
        public ImageView loadingView;
        public ImageView downloadView;
        public View root;

        /**
         * Child views are found once per holder; iconView and downloadView are cast to ImageView.
         */
        public MomentFaceViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            tagView = itemView.findViewById(R.id.moment_face_tag);
            soundOnlyView = itemView.findViewById(R.id.moment_face_only_sound);
            loadingLayout = itemView.findViewById(R.id.moment_face_loading_layout);
            loadingView = itemView.findViewById(R.id.moment_face_loading);
            iconView = (ImageView) itemView.findViewById(R.id.moment_face_icon);
            downloadView = (ImageView) itemView.findViewById(R.id.moment_face_download);
            selectBgView = itemView.findViewById(R.id.moment_face_select_bg);
        }
    }
}
