/*
 * Checks the home screen as AppRun starts it against freshly served sample sheets. It covers the
 * shared database and the wait dialog, the three pages and their template grids, the theme a
 * template tap creates, the recently page and the settings screen opened from its button.
 */
package com.welledor.sports_studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.welledor.sports_studio.model.ThemeText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's jobs, the settings screen and the text editor, as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startOpensTheDatabaseAndSaysPleaseWaitWhileTheVersionIsChecked() throws Exception {
        AppRun.serve();
        HomeActivity home = AppRun.startHome();

        // The activity holds the very Database instance that AppController gives out.
        assertSame(AppController.getDatabase(), home.db);
        assertSame(home.dialog, ShadowDialog.getLatestDialog());
        assertEquals("Please wait...", shadowOf((ProgressDialog) home.dialog).getMessage());
        // When startHome returns, the sync is done and the dialog is hidden, yet it is still the
        // latest dialog shown.
        assertFalse(home.dialog.isShowing());
    }

    @Test
    public void tabsAndACategoryPageOfDefaultTemplatesInTwoColumns() throws Exception {
        AppRun.serve();
        HomeActivity home = AppRun.startHome();
        TabLayout tabs = home.findViewById(R.id.tabs);
        ViewPager pager = home.findViewById(R.id.container);

        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on page 1, the first category, not on the recently page at 0.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isSelected());

        GridView grid = (GridView) AppRun.page(home, 1).getView();
        assertEquals(2, grid.getNumColumns());
        // The first category has two default templates, and item 1 is template 3, drawn from its
        // own drawable.
        assertEquals(2, grid.getAdapter().getCount());
        ImageView thumbnail = grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_thumbnail);
        assertEquals(R.drawable.template_3, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        // The last page holds one template.
        assertEquals(1, ((GridView) AppRun.page(home, 2).getView()).getAdapter().getCount());
    }

    @Test
    public void tappingATemplateStartsANewCurrentThemeInTheEditor() throws Exception {
        AppRun.serve();
        HomeActivity home = AppRun.startHome();

        // Item 1 of the first category is template 3, whose three views get three texts with no
        // words yet.
        AppRun.tap(home, 1, 1, MainActivity.class);

        assertEquals(1, home.db.getCurrentThemeId());
        assertEquals(3, home.db.selectCurrentTheme().getTemplateId());
        assertEquals(3, home.db.selectThemeTextListByThemeId(1).size());
        for (ThemeText text : home.db.selectThemeTextListByThemeId(1)) {
            assertEquals(null, text.getText());
        }
    }

    @Test
    public void recentlyListsSavedThemesAndReopensOne() throws Exception {
        AppRun.serve();
        HomeActivity home = AppRun.startHome();
        // Theme 1 is marked saved while it is current. Theme 2 stays unsaved and becomes current.
        home.db.insertNewTheme(1);
        home.db.updateThemeIsSaved(true);
        home.db.insertNewTheme(3);
        GridView recently = (GridView) AppRun.page(home, 0).getView();

        assertEquals(1, recently.getAdapter().getCount());
        AppRun.tap(home, 0, 0, MainActivity.class);
        // Reopening from the recently page makes theme 1 current again.
        assertEquals(1, home.db.getCurrentThemeId());
    }

    @Test
    public void theSettingButtonOpensTheSettings() throws Exception {
        AppRun.serve();
        HomeActivity home = AppRun.startHome();

        home.findViewById(R.id.btn_setting).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        // Back finishes the settings screen.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }
}
