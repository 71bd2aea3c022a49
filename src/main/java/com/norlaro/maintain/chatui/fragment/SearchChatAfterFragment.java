/*
 * Shows search results in two lists, people and groups, taken from the SearchBean list in the
 * "filtered" argument. After the views are found, initData splits the results by isGroup and gives
 * each half its own SearchResultAdapter built with this fragment. The package-visible loadAvatar
 * and loadUserAvatar fill image views from relative avatar paths. Both share one BitmapUtils
 * created with the views. User avatars are looked up in the application's user map.
 */
package com.norlaro.maintain.chatui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.net.ApiConfig;
import com.norlaro.maintain.update.StringUtils;
import com.norlaro.maintain.widget.ScrollViewWithListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChatAfterFragment extends Fragment {
    private LinearLayout emptyView;
    private ScrollViewWithListView recentPersonList;
    private ScrollViewWithListView recentGroupList;
    /**
     * Read from the activity's forward_msg_id extra when the views are set up.
     */
    String forwardMsgId;
    private SearchResultAdapter personAdapter;
    private SearchResultAdapter groupAdapter;
    private BitmapUtils bitmapUtils;
    /**
     * Replaced by the "filtered" argument in initData.
     */
    private List<SearchBean> filteredList = new ArrayList<>();
    /**
     * Replaced in initData by the application's user map, keyed by user id.
     */
    private Map<String, User> userMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_search_chat, container, false);
        // initViews must come first, because initData sets adapters on the lists it finds.
        initViews(view);
        initData();
        initListeners();
        return view;
    }

    private void initViews(View view) {
        recentPersonList = (ScrollViewWithListView) view.findViewById(R.id.recent_person);
        recentGroupList = (ScrollViewWithListView) view.findViewById(R.id.recent_group);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        bitmapUtils = new BitmapUtils(getActivity());
        forwardMsgId = getActivity().getIntent().getStringExtra("forward_msg_id");

    }

    private void initData() {
        userMap = MaintainApplication.getInstance().getUserMap();
        // Needs a "filtered" SearchBean list in the arguments, since the loop below calls size()
        // on it.
        filteredList = (ArrayList<SearchBean>) getArguments().getSerializable("filtered");
        List<SearchBean> recentPerson = new ArrayList<>(); //近期联系人
        List<SearchBean> recentGroup = new ArrayList<>();//近期的群聊
        // Each half keeps the original order: results P1, G1, P2 give people [P1, P2] and groups
        // [G1].
        for (int i = 0; i < filteredList.size(); i++) {
            if (filteredList.get(i).isGroup()) {
                recentGroup.add(filteredList.get(i));
            } else {
                recentPerson.add(filteredList.get(i));
            }
        }
        personAdapter = new SearchResultAdapter(this, recentPerson);
        recentPersonList.setAdapter(personAdapter);
        groupAdapter = new SearchResultAdapter(this, recentGroup);
        recentGroupList.setAdapter(groupAdapter);
    }

    private void initListeners() {

    }

    /**
     * Does nothing for a null image. An empty path shows the default head icon and stores the path
     * as the tag. Any other path is appended to ApiConfig.baseUrl and loaded, so it must be
     * relative.
     */
    final void loadAvatar(ImageView image, String url) {
        if (image != null) {
            if (StringUtils.isEmpty(url)) {
                image.setImageResource(R.drawable.default_person_head_icon);
                image.setTag(url);
            } else {
                bitmapUtils.display(image, new StringBuffer().append(ApiConfig.baseUrl).append(url).toString());
            }
        }
    }

    final void loadUserAvatar(ImageView image, String userId) {
        // The URL is null when the user is unknown or has no avatar; otherwise it is baseUrl
        // followed by the avatar path.
        String url = userMap.get(userId) == null || StringUtils.isEmpty(userMap.get(userId).getAvatar()) ? null : new StringBuffer().append(ApiConfig.baseUrl).append(userMap.get(userId).getAvatar()).toString();
        // The text "null" is handled like a missing URL. The default icon is then shown with the
        // URL as tag, and image must not be null here.
        if (!"null".equals(url) && !StringUtils.isEmpty(url)) {
            bitmapUtils.display(image, url);
        } else {
            image.setImageResource(R.drawable.default_person_head_icon);
            image.setTag(url);
        }
    }

    /**
     * Maps resId to a layout: 0 gives item_single, 1 to 3 give item_group1 to item_group3, and 4
     * or more, or any negative value, give item_group4.
     */
    private View createItemView(int resId) {
        View groupView = resId == 0 ? View.inflate(getActivity(), R.layout.item_single, null) : resId == 1 ?
                View.inflate(getActivity(), R.layout.item_group1, null) : resId == 2 ?
                View.inflate(getActivity(), R.layout.item_group2, null) : resId == 3 ?
                View.inflate(getActivity(), R.layout.item_group3, null) : resId >= 4 ?
                View.inflate(getActivity(), R.layout.item_group4, null) : View.inflate(getActivity(), R.layout.item_group4, null);
        return groupView;
    }

}
