/*
 * Shows a product's detail image and lets the user go on to order it. initData registers with
 * EventBus, reads the product from the intent bundle, loads its image with Glide and, for one
 * named product that has limit text, shows a notice popup half a second later. The buy button
 * forwards the same product to ConfirmOrderActivity, and a YundianEvent with code 9 closes this
 * screen. onDestroy undoes the EventBus registration made in initData.
 */
package com.ixvirel.yundian.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.widget.YundianBuyNotice;
import com.ixvirel.yundian.mine.bean.ProductResults;
import com.ixvirel.yundian.others.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.good_img)
    ImageView goodImg;
    @BindView(R.id.buy_btn)
    TextView buyBtn;
    @BindView(R.id.buy_l)
    LinearLayout buyL;
    /**
     * Set once in initData and reused by the buy button, so it must be loaded before any click can
     * reach onViewClicked.
     */
    private ProductResults product;

    @Override
    public void initView() {
       setContentView(R.layout.activity_product_detail);
       ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // The intent must carry a bundle under Constants.bundleKey that holds the product under
        // Constants.productInfoKey; if either is absent, this line or the Glide call below throws.
        product = (ProductResults) getIntent().getBundleExtra(Constants.bundleKey)
                .getSerializable(Constants.productInfoKey);
        Glide.with(this).load(product.getDetail_img())
                .placeholder(R.mipmap.items_details_placeholder)
                .into(goodImg);
        // Exact string equality on the name, so the popup appears only for that one product and
        // only when its limit text is non-empty.
        if (product.getName().equals("云电智能充电座") && product.getLimitText().length() > 0) {
            // The popup is posted 500 ms later rather than shown at once, and is anchored to the
            // buy bar buyL.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YundianBuyNotice popup = new YundianBuyNotice(ProductDetailActivity.this);
                    popup.setText(product.getLimitText());
                    popup.showPop(buyL);
                }
            }, 500);
        }
    }


    @OnClick({R.id.back_img, R.id.buy_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img :
                finish();
                break;
            case R.id.buy_btn :
                // The product is sent on in a bundle built the same way it arrived, under the same
                // two keys.
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constants.productInfoKey, product);
                intent.putExtra(Constants.bundleKey,bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread; every code other
     * than 9 is ignored.
     */
    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        if (event.getCode() == 9) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the activity is no longer reached by later
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
