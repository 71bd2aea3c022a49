/*
 * Read-only list of the users a log is already shared with. The users extra is turned into display
 * names and shown without any server call, and a missing extra gives an empty list rather than an
 * error.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 已共享的人员，只显示
 */
@ContentView(R.layout.activity_list)
public class SharedObjectActy extends BaseActivity {
    @ViewInject(R.id.list_view)
    private ListView listView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.shared_users);
        List<String> names = new ArrayList<String>();
        List<UserInfo> users = (List<UserInfo>) getIntent().getSerializableExtra("users");
        if (users != null) {
            for (UserInfo u : users) {
                names.add(u.getShowName());
            }
        }
        // simple_list_item_1 rows have no checkbox, and no click listener is set, so nothing on
        // this screen can be changed.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
