/*
 * Shows the home screen as tabs of categories, first bringing the local data up to date with a
 * remote spreadsheet. onCreate links the tab strip and pager and calls checkVersion, which reads a
 * version number and either calls getGoogleSheetData or goes straight to setupData.
 * getGoogleSheetData queues five sheet requests whose callbacks fill per-sheet row lists and
 * flags. checkDone replaces the database and saves the version once all five have parsed, while
 * sheetFailed falls back to the stored data on the first failure. setupData rebuilds the tabs from
 * the stored categories, and SectionsPagerAdapter gives each tab a HomeFragment.
 */
package com.welledor.sports_studio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welledor.sports_studio.fragment.HomeFragment;
import com.welledor.sports_studio.model.Category;
import com.welledor.sports_studio.model.SubViews;
import com.welledor.sports_studio.model.Template;
import com.welledor.sports_studio.model.Theme;
import com.welledor.sports_studio.model.ThemeColors;
import com.welledor.sports_studio.model.Views;
import com.welledor.sports_studio.util.Database;
import com.welledor.sports_studio.util.SSSingleton;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    /**
     * Created on the first setupData call that finds categories; later calls only notify it.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private ImageButton btnSetting;
    Database db;
    /**
     * The remote version read by checkVersion; checkDone stores it only after all five sheets have
     * replaced the local data.
     */
    public int version = 0;
    public StringRequest version_req;
    /**
     * One flag per sheet, set only after that sheet parsed without a JSONException. checkDone
     * stores the sheets and calls setupData only when all five are true. The flags are never
     * reset; a failed sheet leaves its flag false and calls sheetFailed instead.
     */
    public boolean done_category = false;
    public boolean done_template = false;
    public boolean done_views = false;
    public boolean done_subviews = false;
    public boolean done_colors = false;
    /**
     * Set by the first sheet that fails, so that the screen is built only once.
     */
    public boolean failed = false;
    /**
     * Each sheet's rows, kept until all five have parsed.
     */
    List<Category> categoryRows = new ArrayList<>();
    List<Template> templateRows = new ArrayList<>();
    List<Views> viewsRows = new ArrayList<>();
    List<SubViews> subViewsRows = new ArrayList<>();
    List<ThemeColors> colorsRows = new ArrayList<>();
    /**
     * Made lazily by showDialog and reused on every later show and hide.
     */
    ProgressDialog dialog;
    /**
     * Null until setupData runs; its order sets the tab order, and SectionsPagerAdapter.getItem
     * reads it to map pages to category ids.
     */
    RealmResults<Category> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // The Database is created in the Application's onCreate, so it already exists here.
        db = AppController.getDatabase();
        mViewPager = (ViewPager) findViewById(R.id.container);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        btnSetting = (ImageButton) findViewById(R.id.btn_setting);
        // The two listeners link the views both ways: a swipe moves the tab indicator and a tab
        // tap moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red));
        // Unselected tabs use black50 text and the selected tab uses black.
        tabLayout.setTabTextColors(getResources().getColor(R.color.black50),getResources().getColor(R.color.black));

        // The indicator is 4dp converted to pixels for this screen, e.g. 8 px at a density of 2.0.
        tabLayout.setSelectedTabIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HomeActivity.this, SettingActivity.class);
                startActivity(i);
            }
        });

        // Starts loading; the progress dialog shown there stays up until setupData hides it.
        checkVersion();

    }

    /**
     * Reads the remote version and picks one of three outcomes: reload all sheets, use the stored
     * data, or, on a network or parse error, use the stored data without updating anything.
     */
    public void checkVersion(){
        // Shown before the request is queued so that the spinner covers the whole load, including
        // any sheet reload.
        showDialog();

        String url = "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/Version?key=YOUR_API_KEY";
        version_req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // "values" holds the sheet as an array of rows, each an array of cells.
                    JSONArray vJSON = json.getJSONArray("values");

                    // The first cell of the first row is the version; getInt turns a numeric
                    // string such as "5" into 5, and text that isn't a number throws a
                    // JSONException, which is caught below.
                    version = vJSON.getJSONArray(0).getInt(0);

                    // With a remote 5 and a stored 4 all sheets are reloaded; a stored 5 or 6
                    // keeps the local data.
                    if(version > db.getCurrentThemeVersion()){
                        getGoogleSheetData();
                    }else{
                        setupData();
                    }

                } catch (JSONException e) {
                    // An unreadable response still builds the screen from whatever is stored.
                    setupData();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("errrrrrr", error.toString());
                // A failed request is handled like an unchanged version, so the app works offline
                // with its stored data.
                setupData();
            }
        });

        // The request goes through the shared SSSingleton queue, which sends it asynchronously;
        // the listeners run when it completes.
        SSSingleton.getInstance(this).addToRequestQueue(version_req);
    }

    /**
     * Each sheet calls this after it has parsed successfully. The responses may come back in any
     * order, and the first four calls do nothing.
     */
    public void checkDone(){
        // Only when all five sheets have parsed are the stored data replaced and the version
        // stored, so a sheet that fails leaves both as they were and a later launch reloads.
        if(done_category && done_template && done_views && done_subviews && done_colors){
            // All five lists go to the database in one call, so it never holds a mix of old and
            // new sheets.
            db.replaceAllData(categoryRows, templateRows, viewsRows, subViewsRows, colorsRows);
            // Saving the version after the replacement means the next checkVersion with the same
            // remote version skips the reload.
            db.setCurrentThemeVersion(version);
            setupData();
        }

    }

    /**
     * A sheet that can't be fetched or parsed: the stored data stay, and the first such sheet
     * builds the screen from them.
     */
    public void sheetFailed(){
        // A failed sheet's flag stays false, so checkDone can't also reach setupData; the screen
        // is built once whichever path wins.
        if(!failed){
            failed = true;
            setupData();
        }
    }

    /**
     * Replaces all local data with the five sheets. The stored data stay until all five have
     * arrived and parsed; checkDone then replaces them.
     */
    public void getGoogleSheetData() {

        // Each URL reads one named sheet of the same spreadsheet through the Sheets values
        // endpoint, which returns the rows under "values".
        String category_url = "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/Category?key=YOUR_API_KEY";
        String template_url = "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/Template?key=YOUR_API_KEY";
        String views_url = "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/Views?key=YOUR_API_KEY";
        String subviews_url = "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/SubViews?key=YOUR_API_KEY";
        String themecolor_url = "https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/Colors?key=YOUR_API_KEY";

        // Every sheet callback looks its columns up by header title, so the column order in the
        // sheet doesn't matter: with headers ["name","id","default_img"], id is read from index 1.
        StringRequest category_req = new StringRequest(Request.Method.GET, category_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject json = new JSONObject(response);
                    JSONArray vJSON = json.getJSONArray("values");

                    // first row holds the column titles
                    List<String> titleList = new ArrayList<>();
                    // Row 0 fills titleList before any data row is read, so the lookups below
                    // always find the header list ready.
                    for(int i=0;i < vJSON.length();i++){
                        JSONArray valueJSON = vJSON.getJSONArray(i);
                        if(i == 0){
                            for(int ii=0;ii < valueJSON.length();ii++){
                                String title = valueJSON.get(ii).toString();
                                titleList.add(title);
                            }
                        }else{
                            Category category = new Category();
                            // A missing column makes indexOf return -1, and getInt or getString at
                            // -1 throws a JSONException that fails the whole sheet.
                            category.setId(valueJSON.getInt(titleList.indexOf("id")));
                            category.setName(valueJSON.getString(titleList.indexOf("name")));
                            category.setDefaultImage(valueJSON.getString(titleList.indexOf("default_img")));
                            // Rows are kept as they are parsed. A JSONException in a later row
                            // leaves done_category false, and none of them is stored.
                            categoryRows.add(category);
                        }

                    }

                    // The flag is set only after every row has parsed; an empty sheet with just a
                    // header row still counts as done with no rows.
                    done_category = true;
                    checkDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    sheetFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error counts the same as a parse failure: the stored data stay and the
                // screen is built from them.
                sheetFailed();
            }
        });

        // Template rows need id, category_id, thumbnail and group_id; is_default is optional.
        StringRequest template_req = new StringRequest(Request.Method.GET, template_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject json = new JSONObject(response);
                    JSONArray vJSON = json.getJSONArray("values");

                    List<String> titleList = new ArrayList<>();
                    for(int i=0;i < vJSON.length();i++){
                        JSONArray valueJSON = vJSON.getJSONArray(i);
                        if(i == 0){
                            for(int ii=0;ii < valueJSON.length();ii++){
                                String title = valueJSON.get(ii).toString();
                                titleList.add(title);
                            }
                        }else{
                            Template template = new Template();
                            template.setId(valueJSON.getInt(titleList.indexOf("id")));
                            template.setCategoryId(valueJSON.getInt(titleList.indexOf("category_id")));
                            template.setThumbnail(valueJSON.getString(titleList.indexOf("thumbnail")));
                            template.setGroupId(valueJSON.getInt(titleList.indexOf("group_id")));
                            // optInt gives 0 when the cell or the column is missing, so a blank
                            // is_default means not default instead of a failed sheet.
                            template.setIsDefault(valueJSON.optInt(titleList.indexOf("is_default")));
                            templateRows.add(template);
                        }

                    }
                    done_template = true;
                    checkDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    sheetFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sheetFailed();
            }
        });

        // Views rows read every number with optInt, so blank or missing numeric cells become 0.
        // The string columns position, font_ios, font_android, text_deco and holder must be
        // present, and font_style uses optString, which gives an empty string when it is missing.
        StringRequest views_req = new StringRequest(Request.Method.GET, views_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject json = new JSONObject(response);
                    JSONArray vJSON = json.getJSONArray("values");

                    List<String> titleList = new ArrayList<>();
                    for(int i=0;i < vJSON.length();i++){
                        JSONArray valueJSON = vJSON.getJSONArray(i);
                        if(i == 0){
                            for(int ii=0;ii < valueJSON.length();ii++){
                                String title = valueJSON.get(ii).toString();
                                titleList.add(title);
                            }
                        }else{
                            Views views = new Views();
                            // Unlike the other sheets, a missing id here becomes 0 instead of
                            // failing the sheet.
                            views.setId(valueJSON.optInt(titleList.indexOf("id")));
                            views.setTemplateId(valueJSON.optInt(titleList.indexOf("template_id")));
                            views.setWidth(valueJSON.optInt(titleList.indexOf("width")));
                            views.setHeight(valueJSON.optInt(titleList.indexOf("height")));
                            views.setMinWidth(valueJSON.optInt(titleList.indexOf("min_width")));
                            views.setMinHeight(valueJSON.optInt(titleList.indexOf("min_height")));
                            views.setX(valueJSON.optInt(titleList.indexOf("x")));
                            views.setY(valueJSON.optInt(titleList.indexOf("y")));
                            views.setColorNum(valueJSON.optInt(titleList.indexOf("color_num")));
                            views.setPosition(valueJSON.getString(titleList.indexOf("position")));
                            views.setFontIos(valueJSON.getString(titleList.indexOf("font_ios")));
                            views.setFontAndroid(valueJSON.getString(titleList.indexOf("font_android")));
                            views.setTextDeco(valueJSON.getString(titleList.indexOf("text_deco")));
                            views.setFontSize(valueJSON.optInt(titleList.indexOf("font_size")));
                            views.setPaddingLeft(valueJSON.optInt(titleList.indexOf("padding_left")));
                            views.setPaddingRight(valueJSON.optInt(titleList.indexOf("padding_right")));
                            views.setHolder(valueJSON.getString(titleList.indexOf("holder")));
                            views.setIsMulti(valueJSON.optInt(titleList.indexOf("is_multi")));
                            views.setGroupId(valueJSON.optInt(titleList.indexOf("group_id")));
                            views.setFontStyle(valueJSON.optString(titleList.indexOf("font_style")));

                            viewsRows.add(views);
                        }

                    }

                    done_views = true;
                    checkDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    sheetFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sheetFailed();
            }
        });

        StringRequest subviews_req = new StringRequest(Request.Method.GET, subviews_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Logs the raw sheet body before parsing.
                Log.d("subviews",response);
                try {

                    JSONObject json = new JSONObject(response);
                    JSONArray vJSON = json.getJSONArray("values");

                    List<String> titleList = new ArrayList<>();
                    for(int i=0;i < vJSON.length();i++){
                        JSONArray valueJSON = vJSON.getJSONArray(i);
                        if(i == 0){
                            for(int ii=0;ii < valueJSON.length();ii++){
                                String title = valueJSON.get(ii).toString();
                                titleList.add(title);
                            }
                        }else{
                            SubViews subViews = new SubViews();
                            // id and views_id are required integers; width, height and paddings
                            // default to 0, and position must be present.
                            subViews.setId(valueJSON.getInt(titleList.indexOf("id")));
                            subViews.setViewsId(valueJSON.getInt(titleList.indexOf("views_id")));
                            subViews.setWidth(valueJSON.optInt(titleList.indexOf("width")));
                            subViews.setHeight(valueJSON.optInt(titleList.indexOf("height")));
                            subViews.setPosition(valueJSON.getString(titleList.indexOf("position")));
                            subViews.setPaddingLeft(valueJSON.optInt(titleList.indexOf("padding_left")));
                            subViews.setPaddingRight(valueJSON.optInt(titleList.indexOf("padding_right")));

                            subViewsRows.add(subViews);
                        }

                    }

                    done_subviews = true;
                    checkDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    sheetFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sheetFailed();
            }
        });

        // Colour values are stored as the strings in the sheet and aren't parsed here; all six
        // colour columns are required, and a blank order becomes 0.
        StringRequest themecolor_req = new StringRequest(Request.Method.GET, themecolor_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {

                    JSONObject json = new JSONObject(response);
                    JSONArray vJSON = json.getJSONArray("values");

                    List<String> titleList = new ArrayList<>();
                    for(int i=0;i < vJSON.length();i++){
                        JSONArray valueJSON = vJSON.getJSONArray(i);
                        if(i == 0){
                            for(int ii=0;ii < valueJSON.length();ii++){
                                String title = valueJSON.get(ii).toString();
                                titleList.add(title);
                            }
                        }else{
                            ThemeColors colors = new ThemeColors();
                            colors.setId(valueJSON.getInt(titleList.indexOf("id")));
                            colors.setColor1Bg(valueJSON.getString(titleList.indexOf("color1_bg")));
                            colors.setColor1Txt(valueJSON.getString(titleList.indexOf("color1_txt")));
                            colors.setColor2Bg(valueJSON.getString(titleList.indexOf("color2_bg")));
                            colors.setColor2Txt(valueJSON.getString(titleList.indexOf("color2_txt")));
                            colors.setColor3Bg(valueJSON.getString(titleList.indexOf("color3_bg")));
                            colors.setColor3Txt(valueJSON.getString(titleList.indexOf("color3_txt")));
                            colors.setOrder(valueJSON.optInt(titleList.indexOf("order")));

                            colorsRows.add(colors);
                        }

                    }

                    done_colors = true;
                    checkDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    sheetFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sheetFailed();
            }
        });

        // All five requests are queued at once. Each callback touches only its own list and flag
        // before calling checkDone or sheetFailed.
        SSSingleton.getInstance(this).addToRequestQueue(category_req);
        SSSingleton.getInstance(this).addToRequestQueue(template_req);
        SSSingleton.getInstance(this).addToRequestQueue(views_req);
        SSSingleton.getInstance(this).addToRequestQueue(subviews_req);
        SSSingleton.getInstance(this).addToRequestQueue(themecolor_req);
    }

    /**
     * Builds the screen from the stored data and is reached from every path: the version is
     * unchanged, a request or parse fails, a sheet fails, or all five sheets are saved. It always
     * hides the dialog.
     */
    public void setupData(){
        categoryList = db.selectCategoryList();

        // With no stored categories the tabs and pager stay as they are and only the dialog is
        // hidden.
        if(categoryList.size() > 0){
            // Clearing first means a later call rebuilds the tabs instead of adding a second set.
            if(tabLayout.getTabCount() > 0){
                tabLayout.removeAllTabs();
            }

            // The loop runs size+1 times: with 3 categories, tab 0 is RECENTLY and tabs 1 to 3 are
            // the category names in upper case, each at the categoryList index one below its tab.
            for(int i=0;i < categoryList.size()+1;i++){
                if(i==0){
                    tabLayout.addTab(tabLayout.newTab().setText("RECENTLY"));
                }else{
                    tabLayout.addTab(tabLayout.newTab().setText((categoryList.get(i-1).getName()).toUpperCase()));
                }
            }

            // The adapter's page count comes from the tab count, so it is set only after the tabs
            // exist; later calls tell it to read the count again.
            if(mSectionsPagerAdapter == null){
                mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                mViewPager.setAdapter(mSectionsPagerAdapter);
            }else{
                mSectionsPagerAdapter.notifyDataSetChanged();
            }


            // without saved themes, open the first category instead of "RECENTLY"
            RealmResults<Theme> themeList = db.selectSavedThemeList();
            Log.d("themeListSsize",themeList.size()+"");
            // Tab 1 exists here because at least one category was found above.
            if(themeList.size() < 1){
                Log.d("aaaa","____");
                tabLayout.getTabAt(1).select();
            }

        }


        hideDialog();
    }



    /**
     * Keeps pages and tabs matched one to one: the page count is the tab count, and page i uses
     * the same category as tab i.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0, the RECENTLY tab, gets category id 0, as does every page while categoryList
            // is still null.
            int category_id = 0;

            if(categoryList != null) {
                if (position == 0) {
                    category_id = 0;
                } else {
                    // Page 2, for example, uses categoryList.get(1), the second category.
                    category_id = categoryList.get(position - 1).getId();
                }
            }

            return HomeFragment.newInstance(category_id);
        }

        @Override
        public int getCount() {
            // Reports 0 pages until the tab strip exists.
            return tabLayout == null ? 0 : tabLayout.getTabCount();
        }
    }

    /**
     * Builds an indeterminate spinner once and reuses it; touches outside the dialog don't close
     * it.
     */
    public void showDialog(){
        if(dialog == null){
            dialog = new ProgressDialog(this);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Please wait...");
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);

        }

        dialog.show();
    }

    public void hideDialog(){
        if(dialog != null){
            // hide keeps the dialog instance, so a later showDialog can show it again without
            // building a new one.
            dialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        // dismiss, unlike hide, takes the dialog's window away with the activity.
        if(dialog != null){
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed here without any action; the settings screen opens from
        // btnSetting instead.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
