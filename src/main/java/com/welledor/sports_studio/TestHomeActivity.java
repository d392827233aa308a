/*
 * Keeps a local database in step with five sheets of a remote spreadsheet, and offers buttons to
 * insert, list and clear categories by hand. onCreate logs any stored categories and then calls
 * checkVersion, which reads one number from a "Version" sheet through the Google Sheets values
 * API. If that number is above the stored theme version, getGoogleSheetData requests five sheets
 * at once. Each response parses its rows into its own list and sets its own done flag, and
 * checkDone writes all five lists and the version once every flag is true. A spinner dialog shown
 * before the version request is hidden on completion or on the first failure.
 */
package com.welledor.sports_studio;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welledor.sports_studio.model.Category;
import com.welledor.sports_studio.model.SubViews;
import com.welledor.sports_studio.model.Template;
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

public class TestHomeActivity extends AppCompatActivity{

    /**
     * Only setupData assigns this field. onCreate, insertCategory and selectCategory declare
     * locals with the same name that shadow it.
     */
    RealmResults<Category> categoryList;
    Database db;
    RealmResults<Template> templateList;
    /**
     * Holds the number last read from the Version sheet, starting at 0. checkDone passes it to the
     * database only after a full update.
     */
    public int version = 0;

    /**
     * One flag per sheet. Each is set true only after that sheet's rows are all parsed, and none
     * is set back to false.
     */
    public boolean done_category = false;
    public boolean done_template = false;
    public boolean done_views = false;
    public boolean done_subviews = false;
    public boolean done_colors = false;

    /**
     * Each sheet's rows, kept until all five have parsed.
     */
    List<Category> categoryRows = new ArrayList<>();
    List<Template> templateRows = new ArrayList<>();
    List<Views> viewsRows = new ArrayList<>();
    List<SubViews> subViewsRows = new ArrayList<>();
    List<ThemeColors> colorsRows = new ArrayList<>();

    /**
     * showDialog creates this on first use and reuses it. hideDialog only hides it, and onDestroy
     * dismisses it.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_home);

        // Every database call in this class goes through this one handle.
        db = AppController.getDatabase();

        // This local shadows the field, so the field stays null until setupData runs.
        RealmResults<Category> categoryList = db.selectCategoryList();

        // With an empty database nothing is logged here. setupData still runs later from checkDone
        // once a download completes.
        if(categoryList.size() > 0) {
            setupData();
        }

        // Runs on every create, whether or not data are stored. Its result arrives later, on the
        // main thread.
        checkVersion();

        // Each of the three buttons in activity_test_home calls one of the manual methods below.
        Button btn_insert = (Button) findViewById(R.id.btn_insert);
        btn_insert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                insertCategory();
            }
        });

        Button btn_select = (Button) findViewById(R.id.btn_select);
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCategory();
            }
        });

        Button btn_remove_all = (Button) findViewById(R.id.btn_remove_all);
        btn_remove_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeAll();
            }
        });
    }

    public void removeAll() {
        // No flag, row list or stored version is changed here; only the database call runs.
        db.removeAllData();
    }

    /**
     * Adds one category with the id after the highest stored one (1 when none), named from its id.
     */
    public void insertCategory() {
        RealmResults<Category> categoryList = db.selectCategoryList();
        // The last element is taken as the highest id, so this relies on selectCategoryList
        // returning rows in ascending id order. For example, stored ids 1, 2 and 5 in that order
        // give 6, and an empty list gives 1.
        int id = categoryList.size() > 0 ? categoryList.get(categoryList.size() - 1).getId() + 1 : 1;

        Category category = new Category();
        category.setId(id);
        // For example, id 6 gives the name "category6".
        category.setName("category" + id);
        db.insertCategory(category);
    }

    public void selectCategory() {

        RealmResults<Category> categoryList = db.selectCategoryList();

        // Logs the count first, so an empty table shows up as 0 with no name lines after it.
        Log.d("categorySize", categoryList.size()+"");

        for(int i=0; i<categoryList.size(); i++) {
            Category category = categoryList.get(i);
            String category_name = category.getName();
            // A category without a name is logged as the text NULL instead of its name.
            if(category_name == null) {
                Log.d("categoryNamE", "NULL");
            } else {
                Log.d("catregoryName", category_name);
            }
        }

    }

    public void setupData() {

        Log.d("setupdata", "!!");

        if(categoryList != null) {
            categoryList = null;
        }

        // The query is made again on each call, so after checkDone the field reflects the rows
        // that were just written.
        categoryList = db.selectCategoryList();

        for(int i=0; i<categoryList.size(); i++) {
            Log.d("category_name", categoryList.get(i).getName());
        }

    }




    /**
     * Shows the spinner before the request. The spinner is hidden here when no update is needed
     * or the version can't be had; otherwise checkDone, or a sheet that fails, hides it.
     */
    public void checkVersion() {

        showDialog();

        // The sheet name fills the values endpoint. Its JSON reply has a "values" array of rows,
        // each an array of cell values.
        String url = String.format("https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/%s?key=YOUR_API_KEY", "Version");

        StringRequest req = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray values = obj.getJSONArray("values");

                    // The version is the first cell of the first row. getInt also accepts a
                    // numeric string such as "3". A reply with no values array, or with a
                    // non-numeric first cell, throws JSONException and lands in the catch below.
                    version = values.getJSONArray(0).getInt(0);

                    // For example, stored version 2 and sheet value 3 starts the download. A sheet
                    // value of 2 or lower only hides the spinner.
                    if(version > db.getCurrentThemeVersion()) {
                        getGoogleSheetData();
                    } else {

                        hideDialog();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure hides the spinner and leaves the stored data and
                // version untouched.
                hideDialog();
            }
        });

        // The queue runs the request off the main thread and delivers one of the two listeners
        // back on it.
        SSSingleton.getInstance(this).addToRequestQueue(req);


    }


    public void checkDone() {

        // The five requests finish in any order. Volley delivers responses on the main thread, so
        // these plain flags are read and written without locking. The stored data are replaced,
        // the version is stored and setupData runs only once the last sheet reports in, so a sheet
        // that fails leaves the data and the version as they were.
        if(done_category && done_template && done_views && done_subviews && done_colors) {
            // The data are replaced before the version is stored, so the stored version moves
            // forward only after the new rows have been handed to the database.
            db.replaceAllData(categoryRows, templateRows, viewsRows, subViewsRows, colorsRows);
            db.setCurrentThemeVersion(version);
            // Calls setupData again so the field and the log reflect the new categories.
            setupData();
            hideDialog();
        }
    }




    public void getGoogleSheetData() {

        // The stored data stay until all five responses are parsed; checkDone then replaces them.
        String category_url = String.format("https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/%s?key=YOUR_API_KEY", "Category");
        String template_url = String.format("https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/%s?key=YOUR_API_KEY", "Template");
        String views_url = String.format("https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/%s?key=YOUR_API_KEY", "Views");
        String subviews_url = String.format("https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/%s?key=YOUR_API_KEY", "SubViews");
        String themecolor_url = String.format("https://sheets.googleapis.com/v4/spreadsheets/YOUR_SPREADSHEET_ID/values/%s?key=YOUR_API_KEY", "Colors");


        // All five listeners share one shape. Row 0 is the header and its cells fill titleList.
        // Every later row is read by looking up each column's index by its header name, so the
        // columns may appear in any order in the sheet.
        StringRequest category_req = new StringRequest(Request.Method.GET, category_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray values = obj.getJSONArray("values");


                    List<String> titleList = new ArrayList<>();

                    for(int i=0; i< values.length(); i++){

                        JSONArray value = values.getJSONArray(i);

                        // Row 0 is only read for its titles and never turned into a Category.
                        if(i == 0) {
                            for(int ii=0; ii<value.length(); ii++) {
                                String title = value.get(ii).toString();
                                titleList.add(title);
                            }

                        } else {


                            Category category = new Category();
                            // If a header is missing, indexOf gives -1, and getInt or getString at
                            // -1 throws JSONException. The same happens when a row is shorter than
                            // the column index. Either case aborts the rest of this sheet.
                            category.setId(value.getInt(titleList.indexOf("id")));
                            category.setName(value.getString(titleList.indexOf("name")));
                            category.setDefaultImage(value.getString(titleList.indexOf("default_img")));
                            categoryRows.add(category);

                        }


                    }

                    // This is reached only when every row parsed. After a throw the flag stays
                    // false, and any rows added before the throw remain in categoryRows.
                    done_category = true;
                    checkDone();

                } catch (JSONException e) {
                    // A parse failure hides the spinner. Other sheets may still finish, but in
                    // this run checkDone can no longer find all five flags true.
                    e.printStackTrace();
                    hideDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves done_category false, so checkDone never writes anything
                // in this run.
                hideDialog();
            }
        });

        StringRequest template_req = new StringRequest(Request.Method.GET, template_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray values = obj.getJSONArray("values");


                    List<String> titleList = new ArrayList<>();

                    for(int i=0; i< values.length(); i++){

                        JSONArray value = values.getJSONArray(i);

                        if(i == 0) {
                            for(int ii=0; ii<value.length(); ii++) {
                                String title = value.get(ii).toString();
                                titleList.add(title);
                            }

                        } else {


                            Template template = new Template();


                            template.setId(value.getInt(titleList.indexOf("id")));
                            // id, category_id and group_id use getInt, so a missing or non-numeric
                            // cell throws and aborts the sheet.
                            template.setCategoryId(value.getInt(titleList.indexOf("category_id")));
                            template.setThumbnail(value.getString(titleList.indexOf("thumbnail")));
                            template.setGroupId(value.getInt(titleList.indexOf("group_id")));
                            // optInt returns 0 for a missing, blank or non-numeric cell. An absent
                            // is_default therefore reads as 0 instead of failing the sheet.
                            template.setIsDefault(value.optInt(titleList.indexOf("is_default")));

                            templateRows.add(template);

                        }


                    }

                    done_template = true;
                    checkDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        });


        StringRequest views_req = new StringRequest(Request.Method.GET, views_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray values = obj.getJSONArray("values");


                    List<String> titleList = new ArrayList<>();

                    for(int i=0; i< values.length(); i++){

                        JSONArray value = values.getJSONArray(i);

                        if(i == 0) {
                            for(int ii=0; ii<value.length(); ii++) {
                                String title = value.get(ii).toString();
                                titleList.add(title);
                            }

                        } else {


                            Views views = new Views();

                            // Every numeric column here uses optInt and falls back to 0. Only the
                            // five text columns (position, font_ios, font_android, text_deco and
                            // holder) use getString and throw when their cell is absent.
                            views.setId(value.optInt(titleList.indexOf("id")));
                            views.setTemplateId(value.optInt(titleList.indexOf("template_id")));
                            views.setWidth(value.optInt(titleList.indexOf("width")));
                            views.setHeight(value.optInt(titleList.indexOf("height")));
                            views.setMinWidth(value.optInt(titleList.indexOf("min_width")));
                            views.setMinHeight(value.optInt(titleList.indexOf("min_height")));
                            views.setX(value.optInt(titleList.indexOf("x")));
                            views.setY(value.optInt(titleList.indexOf("y")));
                            views.setColorNum(value.optInt(titleList.indexOf("color_num")));
                            views.setPosition(value.getString(titleList.indexOf("position")));
                            views.setFontIos(value.getString(titleList.indexOf("font_ios")));
                            views.setFontAndroid(value.getString(titleList.indexOf("font_android")));
                            views.setTextDeco(value.getString(titleList.indexOf("text_deco")));
                            views.setFontSize(value.optInt(titleList.indexOf("font_size")));
                            views.setPaddingLeft(value.optInt(titleList.indexOf("padding_left")));
                            views.setPaddingRight(value.optInt(titleList.indexOf("padding_right")));
                            views.setHolder(value.getString(titleList.indexOf("holder")));
                            views.setIsMulti(value.optInt(titleList.indexOf("is_multi")));
                            views.setGroupId(value.optInt(titleList.indexOf("group_id")));


                            // Rows are kept in sheet order; nothing here checks that template_id
                            // matches a parsed template.
                            viewsRows.add(views);

                        }


                    }

                    done_views = true;
                    checkDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        });


        StringRequest subviews_req = new StringRequest(Request.Method.GET, subviews_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray values = obj.getJSONArray("values");


                    List<String> titleList = new ArrayList<>();

                    for(int i=0; i< values.length(); i++){

                        JSONArray value = values.getJSONArray(i);

                        if(i == 0) {
                            for(int ii=0; ii<value.length(); ii++) {
                                String title = value.get(ii).toString();
                                titleList.add(title);
                            }

                        } else {


                            SubViews subViews = new SubViews();

                            // id and views_id are required, while width, height and both paddings
                            // fall back to 0 when a cell is missing.
                            subViews.setId(value.getInt(titleList.indexOf("id")));
                            subViews.setViewsId(value.getInt(titleList.indexOf("views_id")));
                            subViews.setWidth(value.optInt(titleList.indexOf("width")));
                            subViews.setHeight(value.optInt(titleList.indexOf("height")));
                            // position is the only required text column in this sheet.
                            subViews.setPosition(value.getString(titleList.indexOf("position")));
                            subViews.setPaddingLeft(value.optInt(titleList.indexOf("padding_left")));
                            subViews.setPaddingRight(value.optInt(titleList.indexOf("padding_right")));


                            subViewsRows.add(subViews);

                        }


                    }

                    done_subviews = true;
                    checkDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        });


        StringRequest themecolor_req = new StringRequest(Request.Method.GET, themecolor_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray values = obj.getJSONArray("values");


                    List<String> titleList = new ArrayList<>();

                    for(int i=0; i< values.length(); i++){

                        JSONArray value = values.getJSONArray(i);

                        if(i == 0) {
                            for(int ii=0; ii<value.length(); ii++) {
                                String title = value.get(ii).toString();
                                titleList.add(title);
                            }

                        } else {

                            ThemeColors colors = new ThemeColors();

                            // id and all six color strings are required, and the colors are stored
                            // as the text the sheet holds. Only order falls back to 0.
                            colors.setId(value.getInt(titleList.indexOf("id")));
                            colors.setColor1Bg(value.getString(titleList.indexOf("color1_bg")));
                            colors.setColor1Txt(value.getString(titleList.indexOf("color1_txt")));
                            colors.setColor2Bg(value.getString(titleList.indexOf("color2_bg")));
                            colors.setColor2Txt(value.getString(titleList.indexOf("color2_txt")));
                            colors.setColor3Bg(value.getString(titleList.indexOf("color3_bg")));
                            colors.setColor3Txt(value.getString(titleList.indexOf("color3_txt")));
                            // A missing order cell gives 0, so such rows share the lowest order
                            // value.
                            colors.setOrder(value.optInt(titleList.indexOf("order")));

                            colorsRows.add(colors);

                        }


                    }

                    done_colors = true;
                    checkDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    hideDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        });


        // The five sheets are requested together, not chained. Each callback keeps its own rows
        // and sets its own done flag independently.
        SSSingleton.getInstance(this).addToRequestQueue(category_req);
        // The order in which requests are queued does not fix the order of their replies.
        // checkDone waits on the flags, not on arrival order.
        SSSingleton.getInstance(this).addToRequestQueue(template_req);
        SSSingleton.getInstance(this).addToRequestQueue(views_req);
        SSSingleton.getInstance(this).addToRequestQueue(subviews_req);
        SSSingleton.getInstance(this).addToRequestQueue(themecolor_req);

    }

    public void showDialog() {
        // Built once per activity and then reused, so repeated calls do not stack dialogs.
        if(dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Please wait...");
            dialog.setIndeterminate(true);
            // Touches outside the dialog do not close it while the requests run.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public void hideDialog() {
        // Does nothing if showDialog was never called. Hiding keeps the object, so showDialog can
        // show it again.
        if(dialog != null) {
            dialog.hide();
        }
    }

    @Override
    protected void onDestroy() {
        // dismiss, unlike hide, takes the dialog's window away with the activity.
        if(dialog != null) {
            // Runs before super.onDestroy, while the activity's window still exists.
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
