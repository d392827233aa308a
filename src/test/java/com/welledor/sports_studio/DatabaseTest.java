/*
 * Checks the Database rules through the instance AppController opens, under Robolectric. Each test
 * inserts templates and views with the template helper, then reads back themes, texts, template
 * lists or colours. ids turns theme texts into "id:viewsId" strings, so one assertEquals checks
 * both the numbering and the order.
 */
package com.welledor.sports_studio;

import static org.junit.Assert.assertEquals;

import com.welledor.sports_studio.model.Category;
import com.welledor.sports_studio.model.Template;
import com.welledor.sports_studio.model.ThemeColors;
import com.welledor.sports_studio.model.ThemeText;
import com.welledor.sports_studio.model.Views;
import com.welledor.sports_studio.util.Database;

import io.realm.RealmResults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Database rules that the jobs rest on, through the Database that AppController opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    Database db;

    @Before
    public void openDatabase() {
        db = AppController.getDatabase();
    }

    /**
     * Makes a template that is its own group, with one views row for each given id. isDefault is
     * stored as given, so a test can use 0, 1 or 2.
     */
    private void template(int id, int categoryId, int isDefault, int... viewsIds) {
        Template template = new Template();
        template.setId(id);
        template.setCategoryId(categoryId);
        template.setGroupId(id);
        template.setIsDefault(isDefault);
        db.insertTemplate(template);
        for (int viewsId : viewsIds) {
            Views views = new Views();
            views.setId(viewsId);
            views.setTemplateId(id);
            db.insertViews(views);
        }
    }

    /**
     * For example, texts 1 and 2 on views 11 and 12 give "1:11 2:12", with the trailing space
     * trimmed.
     */
    private static String ids(RealmResults<ThemeText> texts) {
        StringBuilder ids = new StringBuilder();
        for (ThemeText text : texts) {
            ids.append(text.getId()).append(':').append(text.getViewsId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void newThemesTakeTheNextIdsForThemeAndTextsAndBecomeCurrent() {
        template(1, 1, 1, 11, 12);
        template(2, 1, 1, 21, 22, 23);

        // Theme 1 gets texts 1 and 2, and theme 2 goes on from 3, so text ids count across all
        // themes.
        db.insertNewTheme(1);
        assertEquals(1, db.getCurrentThemeId());
        db.insertNewTheme(2);

        assertEquals(2, db.getCurrentThemeId());
        assertEquals(2, db.selectCurrentTheme().getTemplateId());
        // A new theme starts on colour set 1.
        assertEquals(1, db.selectCurrentTheme().getColorId());
        assertEquals("1:11 2:12", ids(db.selectThemeTextListByThemeId(1)));
        assertEquals("3:21 4:22 5:23", ids(db.selectThemeTextListByThemeId(2)));
    }

    @Test
    public void templateListsKeepDefaultTemplatesOnly() {
        template(1, 1, 1);
        template(2, 1, 0);
        template(3, 2, 1);
        // Only isDefault 1 is kept, and 0 and 2 are both left out. The full list holds templates 1
        // and 3, with 1 first.
        template(4, 1, 2);

        assertEquals(1, db.selectTemplateListByCategoryId(1).size());
        assertEquals(1, db.selectTemplateListByCategoryId(1).get(0).getId());
        assertEquals(2, db.selectTemplateList().size());
        assertEquals(3, db.selectTemplateList().get(1).getId());
    }

    @Test
    public void randomThemeColorRotatesTheThreePairs() {
        ThemeColors colors = new ThemeColors();
        colors.setId(1);
        colors.setColor1Bg("111111");
        colors.setColor1Txt("AAAAAA");
        colors.setColor2Bg("222222");
        colors.setColor2Txt("BBBBBB");
        colors.setColor3Bg("333333");
        colors.setColor3Txt("CCCCCC");
        db.insertThemeColor(colors);

        // Each pair moves down one place and pair 3 wraps to pair 1. The values come back with a
        // leading # even though they were stored without one.
        db.randomThemeColor(1);

        ThemeColors rotated = db.selectThemeColorById(1);
        assertEquals("#333333 #CCCCCC", rotated.getColor1Bg() + " " + rotated.getColor1Txt());
        assertEquals("#111111 #AAAAAA", rotated.getColor2Bg() + " " + rotated.getColor2Txt());
        assertEquals("#222222 #BBBBBB", rotated.getColor3Bg() + " " + rotated.getColor3Txt());
    }

    @Test
    public void removeAllDataKeepsThemesAndTheirTexts() {
        template(1, 1, 1, 11, 12);
        db.insertCategory(new Category());
        db.insertThemeColor(new ThemeColors());
        db.insertNewTheme(1);

        // Clears everything except themes and theme texts.
        db.removeAllData();

        assertEquals(0, db.selectCategoryList().size());
        assertEquals(0, db.selectTemplateList().size());
        assertEquals(0, db.selectViewsList().size());
        assertEquals(0, db.selectThemeColorList().size());
        assertEquals(1, db.selectThemeList().size());
        assertEquals(2, db.selectThemeTextListByThemeId(1).size());
    }

    @Test
    public void templateWithMoreViewsGetsNewTextsAndKeepsTheOldOnes() {
        template(1, 1, 1, 11, 12);
        template(2, 1, 1, 21, 22, 23);
        template(3, 1, 1, 31);
        // Theme 1 on template 3 takes text id 1, so theme 2 on template 1 holds texts 2 and 3, for
        // views 11 and 12.
        db.insertNewTheme(3);
        db.insertNewTheme(1);
        db.updateThemeTextText(db.selectThemeTextByThemeIdAndViewsId(2, 12), "Final");

        // Texts 2 and 3 are re-pointed in order to views 21 and 22, keeping their words, and text
        // 4 is added for view 23.
        db.updateThemeTemplateId(2);

        assertEquals(2, db.selectCurrentTheme().getTemplateId());
        assertEquals("2:21 3:22 4:23", ids(db.selectThemeTextListByThemeId(2)));
        assertEquals("Final", db.selectThemeTextByThemeIdAndViewsId(2, 22).getText());
    }
}
