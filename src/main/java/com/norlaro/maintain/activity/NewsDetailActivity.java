package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.net.ApiConfig;
import com.norlaro.maintain.util.CommonUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_news_details)
public class NewsDetailActivity extends BaseActivity {
	@ViewInject(R.id.webview)
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.detail);
		Bundle bd = getIntent().getExtras();
		// Reads the Industry that NewsActivity puts under "news".
		Industry industry = (Industry) bd.get("news");
		// Builds the page from a title heading, the add time formatted from milliseconds as
		// yy-MM-dd HH:mm, and the body. In the body every image is stretched to full width and
		// relative /data sources are made absolute on the news server.
		StringBuffer content = new StringBuffer("<h2>")
				.append(industry.getTitle())
				.append("</h2>")
				.append("<div>")
				.append(CommonUtils.formatMillis(industry.getAddTime().longValue(), "yy-MM-dd HH:mm"))
				.append("</div>")
				.append(industry.getContent()
						.replaceAll("<img",
								"<img style=\"width:100%;height:auto\" ")
						.replaceAll("src=\"/data",
								"src=\"" + ApiConfig.NEWS_SERVER + "data"));
		// Loaded as plain UTF-8 text, so "#", "%" and non-ASCII text in the page stay as written.
		webview.loadDataWithBaseURL(null, content.toString(), "text/html", "UTF-8", null);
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
