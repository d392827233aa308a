/*
 * Lets the user edit the text stored for one theme and view pair, then saves it and returns
 * RESULT_OK to the caller. onCreate reads the theme id, views id, hint text and multi flag from
 * the intent, fills the editor through setupText, and wires the save button. The save handler
 * looks the ThemeText row up again by the same id pair, writes the typed text into it, and
 * finishes. Both methods dereference the looked-up row, so a ThemeText must exist for the pair.
 */
package com.welledor.sports_studio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welledor.sports_studio.model.ThemeText;
import com.welledor.sports_studio.util.Database;

public class EditTextActivity extends AppCompatActivity {

    int theme_id;
    int views_id;
    String holder;
    boolean is_multi = false;
    Database db;

    EditText editText;
    LinearLayout linMulti;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);

        Intent intent = getIntent();
        // Missing extras fall back to false and 0, so an intent without ids looks up the row for
        // theme 0 and views 0.
        is_multi = intent.getBooleanExtra("is_multi",false);
        theme_id = intent.getIntExtra("theme_id",0);
        views_id = intent.getIntExtra("views_id",0);
        holder = intent.getStringExtra("holder");
        db = AppController.getDatabase();

        linMulti = (LinearLayout)findViewById(R.id.lin_multi);
        editText = (EditText)findViewById(R.id.editText);

        btnSave = (Button)findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = editText.getText().toString();
                // The row is fetched afresh at save time by the same id pair used in setupText.
                ThemeText themeText = db.selectThemeTextByThemeIdAndViewsId(theme_id,views_id);
                db.updateThemeTextText(themeText,text);

                Intent intent = new Intent();
                // The result intent carries no data; the caller only learns that a save happened.
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        setupText();
    }

    public void setupText(){
        ThemeText tt = db.selectThemeTextByThemeIdAndViewsId(theme_id,views_id);
        String nowText = tt.getText();

        // Existing text is prefilled only when it is non-empty, so a null or empty value leaves
        // the field blank.
        if(nowText != null && nowText.length() > 0){
            editText.setText(nowText);
        }

        // The hint appears only while the field is empty; a null holder leaves no hint.
        editText.setHint(holder);

        // linMulti is shown only for a multi view and removed from the layout otherwise.
        if(is_multi){
            linMulti.setVisibility(View.VISIBLE);
        }else{
            linMulti.setVisibility(View.GONE);
        }

    }

}
