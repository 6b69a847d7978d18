/*
 * Supplies rows for a CustomAdapter-based view, each showing one string prefixed with @ and a
 * clear icon. fillData swaps in the caller's list. getView either inflates a row or reuses one
 * whose holder is stored as its tag. The holder then applies one of two visual styles fixed at
 * construction.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.vg.list.CustomAdapter;
import com.elnerix.gua.R;

import java.util.List;

public class CustomTextAdapter extends CustomAdapter {

  private List<String> texts;

  private LayoutInflater inflater;
  private Activity activity;
  /**
   * Only 1 and 2 change the row's look; any other value leaves the layout's own background and
   * icon.
   */
  private int style;

  public CustomTextAdapter(Activity activity, int style) {
    if (activity != null) {
      this.inflater = LayoutInflater.from(activity);
      this.activity = activity;
      this.style = style;
    }
  }

  public void fillData(List<String> texts) {
    this.texts = texts;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return texts == null ? 0 : texts.size();
  }

  @Override
  public Object getItem(int position) {
    return texts.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Positions double as ids, so an item's id shifts when items before it are added or removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;

    // The holder is stored as the view's tag on first inflate, so recycled rows skip the id
    // lookups.
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.adapter_custom_text, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final String text = texts.get(position);

    holder.bindData(this.activity, text, this.style);

    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.del_select_iv)
    ImageView delSelectIv;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    public void bindData(final Activity activity, final String text, int style) {

      this.titleText.setText("@" + text);

      if (style == 1) {
        this.titleText.setBackgroundResource(R.drawable.color_333333_50_20px_solid_shape);
        this.delSelectIv.setImageResource(R.mipmap.clear_select_icon);
      } else if (style == 2) {
        this.titleText.setBackgroundResource(R.drawable.color_ffffff_16px_solid_shape);
        this.delSelectIv.setImageResource(R.mipmap.search_clear_icon);
      }

    }
  }
}
