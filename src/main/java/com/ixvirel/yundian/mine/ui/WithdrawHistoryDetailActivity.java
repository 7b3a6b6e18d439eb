/*
 * Shows one withdrawal record handed over by the history list. initView inflates the layout and
 * binds the five text views, and initData, which uses those views, reads the record from the
 * intent and fills them.
 */
package com.ixvirel.yundian.mine.ui;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.mine.bean.WithdrawHistoryResults;
import com.ixvirel.yundian.others.BaseActivity;

public class WithdrawHistoryDetailActivity extends BaseActivity {

    @BindView(R.id.value_tv)
    TextView valueTv;
    @BindView(R.id.service_tv)
    TextView serviceTv;
    @BindView(R.id.real_tv)
    TextView realTv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    private WithdrawHistoryResults result;//获取提现详情

    @Override
    public void initView() {
        setContentView(R.layout.activity_withdraw_history_detail);

        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The key "withdraw_detail" must match the one WithdrawHistoryFragment uses when it starts
        // this screen. The record is stored there directly as a Serializable, not inside a Bundle.
        result = (WithdrawHistoryResults)getIntent().getSerializableExtra("withdraw_detail");

        // The amount gets a leading minus, as in the list rows, so a money value of 50 is shown as
        // "-50".
        valueTv.setText("-" + result.getMoney());
        serviceTv.setText(result.getService_fee());
        realTv.setText(result.getReal_money());
        statusTv.setText(result.getRemark());
        timeTv.setText(result.getCreate_time());
    }
}
