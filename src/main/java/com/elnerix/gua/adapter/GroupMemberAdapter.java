/*
 * Backs a RecyclerView of group members, one round portrait per UserModel, with an extra image
 * marking the first member. fillData replaces or extends the list and redraws. onBindViewHolder
 * passes each member and its position to the holder's bindData.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {

    private List<UserModel> memberList = new ArrayList<>();
    private final LayoutInflater inflater;
    private Activity activity;

    public GroupMemberAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.activity = act;
    }

    /**
     * With isRefresh, or when no list is held, the given list object is stored as it is. Otherwise
     * only members not already present by equals are appended. The whole view is redrawn
     * afterwards.
     */
    public void fillData(List<UserModel> members, boolean isRefresh) {
        if (this.memberList == null || isRefresh) {
            this.memberList = members;
        } else {
            for (UserModel video : members) {
                if (!this.memberList.contains(video)) {
                    this.memberList.add(video);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_group_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserModel userModel = memberList.get(position);
        holder.bindData(activity, userModel,position);
    }

    @Override
    public int getItemCount() {
        // A null list, possible after fillData(null, true), counts as zero items.
        return memberList == null ? 0 : memberList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.portrait_iv)
        CircleImageView portraitIv;
        @BindView(R.id.first_member_iv)
        ImageView firstMemberIv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * An empty icon falls back to a local image. A non-empty one loads through ImageShowUtils
         * with a placeholder resource.
         */
        public void bindData(final Activity activity, final UserModel userModel,int position) {
            if (!StringUtils.isEmpty(userModel.getUserIcon())) {
                ImageShowUtils.showBitmapResource(activity, portraitIv, userModel.getUserIcon(), R.mipmap.default_portrait);
            } else {
                portraitIv.setImageResource(R.mipmap.default_member_portrait);
            }
            // Only position 0 shows the marker. Resetting it matters when a holder bound at
            // position 0 is reused elsewhere, and INVISIBLE keeps its space in the layout.
            if(position == 0){
                firstMemberIv.setVisibility(View.VISIBLE);
            }else{
                firstMemberIv.setVisibility(View.INVISIBLE);
            }

        }
    }
}
