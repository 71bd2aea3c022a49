/*
 * Reuses the project chooser as a filter picker for contact units. It changes only the result key,
 * the right-hand icon and what that button does.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlaro.maintain.R;

/**
 * 联系单位的项目筛选：点击项目把它放在"data"中返回；右上按钮清除筛选
 */
public class SearchChooseProject extends ChooseProjectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited right button now shows the clear icon.
        rightMenu.setImageResource(R.drawable.btn_clear);
    }

    @Override
    protected String resultKey() {
        return "data";
    }

    @Override
    protected void onRightClick(View v) {
        // A cancelled result with an empty Intent carries no project back, which the caller can
        // tell apart from a RESULT_OK pick.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
