package com.welledor.sports_studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void higherVersionLoadsTheFiveSheetsAndBuildsTheTabs() throws Exception {
        AppRun.serve("Version", "3");
        HomeActivity home = AppRun.startHome();
        TabLayout tabs = home.findViewById(R.id.tabs);

        assertEquals(3, home.db.getCurrentThemeVersion());
        assertEquals(2, home.db.selectCategoryList().size());
        assertEquals(3, tabs.getTabCount());
        assertEquals("RECENTLY", tabs.getTabAt(0).getText());
        assertEquals("SOCCER", tabs.getTabAt(1).getText());
        assertTrue(tabs.getTabAt(1).isSelected());
    }
}
