/*
 * Multi-select picker of users to share with. One GET loads either a project's members or the
 * current company's users, showUsers fills the list and ticks those passed in, and the right
 * button returns the ticked ones. The users list and the adapter rows are filled together, so row
 * i always shows users.get(i), and onRightClick relies on that to map checked rows back to
 * UserInfo objects.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择共享人员：有"projectId"时列出项目人员，否则列出本公司人员；"users"中的人员预先选中，
 * 右上按钮把选中的人员放在"select"中返回
 */
@ContentView(R.layout.activity_list)
public class ShareUserActivity extends BaseActivity {
    @ViewInject(R.id.list_view)
    private ListView listView;
    /**
     * This list runs parallel to the adapter's rows: index i here is row i in listView.
     */
    private final List<UserInfo> users = new ArrayList<UserInfo>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.choose_shared_users);
        rightMenu.setImageResource(R.drawable.btn_commit);
        // Multiple-choice mode is what lets setItemChecked and isItemChecked track ticks per row.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);

        Bundle extras = getIntent().getExtras();
        // The extras may be absent entirely; in that case projectId is null and the company list
        // is loaded.
        Object projectId = extras == null ? null : extras.get("projectId");
        ApiClient client = new ApiClient(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A code of 300 or more leaves the list empty and shows no message.
                    if (response.getJSONObject("error").getInt("code") < 300) {
                        showUsers(response.getJSONArray("objCollection"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        client.setDialog(createLoadingDialog(-1));
        // projectId is joined through its toString, so a project id of 7 requests users/project/7.
        client.getRaw(projectId != null ? "users/project/" + projectId : "/company/present/users");
    }

    @SuppressWarnings("unchecked")
    private void showUsers(JSONArray array) throws JSONException {
        // Preselection comes from the users extra and may be null, in which case nothing is
        // ticked.
        List<UserInfo> selected = (List<UserInfo>) getIntent().getSerializableExtra("users");
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            UserInfo user = gson.fromJson(array.getJSONObject(i).toString(), UserInfo.class);
            users.add(user);
            adapter.add(user.getShowName());
            if (selected != null) {
                for (UserInfo u : selected) {
                    // Users are matched by id with equals rather than by identity, because each
                    // user here is a fresh object built by Gson.
                    if (u.getId().equals(user.getId())) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    /** 返回选中人员所用的键 */
    protected String resultKey() {
        return "select";
    }

    @Override
    protected void onRightClick(View v) {
        // Walks users in list order, so the result follows server order rather than tick order.
        // With nothing ticked, an empty list is still returned with RESULT_OK.
        ArrayList<UserInfo> select = new ArrayList<UserInfo>();
        for (int i = 0; i < users.size(); i++) {
            if (listView.isItemChecked(i)) {
                select.add(users.get(i));
            }
        }
        Intent data = new Intent();
        data.putExtra(resultKey(), select);
        setResult(RESULT_OK, data);
        finish();
    }
}
