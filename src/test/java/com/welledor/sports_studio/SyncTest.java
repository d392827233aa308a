package com.welledor.sports_studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data sync of HomeActivity and TestHomeActivity against the Sheets stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void higherVersionLoadsTheFiveSheetsAndBuildsTheTabs() throws Exception {
        AppRun.serve("Version", "3");
        HomeActivity home = AppRun.startHome();
        TabLayout tabs = home.findViewById(R.id.tabs);

        assertEquals(3, home.db.getCurrentThemeVersion());
        assertEquals(2, home.db.selectCategoryList().size());
        assertEquals(3, home.db.selectTemplateList().size());
        assertEquals(2, home.db.selectSubTemplateListByTemplateId(1).size());
        assertEquals(9, home.db.selectViewsList().size());
        assertEquals(3, home.db.selectSubViewsList().size());
        assertEquals(2, home.db.selectThemeColorList().size());
        assertEquals(3, tabs.getTabCount());
        assertEquals("RECENTLY", tabs.getTabAt(0).getText());
        assertEquals("SOCCER", tabs.getTabAt(1).getText());
        assertEquals("BASKETBALL", tabs.getTabAt(2).getText());
    }

    @Test
    public void equalOrLowerVersionBadBodyOrNoServerBuildFromWhatIsStored() throws Exception {
        File sheets = AppRun.serve();
        AppRun.startHome();
        AppRun.write(sheets, "Category", "id,name,default_img\n7,Hockey,template_1\n");

        for (String version : new String[] {"1", "0", "not a number", null}) {
            if (version == null) {
                AppRun.server.stop();
            } else {
                AppRun.write(sheets, "Version", version);
            }
            HomeActivity home = AppRun.startHome();
            TabLayout tabs = home.findViewById(R.id.tabs);
            assertFalse(home.dialog.isShowing());
            assertEquals(3, tabs.getTabCount());
            assertEquals("SOCCER", tabs.getTabAt(1).getText());
            assertEquals(1, home.db.getCurrentThemeVersion());
        }
    }

    @Test
    public void aSheetWithoutARequiredColumnOrThatCantBeHadKeepsTheStoredDataAndVersion() throws Exception {
        AppRun.serve();
        AppRun.startHome();
        String[][] higherVersions = {
            {"Version", "2", "Category", "id,title,default_img\n1,Hockey,template_1\n"},
            {"Version", "2"},
        };
        for (String[] sheets : higherVersions) {
            File dir = AppRun.serve(sheets);
            if (sheets.length == 2) {
                new File(dir, "Template.csv").delete();
                new File(dir, "Views.csv").delete();
            }
            HomeActivity home = AppRun.startHome();
            TabLayout tabs = home.findViewById(R.id.tabs);
            assertFalse(home.dialog.isShowing());
            assertEquals(3, tabs.getTabCount());
            assertEquals("SOCCER", tabs.getTabAt(1).getText());
            assertEquals(3, home.db.selectTemplateList().size());
            assertEquals(9, home.db.selectViewsList().size());
            assertEquals(1, home.db.getCurrentThemeVersion());
        }
    }

    @Test
    public void testScreenSyncsThenInsertsSelectsAndRemovesAll() throws Exception {
        AppRun.serve();
        final TestHomeActivity test = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        AppRun.waitUntil(() -> !test.dialog.isShowing());
        assertEquals(2, test.db.selectCategoryList().size());
        assertEquals(9, test.db.selectViewsList().size());

        test.findViewById(R.id.btn_insert).performClick();
        test.findViewById(R.id.btn_select).performClick();
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("catregoryName")) {
            names.add(item.msg);
        }
        assertEquals(Arrays.asList("Soccer", "Basketball", "category3"), names);

        test.findViewById(R.id.btn_remove_all).performClick();
        assertEquals(0, test.db.selectCategoryList().size());
        assertEquals(0, test.db.selectTemplateList().size());
        assertEquals(0, test.db.selectThemeColorList().size());
    }

    @Test
    public void testScreenHidesItsDialogAndKeepsTheStoredDataWhenTheSyncFails() throws Exception {
        AppRun.serve();
        final TestHomeActivity first = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
        AppRun.waitUntil(() -> !first.dialog.isShowing());

        String[][] failures = {
            {"Version", "2", "Category", "id,title,default_img\n1,Hockey,template_1\n"},
            {"Version", "2"},
            {"Version", "not a number"},
            null,
        };
        for (String[] sheets : failures) {
            if (sheets == null) {
                AppRun.server.stop();
            } else if (sheets.length == 2) {
                new File(AppRun.serve(sheets), "Views.csv").delete();
            } else {
                AppRun.serve(sheets);
            }
            final TestHomeActivity test = Robolectric.buildActivity(TestHomeActivity.class).setup().get();
            AppRun.waitUntil(() -> !test.dialog.isShowing());
            assertFalse(test.dialog.isShowing());
            assertEquals(2, test.db.selectCategoryList().size());
            assertEquals(9, test.db.selectViewsList().size());
            assertEquals(1, test.db.getCurrentThemeVersion());
        }
    }
}
