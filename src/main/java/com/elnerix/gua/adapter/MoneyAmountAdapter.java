/*
 * Lists money records as rows showing a title, a time and a signed amount. The constructor reads
 * the stored user model's id once, leaving 0 if there is none. getView passes that id with each
 * record to ViewHolder.bind, which picks the title from the pay status and from comparing the id
 * with the invite's target user id.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.MoneyAmountModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.SaveModelToSPUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MoneyAmountAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<MoneyAmountModel> items;
    private Activity activity;
    private long userId;

    public MoneyAmountAdapter(Activity activity) {
        // Starts as an empty list, so getCount is 0 before fillData. fillData can later replace it
        // with the caller's own list.
        items = new ArrayList<MoneyAmountModel>();
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        UserModel userModel = SaveModelToSPUtil.getUserData();
        if (userModel != null) {
            userId = userModel.getUserId();
        }
    }

    /**
     * clearData true, or a null items, replaces items with list. Otherwise entries not already
     * present by equals() are appended, so list must not be null.
     */
    public void fillData(List<MoneyAmountModel> list, boolean clearData) {
        if (items == null || clearData) {
            items = list;
        } else {
            for (MoneyAmountModel item : list) {
                if (!items.contains(item))
                    items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when none is recycled, and its holder is kept in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_money_amount_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MoneyAmountModel item = items.get(position);
        // userId is the one read in the constructor, so a later change to the stored user is not
        // seen here.
        viewHolder.bind(activity, item, userId);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(Activity activity, final MoneyAmountModel item, long userId) {
            timeTv.setText(DateUtil.publishTimeFormat(item.getCreateTime()));
            // The amount is divided by 100 and shown with two decimals and at least one integer
            // digit. Example: 1234 gives 12.34 and 5 gives 0.05.
            String string = new DecimalFormat("##0.00").format(item.getAmount() * 0.01);
            // Status 1 prefixes a plus sign and status 2 a minus sign; no other status sets
            // moneyTv or titleTv.
            if (item.getPayStatus() == 1) {
                moneyTv.setText("+" + string);
                // The invite-based titles need both a non-zero user id and an invite record;
                // otherwise the plain fixed title is used. A target id different from this user is
                // appended, e.g. target 42 ends the title with -ID42. A matching id shows another
                // fixed title.
                if (userId != 0 && item.getUserInvite() != null) {
                    if (userId != item.getUserInvite().getTargetUserId()) {
                        titleTv.setText("邀请成功-ID" + item.getUserInvite().getTargetUserId());
                    } else {
                        titleTv.setText("激活奖励");
                    }
                } else {
                    titleTv.setText("邀请成功");
                }
            } else if (item.getPayStatus() == 2) {
                moneyTv.setText("-" + string);
                titleTv.setText("支付宝提现");
            }
        }
    }

}
