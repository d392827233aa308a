/*
 * Feeds a fixed five-cell photo picker: cell 0 shows a camera icon, and cells 1 to 4 show the
 * photo thumbnail passed to the constructor over a rounded swatch. The swatch colour comes from
 * coverLayerColor for the current theme's colour set. Each bind reads the current theme and its
 * ThemeColors from the Database, so a redraw after the theme changes picks up new colours and the
 * new selected cell. A tap is passed to the OnPhotoClickListener as the cell position, which is
 * also the cover layer id compared against theme.getCoverLayerId().
 */
package com.welledor.sports_studio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welledor.sports_studio.AppController;
import com.welledor.sports_studio.R;
import com.welledor.sports_studio.model.Theme;
import com.welledor.sports_studio.model.ThemeColors;
import com.welledor.sports_studio.ui.RoundedImageView;
import com.welledor.sports_studio.util.Database;

public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private Database db;
    private LayoutInflater mInflater;
    /**
     * May be null; cells 1 to 4 then keep whatever image the row layout or a recycled view holds.
     */
    Bitmap thumbnail = null;

    public PhotoAdapter(Context context, Bitmap thumbnail) {

        this.context = context;
        this.thumbnail = thumbnail;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        db = AppController.getDatabase();

    }

    @Override
    public int getCount() {
        return 5;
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
            v = mInflater.inflate(R.layout.row_theme_template, null);

            h.ivThumbnail = (RoundedImageView) v.findViewById(R.id.iv_thumbnail);
            h.ivStroke = (ImageView) v.findViewById(R.id.iv_stroke);
            h.flParent = (FrameLayout) v.findViewById(R.id.fl_parent);
            h.flStroke= (FrameLayout) v.findViewById(R.id.fl_stroke);

            v.setTag(h);

        } else {

            h = (ViewHolder) v.getTag();

        }

        // Queried on every bind rather than cached, so the swatches and the black selection border
        // follow the stored theme.
        Theme theme = db.selectCurrentTheme();
        ThemeColors themeColor = db.selectThemeColorById(theme.getColorId());

        String bg_color = null;

        if(position==0) {
            h.flStroke.setVisibility(View.VISIBLE);
            h.ivStroke.setVisibility(View.VISIBLE);

            // Cell 0 has no colour swatch; the camera icon sits in the stroke frame instead.
            h.ivStroke.setImageResource(R.drawable.ic_camera);
        } else {

            // coverLayerColor must return a string that Color.parseColor accepts (#RRGGBB or
            // #AARRGGBB), or parseColor throws IllegalArgumentException.
            bg_color = coverLayerColor(position, themeColor);

            h.flStroke.setVisibility(View.VISIBLE);
            // The camera icon is hidden on swatch cells because a recycled cell-0 view may still
            // show it.
            h.ivStroke.setVisibility(View.GONE);

            GradientDrawable borderDrawable = new GradientDrawable();
            borderDrawable.setColor(Color.parseColor(bg_color));
            borderDrawable.setShape(GradientDrawable.RECTANGLE);

            borderDrawable.setCornerRadius(getPixels(10));

            // Only the cell whose position equals the theme's cover layer id gets a 3dp black
            // border; for example, cover layer 3 outlines the cell at position 3.
            if(theme.getCoverLayerId() == position) {
                borderDrawable.setStroke((int)getPixels(3), context.getResources().getColor(R.color.black));
            }

            h.flStroke.setBackground(borderDrawable);

            if(thumbnail!=null) {
                h.ivThumbnail.setImageBitmap(thumbnail);
            }

        }

        // The callback reports the cell position, not an id.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });

        return v;
    }

    public class ViewHolder {

        RoundedImageView ivThumbnail;
        ImageView ivStroke;
        FrameLayout flParent;
        FrameLayout flStroke;

    }

    OnPhotoClickListener listener;
    public void setOnPhotoClickListener(OnPhotoClickListener listener){
        this.listener = listener;
    }

    public interface OnPhotoClickListener{

        void onClick(int position);

    }

    /**
     * The colour of cell 1 to 4, which is also the layer that MainActivity lays over the cover for
     * that cover layer id: 1 clear, 2 to 4 the colour 1 to 3 background at 30%.
     */
    public static String coverLayerColor(int coverLayerId, ThemeColors colors) {
        if (coverLayerId == 2) {
            return colors.getColor1Bg30();
        } else if (coverLayerId == 3) {
            return colors.getColor2Bg30();
        } else if (coverLayerId == 4) {
            return colors.getColor3Bg30();
        }
        // Fully transparent, so the thumbnail or cover shows unchanged.
        return "#00000000";
    }

    /**
     * Converts dp to px with the system display metrics, i.e. unit times density; at density 2.0,
     * 10 gives 20.0.
     */
    public static float getPixels(int unit) {

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unit, metrics);

        return px;
    }
}
