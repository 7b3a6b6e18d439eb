/*
 * Shows the shop's product list and opens ProductDetailActivity for a tapped product. initData
 * registers with EventBus, builds the adapter over productList and calls loadProducts. The reply
 * then either fills the adapter, logs the user out on code "1005", or shows the server's message.
 * The back image and a YundianEvent with code 9 both close the screen, and onDestroy removes the
 * EventBus registration made in initData.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.common.other.YundianEvent;
import com.ixvirel.yundian.mine.bean.ProductResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YundianStoreActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.product_recy)
    RecyclerView productRecy;

    private Gson gson;
    private List<ProductResults> productList = new ArrayList<>();
    private CommonAdapter<ProductResults> productAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_yundian_store);

        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);

        backImg.setFocusable(true);
        backImg.setFocusableInTouchMode(true);
        backImg.requestFocus();

        gson = new Gson();

        // Rows show only the product image, and tapping the card opens the detail screen for that
        // product.
        productAdapter = new CommonAdapter<ProductResults>(this, R.layout.item_product, productList) {
            @Override
            protected void convert(ViewHolder holder, final ProductResults productResults, int position) {
                holder.setImageUrl(R.id.good_img, productResults.getImage(), R.mipmap.items_list_placeholder);

                holder.setOnClickListener(R.id.product_cdv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YundianStoreActivity.this, ProductDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The product is nested: it goes into a Bundle under
                        // Constants.productInfoKey, and the Bundle goes into the intent under
                        // Constants.bundleKey. The detail screen must therefore read the Bundle
                        // first, then the product from it.
                        bundle.putSerializable(Constants.productInfoKey, productResults);
                        intent.putExtra(Constants.bundleKey, bundle);
                        startActivity(intent);
                    }
                });
            }
        };

        productRecy.setLayoutManager(new LinearLayoutManager(this));
        productRecy.setAdapter(productAdapter);

        loadProducts();
    }

    private void loadProducts() {
        HashMap<String,String> map = new HashMap<>();
        // Only the session id is sent, read from BaseActivity's prefs. An absent id becomes an
        // empty string, and the map is passed through SignUtils.sign before the request.
        map.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        HashMap<String,String> signMap = SignUtils.sign(map);

        ApiClient.getInstance().getShopProductList(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((CommonResultsBean) o);
            }

            public void handleResult(CommonResultsBean commonResultsBean) {
                LogUtils.d(commonResultsBean + "");
                // On success the whole list is replaced with setData; this screen has no paging.
                if (commonResultsBean.getCode().equals("0")) {
                    List<ProductResults> list = gson.fromJson(commonResultsBean.getResults(), new TypeToken<List<ProductResults>>(){}.getType());
                    productAdapter.setData(list);
                } else if (commonResultsBean.getCode().equals("1005")) {
                    logout();
                } else {
                    ToastUtils.show(commonResultsBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a toast and leaves the current list in place.
                ToastUtils.show(R.string.toast_net_error);
            }

            @Override
            public void onComplete() {

            }
        }, signMap, this);
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }

    // This method will be called when a YundianEvent is posted
    @Subscribe
    public void onEventMainThread(YundianEvent event) {
        // Every YundianEvent reaches this subscriber while the activity is registered. Only code 9
        // closes the screen; all other codes are ignored.
        if (event.getCode() == 9) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initData, so EventBus no longer holds this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
