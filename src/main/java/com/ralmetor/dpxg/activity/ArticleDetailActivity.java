/*
 * Shows an article's page in a WebView with a share action in the toolbar. It starts either from a
 * full Article extra, which is shown at once, or from a bare id, which is shown once the article
 * request returns. Links with the dpxg scheme are routed to app screens; all other links load in
 * the same WebView. init logs an open event and wires the toolbar for whichever article it
 * receives.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.log.EventLog;
import com.ralmetor.base.model2.Article;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.http.DpxgRequest;

import java.util.List;

import timber.log.Timber;

public class ArticleDetailActivity extends BaseActivity {

    @InjectView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.inject(this);
        setupWebview();
        Intent intent = this.getIntent();
        // With a full Article, init runs immediately and the request passes refresh false; with
        // only an id, the page stays blank until the response calls init.
        final Article article = (Article) intent.getSerializableExtra("model");
        if (article == null) {
            String id = intent.getStringExtra("id");
            loadData(id, true);
        } else {
            this.init(article);
            loadData(String.valueOf(article.getId()), false);
        }
    }

    private void setupWebview() {
        webView.setWebViewClient(new WebViewClient() {
            // Always returning true stops the WebView from navigating by itself; ordinary URLs are
            // loaded explicitly by view.loadUrl instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("dpxg://")) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    if ("dpxg".equalsIgnoreCase(scheme)) {
                        switch (host) {
                            case "activity":
                                String id = uri.getQueryParameter("id");
                                Intent intent = new Intent(ArticleDetailActivity.this, ActivityInfoActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    /**
     * With refresh false the response is fetched but not used; only failures are logged.
     */
    private void loadData(String id, final boolean refresh) {
        DpxgRequest request = new DpxgRequest(RequestUrl.URL_ARTICLE);
        request.setParam("id", id);
        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isResult()) {
                    List<Article> articleList = JSONObject.parseArray(response.getData(), Article.class);
                    // Only the first returned article is shown; an empty list leaves the page
                    // blank.
                    if (refresh && !articleList.isEmpty()) {
                        init(articleList.get(0));
                    }
                } else {
                    Timber.d("加载失败");
                }
            }

            @Override
            public void onException(Exception e) {
                Timber.d(e, "加载失败");
            }
        });
        request.execute();
    }

    /**
     * Sends the OpenArticleDetail event with the article id, then loads its URL and sets up the
     * share menu for this article.
     */
    private void init(final Article article) {
        new EventLog.EventLogBuilder("OpenArticleDetail")
                .property("article_id", article.getId())
                .build().send();

        webView.loadUrl(article.getUrl());
        toolbar.setTitle("精选详情");

        toolbar.inflateMenu(R.menu.menu_select_detail);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_share:
                        Timber.d("%s %s %s %s", article.getTitle(), article.getUrl(), article.getTitle(), article.getPicUrl());
                        NavigationManager.navigateToShare(ArticleDetailActivity.this,
                                article.getTitle(),
                                article.getUrl(),
                                article.getTitle(),
                                article.getPicUrl());
                        break;
                }
                // Returns false for every item, including after the share action runs.
                return false;
            }
        });
    }
}
