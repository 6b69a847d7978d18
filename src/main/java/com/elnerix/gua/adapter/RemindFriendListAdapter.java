/*
 * Lists users for picking one, grouped under sort-letter headers, in a ListView-style BaseAdapter.
 * getView reuses row views through the holder stored in the view tag, uses the section methods to
 * decide whether the row starts a new letter group, and then lets ViewHolder.bind fill the row.
 * Tapping a row posts a RemindUserEveBus with the user's id, nickname and the adapter's
 * sourceType, then closes the activity.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.eventbus.RemindUserEveBus;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindFriendListAdapter extends BaseAdapter implements SectionIndexer {

    private final LayoutInflater inflater;
    private Activity activity;
    /**
     * Not used by the adapter itself; it is copied into every RemindUserEveBus the rows post.
     */
    private int sourceType;

    private List<UserModel> userModels = new ArrayList<>();

    public RemindFriendListAdapter(Activity activity, int sourceType) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.sourceType = sourceType;
    }

    /**
     * Keeps the caller's list by reference. The header logic expects it ordered by sort letter,
     * with a non-empty sortLetters on every item.
     */
    public void fillData(List<UserModel> userModels) {
        this.userModels = userModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return userModels == null ? 0 : userModels.size();
    }

    @Override
    public Object getItem(int position) {
        return userModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_remind_friend_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final UserModel model = userModels.get(position);

        // A row shows the header only when it is the first position of its section. Example: sort
        // letters A, A, B give header A at 0, none at 1 and header B at 2. catalogView is hidden
        // at position 0 so nothing sits above the first header.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.catalogLl.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.catalogView.setVisibility(View.GONE);
            } else {
                holder.catalogView.setVisibility(View.VISIBLE);
            }
            holder.catalogTv.setText(model.getSortLetters());
        } else {
            holder.catalogLl.setVisibility(View.GONE);
        }

        holder.bind(activity, model,sourceType);


        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the character code of the first sort letter, for example 65 for A.
        return userModels.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan for the first item whose upper-cased first letter equals section, so each
        // drawn row costs a pass over the list; -1 means no item starts that section.
        for (int i = 0; i < getCount(); i++) {
            String sortLetters = userModels.get(i).getSortLetters();
            char firstChar = sortLetters.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Example: ' bob' trims to 'bob' and gives 'B', while '1x' gives '#'. An empty or blank str
     * makes substring throw.
     */
    private String toSortLetter(String str) {
        String sp = str.trim();
        String sortLetter = sp.substring(0, 1).toUpperCase();
        // 正则表达式，当前字符是否为字母
        if (!sortLetter.matches("[A-Z]")) {
            sortLetter = "#";
        }
        return sortLetter;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    static class ViewHolder {

        @BindView(R.id.catalog_view)
        View catalogView;
        @BindView(R.id.catalog_tv)
        TextView catalogTv;
        @BindView(R.id.catalog_ll)
        LinearLayout catalogLl;
        @BindView(R.id.portrait_iv)
        CircleImageView portraitIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.sign_tv)
        TextView signTv;
        @BindView(R.id.noble_iv)
        ImageView nobleIv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Icon and signature both treat null and the empty string alike, falling back to the
         * default portrait and a fixed placeholder sign.
         */
        public void bind(final Activity activity, final UserModel model, final int sourceType) {
            if (model.getUserIcon() != null && !model.getUserIcon().equals("")) {
                ImageShowUtils.showBitmapResource(activity, portraitIv, model.getUserIcon(), R.mipmap.default_portrait);
            } else {
                portraitIv.setImageResource(R.mipmap.default_portrait);
            }
            nameTv.setText(model.getUserNickName());
            if (model.getUserSign() != null && !model.getUserSign().equals("")) {
                signTv.setText(model.getUserSign());
            } else {
                signTv.setText("我的个性签名还在酝酿中，嘻嘻^-^");
            }

            // Roles 2 to 5 choose a badge image; any other role hides it, so a reused row does not
            // keep an old badge.
            switch (model.getUserRole()){
                case 2:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon);
                    break;
                case 3:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon2);
                    break;
                case 4:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon3);
                    break;
                case 5:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon4);
                    break;
                default:
                    nobleIv.setVisibility(View.GONE);
            }

            // The pick is delivered through the default EventBus, not a return value, and
            // activity.finish() runs right after posting, so the list screen closes on every tap.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RemindUserEveBus(model.getUserId(), model.getUserNickName(),sourceType));
                    activity.finish();
                }
            });
        }
    }
}
