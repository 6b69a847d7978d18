/*
 * Lists address entries for a level-by-level picker and highlights the row last tapped. A type-1
 * adapter can be linked to a child adapter with setChildAdapter; tapping one of its rows can load
 * that entry's children into the child before posting a SelectAddressEveBus. Adapters of other
 * types just post the tapped name and code with their own type.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.AddressModel;
import com.elnerix.gua.model.eventbus.SelectAddressEveBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAddressAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Activity activity;
    private int type;
    private SelectAddressAdapter childAdapter;
    /**
     * -1 means nothing is selected. fillData does not reset it, so after new data the same index
     * stays highlighted.
     */
    private int selectedPosition=-1;

    private List<AddressModel> addressList=new ArrayList<>();

    public SelectAddressAdapter(Activity activity,int type) {
        inflater = LayoutInflater.from(activity);
        this.activity=activity;
        this.type=type;
    }

    public void fillData(List<AddressModel> items) {
        addressList=items;
        notifyDataSetChanged();
    }

    public void setChildAdapter(SelectAddressAdapter childAdapter) {
        this.childAdapter=childAdapter;
    }

    @Override
    public int getCount() {
        return addressList==null?0:addressList.size();
    }

    @Override
    public Object getItem(int i) {
        return addressList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView=inflater.inflate(R.layout.adapter_select_address_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AddressModel address=addressList.get(position);
        holder.nameText.setText(address.getName());
        // The selected row gets the highlight color, and only a type-1 adapter also shows
        // selectedIv. Every other row is recolored and hides selectedIv, which resets recycled
        // views.
        if (selectedPosition==position) {
            holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.color_ffcc00));
            if (type == 1) {
                holder.selectedIv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.color_666666));
            holder.selectedIv.setVisibility(View.GONE);
        }


        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped index; the notifyDataSetChanged at the end redraws all rows so
                // the old highlight goes away.
                selectedPosition=position;
                if (type==1){
                    // Rows 0 to 30 of a type-1 adapter with a child attached fill the child and
                    // post with type 1. A tap at position 31 or later, or with no child set,
                    // leaves the child alone and posts with type 2 instead. Example: tapping row 5
                    // loads its children, while tapping row 31 only posts type 2.
                    if (position<31&&childAdapter!=null) {
                        childAdapter.fillData(address.getChildren());
                        EventBus.getDefault().post(new SelectAddressEveBus(address.getName(), address.getCode(), type));
                    }
                    else {
                        EventBus.getDefault().post(new SelectAddressEveBus(address.getName(), address.getCode(), 2));
                    }
                }
                else {
                    EventBus.getDefault().post(new SelectAddressEveBus(address.getName(), address.getCode(), type));
                }

                SelectAddressAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.selected_iv)
        ImageView selectedIv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
