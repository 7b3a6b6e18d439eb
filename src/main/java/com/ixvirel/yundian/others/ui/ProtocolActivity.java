/*
 * Shows one of two bundled HTML agreements in a WebView, chosen by the integer "type" intent
 * extra. initView binds the view and reads the extra, and initData, which needs that bound view,
 * loads the page.
 */
package com.ixvirel.yundian.others.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.others.BaseActivity;

public class ProtocolActivity extends BaseActivity {

  @BindView(R.id.protocol_web)
  WebView protocolWeb;
  /**
   * 类别。0：注册协议。1：会员协议
   */
  private int type = 0;
  /**
   * Indexed by type, so type must be 0 or 1, the only indexes this array has.
   */
  private String[] urls = new String[]{"file:///android_asset/html/protocol.html", "file:///android_asset/html/crownProtocol.html"};

  @Override
  public void initView() {
    setContentView(R.layout.activity_protocol);
    ButterKnife.bind(this);
    type = getIntent().getIntExtra("type",0);
    protocolWeb.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the WebView's default long-press handling
        // never runs.
        return true;
      }
    });
  }

  @Override
  public void initData() {
    protocolWeb.getSettings().setJavaScriptEnabled(true);
    protocolWeb.loadUrl(urls[type]);

  }

}
