/*
 * Shows each ThemeColors record as a three-part swatch: its three background colours side by side
 * with matching text colours. Rows are laid out in a zig-zag by aligning even rows right and odd
 * rows left. Each bind reads the current theme from the Database to put a black frame around the
 * colour set in use. A tap writes the choice back to the Database, calling randomThemeColor when
 * the tapped set is already current or updateThemeColorId otherwise. It then redraws all rows and
 * tells the OnColorClickListener the tapped colour id.
 */
package com.welledor.sports_studio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welledor.sports_studio.AppController;
import com.welledor.sports_studio.R;
import com.welledor.sports_studio.model.Theme;
import com.welledor.sports_studio.model.ThemeColors;
import com.welledor.sports_studio.util.Database;

import io.realm.RealmResults;

public class ThemeColorAdapter extends BaseAdapter {

    RealmResults<ThemeColors> colorList;
    Context context;
    Database db;
    LayoutInflater mInflater = null;
    public ThemeColorAdapter(Context context, RealmResults<ThemeColors> colorList) {

        this.context = context;
        this.colorList = colorList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        db = AppController.getDatabase();

    }

    @Override
    public int getCount() {

        return colorList.size();
    }

    @Override
    public ThemeColors getItem(int position) {
        return colorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ThemeColors themeColors = getItem(position);
        View v = convertView;
        ViewHolder h;

        if (v ==null){

            h = new ViewHolder();
            v = mInflater.inflate(R.layout.row_colors, null);

            h.clParent = (ConstraintLayout) v.findViewById(R.id.cl_parent);
            h.tv1 = (TextView) v.findViewById(R.id.tv_1);
            h.tv2 = (TextView) v.findViewById(R.id.tv_2);
            h.tv3 = (TextView) v.findViewById(R.id.tv_3);
            h.flStroke = (FrameLayout) v.findViewById(R.id.fl_stroke);
            h.ivStroke = (ImageView) v.findViewById(R.id.iv_stroke);

            v.setTag(h);

        } else {

            h = (ViewHolder) v.getTag();

        }

        // The swatch is fixed at 165 by 55 dp, converted with the context's display metrics; at
        // density 3.0 that is 495 by 165 px.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165, context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, height);

        // Even positions, 0 included, align right and odd ones left; for example, positions 0, 1
        // and 2 go right, left and right.
        if(position == 0) {
            params.gravity = Gravity.RIGHT;
        } else if(position%2==0) {
            params.gravity = Gravity.RIGHT;
        } else {
            params.gravity = Gravity.LEFT;
        }

        h.clParent.setLayoutParams(params);

        // The selection frame has 10dp corners and a 3dp black stroke, and is shown only for the
        // current colour set below.
        GradientDrawable borderDrawable = new GradientDrawable();
        borderDrawable.setShape(GradientDrawable.RECTANGLE);
        borderDrawable.setCornerRadius(getPixels(10));
        borderDrawable.setStroke((int)getPixels(3), context.getResources().getColor(R.color.black));
        h.flStroke.setBackground(borderDrawable);

        // setCornerRadii takes x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left; rounding only the first and last pairs makes the first part a left cap.
        float[] outerRadii1 = new float[]{getPixels(10), getPixels(10), 0, 0, 0, 0, getPixels(10), getPixels(10)};
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setColor(Color.parseColor(themeColors.getColor1Bg()));
        drawable1.setCornerRadii(outerRadii1);
        // A pure white part gets a 1dp gray outline; the test is an exact, case-sensitive match of
        // the stored string with #FFFFFF, so #ffffff gets none.
        if(themeColors.getColor1Bg().equals("#FFFFFF")) {
            drawable1.setStroke((int) getPixels(1), context.getResources().getColor(R.color.gray));
        }

        // The middle part has no corner radii, so the three parts join into one rounded bar.
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setColor(Color.parseColor(themeColors.getColor2Bg()));
        if(themeColors.getColor2Bg().equals("#FFFFFF")) {
            drawable2.setStroke((int) getPixels(1), context.getResources().getColor(R.color.gray));
        }

        //top-left, top-right, bottom-right, bottom-left
        float[] outerRadii3 = new float[8];
        // Only the top-right (indices 2, 3) and bottom-right (indices 4, 5) radii are set, making
        // the third part the right cap.
        outerRadii3[2] = getPixels(10);
        outerRadii3[3] = getPixels(10);
        outerRadii3[0] = 0;
        outerRadii3[1] = 0;
        outerRadii3[6] = 0;
        outerRadii3[7] = 0;
        outerRadii3[4] = getPixels(10);
        outerRadii3[5] = getPixels(10);
        GradientDrawable drawable3 = new GradientDrawable();
        drawable3.setShape(GradientDrawable.RECTANGLE);
        drawable3.setColor(Color.parseColor(themeColors.getColor3Bg()));
        drawable3.setCornerRadii(outerRadii3);
        if(themeColors.getColor3Bg().equals("#FFFFFF")) {
            drawable3.setStroke((int) getPixels(1), context.getResources().getColor(R.color.gray));
        }

        h.tv1.setBackground(drawable1);
        h.tv1.setTextColor(Color.parseColor(themeColors.getColor1Txt()));

        h.tv2.setBackground(drawable2);
        h.tv2.setTextColor(Color.parseColor(themeColors.getColor2Txt()));

        h.tv3.setBackground(drawable3);
        h.tv3.setTextColor(Color.parseColor(themeColors.getColor3Txt()));

        Theme theme = db.selectCurrentTheme();
        // Captured at bind time; the click handler compares against this value, which
        // notifyDataSetChanged refreshes on the next bind.
        final int current_theme_color_id = theme.getColorId();

        if(themeColors.getId() == current_theme_color_id) {
            h.flStroke.setVisibility(View.VISIBLE);
        } else {
            h.flStroke.setVisibility(View.GONE);
        }

        h.clParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is written to the Database unless a listener is set.
                if(l!=null) {

                    if(themeColors.getId() == current_theme_color_id) {
                        db.randomThemeColor(themeColors.getId());
                    } else {

                        db.updateThemeColorId(themeColors.getId());
                    }

                    // Rebinding every row moves the selection frame to the new current colour set
                    // before the listener runs.
                    notifyDataSetChanged();
                    l.onClick(themeColors.getId());

                }
            }
        });

        return v;
    }

    class ViewHolder {

        ConstraintLayout clParent;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        FrameLayout flStroke;
        ImageView ivStroke;

    }

    /**
     * Converts dp to px with the system display metrics, unlike the row size above, which uses the
     * context's metrics.
     */
    public static float getPixels(int unit) {

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unit, metrics);

        return px;
    }

    public interface OnColorClickListener{

        void onClick(int themeColorId);

    }

    public OnColorClickListener l;

    public void setOnColorClickListener(OnColorClickListener listener){

        l = listener;

    }
}
