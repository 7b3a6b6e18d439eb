/*
 * Shows the notices for the stored session as a paged list with pull-to-refresh, and opens a
 * notice's detail screen on tap. loadNotices sends a signed request for the current page.
 * handleResult then replaces the list for page 1 or appends to it for later pages, and advances
 * page only when rows arrive. The shared loading flag keeps refresh and load-more from starting a
 * second request while one is running. Three wrappers share the one adapter, and which of them is
 * attached decides whether an empty image, a load-more trigger or a footer shows.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.LoadMoreWrapper;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.util.WrapperUtils;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.mine.bean.NoticeResults;
import com.ixvirel.yundian.others.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的消息
 */
public class NoticeActivity extends BaseActivity {

    @BindView(R.id.notice_recy)
    RecyclerView noticeRecy;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Backing list handed to the adapter; page 1 with no rows clears it before the empty wrapper
     * is attached.
     */
    private List<NoticeResults> notices = new ArrayList<>();
    private CommonAdapter<NoticeResults> adapter;
    private EmptyWrapper emptyWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private HeaderAndFooterWrapper headerFooterWrapper;
    private Gson gson;
    /**
     * True from the start of a request until its onError or onComplete; refresh and load-more both
     * check it before requesting.
     */
    private boolean loading = false;
    /**
     * Next page to request, starting at 1; reset to 1 for a refresh and raised by one only after a
     * page that returned rows.
     */
    private int page = 1;
    private final int defaultPageSize = 10;
    private int pageSize = defaultPageSize;

    @Override
    public void initView() {
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        gson = new Gson();
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running request would fire a second page-1 load on top of it,
                // so the spinner is just stopped.
                if(loading) {
                    swipe.setRefreshing(false);
                    return;
                }
                // Restarting at page 1 makes handleResult replace the list rather than append to
                // it.
                page = 1;
                loadNotices();
            }
        });
        loadNotices();
        adapter = new CommonAdapter<NoticeResults>(this, R.layout.item_notice, notices) {
            @Override
            protected void convert(ViewHolder holder, NoticeResults notice, int position) {
                holder.setOnClickListener(R.id.notice_cdv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                        intent.putExtra("notice_id", notice.getId());
                        startActivityForResult(intent, 10);
                    }
                });
                // Both branches set visibility because holders are recycled: a row without an
                // image must hide views that an earlier row may have shown.
                if (notice.getTitle_image().length() == 0) {
                    holder.setVisible(R.id.line_view, false);
                    holder.setVisible(R.id.notice_img, false);
                } else {
                    holder.setVisible(R.id.line_view, true);
                    holder.setVisible(R.id.notice_img, true);
                    holder.setImageUrl(R.id.notice_img, notice.getTitle_image());
                }
                //设置标题文字
                TextView text =  holder.getView(R.id.notice_tv);
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // The only img tag built below carries a drawable resource id written as
                        // decimal text. Any other src, such as an img tag in the title itself, gets
                        // Html's placeholder.
                        if (!source.equals(String.valueOf(R.mipmap.new_jinpai))) {
                            return null;
                        }
                        int id = Integer.parseInt(source);
                        Drawable drawable = getResources().getDrawable(id);
                        // Html draws an inline image at its drawable's bounds, so the bounds are
                        // set to the intrinsic size; unset bounds would draw nothing.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        return drawable;
                    }
                };
                StringBuilder html = new StringBuilder();
                html.append(notice.getTitle());
                // A status of 0 adds a badge after the title; its src is the drawable id as
                // decimal text, which the ImageGetter above turns back into the drawable.
                if(notice.getStatus()==0){
                    html.append("<img src=\"");
                    html.append(R.mipmap.new_jinpai);
                    html.append("\">");
                }
                text.setText(Html.fromHtml(html.toString(), imageGetter, null));
                holder.setText(R.id.time_tv,notice.getCreate_time());
            }
        };
        noticeRecy.setLayoutManager(new LinearLayoutManager(this));
        noticeRecy.setAdapter(adapter);
        // All three wrappers are built around the same adapter and data; handleResult swaps which
        // one the RecyclerView shows.
        emptyWrapper = WrapperUtils.withEmptyImage(this,adapter, R.mipmap.no_announcement);
        loadMoreWrapper = WrapperUtils.withLoadMore(adapter);
        headerFooterWrapper = WrapperUtils.withFooter(this,adapter);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a request runs, so the same page is not fetched
                // twice.
                if (!loading)
                    loadNotices();
            }
        });
    }

    private void loadNotices(){
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", prefs.getString(Constants.sessionIdKey, ""));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        HashMap<String, String> signedParams = SignUtils.sign(params);
        ApiClient.getInstance().getMessageList(new Observer<CommonResultsBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonResultsBean bean) {
                handleResult(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Failure clears loading so a later refresh or scroll can retry, and stops the
                // spinner; page is left unchanged, so the retry asks for the same page.
                loading = false;
                ToastUtils.show( R.string.info_http_error);
                if(swipe!=null){
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onComplete() {
                // loading is cleared only after onNext has handled the response.
                loading = false;
            }
        }, signedParams, this);
    }

    /**
     * 处理网络请求获取到的消息数据
     * @param bean
     */
    public void handleResult(CommonResultsBean bean) {
        // Only code "0" touches the list; any other code stops the spinner and shows the server's
        // msg.
        if (bean.getCode().equals("0")) {
            // rows of 0 on page 1 means nothing to show, so the list is cleared and the
            // empty-image wrapper attached. On a later page it means the end was reached: the
            // footer wrapper replaces the load-more wrapper, and the list scrolls to its last item
            // because attaching a new adapter starts it from the top.
            if(bean.getRows() == 0){
                if(page == 1){
                    if(swipe!=null){
                        swipe.setRefreshing(false);
                    }
                    notices.clear();
                    noticeRecy.setAdapter(emptyWrapper);
                    emptyWrapper.notifyDataSetChanged();
                }else{
                    noticeRecy.setAdapter(headerFooterWrapper);
                    noticeRecy.scrollToPosition(notices.size() - 1);
                }
            }else {
                List<NoticeResults> list = gson.fromJson(bean.getResults(), new TypeToken<List<NoticeResults>>() {}.getType());
                // Example: page 1 returns 10 rows, so the data is replaced, the load-more wrapper
                // attached and page becomes 2; scrolling down then requests page 2, whose rows are
                // appended.
                if (page == 1) {
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    adapter.setData(list);
                    noticeRecy.setAdapter(loadMoreWrapper);
                } else {
                    adapter.addData(list);
                }
                loadMoreWrapper.notifyDataSetChanged();
                page++;
            }
        } else {
            if(swipe!=null){
                swipe.setRefreshing(false);
            }
            ToastUtils.show(bean.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 处理从消息详情返回，刷新本页信息 */
        if (requestCode == 10) {
            page = 1;
            loadNotices();
        }
    }
}
