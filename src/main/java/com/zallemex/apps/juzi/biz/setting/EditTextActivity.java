/*
 * Lets the user edit one text value, a nickname or a signature, and hands it back to the caller.
 * launch starts the screen for a result, passing the type and starting value as extras. onCreate
 * fills the field and applies a 14-character limit for nicknames. Tapping the right toolbar text
 * returns the type and edited text with RESULT_OK and closes the screen.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import butterknife.BindView;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juziexplore.R;

public class EditTextActivity extends ToolbarActivity {

    public static final int NICKNAME = 0;
    public static final int SIGN = 1;

    @BindView(R.id.edit_text)
    EditText editText;

    String defaultValue;
    int type;

    /**
     * Needs an Activity because it starts for a result with request code 0; the result echoes the
     * type, so one handler can tell which field changed.
     */
    public static void launch(Activity context, int type, String defaultValue){
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", defaultValue);
        context.startActivityForResult(intent, 0);
        context.overridePendingTransition(R.anim.activity_open_enter, R.anim.retain);
    }


    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, R.anim.activity_close_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An absent type reads as -1, which matches neither constant, so the length limit and
        // specific titles below are skipped.
        type = getIntent().getIntExtra("type", -1);
        defaultValue = getIntent().getStringExtra("value");
        super.onCreate(savedInstanceState);

        setTitle("修改昵称");
        setRightTxt("完成");
        editText.setText(defaultValue);
        // Puts the cursor at the end; the value extra must be non-null, because its length is read
        // here.
        editText.setSelection(defaultValue.length());

        if(type == NICKNAME){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        }

        if(type == NICKNAME){
            setTitle("请填写昵称");
        } else if (type == SIGN){
            setTitle("请填写个性签名");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_edit_text;
    }

    @Override
    public String getBarTitle() {
        return "编辑昵称";
    }

    @Override
    public void onRightTxtClick() {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("value", editText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
