/*
 * Lets the user write a feedback text and post it to the server. The layout and views are bound
 * through xUtils annotations, and a text watcher is attached to the input field in onCreate.
 * Pressing send requires a non-empty text, wraps it in a DevFeedback serialized with Gson under
 * "json" and posts it with a loading dialog; a callback object handles the reply.
 */
package com.norlaro.maintain.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.DevFeedback;
import com.norlaro.maintain.net.ApiClient;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_feedback)
public class FeedBackActy extends BaseActivity {
    private Context mcontext;
    private String beContent;
    @ViewInject(R.id.btn_send)
    private Button send;
    @ViewInject(R.id.et_suggest)
    EditText content;
    /**
     * Package-visible constant next to the counter view; not read in this class.
     */
    static final int maxlength = 400;
    @ViewInject(R.id.af_tv_number)
    TextView number;
    String sumHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mcontext = this;
        sumHint = mcontext.getResources().getString(R.string.text_sum);
        // content must already be injected from its ViewInject annotation when this runs.
        content.addTextChangedListener(new TextLimitWatcher(this));
    }

    @OnClick(R.id.btn_send)
    private void OnClick(View v) {
        switch (v.getId()) {
        case R.id.btn_send:
            beContent = content.getText().toString();
            // Only an exactly empty text is rejected; whitespace alone is sent.
            if ("".equals(beContent)) {
                showToast(R.string.edittext_content);
            } else {

                final SubmitFeedbackCallback fbCb = new SubmitFeedbackCallback(this);
                ApiClient client = new ApiClient(fbCb);
                Map<String, Object> params = new HashMap<String, Object>();
                DevFeedback fb = new DevFeedback();
                fb.setSubject(content.getText().toString());
                // The current user's id must parse as a long; otherwise parseLong throws before
                // anything is sent.
                fb.setChatsession_id(Long.parseLong(currUser.getId()));

                Gson gson = new Gson();
                try {
                    // If the conversion throws, the stack trace is printed and the post is still
                    // sent without a "json" entry.
                    params.put("json", new JSONObject(gson.toJson(fb)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                client.setDialog(createLoadingDialog(-1));
                client.post("feedback", params);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
