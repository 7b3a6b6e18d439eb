/*
 * Shows the signed-in user's profile page. It fills the page from four signed requests sent
 * through ApiClient.getUserInfo: one for the profile and three, each with a type parameter, for
 * the coupon badge, the wallet badge and the unread notice count. All four run on every resume and
 * again on pull-to-refresh. The profile response is parsed with Gson into the shared results
 * field, which drives updateAgentLayout, the avatar, the name and the order counts, is saved
 * partly to preferences, and is later handed to the user info screen. onViewClicked routes taps to
 * other screens, and logout clears session preferences after a confirmation.
 */
package com.ixvirel.yundian.mine.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.network.ApiClient;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.DensityUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.ToastUtils;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.mine.bean.userInfo.Results;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.others.BaseActivity;
import com.ixvirel.yundian.others.ui.BeforeLoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MineAcivity extends BaseActivity {


    @BindView(R.id.upgrade_img)
    ColorFilterImageView upgradeImg;
    @BindView(R.id.back_img)
    ColorFilterImageView backImg;
    @BindView(R.id.notice_tv)
    TextView noticeTv;
    @BindView(R.id.notice_fl)
    FrameLayout noticeFl;
    @BindView(R.id.idBg_img)
    ImageView idBgImg;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.gender_img)
    ImageView genderImg;
    @BindView(R.id.is_shop_img)
    ColorFilterImageView isShopImg;
    @BindView(R.id.agent_tv)
    TextView agentTv;
    @BindView(R.id.userID_tv)
    TextView userIDTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.mine_info_ll)
    LinearLayout mineInfoLl;
    @BindView(R.id.my_income_ll)
    LinearLayout myIncomeLl;
    @BindView(R.id.my_withdraw_ll)
    LinearLayout myWithdrawLl;
    @BindView(R.id.my_coupon_ll)
    LinearLayout myCouponLl;
    @BindView(R.id.my_team_ll)
    LinearLayout myTeamLl;
    @BindView(R.id.my_device_ll)
    LinearLayout myDeviceLl;
    @BindView(R.id.my_area_ll)
    LinearLayout myAreaLl;
    @BindView(R.id.yundian_store_ll)
    LinearLayout yundianStoreLl;
    @BindView(R.id.mine_menu_cdv)
    CardView mineMenuCdv;
    @BindView(R.id.all_order_ll)
    LinearLayout allOrderLl;
    @BindView(R.id.wait_pay_ll)
    LinearLayout waitPayLl;
    @BindView(R.id.wait_receive_ll)
    LinearLayout waitReceiveLl;
    @BindView(R.id.order_complete_ll)
    LinearLayout orderCompleteLl;
    @BindView(R.id.wait_pay_tv)
    TextView waitPayTv;
    @BindView(R.id.wait_receive_tv)
    TextView waitReceiveTv;
    @BindView(R.id.order_complete_tv)
    TextView orderCompleteTv;
    @BindView(R.id.mine_order_cdv)
    CardView mineOrderCdv;
    @BindView(R.id.mine_get_crown_cdv)
    CardView mineGetCrownCdv;
    @BindView(R.id.cooperate_ll)
    LinearLayout cooperateLl;
    @BindView(R.id.mine_address_ll)
    LinearLayout mineAddressLl;
    @BindView(R.id.mine_cooper_cdv)
    CardView mineCooperCdv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    @BindView(R.id.yundian_store_divide_line)
    View yundianStoreDivideLine;
    @BindView(R.id.area_left_line_view)
    View areaLeftLineView;
    @BindView(R.id.mine_yundian_wallet_cdv)
    LinearLayout mineYundianWalletCdv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.coupon_new_img)
    ImageView couponNewImg;
    @BindView(R.id.coupon_new_img_top)
    ImageView couponNewImgTop;
    @BindView(R.id.certificate_ll)
    LinearLayout certificateLl;
    @BindView(R.id.cooperate_divide_line_view)
    View cooperateDivideLineView;

    /**
     * Filled only in initData, so a session id saved later while this activity stays alive is not
     * picked up on resume. It is sent as session_id in all four requests.
     */
    private String sessionId = "";
    /**
     * Starts as an empty Results so that tapping the avatar before the profile arrives still
     * passes a non-null object. Each successful profile response replaces it.
     */
    private Results results = new Results();
    private Gson gson;
    /**
     * Read once in initData and compared with LOLLIPOP to choose the bottom padding for grades 1
     * and 2.
     */
    private int sdkVersion =0;

    /**
     * The content view must be set before ButterKnife.bind, because the bind looks up each
     * annotated id in that layout; initData then relies on swipe being bound.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // An empty string is the default when no session is stored, and it is sent unchanged in
        // that case.
        sessionId = prefs.getString(Constants.sessionIdKey,"");
        gson = new Gson();
        sdkVersion = Build.VERSION.SDK_INT;
        swipe.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // This hides the coupon badges and runs the same four loads as onResume.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                couponNewImg.setVisibility(View.INVISIBLE);
                couponNewImgTop.setVisibility(View.INVISIBLE);
                loadUserInfo();
                loadCouponBadge();
                loadNoticeCount();
                loadWalletBadge();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge loaders only ever make these two icons visible, so they are hidden here and
        // on pull-to-refresh before the loads run.
        couponNewImg.setVisibility(View.INVISIBLE);
        couponNewImgTop.setVisibility(View.INVISIBLE);
        // The four requests run independently; only loadUserInfo shows the loading dialog, so the
        // badges can update after the dialog is gone.
        loadUserInfo();
        loadCouponBadge();
        loadNoticeCount();
        loadWalletBadge();
    }

    // Shows the menus and badges that fit the agent grade and whether the user owns a shop
    public void updateAgentLayout(int grade, int isShop){
        // A grade outside 0 to 3 matches no case, so every view keeps whatever state the previous
        // call or the layout gave it.
        switch (grade){
            // Grade 0 hides the agent menu and shows the crown and wallet cards with a 75 dp
            // bottom padding. The agent label appears only when isShop is non-zero, and then with
            // the shop text.
            case 0:
                mineMenuCdv.setVisibility(View.GONE);
                mineGetCrownCdv.setVisibility(View.VISIBLE);
                yundianStoreLl.setVisibility(View.GONE);
                yundianStoreDivideLine.setVisibility(View.GONE);
                mineYundianWalletCdv.setVisibility(View.VISIBLE);
                mineInfoLl.setPadding(0,0,0, DensityUtils.dpToPx(this,75));
                certificateLl.setVisibility(View.GONE);
                cooperateDivideLineView.setVisibility(View.GONE);
                upgradeImg.setVisibility(View.GONE);
                if (isShop==0){
                    isShopImg.setVisibility(View.GONE);
                    agentTv.setVisibility(View.GONE);
                }else {
                    isShopImg.setVisibility(View.VISIBLE);
                    agentTv.setVisibility(View.VISIBLE);
                    agentTv.setText(R.string.agent_shop);
                }
                break;
            // Padding is 90 dp when sdkVersion is below LOLLIPOP (API 21) and 102 dp otherwise.
            // For example, a device on API 19 gets 90 dp and one on API 28 gets 102 dp. Grade 1 is
            // the only case that shows the upgrade button.
            case 1:
                mineInfoLl.setPadding(0,0,0,DensityUtils.dpToPx(this,sdkVersion<Build.VERSION_CODES.LOLLIPOP?90:102));
                agentTv.setText(R.string.agent_gold);
                agentTv.setVisibility(View.VISIBLE);
                mineMenuCdv.setVisibility(View.VISIBLE);
                myAreaLl.setVisibility(View.GONE);
                upgradeImg.setVisibility(View.VISIBLE);
                areaLeftLineView.setVisibility(View.GONE);
                mineGetCrownCdv.setVisibility(View.GONE);
                yundianStoreLl.setVisibility(View.VISIBLE);
                yundianStoreDivideLine.setVisibility(View.VISIBLE);
                mineYundianWalletCdv.setVisibility(View.GONE);
                certificateLl.setVisibility(View.VISIBLE);
                cooperateDivideLineView.setVisibility(View.VISIBLE);
                // For grades 1 to 3, isShop only toggles the shop icon; the agent label is always
                // shown with the grade's own text.
                if (isShop==0){
                    isShopImg.setVisibility(View.GONE);
                }else {
                    isShopImg.setVisibility(View.VISIBLE);
                }
                break;
            // Grade 2 matches grade 1 except for the label text and the hidden upgrade button.
            case 2:
                mineInfoLl.setPadding(0,0,0,DensityUtils.dpToPx(this,sdkVersion<Build.VERSION_CODES.LOLLIPOP?90:102));
                agentTv.setText(R.string.agent_crown);
                myAreaLl.setVisibility(View.GONE);
                areaLeftLineView.setVisibility(View.GONE);
                upgradeImg.setVisibility(View.GONE);
                agentTv.setVisibility(View.VISIBLE);
                mineMenuCdv.setVisibility(View.VISIBLE);
                mineGetCrownCdv.setVisibility(View.GONE);
                mineYundianWalletCdv.setVisibility(View.GONE);
                yundianStoreLl.setVisibility(View.VISIBLE);
                yundianStoreDivideLine.setVisibility(View.VISIBLE);
                certificateLl.setVisibility(View.VISIBLE);
                cooperateDivideLineView.setVisibility(View.VISIBLE);
                if (isShop==0){
                    isShopImg.setVisibility(View.GONE);
                }else {
                    isShopImg.setVisibility(View.VISIBLE);
                }
                break;
            // Grade 3 is the only case that shows the area entry, and the only one that swaps the
            // layout params of the menu, order and cooperation cards. No other case restores those
            // params, so the flat, borderless style stays if the grade later changes while this
            // activity lives.
            case 3:
                upgradeImg.setVisibility(View.GONE);
                agentTv.setVisibility(View.VISIBLE);
                mineMenuCdv.setVisibility(View.VISIBLE);
                mineGetCrownCdv.setVisibility(View.GONE);
                mineYundianWalletCdv.setVisibility(View.GONE);
                yundianStoreLl.setVisibility(View.VISIBLE);
                yundianStoreDivideLine.setVisibility(View.VISIBLE);
                certificateLl.setVisibility(View.VISIBLE);
                cooperateDivideLineView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The side margins of -8 are raw pixels and are not converted, while the top
                // margin is -40 dp converted to pixels. The negative top margin pulls the menu
                // card up by that height.
                menuParams.setMargins(-8, -DensityUtils.dpToPx(this, 40), -8, 0);
                mineMenuCdv.setLayoutParams(menuParams);
                mineMenuCdv.setCardElevation(0);
                mineMenuCdv.setRadius(0);
                myAreaLl.setVisibility(View.VISIBLE);
                areaLeftLineView.setVisibility(View.VISIBLE);
                mineInfoLl.setPadding(0,0,0, DensityUtils.dpToPx(this,90));
                // The order and cooperation cards get zero margins, zero elevation and zero corner
                // radius, so they sit flush instead of as raised cards.
                LinearLayout.LayoutParams orderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                orderParams.setMargins(0, 0, 0, 0);
                mineOrderCdv.setCardElevation(0);
                mineOrderCdv.setRadius(0);
                mineOrderCdv.setLayoutParams(orderParams);
                LinearLayout.LayoutParams cooperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                cooperParams.setMargins(0, 0, 0, 0);
                mineCooperCdv.setLayoutParams(cooperParams);
                mineCooperCdv.setRadius(0);
                mineCooperCdv.setCardElevation(0);
                upgradeImg.setVisibility(View.GONE);
                agentTv.setText(R.string.agent_origin);
                if (isShop==0){
                    isShopImg.setVisibility(View.GONE);
                }else {
                    isShopImg.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void loadUserInfo(){
        // Both the error path and the success path dismiss this dialog, so it never stays up after
        // the request ends.
        loadingDialog.show();
        HashMap<String,String> map=new HashMap<>();
        map.put("session_id",sessionId);
        // The signed map returned by SignUtils.sign is what gets sent, not the raw map.
        HashMap<String, String> signedMap = SignUtils.sign(map);
        // The observer is a raw type, so onNext receives an Object and casts it to UserInfo before
        // handling it.
        ApiClient.getInstance().getUserInfo(new Observer() {
            @Override
            public void onError(Throwable e) {
                // The spinner is stopped only when swipe has been bound; the error toast is shown
                // either way.
                if (swipe!=null){
                    swipe.setRefreshing(false);
                }
                ToastUtils.show(R.string.toast_net_error);
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleUserInfo((UserInfo)value);
            }


            public void handleUserInfo(UserInfo info){
                loadingDialog.dismiss();
                if (swipe!=null){
                    swipe.setRefreshing(false);
                }
                String code = info.getCode();
                // Code "0" fills the page, code "1005" calls logout(), and any other code shows
                // the server's msg as a toast with the page left unchanged.
                if (code.equals("0")){
                    // info.getResults() is a JSON element that Gson maps onto Results. Assigning
                    // it to the field is what later clicks on the avatar or name pass along.
                    MineAcivity.this.results = gson.fromJson(info.getResults(),Results.class);
                    // The default avatar shows while the image loads. dontAnimate makes the loaded
                    // image replace it with no transition.
                    Glide.with(MineAcivity.this).load(MineAcivity.this.results.getAvatarUrl())
                            .placeholder(R.mipmap.default_avatar).dontAnimate().into(headImg);
                    updateAgentLayout(MineAcivity.this.results.getAgent_grade(),MineAcivity.this.results.getIs_shop());
                    // A sex value of 1 picks the male icon; every other value picks the female
                    // icon.
                    genderImg.setImageResource(MineAcivity.this.results.getSex()==1?R.mipmap.male_2:R.mipmap.female_2);
                    userIDTv.setText("推荐码:"+MineAcivity.this.results.getUser_id());
                    nameTv.setText(MineAcivity.this.results.getNickname());
                    // commit writes the agent grade and user id synchronously, so code that reads
                    // these keys afterwards sees the new values.
                    prefsEditor.putInt(Constants.agentGradeKey,MineAcivity.this.results.getAgent_grade());
                    prefsEditor.putString(Constants.userIdKey,MineAcivity.this.results.getUser_id());
                    prefsEditor.commit();
                    // Counts above zero are shown as text; for example, 3 unpaid orders shows "3".
                    // Zero or a negative count makes the label INVISIBLE, so it keeps its space in
                    // the row.
                    if (MineAcivity.this.results.getUnpayCount()>0){
                        waitPayTv.setVisibility(View.VISIBLE);
                        waitPayTv.setText(""+MineAcivity.this.results.getUnpayCount());
                    }else {
                        waitPayTv.setVisibility(View.INVISIBLE);
                    }
                    if (MineAcivity.this.results.getUnreceiptCount()>0){
                        waitReceiveTv.setVisibility(View.VISIBLE);
                        waitReceiveTv.setText(""+MineAcivity.this.results.getUnreceiptCount());
                    }else {
                        waitReceiveTv.setVisibility(View.INVISIBLE);
                    }
                }else if (code.equals("1005")){
                    logout();
                }else {
                    ToastUtils.show(info.getMsg());
                }
            }
        },signedMap,this);
    }

    /**
     * Sends type 5 with no loading dialog. A failed request does nothing, and a non-zero code is
     * ignored.
     */
    private void loadCouponBadge(){
        HashMap<String,String> map=new HashMap<>();
        map.put("session_id",sessionId);
        map.put("type","5");
        HashMap<String, String> signedMap = SignUtils.sign(map);
        ApiClient.getInstance().getUserInfo(new Observer() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleUserInfo((UserInfo)value);
            }


            public void handleUserInfo(UserInfo info){
                String code = info.getCode();
                if (code.equals("0")){
                    Results result = gson.fromJson(info.getResults(), Results.class);
                    double money = result.getMoney();
                    // Any positive money value, for example 0.5, shows both coupon icons. A value
                    // of 0 leaves them as onResume or refresh set them.
                    if (money>0){
                        couponNewImgTop.setVisibility(View.VISIBLE);
                        couponNewImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        },signedMap,this);
    }

    /**
     * Sends type 7 and handles the response the same way as loadCouponBadge, switching on the same
     * two coupon icons. A positive value from either request is therefore enough to show them.
     */
    private void loadWalletBadge(){
        HashMap<String,String> map=new HashMap<>();
        map.put("session_id",sessionId);
        map.put("type","7");
        HashMap<String, String> signedMap = SignUtils.sign(map);
        ApiClient.getInstance().getUserInfo(new Observer() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleUserInfo((UserInfo)value);
            }


            public void handleUserInfo(UserInfo info){
                String code = info.getCode();
                if (code.equals("0")){
                    Results result = gson.fromJson(info.getResults(), Results.class);
                    double money = result.getMoney();
                    if (money>0){
                        couponNewImgTop.setVisibility(View.VISIBLE);
                        couponNewImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        },signedMap,this);
    }

    /**
     * Sends type 6. Unlike the other loaders, it reads the results as a raw JsonObject instead of
     * mapping them to Results.
     */
    private void loadNoticeCount(){
        HashMap<String,String> map=new HashMap<>();
        map.put("session_id",sessionId);
        map.put("type","6");
        HashMap<String, String> signedMap = SignUtils.sign(map);
        ApiClient.getInstance().getUserInfo(new Observer() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleUserInfo((UserInfo)value);
            }


            public void handleUserInfo(UserInfo info){
                String code = info.getCode();
                if (code.equals("0")){
                    JsonObject results = info.getResults().getAsJsonObject();
                    // unreadCount is read as a string so it can be set on the label directly; it
                    // is then parsed to decide visibility.
                    String count = results.getAsJsonPrimitive("unreadCount").getAsString();
                    noticeTv.setText(count);
                    // For example, "4" is shown and made visible, while "0" is set as text but
                    // hidden.
                    if (Integer.parseInt(count)>0){
                        noticeTv.setVisibility(View.VISIBLE);
                    }else {
                        noticeTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        },signedMap,this);
    }

    /**
     * One handler covers every listed id. The four order entries open OrderActivity with status 0
     * for all orders, then 1, 2 and 3 for the pay, receive and complete tabs in that order.
     */
    @OnClick({R.id.all_order_ll, R.id.logout_tv, R.id.mine_get_crown_cdv, R.id.my_income_ll,
            R.id.is_shop_img,R.id.my_withdraw_ll,R.id.notice_fl
            , R.id.head_img, R.id.name_tv, R.id.back_img,R.id.my_team_ll,
            R.id.my_coupon_ll,R.id.upgrade_img,R.id.my_area_ll,R.id.yundian_store_ll,
            R.id.mine_address_ll,R.id.wait_pay_ll,R.id.wait_receive_ll,R.id.my_device_ll,
            R.id.order_complete_ll,R.id.certificate_ll,R.id.cooperate_ll})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.all_order_ll:
                intent = new Intent(this,OrderActivity.class);
                intent.putExtra("status",0);
                startActivity(intent);
                break;
            case R.id.logout_tv:
                new AlertDialog.Builder(this).setMessage(R.string.toast_logout_confirm)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The push alias is deleted only when the stored flag is 1, and
                                // the stored sequence number is passed with the request.
                                if (prefs.getInt(Constants.aliasSettedKey,0)==1){
                                    JPushInterface.deleteAlias(MineAcivity.this,prefs.getInt(Constants.aliasSequenceKey,0));
                                }
                                // Clears the session id and resets the device position and alias
                                // flag to 0, so the next launch starts without a session.
                                prefsEditor.putString(Constants.sessionIdKey,"");
                                prefsEditor.putInt(Constants.devicePosKey,0);
                                prefsEditor.putInt(Constants.aliasSettedKey,0);
                                prefsEditor.commit();
                                Intent intent = new Intent(MineAcivity.this, BeforeLoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK removes the existing activity
                                // stack, so pressing back from the pre-login screen cannot return
                                // here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();
                break;
            case R.id.mine_get_crown_cdv:
                // The crown card opens BecomeAgentActivity without extras, while the upgrade
                // button below passes type 2.
                startActivity(new Intent(this,BecomeAgentActivity.class));
                break;
            case R.id.my_income_ll:
                startActivity(new Intent(this,MyIncomeActivity.class));
                break;
            case R.id.is_shop_img:
                startActivity(new Intent(this,ShopIncomeActivity.class));
                break;
            case R.id.my_withdraw_ll:
                // The withdraw entry and the coupon entry both open WalletActivity; type 0 is used
                // here and type 1 for coupons.
                intent=new Intent(this,WalletActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.notice_fl:
                startActivity(new Intent(this,NoticeActivity.class));
                break;
            // Tapping the name or the avatar opens the same screen. Results is put into a Bundle
            // with putSerializable under "userInfo", and that bundle is passed under the "bundle"
            // extra.
            case R.id.name_tv:
            case R.id.head_img:
                intent = new Intent(this, UserInfoActivity.class);
                Bundle bundle =new Bundle();
                bundle.putSerializable("userInfo",results);
                intent.putExtra("bundle",bundle);
                startActivity(intent);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.my_team_ll:
                startActivity(new Intent(this, MyGroupActivity.class));
                break;
            case R.id.my_coupon_ll:
               intent = new Intent(this, WalletActivity.class);
               intent.putExtra("type",1);
               startActivity(intent);
                break;
            case R.id.upgrade_img:
                intent = new Intent(this,BecomeAgentActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.my_area_ll:
                startActivity(new Intent(this,AreaRewardActivity.class));
                break;
            case R.id.yundian_store_ll:
                startActivity(new Intent(this,YundianStoreActivity.class));
                break;
            case R.id.mine_address_ll:
                startActivity(new Intent(this,MyAddressActivity.class));
                break;
            case R.id.wait_pay_ll:
                intent = new Intent(this,OrderActivity.class);
                intent.putExtra("status",1);
                startActivity(intent);
                break;
            case R.id.wait_receive_ll:
                intent = new Intent(this,OrderActivity.class);
                intent.putExtra("status",2);
                startActivity(intent);
                break;
            case R.id.my_device_ll:
                startActivity(new Intent(this, DeviceManageActivity.class));
                break;
            case R.id.order_complete_ll:
                intent = new Intent(this,OrderActivity.class);
                intent.putExtra("status",3);
                startActivity(intent);
                break;
            case R.id.certificate_ll:
                startActivity(new Intent(this,CertificateActivity.class));
                break;
            case R.id.cooperate_ll:
                startActivity(new Intent(this,CooperationActivity.class));
                break;
        }
    }
}
