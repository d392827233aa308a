/*
 * Drives MainActivity under Robolectric with native graphics, so drawing and PNG encoding produce
 * real pixels. Before each test the sample sheets are served, the home screen is started and the
 * editor is opened by tapping the first template on page 1. Helpers read design children by index
 * past the cover and its layer, tap menu cells with performItemClick and bind list rows from the
 * current listAdapter. Results of started screens are passed back with receiveResult so they reach
 * onActivityResult.
 */
package com.welledor.sports_studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welledor.sports_studio.model.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The editor's jobs, in MainActivity as a template tap on the home screen starts it (the first
 * Soccer template: "Team name" in colour pair 1, upper-cased, and the multi-line "Match details"
 * in pair 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    HomeActivity home;
    MainActivity editor;

    @Before
    public void startEditor() throws Exception {
        AppRun.serve();
        home = AppRun.startHome();
        // The tap also makes theme 1 the new current theme.
        editor = AppRun.tap(home, 1, 0, MainActivity.class);
    }

    private TextView text(int i) {
        // Offset 2 skips the cover image and its layer, where setupDesign starts adding texts.
        return (TextView) editor.flDesign.getChildAt(2 + i);
    }

    private static int background(View view) {
        // setBackgroundColor gives a ColorDrawable, so its colour can be read back.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private void menu(int position) {
        GridView menu = editor.findViewById(R.id.gv_menu);
        // performItemClick reaches MainActivity's listener without a layout pass of the grid.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    /**
     * Taps a cell of the list that the menu shows, as the adapter binds it now.
     */
    private void tapList(int position, int view) {
        // With no convertView, each bind makes a fresh row carrying the listeners the adapter sets
        // now.
        View row = editor.listAdapter.getView(position, null, editor.lvList);
        (view == 0 ? row : row.findViewById(view)).performClick();
    }

    @Test
    public void theDesignShowsEachViewsHolderAtItsPlaceInTheThemeColours() {
        // Two fixed children plus one text for each of the template's two views.
        assertEquals(4, editor.flDesign.getChildCount());
        assertEquals("", text(0).getText().toString());
        assertEquals("Team name", text(0).getHint().toString());
        assertTrue(text(0).isAllCaps());
        assertEquals(Color.parseColor("#D32F2F"), background(text(0)));
        assertEquals(Color.parseColor("#FFFFFF"), text(0).getCurrentTextColor());
        assertEquals(Color.parseColor("#FFFFFF"), background(text(1)));
        assertEquals(Color.parseColor("#212121"), text(1).getCurrentTextColor());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) text(1).getLayoutParams();
        // Compared as one string, so a mismatch shows all four values: the views row's x, y, width
        // and height, each in dp.
        assertEquals(editor.dp(20) + " " + editor.dp(180) + " " + editor.dp(260) + " " + editor.dp(100),
                params.leftMargin + " " + params.topMargin + " " + params.width + " " + params.height);
        // A new theme shows a transparent layer and no cover image.
        assertEquals(Color.TRANSPARENT, background(editor.vCoverLayer));
        assertEquals(null, editor.ivCover.getDrawable());
    }

    private EditTextActivity tapText(int i) {
        text(i).performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        // Builds the editor from the intent the tap started, so its extras are the ones
        // MainActivity put in.
        return Robolectric.buildActivity(EditTextActivity.class, started).setup().get();
    }

    @Test
    public void tappingATextEditsItAndTheDesignShowsTheNewText() {
        EditTextActivity edit = tapText(1);
        Intent request = edit.getIntent();
        assertEquals(1, request.getIntExtra("theme_id", 0));
        // Views id 2 is the template's multi-line view, so linMulti is visible.
        assertEquals(2, request.getIntExtra("views_id", 0));
        assertEquals("Match details", edit.editText.getHint().toString());
        assertEquals(View.VISIBLE, edit.linMulti.getVisibility());

        edit.editText.setText("Final 2-1");
        edit.btnSave.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Delivers the result against the request intent, which carries REQUEST_EDIT_TEXT. The
        // data intent is empty because MainActivity needs only RESULT_OK to redraw.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals("Final 2-1", text(1).getText().toString());

        // Reopening loads the stored text, and the single-line first view hides linMulti.
        assertEquals("Final 2-1", tapText(1).editText.getText().toString());
        assertEquals(View.GONE, tapText(0).linMulti.getVisibility());
    }

    @Test
    public void templateOfAnotherGroupKeepsTheTextsAndTheCurrentGroupSteps() {
        // The first view's text is set before the template change, to show that it survives.
        home.db.updateThemeTextText(home.db.selectThemeTextByThemeIdAndViewsId(1, 1), "Eagles");
        menu(0);
        // Two groups, with the stroke shown only on the current one.
        assertEquals(2, editor.listAdapter.getCount());
        assertEquals(View.VISIBLE, editor.listAdapter.getView(0, null, editor.lvList).findViewById(R.id.fl_stroke).getVisibility());
        assertEquals(View.GONE, editor.listAdapter.getView(1, null, editor.lvList).findViewById(R.id.fl_stroke).getVisibility());

        // Row 1 is another group, so its template 3 is taken. Its three views make five children.
        tapList(1, 0);
        assertEquals(3, home.db.selectCurrentTheme().getTemplateId());
        assertEquals(5, editor.flDesign.getChildCount());
        // The words stay with the first position, while the hint follows the new template's first
        // view.
        assertEquals("Eagles", text(0).getText().toString());
        assertEquals("Home", text(0).getHint().toString());

        // Row 0 is not the current group at first, so its first template 1 is taken. Each later
        // tap on that now-current group steps 1, 2, then back to 1.
        tapList(0, 0);
        assertEquals(1, home.db.selectCurrentTheme().getTemplateId());
        tapList(0, 0);
        assertEquals(2, home.db.selectCurrentTheme().getTemplateId());
        assertEquals("Match details", text(0).getHint().toString());
        tapList(0, 0);
        assertEquals(1, home.db.selectCurrentTheme().getTemplateId());
    }

    @Test
    public void aColourSetAppliesAndTheCurrentOneRotatesItsPairs() {
        menu(1);
        assertEquals(2, editor.listAdapter.getCount());
        assertEquals(View.VISIBLE, editor.listAdapter.getView(0, null, editor.lvList).findViewById(R.id.fl_stroke).getVisibility());

        // cl_parent is the part of the row that carries the pick listener.
        tapList(1, R.id.cl_parent);
        assertEquals(2, home.db.selectCurrentTheme().getColorId());
        assertEquals(Color.parseColor("#1565C0"), background(text(0)));

        // Tapping the set already chosen keeps id 2 but rotates it: pair 1 now has pair 3's old
        // colours, and pair 2 has pair 1's old ones.
        tapList(1, R.id.cl_parent);
        assertEquals(2, home.db.selectCurrentTheme().getColorId());
        assertEquals(Color.parseColor("#FFFFFF"), background(text(0)));
        assertEquals(Color.parseColor("#1565C0"), text(0).getCurrentTextColor());
        assertEquals(Color.parseColor("#1565C0"), background(text(1)));
    }

    @Test
    public void theCameraCellPicksTheCoverAndTheOtherCellsTheCoverLayer() throws Exception {
        menu(2);
        // The picker cell plus four layer cells.
        assertEquals(5, editor.listAdapter.getCount());
        tapList(0, 0);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File image = new File(editor.getCacheDir(), "cover.png");
        // A real PNG from the app's drawables is copied so the URI decodes into a bitmap.
        Files.copy(new File("src/main/res/drawable/template_4.png").toPath(), image.toPath());
        // MainActivity stores the data intent's URI as the cover.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(Uri.fromFile(image).toString(), home.db.selectCurrentTheme().getCover());
        assertNotNull(editor.ivCover.getDrawable());
        assertNotNull(editor.coverBitmap());

        // The cell position is stored as the layer id.
        tapList(3, 0);
        assertEquals(3, home.db.selectCurrentTheme().getCoverLayerId());
        assertEquals(Color.parseColor("#4DFFFFFF"), background(editor.vCoverLayer));
    }

    @Test
    public void saveImageWritesThePngMarksTheThemeSavedAndRecentlyListsIt() {
        // Position 3 saves at once and leaves the list as it was.
        menu(3);

        // The name uses theme id 1, the theme the tap created.
        File png = new File(editor.getFilesDir(), "theme_1.png");
        assertTrue(png.length() > 0);
        Theme theme = home.db.selectCurrentTheme();
        assertTrue(theme.getIsSaved());
        assertEquals(Uri.fromFile(png).toString(), theme.getThumbnail());
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        GridView recently = (GridView) AppRun.page(home, 0).getView();
        // The saved theme now shows on the recently page. Its thumbnail decodes at the design's
        // width.
        assertEquals(1, recently.getAdapter().getCount());
        ImageView thumbnail = recently.getAdapter().getView(0, null, recently).findViewById(R.id.iv_thumbnail);
        assertEquals(editor.flDesign.getWidth(), thumbnail.getDrawable().getIntrinsicWidth());
    }
}
