/*
 * Shows a two-column grid of either the templates of one category or, when the category id is 0,
 * the saved themes, both read as Realm results from the app database. newInstance stores the id in
 * the arguments, and onCreate reads it back, runs the matching query and builds one
 * TemplateAdapter from the two lists, one of which stays null. onCreateView sizes and centres the
 * grid around that adapter. A click selects a saved theme or inserts a new theme from a template,
 * then cancels the host HomeActivity's pending version request and opens MainActivity. onResume
 * repeats the saved-theme query for category 0.
 */
package com.welledor.sports_studio.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welledor.sports_studio.AppController;
import com.welledor.sports_studio.HomeActivity;
import com.welledor.sports_studio.MainActivity;
import com.welledor.sports_studio.R;
import com.welledor.sports_studio.adapter.TemplateAdapter;
import com.welledor.sports_studio.model.Template;
import com.welledor.sports_studio.model.Theme;
import com.welledor.sports_studio.util.Database;

import io.realm.RealmResults;

/**
 * Shows the templates of a category, or the saved themes when the category id is 0.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the category id that every other method reads
     * back.
     */
    private static final String CATEGORY_ID = "category_id";
    Database db;
    RealmResults<Template> templateList;
    RealmResults<Theme> themeList;
    TemplateAdapter adapter;

    public static HomeFragment newInstance(int category_id) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, category_id);
        fragment.setArguments(args);
        Log.d("category_id", "" + category_id);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getArguments() is non-null only when the fragment was created through newInstance.
        Log.d("onResume", "" + getArguments().getInt(CATEGORY_ID));
        if (getArguments().getInt(CATEGORY_ID) == 0) {
            // Queries the saved themes again so edits made in MainActivity show on return, then
            // asks the adapter to redraw.
            themeList = db.selectSavedThemeList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = AppController.getDatabase();
        int category_id = getArguments().getInt(CATEGORY_ID);
        Log.d("category_id", "" + category_id);
        if (category_id == 0) {
            themeList = db.selectSavedThemeList();
            Log.d("themeListSize", "" + themeList.size());
        } else {
            templateList = db.selectTemplateListByCategoryId(category_id);
        }
        // Only one list is non-null: category 0 fills themeList and leaves templateList null, and
        // any other id does the reverse.
        adapter = new TemplateAdapter(getActivity(), templateList, themeList);
        adapter.setOnTemplateClickListener(new TemplateAdapter.OnTemplateClickListener() {
            @Override
            public void onClick(int id) {
                Log.d("clicked_id", "" + id);
                // The id is read from the arguments again so a click follows the same branch
                // onCreate took.
                int category_id = getArguments().getInt(CATEGORY_ID);
                if (category_id == 0) {
                    db.setCurrentThemeId(id);
                } else {
                    db.insertNewTheme(id);
                }
                // The cast requires the host activity to be a HomeActivity, or it throws
                // ClassCastException.
                HomeActivity homeActivity = (HomeActivity) getActivity();
                if (homeActivity.version_req != null) {
                    homeActivity.version_req.cancel();
                }
                Intent intent = new Intent(getActivity(),MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int full_width = size.x;
        int row_width = getPixels(159);
        int row_spacing = getPixels(14);
        int row_elev = getPixels(7);
        // Each column is the card width plus the elevation shadow on both sides, 159 + 7 * 2 = 173
        // dp, so shadows are not cut off between the two columns.
        int with_el_width = row_width + row_elev * 2;
        int top_padding = getPixels(14);
        int bottom_padding = getPixels(14);
        // Splits the leftover width evenly to centre two columns: on a 400 px wide screen at
        // density 1, (400 - 346) / 2 = 27 px per side. On a screen narrower than 346 px the result
        // is negative.
        int left_padding = (full_width - with_el_width * 2) / 2;
        int right_padding = (full_width - with_el_width * 2) / 2;


        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        gridView.setColumnWidth(with_el_width);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setPadding(left_padding, top_padding, right_padding, bottom_padding); /* Remember that the padding counts towards the width if clipPadding is false */
        // Lets items scroll under the top and bottom padding instead of being clipped at its edge.
        gridView.setClipToPadding(false);

        gridView.setNumColumns(2);
        gridView.setAdapter(adapter);
        return v;
    }

    /**
     * Re-queries templates only for positive ids, so category 0 and negative ids leave
     * templateList as it was.
     */
    public void getTemplateList() {
        int category_id = getArguments().getInt(CATEGORY_ID);
        if (category_id > 0) {
            templateList = db.selectTemplateListByCategoryId(category_id);
        }
    }

    /**
     * Converts dp to whole pixels with the system display metrics, truncating toward zero: 159 dp
     * at density 2.0 gives 318 px, and 7 dp at density 1.5 gives 10 px.
     */
    public static int getPixels(int dipValue) {
        Resources r = Resources.getSystem();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, r.getDisplayMetrics());
        return px;
    }
}
