/*
 * Appends one page of contact units to activity.list. Codes below 300 parse objCollection into
 * UnitInfo objects, refresh the adapter, decide whether pull-up paging stays on and toggle the
 * empty view. Other codes show the server message and leave the list unchanged. The refresh
 * layout's loading flag is cleared in every outcome, including transport failure.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.UnitInfo;
import com.norlaro.maintain.net.JsonCallback;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一页联系单位加到列表；满一页时允许上拉加载下一页，没有结果时显示空页
 */
class ContractLoadCallback extends JsonCallback {
    final ContractActy activity;

    ContractLoadCallback(ContractActy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") < 300) {
                JSONArray array = response.getJSONArray("objCollection");
                for (int i = 0; i < array.length(); i++) {
                    activity.list.add(new Gson().fromJson(array.getJSONObject(i).toString(), UnitInfo.class));
                }
                activity.adapter.notifyDataSetChanged();
                // A short page is taken as the last one. With size 20, a page of 12 items disables
                // paging, while a page of 20 keeps PULL_FROM_END for the next page.
                activity.refreshLayout.setMode(array.length() < activity.size ? Mode.DISABLED : Mode.PULL_FROM_END);
                // This checks the whole accumulated list, so an empty later page does not bring
                // back the empty view.
                activity.empty_view.setVisibility(activity.list.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                activity.showToast(error.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept outside the try, so success, a server error and a JSON error all end the loading
        // state.
        activity.refreshLayout.setLoading(false);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.refreshLayout.setLoading(false);
    }
}
