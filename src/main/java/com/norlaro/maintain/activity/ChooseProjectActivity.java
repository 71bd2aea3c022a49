/*
 * Project picker. onCreate requests "projects" and keeps each parsed Project in projects while
 * adding its name to the adapter. A tap returns the project at that row under the key from
 * resultKey. Both lists grow in the same loop, so a row's position equals its index in projects.
 * Replies with code 300 or more, or bad JSON, leave the list empty without any message.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.Project;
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
 * 选择维保项目，点击后把项目放在"project"中返回
 */
@ContentView(R.layout.activity_list)
public class ChooseProjectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.list_view)
    private ListView listView;
    private final List<Project> projects = new ArrayList<Project>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.choose_project);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ApiClient client = new ApiClient(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Only codes below 300 are read. If an element fails partway through the
                    // array, the earlier ones stay in both lists, still aligned.
                    if (response.getJSONObject("error").getInt("code") < 300) {
                        JSONArray array = response.getJSONArray("objCollection");
                        for (int i = 0; i < array.length(); i++) {
                            Project project = new Gson().fromJson(array.getJSONObject(i).toString(), Project.class);
                            projects.add(project);
                            adapter.add(project.getName());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        client.setDialog(createLoadingDialog(-1));
        client.getRaw("projects");
    }

    /** 返回项目所用的键 */
    protected String resultKey() {
        // Being protected, this can be overridden to return the project under another key;
        // onItemClick is the only caller shown.
        return "project";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The key is asked for at tap time, so an override changes only the extra's name, not the
        // request or the list.
        data.putExtra(resultKey(), projects.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
