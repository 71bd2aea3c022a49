/*
 * A simple screen with a back button and a button that opens ContactsActivity. Both views are
 * found in initView, and onClick dispatches on their ids.
 */
package com.norlaro.maintain.chatui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.ContactsActivity;

public class GroupChatActivity extends Activity implements View.OnClickListener {

    private ImageView leftIV;  // 左侧按钮
    private Button companyContactsBtn;  //公司联系人按钮


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        initView();
        initData();
    }

    private void initView() {
        // Views are looked up by id after setContentView; the activity itself handles clicks for
        // both.
        leftIV = (ImageView) findViewById(R.id.iv_left);
        companyContactsBtn = (Button) findViewById(R.id.btn_company_contacts);

        leftIV.setOnClickListener(this);
        companyContactsBtn.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // The back button just finishes this activity, with no result set.
        if (v.getId() == R.id.iv_left) {
            this.finish();
        } else if (v.getId() == R.id.btn_company_contacts) {
            // 点击公司联系人按钮
            startActivity(new Intent(this, ContactsActivity.class));
        }
    }
}
