/*
 * Lists either saved themes or templates as thumbnail cards, depending on which list the
 * constructor receives: when themeList is non-null the rows are themes, otherwise they are
 * templates. A theme row shows its own thumbnail URI if it has one, else falls back to the
 * drawable named by its template's thumbnail; a template row always uses the named drawable. Taps
 * go to the OnTemplateClickListener with a theme id in theme mode and a template id in template
 * mode, so the listener must know which mode it was built for.
 */
package com.welledor.sports_studio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.Log;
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

public class TemplateAdapter extends BaseAdapter {

    RealmResults<Template> templateList;
    RealmResults<Theme> themeList;
    Context context;
    Database db;
    LayoutInflater mInflater = null;
    public TemplateAdapter(Context context, RealmResults<Template> templateList, RealmResults<Theme> themeList) {

        this.context = context;
        this.templateList = templateList;
        this.themeList = themeList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        db = AppController.getDatabase();
    }

    @Override
    public int getCount() {

        // themeList wins whenever it is non-null, even if empty: an empty themeList gives a count
        // of 0 and templateList is ignored.
        return themeList!=null ? themeList.size() : templateList.size();

    }

    @Override
    public Template getItem(int position) {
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
            v = mInflater.inflate(R.layout.row_template, null);

            h.ivThumbnail = (ImageView) v.findViewById(R.id.iv_thumbnail);
            h.flParent = (FrameLayout) v.findViewById(R.id.fl_parent);
            h.cardView = (CardView) v.findViewById(R.id.cardView);

            v.setTag(h);

        } else {

            h = (ViewHolder) v.getTag();

        }

        int template_id;
        // Same mode test as getCount; the size check only matters for the empty case, where
        // getCount is already 0 and no row is bound.
        if(themeList!= null && themeList.size() > 0) {
            Theme theme = themeList.get(position);
            String thumbnail = theme.getThumbnail();
            template_id = theme.getTemplateId();

            // An empty string counts as no thumbnail, so a blank URI is never parsed.
            if (thumbnail != null && thumbnail.length() > 0) {

                h.ivThumbnail.setImageURI(Uri.parse(theme.getThumbnail()));
                Log.d("thumbnail_uri", theme.getThumbnail());
            } else {

                // getIdentifier returns 0 when no drawable has that name. In that case the image
                // view is cleared, so a recycled row doesn't keep another row's image.
                int resID = context.getResources().getIdentifier(db.selectTemplateById(template_id).getThumbnail(), "drawable", context.getPackageName());
                if (resID != 0) {

                    Drawable drawable = context.getResources().getDrawable(resID);
                    h.ivThumbnail.setImageDrawable(drawable);

                } else {
                    h.ivThumbnail.setImageDrawable(null);
                }

            }

            // Captured in a final local for the anonymous listener; each bind replaces the card's
            // listener, so a recycled card reports the id of the row it now shows.
            final int theme_id = theme.getId();

            h.cardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The listener field may be unset; a tap then does nothing.
                    if (l != null) {
                        l.onClick(theme_id);
                    }

                }
            });
        } else {
            // Template mode uses the template's own id, looked up by position in templateList.
            template_id = templateList.get(position).getId();

            int resID = context.getResources().getIdentifier(templateList.get(position).getThumbnail(), "drawable", context.getPackageName());
            if (resID != 0) {

                Drawable drawable = context.getResources().getDrawable(resID);
                h.ivThumbnail.setImageDrawable(drawable);

            } else {
                h.ivThumbnail.setImageDrawable(null);
            }

            final int t_id = template_id;

            h.cardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (l != null) {
                        l.onClick(t_id);
                    }

                }
            });
        }

        return v;
    }

    class ViewHolder {

        ImageView ivThumbnail;
        FrameLayout flParent;
        CardView cardView;

    }

    public interface OnTemplateClickListener{

        void onClick(int id);

    }

    /**
     * Public and set through setOnTemplateClickListener; it is read at tap time, not bind time, so
     * a listener set after rows are drawn still receives taps.
     */
    public OnTemplateClickListener l;

    public void setOnTemplateClickListener(OnTemplateClickListener listener){

        l = listener;

    }
}
