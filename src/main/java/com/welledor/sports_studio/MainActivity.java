/*
 * Shows the current theme's design and redraws it from the database after each change. onCreate
 * finds the design frame and the list, then calls setupDesign and opens the template list with
 * selectMenu(0). Menu positions 0 to 2 put a new adapter into the shared list through showList.
 * Their click callbacks write to the database, call setupDesign again and refresh listAdapter.
 * Text edits and cover picks come back through onActivityResult, which redraws on RESULT_OK. The
 * frame must keep the cover and its layer as its first two children, because setupDesign removes
 * and re-adds only the views after them.
 */
package com.welledor.sports_studio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welledor.sports_studio.adapter.MenuAdapter;
import com.welledor.sports_studio.adapter.PhotoAdapter;
import com.welledor.sports_studio.adapter.ThemeColorAdapter;
import com.welledor.sports_studio.adapter.ThemeTemplateAdapter;
import com.welledor.sports_studio.model.Template;
import com.welledor.sports_studio.model.Theme;
import com.welledor.sports_studio.model.ThemeColors;
import com.welledor.sports_studio.model.ThemeText;
import com.welledor.sports_studio.model.Views;
import com.welledor.sports_studio.util.Database;

import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Editor of the current theme. Draws its design (cover, cover layer and one text for each view of
 * its template) and changes it through the TEMPLATE, COLOR, PHOTO and SAVE IMAGE menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult tells these request codes apart, but only REQUEST_COVER gets extra
     * handling. Any OK result redraws the design.
     */
    static final int REQUEST_EDIT_TEXT = 1;
    static final int REQUEST_COVER = 2;

    /**
     * Comes from AppController. Each redraw reads the current theme again instead of keeping a
     * Theme across calls.
     */
    Database db;
    FrameLayout flDesign;
    ImageView ivCover;
    View vCoverLayer;
    ListView lvList;
    /**
     * Only showList sets it, and the click callbacks refresh it after a change. onCreate's
     * selectMenu(0) sets it before any callback can fire.
     */
    BaseAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        db = AppController.getDatabase();
        flDesign = (FrameLayout) findViewById(R.id.fl_design);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        vCoverLayer = findViewById(R.id.v_cover_layer);
        lvList = (ListView) findViewById(R.id.lv_list);

        GridView gvMenu = (GridView) findViewById(R.id.gv_menu);
        gvMenu.setAdapter(new MenuAdapter(this));
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectMenu(position);
            }
        });

        // Draws before the first menu list is built.
        setupDesign();
        selectMenu(0);
    }

    /**
     * Draws the current theme. Each text is placed at its view's x and y in dp, in the colour pair
     * that its color_num names (2 or 3; any other value pair 1), with the holder as hint.
     */
    public void setupDesign() {
        // The colour set is looked up by the theme's colour id on every redraw, so a changed
        // colour id shows as soon as setupDesign runs again.
        final Theme theme = db.selectCurrentTheme();
        ThemeColors colors = db.selectThemeColorById(theme.getColorId());

        // A null cover clears the ImageView, so no earlier picture stays on screen.
        ivCover.setImageURI(theme.getCover() != null ? Uri.parse(theme.getCover()) : null);
        // PhotoAdapter turns the layer id and the colour set into a colour string for
        // Color.parseColor.
        vCoverLayer.setBackgroundColor(Color.parseColor(PhotoAdapter.coverLayerColor(theme.getCoverLayerId(), colors)));

        // The texts follow the cover and its layer, the design's first two children.
        flDesign.removeViews(2, flDesign.getChildCount() - 2);
        // Builds one TextView for each views row of the template. Its words come from the theme
        // text stored for this theme and views id.
        for (final Views views : db.selectViewsListByTemplateId(theme.getTemplateId())) {
            ThemeText themeText = db.selectThemeTextByThemeIdAndViewsId(theme.getId(), views.getId());
            // Starts from pair 1 and lets pairs 2 or 3 replace it. For example, color_num 2 gives
            // color2Bg behind color2Txt, while 0 or 4 keeps pair 1.
            String bg = colors.getColor1Bg();
            String txt = colors.getColor1Txt();
            if (views.getColorNum() == 2) {
                bg = colors.getColor2Bg();
                txt = colors.getColor2Txt();
            } else if (views.getColorNum() == 3) {
                bg = colors.getColor3Bg();
                txt = colors.getColor3Txt();
            }

            TextView tv = new TextView(this);
            tv.setText(themeText.getText());
            tv.setHint(views.getHolder());
            // Caps turn on only for the exact value "uppercase". Null or any other decoration
            // leaves the text as typed.
            tv.setAllCaps("uppercase".equals(views.getTextDeco()));
            // The font size is in sp, so it follows the user's font scale, while the place and
            // size below are in dp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, views.getFontSize());
            tv.setBackgroundColor(Color.parseColor(bg));
            tv.setTextColor(Color.parseColor(txt));
            // The hint uses the text colour, so an empty text shows its holder in the same colours
            // as typed words.
            tv.setHintTextColor(Color.parseColor(txt));
            // The extras name the single text to edit and whether it is multi-line. The result
            // comes back to onActivityResult under REQUEST_EDIT_TEXT.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, EditTextActivity.class);
                    intent.putExtra("theme_id", theme.getId());
                    intent.putExtra("views_id", views.getId());
                    intent.putExtra("holder", views.getHolder());
                    intent.putExtra("is_multi", views.getIsMulti());
                    startActivityForResult(intent, REQUEST_EDIT_TEXT);
                }
            });

            // For example, a view at x 20 and y 180, sized 260 by 100, gets margins of 60 and 540
            // px and a size of 780 by 300 px at density 3.0.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(views.getWidth()), dp(views.getHeight()));
            params.leftMargin = dp(views.getX());
            params.topMargin = dp(views.getY());
            // Each text is added after the two fixed children, so child 2 + n holds the text of
            // the n-th views row.
            flDesign.addView(tv, params);
        }
    }

    /**
     * 0 TEMPLATE, 1 COLOR and 2 PHOTO show their list; 3 SAVE IMAGE saves.
     */
    public void selectMenu(int position) {
        // Each list branch builds a new adapter from a fresh query, so the list matches the
        // database at the time of the tap.
        if (position == 0) {
            // isSelected tells changeTemplate whether the tapped row belongs to the current
            // template's group.
            ThemeTemplateAdapter adapter = new ThemeTemplateAdapter(this, db.selectTemplateListByThemeId(db.getCurrentThemeId()));
            adapter.setOnThemeTemplateClickListener(new ThemeTemplateAdapter.OnThemeTemplateClickListener() {
                @Override
                public void onClick(int templateId, boolean isSelected) {
                    changeTemplate(templateId, isSelected);
                }
            });
            showList(adapter);
        } else if (position == 1) {
            // The callback ignores themeColorId and only redraws, so the theme must already hold
            // the new colour when it fires.
            ThemeColorAdapter adapter = new ThemeColorAdapter(this, db.selectThemeColorList());
            adapter.setOnColorClickListener(new ThemeColorAdapter.OnColorClickListener() {
                @Override
                public void onClick(int themeColorId) {
                    setupDesign();
                }
            });
            showList(adapter);
        } else if (position == 2) {
            // Gets the decoded cover, or null when there is none.
            PhotoAdapter adapter = new PhotoAdapter(this, coverBitmap());
            adapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
                @Override
                public void onClick(int position) {
                    // Cell 0 opens the system picker for any image. Any other cell number is
                    // stored as the cover layer id, so cell n gives layer id n.
                    if (position == 0) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // The picked URI comes back to onActivityResult under REQUEST_COVER.
                        startActivityForResult(intent, REQUEST_COVER);
                    } else {
                        db.updateThemeCoverLayerId(position);
                        setupDesign();
                        // Here listAdapter is this PhotoAdapter, refreshed so its cells rebind
                        // with the new layer.
                        listAdapter.notifyDataSetChanged();
                    }
                }
            });
            showList(adapter);
        } else {
            // Any position other than 0, 1 or 2 saves, and the list keeps the adapter it already
            // showed.
            saveImage();
        }
    }

    /**
     * Keeps the adapter so later callbacks can call notifyDataSetChanged on the list that is on
     * screen.
     */
    void showList(BaseAdapter adapter) {
        listAdapter = adapter;
        lvList.setAdapter(adapter);
    }

    /**
     * A template of another group becomes the theme's; a click on the current group steps to the
     * next template of that group, after the last back to the first.
     */
    void changeTemplate(int templateId, boolean isSelected) {
        // Replaces the passed id with the next template of the current group.
        if (isSelected) {
            Template current = db.selectTemplateById(db.selectCurrentTheme().getTemplateId());
            RealmResults<Template> group = db.selectSubTemplateListByTemplateId(current.getGroupId());
            int next = 0;
            // Finds the current template's index and wraps past the end. For example, with group
            // ids 1 and 2 and current id 2, index 1 gives next = (1 + 1) % 2 = 0, which is id 1.
            // If the current id is missing from the group, next stays 0.
            for (int i = 0; i < group.size(); i++) {
                if (group.get(i).getId() == current.getId()) {
                    next = (i + 1) % group.size();
                }
            }
            templateId = group.get(next).getId();
        }
        // DatabaseTest expects this call to re-point the theme's texts onto the new template's
        // views in order and add texts for any extra views, so typed words survive the redraw.
        db.updateThemeTemplateId(templateId);
        setupDesign();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The cover as a Bitmap, or null without one.
     */
    Bitmap coverBitmap() {
        // The cover is stored as a URI string and opened through the content resolver, which reads
        // both file and content URIs.
        String cover = db.selectCurrentTheme().getCover();
        if (cover == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(cover))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or edit changes nothing, so nothing is redrawn.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_COVER) {
            // Stores the URI before the PHOTO list is rebuilt, so coverBitmap in selectMenu(2)
            // decodes the new image.
            db.updateThemeCover(data.getData());
            selectMenu(2);
        }
        // Runs for both request codes. After REQUEST_EDIT_TEXT, this is the step that shows the
        // edited text.
        setupDesign();
    }

    /**
     * Writes the design as a PNG in the files folder, one file for each theme, and stores it as
     * the theme's thumbnail, which marks the theme saved.
     */
    public void saveImage() {
        // The bitmap takes the frame's laid-out size, so the layout must be done before this runs.
        // The cover, its layer and the texts are all drawn into it.
        Bitmap bitmap = Bitmap.createBitmap(flDesign.getWidth(), flDesign.getHeight(), Bitmap.Config.ARGB_8888);
        flDesign.draw(new Canvas(bitmap));
        // The name depends only on the theme id, so saving the same theme again overwrites its
        // file. For example, theme 1 writes theme_1.png.
        File file = new File(getFilesDir(), "theme_" + db.getCurrentThemeId() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            // A failed write leaves the thumbnail and the saved flag untouched.
            return;
        }
        // Stored as a file URI, which the recently page loads as the thumbnail.
        db.updateThemeThumbnail(Uri.fromFile(file));
        db.updateThemeIsSaved(true);
        Toast.makeText(this, "Image saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts dp to pixels and truncates to whole pixels. For example, 20 dp at density 1.5 gives
     * 30 px, and 15 dp gives 22 (22.5 cut down).
     */
    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
