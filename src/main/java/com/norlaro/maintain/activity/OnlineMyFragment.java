/*
 * List page of online orders. refresh requests weibao/realtime with a type parameter taken from
 * listType. It keeps the parsed OnlineInfo objects in data and a subject-plus-status label for
 * each in the adapter. A click opens a detail screen with the order id. Subclasses change only
 * listType. data and the adapter must stay in the same order because a click position indexes
 * data. refresh runs when the view is created and again whenever NewOnlineReceiver calls it.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发起的在线单；点击打开详情：进行中的按发起人区分，其他状态打开已完成页
 */
public class OnlineMyFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Kept parallel to the adapter's strings: position i in one is item i in the other.
     */
    private final List<OnlineInfo> data = new ArrayList<OnlineInfo>();
    private ArrayAdapter<String> adapter;

    /** 请求列表的类型 */
    protected String listType() {
        // Sent as the type parameter. OnlineRecvFragment overrides it.
        return "mine";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refresh();
        return listView;
    }

    /** 从服务器重新加载列表 */
    void refresh() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", listType());
        new ApiClient(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getJSONObject("error").getInt("code") < 300) {
                        JSONArray array = response.getJSONArray("objCollection");
                        String[] statusNames = getResources().getStringArray(R.array.online_status);
                        // Both lists are cleared together and only after a success code, so an
                        // error response leaves the old list on screen.
                        data.clear();
                        adapter.clear();
                        for (int i = 0; i < array.length(); i++) {
                            OnlineInfo online = new Gson().fromJson(array.getJSONObject(i).toString(), OnlineInfo.class);
                            data.add(online);
                            // The status is used as an index into online_status; for example,
                            // status 1 picks the second name. Every status must therefore fall
                            // within that array.
                            adapter.add(online.getSubject() + "  " + statusNames[online.getStatus()]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).get("weibao/realtime", params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OnlineInfo online = data.get(position);
        // Any status other than 1 opens OnlineCompletedActivity.
        Class<?> screen = OnlineCompletedActivity.class;
        if (online.getStatus() == 1) {
            // Status 1 goes to OnlineUnderwayActivity when the current user created the order and
            // to OnlineReceUnderwayActy otherwise.
            screen = BaseActivity.currUser.getId().equals(online.getCreator())
                    ? OnlineUnderwayActivity.class : OnlineReceUnderwayActy.class;
        }
        Intent intent = new Intent(getActivity(), screen);
        // Sent as a long to match getLongExtra in OnlineUnderwayActivity.
        intent.putExtra("data", online.getId().longValue());
        startActivity(intent);
    }
}
