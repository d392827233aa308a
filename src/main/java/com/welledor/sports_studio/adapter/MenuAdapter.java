/*
 * Supplies a fixed four-row menu to an AdapterView. Each row is inflated from row_menu once, and
 * its title and icon views are cached in a ViewHolder stored as the view's tag. Recycled rows are
 * refilled from the position alone. No data list backs the rows, so getItem has nothing to return
 * and the id is just the position.
 */
package com.welledor.sports_studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welledor.sports_studio.R;

public class MenuAdapter extends BaseAdapter {

    Context context;
    LayoutInflater mInflater = null;
    public MenuAdapter(Context context) {

        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of branches in getView, positions 0 to 3, since a position
        // with no branch leaves the view's text and icon as they were.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder h;

        if (v ==null){

            h = new ViewHolder();
            v = mInflater.inflate(R.layout.row_menu, null);

            h.tvTitle = (TextView) v.findViewById(R.id.tv_title);
            h.ivIcon = (ImageView) v.findViewById(R.id.iv_icon);

            v.setTag(h);

        } else {

            h = (ViewHolder) v.getTag();

        }

        // Position alone picks the label and icon; for example, position 2 gives PHOTO with
        // ic_photo.
        if(position == 0) {
            h.tvTitle.setText("TEMPLATE");
            h.ivIcon.setImageResource(R.drawable.ic_template);
        } else if(position==1) {
            h.tvTitle.setText("COLOR");
            h.ivIcon.setImageResource(R.drawable.ic_color);
        } else if(position==2) {
            h.tvTitle.setText("PHOTO");
            h.ivIcon.setImageResource(R.drawable.ic_photo);
        } else if(position==3) {
            h.tvTitle.setText("SAVE IMAGE");
            h.ivIcon.setImageResource(R.drawable.ic_save);
        }

        return v;
    }

    class ViewHolder {

       TextView tvTitle;
       ImageView ivIcon;
    }
}
