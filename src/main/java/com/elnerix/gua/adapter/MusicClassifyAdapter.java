/*
 * Feeds a list of classification items into an AdapterView and shows at most visibleCount of them.
 * fillData stores the list and picks the count from a type flag, and getCount reports that count.
 * getView inflates or recycles a row whose ViewHolder is kept in the view tag. bindModel then
 * draws either the item's icon and name or, for the MORE_DATA code, a fixed more entry.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.ClassifyModel;
import com.elnerix.gua.util.ImageShowUtils;

import java.util.List;

public class MusicClassifyAdapter extends BaseAdapter {

    /**
     * Caps how many list entries getCount reports, apart from the list size. It stays 8 until
     * fillData changes it.
     */
    private int visibleCount = 8;  //展示的分类数量
    private List<ClassifyModel> classifyItems;
    private final LayoutInflater inflater;
    private Activity activity;

    public MusicClassifyAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * Type 1 shows up to eight items: 5 items give 5, and 12 give 8. Type 2 removes index 7 from
     * the caller's own list, so it needs at least eight items, and then shows the rest: 10 become
     * 9. Any other type keeps the previous count.
     */
    public void fillData(List<ClassifyModel> tagsItems, int type) {
        if (type == 1) {
            if (tagsItems.size() < 8) {
                visibleCount = tagsItems.size();
            } else {
                visibleCount = 8;
            }
        } else if (type == 2) {
            tagsItems.remove(7);
            visibleCount = tagsItems.size();
        }
        this.classifyItems = tagsItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until fillData has run. After that the count may be smaller than the list.
        return classifyItems == null ? 0 : visibleCount;
    }

    @Override
    public Object getItem(int position) {
        return classifyItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row gets its ViewHolder stored in the tag and a recycled row reads it back, so the
        // child views are looked up only once per row.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_music_classifyl_list_item,
                    viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ClassifyModel classifyModel = classifyItems.get(i);
        viewHolder.bindModel(activity, classifyModel);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.classify_iv)
        ImageButton classifyIv;
        @BindView(R.id.classify_name_tv)
        TextView classifyNameTv;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindModel(Activity activity, ClassifyModel classifyModel) {
            // A MORE_DATA code shows the more icon and label instead of the model's data. getCode
            // must not return null here.
            if (!classifyModel.getCode().equals("MORE_DATA")) {
                // Missing ext info or an empty icon falls back to the default icon, which the
                // loader also uses as its placeholder.
                if (classifyModel.getExtInfo() != null && classifyModel.getExtInfo().getIcon() != null && !classifyModel.getExtInfo().getIcon().equals("")) {
                    ImageShowUtils.showBitmapResource(activity, classifyIv, classifyModel.getExtInfo().getIcon(), R.mipmap.default_music_icon);
                } else {
                    classifyIv.setImageResource(R.mipmap.default_music_icon);
                }

                classifyNameTv.setText(classifyModel.getName());
            } else {
                classifyIv.setImageResource(R.mipmap.classify_more_icon);
                classifyNameTv.setText("更多");
            }
        }
    }
}
