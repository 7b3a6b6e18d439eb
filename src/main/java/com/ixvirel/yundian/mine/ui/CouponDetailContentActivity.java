/*
 * Shows one coupon record passed in by Intent, styling a single layout for two modes. The modes
 * are purchase (is_purchase == 1) and ordinary coupon. After the views are bound, initData reads
 * the record and picks the label text, background, corner badge and text colours from its type and
 * the mode. It then turns the record's remark into one text line per segment. Type 1 is drawn in
 * white (purchase) or brown (coupon). Every other type is drawn in gray.
 */
package com.ixvirel.yundian.mine.ui;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTitleBar;
import com.ixvirel.yundian.mine.bean.CouponDetailResults;
import com.ixvirel.yundian.others.BaseActivity;

public class CouponDetailContentActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    YundianTitleBar titleBar;
    @BindView(R.id.bg_img)
    ImageView bgImg;
    @BindView(R.id.yuan_tv)
    TextView yuanTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.cdq_tv)
    TextView cdqTv;
    @BindView(R.id.detail_time_tv)
    TextView detailTimeTv;
    @BindView(R.id.corner_img)
    ImageView cornerImg;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    private CouponDetailResults couponDetail;

    /**
     * Any value other than 1, including the default 0 when the extra is absent, is treated as the
     * ordinary coupon mode.
     */
    private int isPurchase = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_coupon_detail_content);
        // Binding follows setContentView so the annotated fields resolve against the inflated
        // layout; initData reads those fields.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The record arrives as a Serializable extra under "coupon_detail" and is dereferenced
        // right away below.
        couponDetail = (CouponDetailResults) intent.getSerializableExtra("coupon_detail");
        isPurchase = intent.getIntExtra("is_purchase", 0);

        cdqTv.setText(isPurchase == 1 ? R.string.purchase_num : R.string.coupon_num);

        if (isPurchase == 1) {
            // The title is replaced only in purchase mode; otherwise the title bar keeps what the
            // layout gives it.
            titleBar.setTitleTv(getString(R.string.title_purchase_content));
        }

        // Type 1 with purchase gives coupon_ticket_bg, type 1 without purchase gives
        // coupon_unused, and any other type, e.g. 3, gives coupon_used.
        bgImg.setImageResource(couponDetail.getType() == 1 ? (isPurchase == 1 ? R.mipmap.coupon_ticket_bg : R.mipmap.coupon_unused) : R.mipmap.coupon_used);
        switch (couponDetail.getType()) {
            case 1:
                cornerImg.setImageResource(isPurchase == 1 ? R.mipmap.obtain_2 : R.mipmap.obtain);
                break;
            case 2:
                cornerImg.setImageResource(R.mipmap.use);
                break;
            case 3:
                cornerImg.setImageResource(R.mipmap.gift);
                break;
            case 4:
                cornerImg.setImageResource(R.mipmap.deducted);
                break;
            default:
                // Types outside 1 to 4 set no badge, so the corner image keeps whatever the layout
                // provides.
                break;
        }

        numTv.setText(couponDetail.getMoney());
        detailTimeTv.setText(couponDetail.getCreate_time());

        // String.split drops trailing empty pieces, so "a;b;" yields two lines while "a;;b" yields
        // three, the middle one empty.
        String[] contents = couponDetail.getRemark().split(";");
        for (String content : contents) {
            TextView contentTv = new TextView(this);
            contentTv.setText(content);
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            // Each segment becomes a 12sp, right-aligned TextView appended to contentLl in remark
            // order.
            contentTv.setGravity(Gravity.RIGHT);
            if (couponDetail.getType() == 1) {
                if (isPurchase == 1) {
                    contentTv.setTextColor(getResources().getColor(android.R.color.white));
                } else {
                    contentTv.setTextColor(getResources().getColor(R.color.coupon_brown));
                }

            } else {
                contentTv.setTextColor(getResources().getColor(R.color.coupon_gray));
            }

            contentLl.addView(contentTv);
        }

        // The header texts use the same three-way palette as the remark lines so the whole card
        // shares one colour.
        if (couponDetail.getType() == 1) {
            if (isPurchase == 1) {
                yuanTv.setTextColor(getResources().getColor(android.R.color.white));
                numTv.setTextColor(getResources().getColor(android.R.color.white));
                cdqTv.setTextColor(getResources().getColor(android.R.color.white));
                detailTimeTv.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                yuanTv.setTextColor(getResources().getColor(R.color.coupon_brown));
                numTv.setTextColor(getResources().getColor(R.color.coupon_brown));
                cdqTv.setTextColor(getResources().getColor(R.color.coupon_brown));
                detailTimeTv.setTextColor(getResources().getColor(R.color.coupon_brown));
            }

        } else {
            yuanTv.setTextColor(getResources().getColor(R.color.coupon_gray));
            numTv.setTextColor(getResources().getColor(R.color.coupon_gray));
            cdqTv.setTextColor(getResources().getColor(R.color.coupon_gray));
            detailTimeTv.setTextColor(getResources().getColor(R.color.coupon_gray));
        }

    }
}
