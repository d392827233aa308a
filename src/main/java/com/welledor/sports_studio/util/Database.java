/*
 * Wraps one Realm instance and one private SharedPreferences file. Realm holds a template catalog
 * (categories, templates, views, sub-views, theme colours) and the user's themes with one text row
 * per view. The constructor opens both, and every other method uses those fields. Because a Realm
 * instance is tied to its thread, an object must be used on the thread that built it. The
 * preferences keep the current theme id: insertNewTheme and insertTheme set it, and every
 * updateTheme method reads it through selectCurrentTheme to find the row it changes. Ids made here
 * are the highest existing id plus 1.
 */
package com.welledor.sports_studio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.welledor.sports_studio.model.Category;
import com.welledor.sports_studio.model.SubViews;
import com.welledor.sports_studio.model.Template;
import com.welledor.sports_studio.model.Theme;
import com.welledor.sports_studio.model.ThemeColors;
import com.welledor.sports_studio.model.ThemeText;
import com.welledor.sports_studio.model.Views;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class Database {
    /**
     * These keys live in a preferences file apart from Realm, so removeAllData leaves them in
     * place.
     */
    private static final String PREF_NAME = "SS";
    private static final String CURRENT_THEME_ID = "current_theme_id";
    private static final String CURRENT_THEME_VERSION = "current_theme_version";

    /**
     * commit writes at once. When insertNewTheme or insertTheme calls this inside a Realm
     * transaction, the preference write is not part of that transaction.
     */
    public void setCurrentThemeId(int theme_id){
        Log.d("setCurrentThemeId", "" + theme_id);
        editor.putInt(CURRENT_THEME_ID, theme_id);
        editor.commit();
    }

    /**
     * Returns 0 when no theme was ever set. Ids made by insertNewTheme start at 1, so
     * selectCurrentTheme then finds no row.
     */
    public int getCurrentThemeId(){
        return pref.getInt(CURRENT_THEME_ID, 0);
    }

    public void setCurrentThemeVersion(int version){
        editor.putInt(CURRENT_THEME_VERSION, version);
        editor.commit();
    }

    public int getCurrentThemeVersion(){
        return pref.getInt(CURRENT_THEME_VERSION, 0);
    }

    /**
     * Set once in the constructor and shared by every method. The same editor serves every
     * preference write.
     */
    Realm realm;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public Database(Context context){
        // Realm.init must run before the configuration is built. The migration only fetches the
        // schema and alters nothing.
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(1)
                .migration(new RealmMigration() {
                    @Override
                    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                        realm.getSchema();
                    }
                })
                .build();
        realm = Realm.getInstance(config);
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void insertCategoryList(List<Category> categoryList){
        // Each category gets its own transaction, so a failure part way leaves the earlier
        // categories stored.
        for(int i=0; i<categoryList.size(); i++){
            insertCategory(categoryList.get(i));
        }
    }

    public void insertCategory(final Category category){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealm stores a managed copy; the object that was passed in stays
                // unmanaged.
                realm.copyToRealm(category);
            }
        });
    }

    public RealmResults<Category> selectCategoryList(){
        RealmResults<Category> categoryList = realm.where(Category.class).findAllSorted("id", Sort.ASCENDING);
        return categoryList;
    }

    public Category selectCategoryByName(String name) {
        // findFirst returns null when no category has this name.
        final Category category = realm.where(Category.class).equalTo("name", name).findFirst();
        return category;
    }

    public Category selectCategoryById(int id) {
        Category category = realm.where(Category.class).equalTo("id", id).findFirst();
        return category;
    }

    public void insertTemplate(final Template template){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealm(template);
            }
        });
    }
    public RealmResults<Template> selectTemplateList(){
        // Returns only templates whose is_default is true.
        final RealmResults<Template> templateList = realm.where(Template.class).equalTo("is_default", true).findAll();
        return templateList;
    }
    public RealmResults<Template> selectTemplateListByCategoryId(int category_id){
        RealmResults<Template> templateList = realm.where(Template.class).equalTo("category_id", category_id).equalTo("is_default", true).findAll();
        return templateList;
    }

    public Template selectTemplateById(int id){
        Template template = realm.where(Template.class).equalTo("id", id).findFirst();
        return template;
    }

    /**
     * Follows theme, then its template, then that template's category, and returns the default
     * templates of that category. A missing theme or template gives null, and the next getter
     * throws a NullPointerException.
     */
    public RealmResults<Template> selectTemplateListByThemeId(int theme_id){
        Theme theme = selectThemeById(theme_id);
        int template_id = theme.getTemplateId();
        Template template = selectTemplateById(template_id);
        int category_id = template.getCategoryId();
        RealmResults<Template> templateList = selectTemplateListByCategoryId(category_id);
        return templateList;
    }

    public RealmResults<Template> selectSubTemplateListByTemplateId(int template_id){
        // Matches templates whose group_id equals the given template id.
        RealmResults<Template> templateList = realm.where(Template.class).equalTo("group_id", template_id).findAll();
        return templateList;
    }

    public void insertViews(final Views views){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealm(views);
            }
        });
    }

    public RealmResults<Views> selectViewsList(){
        RealmResults<Views> viewsList = realm.where(Views.class).findAll();
        return viewsList;
    }

    public RealmResults<Views> selectViewsListById(int id){
        // Uses findAll, so every row with this id is returned as a list.
        RealmResults<Views> viewsList = realm.where(Views.class).equalTo("id", id).findAll();
        return viewsList;
    }

    public RealmResults<Views> selectViewsListByTemplateId(int template_id){
        RealmResults<Views> viewsList = realm.where(Views.class).equalTo("template_id", template_id).findAll();
        return viewsList;
    }

    public void insertSubViews(final SubViews subViews){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealm(subViews);
            }
        });
    }

    public RealmResults<SubViews> selectSubViewsList(){
        RealmResults<SubViews> subViewsList = realm.where(SubViews.class).findAll();
        return subViewsList;
    }

    public RealmResults<SubViews> selectSubViewsListByViewsId(int views_id){
        RealmResults<SubViews> subViewsList = realm.where(SubViews.class).equalTo("views_id", views_id).findAll();
        return subViewsList;
    }

    /**
     * Runs as one synchronous transaction. The new theme id is the highest id plus 1, or 1 when
     * there are no themes. The colour and the cover layer both start at 1. One ThemeText is then
     * made for each view of the template. Example: with themes 1 to 4 stored, ThemeText ids up to
     * 9 and a template of 3 views, this makes theme 5 and texts 10, 11 and 12, each with theme_id
     * 5.
     */
    public void insertNewTheme(final int template_id){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                int theme_id;
                Number theme_current_id = realm.where(Theme.class).max("id");
                if(theme_current_id == null){
                    theme_id = 1;
                } else {
                    theme_id = theme_current_id.intValue() + 1;
                }
                Theme theme = new Theme();
                theme.setId(theme_id);
                theme.setTemplateId(template_id);
                theme.setColorId(1);
                theme.setCoverLayerId(1);
                realm.copyToRealm(theme);

                //カレントのテーマにセット。
                setCurrentThemeId(theme_id);

                // executeTransaction passes this same Realm to execute, so the field-based query
                // runs inside the open transaction.
                RealmResults<Views> viewsList = selectViewsListByTemplateId(template_id);

                for(Views views: viewsList) {
                    //テーマテキストにも保存。
                    int theme_text_id;
                    // The maximum is read again on each pass, so it sees the text copied on the
                    // previous pass. Reading it once would give every text the same id.
                    Number theme_text_current_id = realm.where(ThemeText.class).max("id");
                    if (theme_text_current_id == null) {
                        theme_text_id = 1;
                    } else {
                        theme_text_id = theme_text_current_id.intValue() + 1;
                    }
                    ThemeText themeText = new ThemeText();
                    themeText.setId(theme_text_id);
                    themeText.setThemeId(theme_id);
                    themeText.setViewsId(views.getId());
                    realm.copyToRealm(themeText);
                }
            }
        });
    }

    /**
     * Keeps the theme's own id rather than making one, and makes that theme current.
     * insertThemeTextList is asynchronous, so the theme texts exist only after this transaction
     * commits and the background write runs. A read right after this method returns may find none.
     */
    public void insertTheme(final Theme theme){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealm(theme);

                //カレントのテーマにセット。
                setCurrentThemeId(theme.getId());

                //テーマテキストにも保存。
                insertThemeTextList(theme.getId(), theme.getTemplateId());

                Log.d("insertTheme", ""+ theme.getTemplateId());
            }
        });
    }

    public RealmResults<Theme> selectSavedThemeList(){
        // updateThemeIsSaved sets is_saved on the current theme.
        RealmResults<Theme> themeList = realm.where(Theme.class).equalTo("is_saved", true).findAll();
        return themeList;
    }

    public RealmResults<Theme> selectThemeList(){
        RealmResults<Theme> themeList = realm.where(Theme.class).findAll();
        return themeList;
    }

    public Theme selectThemeById(int id) {
        Theme theme = realm.where(Theme.class).equalTo("id", id).findFirst();
        return theme;
    }

    /**
     * Reads the preference on each call, and returns null when the stored id, 0 by default,
     * matches no theme.
     */
    public Theme selectCurrentTheme() {
        Log.d("selectCurrentTheme", "" + getCurrentThemeId());
        Theme theme = realm.where(Theme.class).equalTo("id", getCurrentThemeId()).findFirst();
        return theme;
    }

    public void updateThemeIsSaved(final boolean is_saved) {
        // Each updateTheme method reads the current theme outside its transaction and changes it
        // inside. If no current theme exists, the setter throws a NullPointerException, which
        // executeTransaction rethrows after cancelling the write.
        final Theme theme = selectCurrentTheme();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                theme.setIsSaved(is_saved);
            }
        });
    }

    public void updateThemeColorId(final int color_id) {
        final Theme theme = selectCurrentTheme();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                theme.setColorId(color_id);
            }
        });
    }

    public void updateThemeTemplateId(final int template_id) {
        final Theme theme = selectCurrentTheme();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                theme.setTemplateId(template_id);
                // Pairs the i-th theme text with the i-th view of the new template. A view past
                // the theme's texts gets a new theme text, its id by the max + 1 rule of
                // insertNewTheme, and surplus theme texts keep their old views_id.
                RealmResults<Views> viewsList = selectViewsListByTemplateId(template_id);
                RealmResults<ThemeText> themeTextList = selectThemeTextListByThemeId(theme.getId());
                // Example: with 2 texts and 3 views, texts 0 and 1 take views 0 and 1, and a new
                // text is made for view 2. With 4 texts and 3 views, text 3 keeps its old
                // views_id.
                for(int i=0; i<viewsList.size(); i++){
                    if(i < themeTextList.size()){
                        themeTextList.get(i).setViewsId(viewsList.get(i).getId());
                    } else {
                        // Read on each pass, so two new texts in a row get ids that follow each
                        // other.
                        Number current_id = realm.where(ThemeText.class).max("id");
                        ThemeText themeText = new ThemeText();
                        themeText.setId(current_id == null ? 1 : current_id.intValue() + 1);
                        themeText.setThemeId(theme.getId());
                        themeText.setViewsId(viewsList.get(i).getId());
                        realm.copyToRealm(themeText);
                    }
                }
            }
        });
    }

    public void updateThemeCover(final Uri cover) {
        final Theme theme = selectCurrentTheme();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Stores the string form of the Uri; a null Uri throws at toString.
                theme.setCover(cover.toString());
            }
        });
    }

    public void updateThemeThumbnail(final Uri thumbnail) {
        final Theme theme = selectCurrentTheme();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                theme.setThumbnail(thumbnail.toString());
            }
        });
    }

    public void updateThemeCoverLayerId(final int cover_layer_id) {
        final Theme theme = selectCurrentTheme();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                theme.setCoverLayerId(cover_layer_id);
            }
        });
    }

    /**
     * The new views_id is stored only when themeText is a managed row, such as one returned by the
     * select methods.
     */
    public void updateThemeTextViewsId(final ThemeText themeText, final int views_id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                themeText.setViewsId(views_id);
            }
        });
    }

    public void insertThemeTextList(final int theme_id, final int template_id){
        // Runs on a background thread and returns at once. The views are read there through its
        // own Realm, as results belong to the thread that made them. Ids are computed there by
        // the same max + 1 rule.
        realm.executeTransactionAsync(new Realm.Transaction() {
                                           @Override
                                           public void execute(Realm bgRealm) {
                                               for(Views views : bgRealm.where(Views.class).equalTo("template_id", template_id).findAll()) {
                                                   int id;
                                                   // Read again for each view, so every copy raises the
                                                   // maximum used by the next one.
                                                   Number current_id = bgRealm.where(ThemeText.class).max("id");
                                                   if (current_id == null) {
                                                       id = 1;
                                                   } else {
                                                       id = current_id.intValue() + 1;
                                                   }
                                                   ThemeText themeText = new ThemeText();
                                                   themeText.setId(id);
                                                   themeText.setThemeId(theme_id);
                                                   themeText.setViewsId(views.getId());

                                                   bgRealm.copyToRealm(themeText);
                                               }
                                           }
                                       }, new Realm.Transaction.OnSuccess() {
                                           // The success callback is empty, so nothing runs on the
                                           // caller's thread when the write finishes.
                                           @Override
                                           public void onSuccess() {
                                           }
                                       }
        );
    }

    /**
     * Asynchronous like insertThemeTextList: the object is stored with its own id, and the method
     * returns before the row exists.
     */
    public void insertThemeText(final ThemeText themeText){
        realm.executeTransactionAsync(new Realm.Transaction() {
                                           @Override
                                           public void execute(Realm bgRealm) {
                                               bgRealm.copyToRealm(themeText);
                                           }
                                       }, new Realm.Transaction.OnSuccess() {
                                           @Override
                                           public void onSuccess() {
                                           }
                                       }
        );
    }

    public ThemeText selectThemeTextByThemeIdAndViewsId(int theme_id, int views_id){
        // Returns only the first text for the pair; the list form below returns all matching
        // texts.
        ThemeText themeText = realm.where(ThemeText.class).equalTo("theme_id", theme_id).equalTo("views_id", views_id).findFirst();
        return themeText;
    }

    public RealmResults<ThemeText> selectThemeTextListByThemeIdAndViewsId(int theme_id, int views_id){
        RealmResults<ThemeText> themeTextList = realm.where(ThemeText.class).equalTo("theme_id", theme_id).equalTo("views_id", views_id).findAll();
        return themeTextList;
    }

    public RealmResults<ThemeText> selectThemeTextListByThemeId(int theme_id){
        RealmResults<ThemeText> themeTextList = realm.where(ThemeText.class).equalTo("theme_id", theme_id).findAll();
        return themeTextList;
    }

    /**
     * As in updateThemeTextViewsId, the text is stored only when themeText is a managed row.
     */
    public void updateThemeTextText(final ThemeText themeText, final String text){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                themeText.setText(text);
            }
        });
    }

    public void removeAllData(){
        // Deletes the five catalog tables in one transaction, so all of them or none are deleted.
        // Theme and ThemeText rows and the current-theme preference stay, so existing themes can
        // refer to template and view ids that are gone until new data is inserted.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(Category.class).findAll().deleteAllFromRealm();
                realm.where(Template.class).findAll().deleteAllFromRealm();
                realm.where(Views.class).findAll().deleteAllFromRealm();
                realm.where(SubViews.class).findAll().deleteAllFromRealm();
                realm.where(ThemeColors.class).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Replaces what removeAllData clears with the given rows of the five sheets.
     */
    public void replaceAllData(List<Category> categoryList, List<Template> templateList, List<Views> viewsList, List<SubViews> subViewsList, List<ThemeColors> themeColorList){
        // removeAllData commits before any insert, and each insert is its own transaction, so a
        // failure in the middle leaves the catalog partly loaded.
        removeAllData();
        insertCategoryList(categoryList);
        for(Template template : templateList){
            insertTemplate(template);
        }
        for(Views views : viewsList){
            insertViews(views);
        }
        for(SubViews subViews : subViewsList){
            insertSubViews(subViews);
        }
        for(ThemeColors themeColors : themeColorList){
            insertThemeColor(themeColors);
        }
    }

    public void insertThemeColor(final ThemeColors themeColors){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealm(themeColors);
            }
        });
    }

    public RealmResults<ThemeColors> selectThemeColorList(){
        RealmResults<ThemeColors> themeColorList = realm.where(ThemeColors.class).findAll();
        return themeColorList;
    }

    public ThemeColors selectThemeColorById(int id) {
        ThemeColors colors = realm.where(ThemeColors.class).equalTo("id", id).findFirst();
        return colors;
    }

    /**
     * Rotates the three colour pairs by one place: slot 1 gets old slot 3, slot 2 gets old slot 1,
     * and slot 3 gets old slot 2. The values are read before the transaction, and a color_id that
     * matches no row gives null and throws.
     */
    public void randomThemeColor(int color_id){
        final ThemeColors themeColors = selectThemeColorById(color_id);

        // Keeps the part between the first and second '#', so "#abc" is stored as "abc". A value
        // with no '#' gives a one-element array, so index 1 throws ArrayIndexOutOfBoundsException.
        final String color1_bg = themeColors.getColor1Bg().split("#")[1];
        final String color1_txt = themeColors.getColor1Txt().split("#")[1];

        final String color2_bg = themeColors.getColor2Bg().split("#")[1];
        final String color2_txt = themeColors.getColor2Txt().split("#")[1];

        final String color3_bg = themeColors.getColor3Bg().split("#")[1];
        final String color3_txt = themeColors.getColor3Txt().split("#")[1];

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                themeColors.setColor1Bg(color3_bg);
                themeColors.setColor1Txt(color3_txt);

                themeColors.setColor2Bg(color1_bg);
                themeColors.setColor2Txt(color1_txt);

                themeColors.setColor3Bg(color2_bg);
                themeColors.setColor3Txt(color2_txt);
            }
        });
    }
}
