/*
 * Declares the client side of the app's HTTP API as a Retrofit service interface, where each
 * method stands for one server endpoint and does no work of its own. Retrofit builds the
 * implementation at runtime, turns each call into a request, and returns it as an RxJava
 * Observable that sends the request when subscribed and emits the decoded reply. Nearly every POST
 * is form encoded and carries session_id, timestamp, sign and current_version alongside its own
 * fields. The exceptions are the login and bind calls, the nearby device query, and the team list,
 * which sends user_id instead. Several endpoints have two methods whose only difference is the
 * declared return type.
 */
package com.ixvirel.yundian.common.network;

import io.reactivex.Observable;

import com.ixvirel.yundian.charge.bean.deviceStatus.DeviceStatus;
import com.ixvirel.yundian.charge.bean.nearby.NearBy;
import com.ixvirel.yundian.charge.bean.notice.Notice;
import com.ixvirel.yundian.common.other.CommonBean;
import com.ixvirel.yundian.common.other.CommonResultsBean;
import com.ixvirel.yundian.mine.bean.AddShopAddress;
import com.ixvirel.yundian.mine.bean.DeviceTotalCount;
import com.ixvirel.yundian.mine.bean.shopChargeBill.ShopChargeBill;
import com.ixvirel.yundian.mine.bean.userInfo.UserInfo;
import com.ixvirel.yundian.others.bean.Login;
import com.ixvirel.yundian.others.bean.ThirdLogin;
import com.ixvirel.yundian.others.bean.Versions;
import com.google.gson.JsonElement;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Paths without a leading slash, such as "yundian/device-list", are resolved against the base URL
 * of the Retrofit instance that creates this interface, and the two submitOrder methods replace
 * the path entirely with the url passed to them. Every parameter is a String, so callers must
 * format page numbers, money amounts, coordinates and flags as text before calling. Retrofit
 * leaves a form field out of the body when its value is null. Where a String and a JsonElement
 * method share one endpoint, Retrofit picks a converter by the declared return type, so the two
 * differ only in how the body is decoded.
 */
public interface YundianApi {

    /**
     * 充电支付(返回字符串)
     */
    @FormUrlEncoded
    @POST("yundian/app-charge-pay")
    Observable<String> payChargeString(@Field("session_id") String session_id,
                              @Field("device_id") String device_id,
                              @Field("pay_type") String pay_type,
                              @Field("timestamp") String timestamp, @Field("sign") String sign,
                              @Field("current_version") String current_version);

    /**
     * 充电支付
     */
    @FormUrlEncoded
    @POST("yundian/app-charge-pay")
    Observable<JsonElement> payCharge(@Field("session_id") String session_id,
                             @Field("device_id") String device_id,
                             @Field("pay_type") String pay_type,
                             @Field("timestamp") String timestamp, @Field("sign") String sign,
                             @Field("current_version") String current_version);

    /**
     * 删除设备
     */
    @FormUrlEncoded
    @POST("yundian/del-device")
    Observable<CommonBean> deleteDevice(@Field("session_id") String session_id,
                               @Field("device_id") String device_id,
                               @Field("timestamp") String timestamp, @Field("sign") String sign,
                               @Field("current_version") String current_version);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("yundian/del-address")
    Observable<CommonBean> deleteAddress(@Field("session_id") String session_id,
                                @Field("address_id") String address_id,
                                @Field("timestamp") String timestamp, @Field("sign") String sign,
                                @Field("current_version") String current_version);

    /**
     * 删除店铺地址
     */
    @FormUrlEncoded
    @POST("yundian/del-device-address")
    Observable<CommonBean> deleteDeviceAddress(@Field("session_id") String session_id,
                                      @Field("address_id") String address_id,
                                      @Field("timestamp") String timestamp, @Field("sign") String sign,
                                      @Field("current_version") String current_version);

    /**
     * 获取店铺分类
     */
    @FormUrlEncoded
    @POST("yundian/get-shop-class")
    Observable<CommonResultsBean> getShopClass(@Field("session_id") String session_id,
                                      @Field("timestamp") String timestamp, @Field("sign") String sign,
                                      @Field("current_version") String current_version);

    /**
     * 是否显示QQ登录
     */
    @GET("yundian/qq-login-show")
    Observable<Versions> getQqLoginShow();


    /**
     * Posts one device_id with the usual session, timestamp, sign and version fields to the device
     * status endpoint. Unlike most queries here, which decode into the generic CommonResultsBean,
     * this one decodes into the dedicated DeviceStatus bean, so the server reply must match that
     * bean's shape. Each subscription sends a new request, so a caller polling for status should
     * subscribe again rather than reuse one emission. A null device_id is dropped from the form,
     * which leaves the server without the key it needs.
     */
    @FormUrlEncoded
    @POST("yundian/app-get-device-status")
    Observable<DeviceStatus> getDeviceStatus(@Field("session_id") String session_id,
                                    @Field("device_id") String device_id,
                                    @Field("timestamp") String timestamp, @Field("sign") String sign,
                                    @Field("current_version") String current_version);


    /**
     * 更新用户性别
     */
    @FormUrlEncoded
    @POST("yundian/update-sex")
    Observable<CommonBean> updateSex(@Field("session_id") String session_id,
                            @Field("sex") String sex,
                            @Field("timestamp") String timestamp, @Field("sign") String sign,
                            @Field("current_version") String current_version);

    /**
     * Sends the order's out_trade_no to the confirm-receipt endpoint and decodes the reply into
     * CommonBean. The same out_trade_no key is also used by trackExpress, judgeUnpaidOrderPay,
     * cancelOrder and the two payUnpaidOrder methods, so one order number from the order list
     * serves all of these calls. Each subscription posts again, and the shown code does not
     * prevent a second confirmation for the same order, so callers should subscribe once per user
     * action.
     */
    @FormUrlEncoded
    @POST("yundian/confirm-receipt")
    Observable<CommonBean> confirmReceipt(@Field("session_id") String session_id,
                                 @Field("out_trade_no") String out_trade_no,
                                 @Field("timestamp") String timestamp, @Field("sign") String sign,
                                 @Field("current_version") String current_version);

    /**
     * 获取快递物流跟踪
     */
    @FormUrlEncoded
    @POST("yundian/track-express")
    Observable<CommonResultsBean> trackExpress(@Field("session_id") String session_id,
                                      @Field("out_trade_no") String out_trade_no,
                                      @Field("timestamp") String timestamp, @Field("sign") String sign,
                                      @Field("current_version") String current_version);

    /**
     * 获取公告
     */
    @FormUrlEncoded
    @POST("yundian/get-notice-list")
    Observable<CommonResultsBean> getNoticeList(@Field("session_id") String session_id,
                                       @Field("page") String page,
                                       @Field("pagesize") String pagesize,
                                       @Field("timestamp") String timestamp, @Field("sign") String sign,
                                       @Field("current_version") String current_version);

    /**
     * 判断未支付订单是否支付
     */
    @FormUrlEncoded
    @POST("yundian/unpay-order-judge-pay")
    Observable<CommonResultsBean> judgeUnpaidOrderPay(@Field("session_id") String session_id,
                                             @Field("out_trade_no") String out_trade_no,
                                             @Field("timestamp") String timestamp, @Field("sign") String sign,
                                             @Field("current_version") String current_version);

    /**
     * 问卷调查
     */
    @FormUrlEncoded
    @POST("yundian/app-question-naire")
    Observable<CommonBean> submitQuestionnaire(@Field("session_id") String session_id,
                                      @Field("content") String content,
                                      @Field("timestamp") String timestamp, @Field("sign") String sign,
                                      @Field("current_version") String current_version);

    /**
     * 故障报告
     */
    @FormUrlEncoded
    @POST("yundian/app-charge-problem")
    Observable<CommonBean> reportChargeProblem(@Field("session_id") String session_id,
                                      @Field("device_id") String device_id,
                                      @Field("problem") String problem,
                                      @Field("phone") String phone,
                                      @Field("timestamp") String timestamp, @Field("sign") String sign,
                                      @Field("current_version") String current_version);

    /**
     * 获取公告-详情
     */
    @FormUrlEncoded
    @POST("yundian/get-notice-detail")
    Observable<CommonResultsBean> getNoticeDetail(@Field("session_id") String session_id,
                                         @Field("notice_id") String notice_id,
                                         @Field("timestamp") String timestamp, @Field("sign") String sign,
                                         @Field("current_version") String current_version);




    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("yundian/cancel-order")
    Observable<CommonBean> cancelOrder(@Field("session_id") String session_id,
                              @Field("out_trade_no") String out_trade_no,
                              @Field("timestamp") String timestamp, @Field("sign") String sign,
                              @Field("current_version") String current_version);

    /**
     * 奖励兑换代金券
     */
    @FormUrlEncoded
    @POST("yundian/reward-exchange-coupon")
    Observable<CommonBean> exchangeRewardCoupon(@Field("session_id") String session_id,
                                       @Field("money") String money,
                                       @Field("type") String type,
                                       @Field("timestamp") String timestamp, @Field("sign") String sign,
                                       @Field("current_version") String current_version);

    /**
     * 获取店铺代金券发放详情-列表
     */
    @FormUrlEncoded
    @POST("yundian/shop-coupon-give-detail-list")
    Observable<CommonResultsBean> getShopCouponGiveDetailList(@Field("session_id") String session_id,
                                                     @Field("device_id") String device_id,
                                                     @Field("page") String page,
                                                     @Field("pagesize") String pagesize,
                                                     @Field("timestamp") String timestamp, @Field("sign") String sign,
                                                     @Field("current_version") String current_version);

    /**
     * 获取购买设备说明信息
     */
    @FormUrlEncoded
    @POST("yundian/buy-device-show")
    Observable<CommonResultsBean> getBuyDeviceShow(@Field("session_id") String session_id,
                                          @Field("apply_grade") String apply_grade,
                                          @Field("timestamp") String timestamp, @Field("sign") String sign,
                                          @Field("current_version") String current_version);

    /**
     * 获取店铺代金券发放(赠送)列表
     */
    @FormUrlEncoded
    @POST("yundian/shop-coupon-give-list")
    Observable<CommonResultsBean> getShopCouponGiveList(@Field("session_id") String session_id,
                                               @Field("page") String page,
                                               @Field("pagesize") String pagesize,
                                               @Field("timestamp") String timestamp, @Field("sign") String sign,
                                               @Field("current_version") String current_version);

    /**
     * 店铺代金券转赠
     */
    @FormUrlEncoded
    @POST("yundian/shop-coupon-send")
    Observable<CommonBean> sendShopCoupon(@Field("session_id") String session_id,
                                 @Field("money") String money,
                                 @Field("to_user_id") String to_user_id,
                                 @Field("phone") String phone,
                                 @Field("timestamp") String timestamp, @Field("sign") String sign,
                                 @Field("current_version") String current_version);

    /**
     * 获取代金券列表
     */
    @FormUrlEncoded
    @POST("yundian/vouchers-list")
    Observable<CommonResultsBean> getVouchersList(@Field("session_id") String session_id,
                                         @Field("page") String page,
                                         @Field("pagesize") String pagesize,
                                         @Field("timestamp") String timestamp, @Field("sign") String sign,
                                         @Field("current_version") String current_version);

    /**
     * 代金券转赠
     */
    @FormUrlEncoded
    @POST("yundian/vouchers-send")
    Observable<CommonBean> sendVouchers(@Field("session_id") String session_id,
                               @Field("money") String money,
                               @Field("to_user_id") String to_user_id,
                               @Field("phone") String phone,
                               @Field("timestamp") String timestamp, @Field("sign") String sign,
                               @Field("current_version") String current_version);

    /**
     * 设置默认地址
     */
    @FormUrlEncoded
    @POST("yundian/default-address")
    Observable<CommonBean> setDefaultAddress(@Field("session_id") String session_id,
                                    @Field("address_id") String address_id,
                                    @Field("timestamp") String timestamp, @Field("sign") String sign,
                                    @Field("current_version") String current_version);

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("yundian/recharge-coupon")
    Observable<JsonElement> rechargeCoupon(@Field("session_id") String session_id,
                         @Field("money") String money,
                         @Field("pay_type") String pay_type,
                         @Field("type") String type,
                         @Field("timestamp") String timestamp, @Field("sign") String sign,
                         @Field("current_version") String current_version);

    /**
     * 充值(返回字符串)
     */
    @FormUrlEncoded
    @POST("yundian/recharge-coupon")
    Observable<String> rechargeCouponString(@Field("session_id") String session_id,
                                   @Field("money") String money,
                                   @Field("pay_type") String pay_type,
                                   @Field("type") String type,
                                   @Field("timestamp") String timestamp, @Field("sign") String sign,
                                   @Field("current_version") String current_version);

    /**
     * 未支付订单支付
     */
    @FormUrlEncoded
    @POST("yundian/unpay-order-pay")
    Observable<JsonElement> payUnpaidOrder(@Field("session_id") String session_id,
                           @Field("out_trade_no") String out_trade_no,
                           @Field("pay_type") String pay_type,
                           @Field("timestamp") String timestamp, @Field("sign") String sign,
                           @Field("current_version") String current_version);

    /**
     * 未支付订单支付(返回字符串)
     */
    @FormUrlEncoded
    @POST("yundian/unpay-order-pay")
    Observable<String> payUnpaidOrderString(@Field("session_id") String session_id,
                                   @Field("out_trade_no") String out_trade_no,
                                   @Field("pay_type") String pay_type,
                                   @Field("timestamp") String timestamp, @Field("sign") String sign,
                                   @Field("current_version") String current_version);





    /**
     * 获取统计总数
     */
    @FormUrlEncoded
    @POST("yundian/get-count-sum")
    Observable<CommonResultsBean> getCountSum(@Field("session_id") String session_id,
                                     @Field("timestamp") String timestamp, @Field("sign") String sign,
                                     @Field("current_version") String current_version);

    /**
     * 获取充电奖励列表
     */
    @FormUrlEncoded
    @POST("yundian/charge-reward-list-new")
    Observable<CommonResultsBean> getChargeRewardList(@Field("session_id") String session_id,
                                             @Field("intra_area") String intra_area,
                                             @Field("shop_class") String shop_class,
                                             @Field("page") String page,
                                             @Field("pagesize") String pagesize,
                                             @Field("timestamp") String timestamp, @Field("sign") String sign,
                                             @Field("current_version") String current_version);

    /**
     * 检验设备id，地址id是否有效
     */
    @FormUrlEncoded
    @POST("yundian/device-has-address-new")
    Observable<CommonBean> checkDeviceHasAddress(@Field("session_id") String session_id,
                                        @Field("device_id") String device_id,
                                        @Field("address_id") String address_id,
                                        @Field("timestamp") String timestamp, @Field("sign") String sign,
                                        @Field("current_version") String current_version);

    /**
     * 获取店铺地址列表
     */
    @FormUrlEncoded
    @POST("yundian/device-address-list")
    Observable<CommonResultsBean> getDeviceAddressList(@Field("session_id") String session_id,
                                              @Field("page") String page,
                                              @Field("pagesize") String pagesize,
                                              @Field("title") String title,
                                              @Field("timestamp") String timestamp, @Field("sign") String sign,
                                              @Field("current_version") String current_version);

    /**
     * 获取设备列表
     */
    @FormUrlEncoded
    @POST("yundian/device-list")
    Observable<CommonResultsBean> getDeviceList(@Field("session_id") String session_id,
                                       @Field("address_id") String address_id,
                                       @Field("device_id") String device_id,
                                       @Field("page") String page,
                                       @Field("pagesize") String pagesize,
                                       @Field("timestamp") String timestamp, @Field("sign") String sign,
                                       @Field("current_version") String current_version);

    /**
     * Takes no request field of its own, only session_id, timestamp, sign and current_version, and
     * posts them to the get-yxfrom-info endpoint. The reply is decoded into the generic
     * CommonResultsBean, so whatever the server returns must fit that bean. It has the same
     * four-argument shape as getAuthorLetter, getCountSum and getShopProductList, which differ
     * only in their path.
     */
    @FormUrlEncoded
    @POST("yundian/get-yxfrom-info")
    Observable<CommonResultsBean> getYxFromInfo(@Field("session_id") String session_id,
                                       @Field("timestamp") String timestamp, @Field("sign") String sign,
                                       @Field("current_version") String current_version);

    /**
     * 获取授权书
     */
    @FormUrlEncoded
    @POST("yundian/author-letter")
    Observable<CommonResultsBean> getAuthorLetter(@Field("session_id") String session_id,
                                         @Field("timestamp") String timestamp, @Field("sign") String sign,
                                         @Field("current_version") String current_version);

    /**
     *   获取设备统计信息
     */
    @FormUrlEncoded
    @POST("yundian/device-total-count")
    Observable<DeviceTotalCount> getDeviceTotalCount(@Field("session_id") String session_id,
                                            @Field("type") String type,
                                            @Field("timestamp") String timestamp, @Field("sign") String sign,
                                            @Field("current_version") String current_version);

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("yundian/get-order-list")
    Observable<CommonResultsBean> getOrderList(@Field("session_id") String session_id,
                                      @Field("status") String status,
                                      @Field("page") String page,
                                      @Field("pagesize") String pagesize,
                                      @Field("timestamp") String timestamp, @Field("sign") String sign,
                                      @Field("current_version") String current_version);

    /**
     * Posts one_from together with apply_grade to the one-from-judge endpoint and decodes the
     * reply into CommonBean. The same one_from key is sent by submitOrderByUrl,
     * submitOrderStringByUrl and getAgentRewardList, and apply_grade is also sent by
     * getBuyDeviceShow. A caller can therefore check the value here before passing the same string
     * to those calls. When either argument is null, Retrofit leaves that field out of the form
     * rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("yundian/one-from-judge")
    Observable<CommonBean> judgeOneFrom(@Field("session_id") String session_id,
                               @Field("one_from") String one_from,
                               @Field("apply_grade") String apply_grade,
                               @Field("timestamp") String timestamp, @Field("sign") String sign,
                               @Field("current_version") String current_version);

    /**
     * 添加设备
     */
    @FormUrlEncoded
    @POST("yundian/add-device-new")
    Observable<CommonBean> addDevice(@Field("session_id") String session_id,
                            @Field("device_id") String device_id,
                            @Field("address_id") String address_id,
                            @Field("remark") String remark,
                            @Field("timestamp") String timestamp, @Field("sign") String sign,
                            @Field("current_version") String current_version);

    /**
     * 获取店铺代金券列表
     */
    @FormUrlEncoded
    @POST("yundian/shop-coupon-list")
    Observable<CommonResultsBean> getShopCouponList(@Field("session_id") String session_id,
                                           @Field("page") String page,
                                           @Field("pagesize") String pagesize,
                                           @Field("timestamp") String timestamp, @Field("sign") String sign,
                                           @Field("current_version") String current_version);

    /**
     * 获取商品列表
     */
    @FormUrlEncoded
    @POST("yundian/shop-product-list-new")
    Observable<CommonResultsBean> getShopProductList(@Field("session_id") String session_id,
                                            @Field("timestamp") String timestamp, @Field("sign") String sign,
                                            @Field("current_version") String current_version);

    /**
     * 获取可提现金额
     */
    @FormUrlEncoded
    @POST("yundian/get-tixian-money")
    Observable<CommonResultsBean> getWithdrawMoney(@Field("session_id") String session_id,
                                          @Field("source") String source,
                                          @Field("timestamp") String timestamp, @Field("sign") String sign,
                                          @Field("current_version") String current_version);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("yundian/wx-login")
    Observable<ThirdLogin> loginByWechat(@Field("code") String code,
                                @Field("timestamp") String timestamp,
                                @Field("sign") String sign,
                                @Field("current_version") String current_version);

    /**
     * 绑定已有手机号
     */
    @FormUrlEncoded
    @POST("yundian/third-login-bind-mob")
    Observable<Login> bindThirdLoginMobile(@Field("wx_id") String wx_id,@Field("phone") String phone,
                                  @Field("check_code") String check_code,
                                  @Field("timestamp") String timestamp, @Field("sign") String sign,
                                  @Field("current_version") String current_version);


    /**
     * Unlike bindThirdLoginMobile, which sends only wx_id, this method sends both wx_id and qq_id,
     * plus a phone and check_code, and decodes into the same Login bean. Its session field key is
     * written "sessionId", not "session_id" as in every other method, so the server sees a
     * different parameter name. A caller that has only one of wx_id or qq_id can pass null for the
     * other, and Retrofit then leaves that field out of the form body.
     */
    @FormUrlEncoded
    @POST("yundian/third-login-bind")
    Observable<Login> bindThirdLogin(@Field("wx_id") String wx_id,
                            @Field("qq_id") String qq_id,
                            @Field("phone") String phone,
                            @Field("check_code") String check_code,
                            @Field("sessionId") String sessionId,
                            @Field("timestamp") String timestamp, @Field("sign") String sign,
                            @Field("current_version") String current_version);

    /**
     * 获取地址列表
     */
    @FormUrlEncoded
    @POST("yundian/get-address-list")
    Observable<CommonResultsBean> getAddressList(@Field("session_id") String session_id,
                                        @Field("page") String page,
                                        @Field("pagesize") String pagesize,
                                        @Field("timestamp") String timestamp, @Field("sign") String sign,
                                        @Field("current_version") String current_version);


    /**
     * 供应商合作
     */
    @FormUrlEncoded
    @POST("yundian/supplier-coop")
    Observable<CommonBean> submitSupplierCooperation(@Field("session_id") String session_id,
                                         @Field("compay_name") String compay_name,
                                         @Field("product") String product,
                                         @Field("on_market") String on_market,
                                         @Field("output_value") String output_value,
                                         @Field("factory_area") String factory_area,
                                         @Field("factory_peopnum") String factory_peopnum,
                                         @Field("name") String name,
                                         @Field("phone") String phone,
                                         @Field("timestamp") String timestamp, @Field("sign") String sign,
                                         @Field("current_version") String current_version);

    /**
     * 收益提现
     */
    @FormUrlEncoded
    @POST("yundian/profit-tixian")
    Observable<CommonBean> withdrawProfit(@Field("session_id") String session_id,
                                 @Field("money") String money,
                                 @Field("bank") String bank,
                                 @Field("name") String name,
                                 @Field("card_num") String card_num,
                                 @Field("source") String source,
                                 @Field("timestamp") String timestamp, @Field("sign") String sign,
                                 @Field("current_version") String current_version);

    /**
     * 收益提现
     */
    @FormUrlEncoded
    @POST("yundian/profit-tixian-new")
    Observable<CommonBean> withdrawProfitNew(@Field("session_id") String session_id,
                                    @Field("name") String name,
                                    @Field("money") String money,
                                    @Field("type") String type,
                                    @Field("account") String account,
                                    @Field("source") String source,
                                    @Field("timestamp") String timestamp, @Field("sign") String sign,
                                    @Field("current_version") String current_version);


    /**
     * 编辑收货地址
     */
    @FormUrlEncoded
    @POST("yundian/edit-address")
    Observable<CommonBean> editAddress(@Field("session_id") String session_id,
                              @Field("address_id") String address_id,
                              @Field("consignee") String consignee,
                              @Field("sex") String sex,
                              @Field("phone") String phone,
                              @Field("province") String province,
                              @Field("city") String city,
                              @Field("area") String area,
                              @Field("detail_address") String detail_address,
                              @Field("is_default") String is_default,
                              @Field("timestamp") String timestamp, @Field("sign") String sign,
                              @Field("current_version") String current_version);

    /**
     * 购买设备
     */
    @FormUrlEncoded
    @POST
    Observable<JsonElement> submitOrderByUrl(@Url String url,
                             @Field("session_id") String session_id,
                             @Field("one_from") String one_from,
                             @Field("address_id") String address_id,
                             @Field("product_id") String product_id,
                             @Field("num") String num,
                             @Field("remark") String remark,
                             @Field("pay_type") String pay_type,
                             @Field("timestamp") String timestamp, @Field("sign") String sign,
                             @Field("current_version") String current_version);

    /**
     * 购买设备(返回字符串)
     */
    @FormUrlEncoded
    @POST
    Observable<String> submitOrderStringByUrl(@Url String url,
                                     @Field("session_id") String session_id,
                                     @Field("one_from") String one_from,
                                     @Field("address_id") String address_id,
                                     @Field("product_id") String product_id,
                                     @Field("num") String num,
                                     @Field("remark") String remark,
                                     @Field("pay_type") String pay_type,
                                     @Field("timestamp") String timestamp, @Field("sign") String sign,
                                     @Field("current_version") String current_version);





    /**
     * 编辑店铺地址
     */
    @FormUrlEncoded
    @POST("yundian/edit-device-address")
    Observable<AddShopAddress> editDeviceAddress(@Field("session_id") String session_id,
                                        @Field("address_id") String address_id,
                                        @Field("title") String title,
                                        @Field("shop_class") String shop_class,
                                        @Field("file") String file,
                                        @Field("phone") String phone,
                                        @Field("province") String province,
                                        @Field("city") String city,
                                        @Field("area") String area,
                                        @Field("detail_address") String detail_address,
                                        @Field("lat") String lat,
                                        @Field("lng") String lng,
                                        @Field("timestamp") String timestamp, @Field("sign") String sign,
                                        @Field("current_version") String current_version);




    /**
     * 更换头像上传
     */
    @FormUrlEncoded
    @POST("yundian/upload-avatar")
    Observable<CommonBean> uploadAvatar(@Field("session_id") String session_id,
                               @Field("file") String file,
                               @Field("timestamp") String timestamp, @Field("sign") String sign,
                               @Field("current_version") String current_version);


    /**
     * 编辑设备备注
     */
    @FormUrlEncoded
    @POST("yundian/edit-device-remark")
    Observable<CommonBean> editDeviceRemark(@Field("session_id") String session_id,
                                               @Field("device_id") String device_id,
                                               @Field("remark") String remark,
                                               @Field("timestamp") String timestamp, @Field("sign") String sign,
                                               @Field("current_version") String current_version);


    /**
     * 获取提现列表
     */
    @FormUrlEncoded
    @POST("yundian/get-tixian-list")
    Observable<CommonResultsBean> getWithdrawList(@Field("session_id") String session_id,
                                         @Field("source") String source,
                                         @Field("page") String page,
                                         @Field("pagesize") String pagesize,
                                         @Field("timestamp") String timestamp, @Field("sign") String sign,
                                         @Field("current_version") String current_version);


    /**
     * 清空店铺充电账单
     */
    @FormUrlEncoded
    @POST("yundian/charge-bill-clear")
    Observable<CommonBean> clearChargeBill(@Field("session_id") String session_id,
                                  @Field("timestamp") String timestamp, @Field("sign") String sign,
                                  @Field("current_version") String current_version);

    /**
     * 添加店铺地址
     */
    @FormUrlEncoded
    @POST("yundian/add-device-address")
    Observable<AddShopAddress> addDeviceAddress(@Field("session_id") String session_id,
                                       @Field("title") String title,
                                       @Field("shop_class") String shop_class,
                                       @Field("file") String file,
                                       @Field("phone") String phone,
                                       @Field("province") String province,
                                       @Field("city") String city,
                                       @Field("area") String area,
                                       @Field("detail_address") String detail_address,
                                       @Field("lat") String lat,
                                       @Field("lng") String lng,
                                       @Field("timestamp") String timestamp, @Field("sign") String sign,
                                       @Field("current_version") String current_version);

    /**
     * 添加新地址
     */
    @FormUrlEncoded
    @POST("yundian/add-address")
    Observable<AddShopAddress> addAddress(@Field("session_id") String session_id,
                                 @Field("consignee") String consignee,
                                 @Field("sex") String sex,
                                 @Field("phone") String phone,
                                 @Field("province") String province,
                                 @Field("city") String city,
                                 @Field("area") String area,
                                 @Field("detail_address") String detail_address,
                                 @Field("is_default") String is_default,
                                 @Field("timestamp") String timestamp, @Field("sign") String sign,
                                 @Field("current_version") String current_version);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("yundian/login-mob")
    Observable<Login> loginByMobile(@Field("phone") String phone,
                                  @Field("check_code") String check_code,
                                  @Field("timestamp") String timestamp, @Field("sign") String sign,
                                  @Field("current_version") String current_version);

    /**
     * 获取附近设备
     */
    @FormUrlEncoded
    @POST("yundian/device-point")
    Observable<NearBy> getNearbyDevices(@Field("lng") String lng,
                                   @Field("lat") String lat,
                                   @Field("page") String page,
                                   @Field("pagesize") String pagesize,
                                   @Field("timestamp") String timestamp, @Field("sign") String sign,
                                   @Field("current_version") String current_version);

    /**
     * 获取推荐奖励列表
     */
    @FormUrlEncoded
    @POST("yundian/agent-recommand-reward-list")
    Observable<CommonResultsBean> getAgentRewardList(@Field("session_id") String session_id,
                                            @Field("grade") String grade,
                                            @Field("one_from") String one_from,
                                            @Field("page") String page,
                                            @Field("pagesize") String pagesize,
                                            @Field("timestamp") String timestamp, @Field("sign") String sign,
                                            @Field("current_version") String current_version);

    /**
     * 我的团队
     */
    @FormUrlEncoded
    @POST("yundian/my-team-list-new")
    Observable<CommonResultsBean> getMyTeamList(@Field("user_id") String user_id,
                                       @Field("grade") String grade,
                                       @Field("page") String page,
                                       @Field("pagesize") String pagesize,
                                       @Field("timestamp") String timestamp, @Field("sign") String sign,
                                       @Field("current_version") String current_version);

    /**
     * 获取店铺充电账单列表
     */
    @FormUrlEncoded
    @POST("yundian/shop-charge-bill-list")
    Observable<ShopChargeBill> getShopChargeBillList(@Field("session_id") String session_id,
                              @Field("page") String page,
                              @Field("pagesize") String pagesize,
                              @Field("timestamp") String timestamp, @Field("sign") String sign,
                              @Field("current_version") String current_version);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("yundian/get-user-info")
    Observable<UserInfo> getUserInfo(@Field("session_id") String session_id,
                                      @Field("type") String type,
                                      @Field("timestamp") String timestamp, @Field("sign") String sign,
                                      @Field("current_version") String current_version);


    /**
     * 获取推送消息
     */
    @FormUrlEncoded
    @POST("yundian/app-notice-data")
    Observable<Notice> fetchNotice(@Field("session_id") String session_id,
                          @Field("timestamp") String timestamp, @Field("sign") String sign,
                          @Field("current_version") String current_version);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("yundian/modify-name")
    Observable<CommonBean> modifyName(@Field("session_id") String session_id,
                             @Field("name") String name,
                             @Field("timestamp") String timestamp, @Field("sign") String sign,
                             @Field("current_version") String current_version);
}
