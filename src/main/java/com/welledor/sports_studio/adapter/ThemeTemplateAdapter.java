/*
 * Shows the templates in templateList as thumbnails and frames every one that belongs to the same
 * group as the current theme's template. Each bind reads the current theme and its template from
 * the Database. The row's own click listener, not the AdapterView's item click, then reports the
 * tapped template id plus whether it sits in the current group. The thumbnail is a drawable looked
 * up by the name stored on the template.
 */
package com.welledor.sports_studio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import com.welledor.sports_studio.model.Template;
import com.welledor.sports_studio.model.Theme;
import com.welledor.sports_studio.util.Database;

import io.realm.RealmResults;

public class ThemeTemplateAdapter extends BaseAdapter {

    RealmResults<Template> templateList;
    Context context;
    Database db;
    LayoutInflater mInflater = null;
    public ThemeTemplateAdapter(Context context, RealmResults<Template> templateList) {

        this.context = context;
        this.templateList = templateList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        db = AppController.getDatabase();

    }

    @Override
    public int getCount() {

        return templateList.size();

    }

    @Override
    public Template getItem(int position) {
        return templateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so the AdapterView's own item clicks and selection highlight
        // don't apply; taps reach the listener set on each row view in getView.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Template template = getItem(position);
        View v = convertView;
        ViewHolder h;

        if (v ==null){

            h = new ViewHolder();
            v = mInflater.inflate(R.layout.row_theme_template, null);

            h.ivThumbnail = (ImageView) v.findViewById(R.id.iv_thumbnail);
            h.flParent = (FrameLayout) v.findViewById(R.id.fl_parent);
            h.flStroke= (FrameLayout) v.findViewById(R.id.fl_stroke);

            v.setTag(h);

        } else {

            h = (ViewHolder) v.getTag();

        }

        Theme currentTheme = db.selectCurrentTheme();
        // Read on every bind so the frame follows the stored theme; the click handler below uses
        // this same snapshot.
        final Template currentTemplate = db.selectTemplateById(currentTheme.getTemplateId());

        // A row is framed when it is the current template or shares its group id; for example,
        // with the current template in group 2, every group-2 template gets the black border.
        if(template.getId() == currentTemplate.getId() || template.getGroupId() == currentTemplate.getGroupId()) {

            h.flStroke.setVisibility(View.VISIBLE);

            GradientDrawable borderDrawable = new GradientDrawable();
            borderDrawable.setShape(GradientDrawable.RECTANGLE);
            borderDrawable.setCornerRadius(getPixels(10));
            borderDrawable.setStroke((int)getPixels(3), context.getResources().getColor(R.color.black));
            h.flStroke.setBackground(borderDrawable);

        } else {
            // Hidden rows keep their old border drawable, which stays unseen while the frame is
            // GONE.
            h.flStroke.setVisibility(View.GONE);
        }

        // getIdentifier returns 0 when no drawable has that name. In that case the thumbnail is
        // cleared, so a recycled row doesn't keep another template's.
        int resID = context.getResources().getIdentifier(template.getThumbnail(), "drawable", context.getPackageName());
        if(resID != 0) {

            Drawable drawable = context.getResources().getDrawable(resID);
            h.ivThumbnail.setImageDrawable(drawable);

        } else {
            h.ivThumbnail.setImageDrawable(null);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (l != null) {

                    // is_selected depends only on the group match, so any template in the current
                    // template's group reports true, not just the current one itself.
                    boolean is_selected = false;
                    if(template.getGroupId() == currentTemplate.getGroupId()) {
                        is_selected = true;
                    }

                    l.onClick(template.getId(), is_selected);
                }
            }
        });

        return v;
    }

    class ViewHolder {

        ImageView ivThumbnail;
        FrameLayout flParent;
        FrameLayout flStroke;

    }

    /**
     * Converts dp to px with the system display metrics: the result is unit times density; for
     * example, 3 at density 2.0 gives 6.0.
     */
    public static float getPixels(int unit) {

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unit, metrics);

        return px;
    }

    public interface OnThemeTemplateClickListener{

        void onClick(int templateId, boolean isSelected);

    }

    /**
     * Public and set via setOnThemeTemplateClickListener; a null listener makes taps do nothing.
     */
    public OnThemeTemplateClickListener l;

    public void setOnThemeTemplateClickListener(OnThemeTemplateClickListener listener){

        l = listener;

    }
}
