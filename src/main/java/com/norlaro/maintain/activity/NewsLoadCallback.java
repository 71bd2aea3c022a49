/*
 * Handles one page of news. On success it appends the parsed Industry items to the activity's
 * list, redraws and advances curPage. An empty page shows a no-more toast and disables the swipe
 * layout. Success and failure both clear the loading state so another load can start.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.net.JsonCallback;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一页资讯加到列表后，下次加载下一页；空页时提示没有更多并停止上拉加载
 */
class NewsLoadCallback extends JsonCallback {
    final NewsActivity activity;

    NewsLoadCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            if (error.getInt("code") >= 300) {
                activity.showToast(error.getString("message"));
            } else {
                JSONArray array = response.getJSONArray("objCollection");
                // An empty page still runs the rest of the branch, so curPage advances even when
                // nothing arrived.
                if (array.length() == 0) {
                    activity.showToast(R.string.no_more);
                    activity.swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
                }
                for (int i = 0; i < array.length(); i++) {
                    activity.industries.add(new Gson().fromJson(array.getJSONObject(i).toString(), Industry.class));
                }
                activity.adapter.notifyDataSetChanged();
                // Advanced only after a success code, so an error code or a failed request leaves
                // curPage unchanged.
                activity.curPage++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed outside the try so the loading flag is cleared even after a parse error.
        activity.swipeRefreshLayout.setLoading(false);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        activity.swipeRefreshLayout.setLoading(false);
    }
}
