/*
 * Shows an order summary, lets the user choose between the two JC pay types, and pays either an
 * existing order passed in the Intent or a new one created on the server first. With
 * KEY_isCreaterOrder set, initData loads the course's chapters to collect lesson ids and a lesson
 * count, the pay button asks the presenter to create an order, and returnCreaterPrepaidOrder
 * stores the returned number and pays it. Without the flag, the button pays the given order number
 * directly. payByChannel puts a PayInfo into the payInfo field and startPay passes it to
 * PayManager. A successful payment triggers a signed status query, and a paid state logs a stats
 * event and finishes with result code 1.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvavel.base_location_bean.my.OrderCheckBean;
import com.norvavel.base_location_bean.my.OrderInfoBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.contract.PaymentContract;
import com.norvavel.xmzcourse.mvp.presenter.my.ActPayOrderPresenter;
import com.norvavel.xmzcourse.utils.CoursePlayUtils;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.EncryptUtils;
import com.libs.baselibs.utils.SignUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.pay.pay.PayManager;
import com.libs.pay.pay.aliPayJC.AliPaySigner;
import com.libs.pay.pay.aliPayJC.JCAliPayInfo;
import com.libs.pay.pay.base.PayInfo;
import com.libs.pay.pay.base.PayListener;
import com.libs.pay.pay.base.PayType;
import com.libs.pay.pay.wxPayJC.JCWXPayInfo;
import com.libs.pay.pay.wxPayJC.JCWXPrepayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseMvpActivity implements PaymentContract.PaymentView {
    /**
     * Intent extra keys: the price is read as a double, the id as an int and the create flag as a
     * boolean.
     */
    public static String KEY_mOrderPrice = "KEY_mOrderPrice",
            KEY_mOrderId = "KEY_mOrderId",
            KEY_mOrderNO = "KEY_mOrderNO",
            KEY_mOrderDescription = "KEY_mOrderDescription",
            KEY_mOrderCourseTeacher = "KEY_mOrderCourseTeacher",
            KEY_isCreaterOrder = "KEY_isCreaterOrder";

    private RadioGroup payTypeGroup;
    private RadioButton wxPayRadio, aliPayRadio;
    private Button payButton;
    private TextView courseNameView, courseTeacherView, orderNoView, orderPriceView;
    private LinearLayout orderNoLayout;
    /**
     * The pay type starts as WEIXIN_PAY_JC and changes only when selectPayType sees one of the two
     * radio ids.
     */
    private PayType payType = PayType.WEIXIN_PAY_JC;
    private double orderPrice;
    private int orderId;
    /**
     * lessonNum and lessonIds are filled by returnCourseList; until that response arrives they are
     * 0 and null.
     */
    private int lessonNum;
    private String orderNo, orderDescription, courseTeacher, lessonIds;
    private List<MyCourseListBean.DataBean.ChapterlistBean.LessonListBean> lessonList;
    private boolean isCreaterOrder = false;
    /**
     * Set by payByChannel just before startPay, which pays from this field.
     */
    PayInfo payInfo = null;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initViews() {
        // A missing price defaults to 0.0, which blocks payment later because both pay paths
        // require a price above zero.
        orderPrice = getIntent().getDoubleExtra(KEY_mOrderPrice, 0.0d);
        orderId = getIntent().getIntExtra(KEY_mOrderId, 0);
        orderNo = getIntent().getStringExtra(KEY_mOrderNO);
        orderDescription = getIntent().getStringExtra(KEY_mOrderDescription);
        courseTeacher = getIntent().getStringExtra(KEY_mOrderCourseTeacher);
        isCreaterOrder = getIntent().getBooleanExtra(KEY_isCreaterOrder, false);
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        payButton = (Button) findViewById(R.id.btn_pay_order);
        wxPayRadio = (RadioButton) findViewById(R.id.rbt_pay_wx);
        aliPayRadio = (RadioButton) findViewById(R.id.rbt_pay_zfb);
        payTypeGroup = (RadioGroup) findViewById(R.id.rg_pay_type);

        courseNameView = (TextView) findViewById(R.id.tv_pay_order_course_name);
        courseTeacherView = (TextView) findViewById(R.id.tv_pay_order_course_teacher);
        orderNoLayout = (LinearLayout) findViewById(R.id.ll_pay_order_no);
        orderNoView = (TextView) findViewById(R.id.tv_pay_order_no);
        orderPriceView = (TextView) findViewById(R.id.tv_pay_order_price);

        // Each text is set only when its extra is non-empty; otherwise the layout's default text
        // stays.
        if (!"".equals(courseTeacher) && courseTeacher != null) {
            courseTeacherView.setText(courseTeacher + "");
        }
        // The order-number row is hidden unless a number was passed in. In create mode the number
        // arrives later and the row stays hidden.
        orderNoLayout.setVisibility(View.GONE);
        if (!"".equals(orderNo) && orderNo != null) {
            orderNoLayout.setVisibility(View.VISIBLE);
            orderNoView.setText(orderNo + "");
        }
        if (!"".equals(orderDescription) && orderDescription != null) {
            courseNameView.setText(orderDescription + "");
        }
        // The double is shown as Java formats it, e.g. 99.0 shows as "99.0".
        orderPriceView.setText(orderPrice + "");
    }

    @Override
    protected void initTitleBar(boolean isShowBack) {
        super.initTitleBar(isShowBack);
        mBarBuilder.setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setTitle("订单支付")
                .build();
    }

    @Override
    protected void initData() {
        // Only create mode needs the lesson ids and count that the order request sends.
        if (isCreaterOrder) {
            requestCourseInfo();
        }
    }

    @Override
    protected void initListeners() {
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectPayType(checkedId);
            }
        });

        //支付
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked button is read again at click time, so payType matches the screen
                // even if no change event has fired.
                selectPayType(payTypeGroup.getCheckedRadioButtonId());
                if (isCreaterOrder) {
                    requestCreateOrder();
                } else {
                    // For an existing order, a missing number or a price of zero or less returns
                    // without any message.
                    if (TextUtils.isEmpty(orderNo) || orderPrice <= 0) {
                        return;
                    }
                    payByChannel(orderDescription + "", orderPrice + "", orderNo);
                }
            }
        });
    }

    /**
     * Any other id, such as -1 when nothing is checked, leaves the previous pay type in place.
     */
    private void selectPayType(int checkedId) {
        if (checkedId == R.id.rbt_pay_wx) {
            payType = PayType.WEIXIN_PAY_JC;
        } else if (checkedId == R.id.rbt_pay_zfb) {
            payType = PayType.ALI_PAY_JC;
        }
    }

    /**
     * If the button is pressed before returnCourseList has run, lesson_num is sent as "0" and
     * lesson_idlist as null.
     */
    private void requestCreateOrder() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("action", "apicreate");
        params.put("payfrom", "3");
        params.put("lesson_num", lessonNum + "");//课节数
        params.put("cname", orderDescription);//课程名称
        params.put("uid", AppConfig.userId);//用户ID
        params.put("lesson_idlist", lessonIds);//课节id
        params.put("courseid_full", AppConfig.courseId + "");
        params.put("courseid", AppConfig.courseId + "");
        EncryptUtils encryptUtils = new EncryptUtils();
        // The price is encrypted as the string form of the double, e.g. "99.0", and sent as
        // appPrice.
        String appPrice_encrypt = encryptUtils.encrypt(String.valueOf(orderPrice));
        params.put("appPrice", appPrice_encrypt);
        ((ActPayOrderPresenter) presenter).createPrepaidOrder(params);
    }

    private void startPay(PayInfo payInfo) {
        // the field is paid, not the argument
        com.libs.pay.pay.PayManager.create(this, payType).pay(this.payInfo, new PayListener() {
            @Override
            public void onSuccess(PayType type, String response) {
                // A successful SDK result does not finish the screen by itself; the order state is
                // confirmed through the server query.
                checkOrderState();
            }

            @Override
            public void onError(PayType type, String error) {
                showErrorMsg(error + "");
            }

            @Override
            public void onCancel(PayType type, Object extra) {
                // A cancel shows the extra's text, or an empty message when none is given.
                showErrorMsg(extra != null ? extra.toString() : "");
            }
        });
    }

    /**
     * The price arrives here as a String and hides the double field of the same name inside this
     * method.
     */
    private void payByChannel(String orderName, String orderPrice, String orderNo) {
        if (payType == PayType.WEIXIN_PAY_JC) {
            final JCWXPayInfo info = new JCWXPayInfo();
            JCWXPrepayer mPrepay = new JCWXPrepayer();
            mPrepay.startPrepay(this, orderName, orderPrice, orderNo, "", new PayManager.PayCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject ja = new JSONObject(response);
                        // getString throws when err_code_des is absent. The exception is caught
                        // and logged, so such a response goes on to payment.
                        String errCodeDes = ja.getString("err_code_des");
                        // Only a description containing "201" stops payment; any other text still
                        // pays.
                        if (!TextUtils.isEmpty(errCodeDes) && errCodeDes.contains("201")) {
                            showErrorMsg(errCodeDes + "");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    info.setOrderInfo(response);
                    payInfo = info;
                    startPay(payInfo);
                }

                @Override
                public void onError(String response) {
                    showErrorMsg(response + "");
                }

                @Override
                public void onCancel(Object extra) {

                }
            });

        } else if (payType == PayType.ALI_PAY_JC) {
            JCAliPayInfo info = new JCAliPayInfo();
            // The order string is built locally from the name (used twice), the price and the
            // order number. String.valueOf on a String returns the same text.
            info.setOrderInfo(AliPaySigner.buildOrderInfo(orderName, orderName, String.valueOf(orderPrice), orderNo));
            payInfo = info;
            startPay(payInfo);
        }
    }

    private void requestCourseInfo() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The user id here comes from ConfigPreferences, while requestCreateOrder uses
        // AppConfig.userId.
        params.put("course_id", AppConfig.courseId);
        params.put("uid", ConfigPreferences.getUserId());
        ((ActPayOrderPresenter) presenter).loadCourseList(params);
    }

    @Override
    public void returnCourseList(MyCourseListBean courseListBean) {
        // On an error code, the server message is shown and lessonList, lessonIds and lessonNum
        // stay as they were.
        if (courseListBean.getErrcode() != 0 && !"0".equals(courseListBean.getErrcode())) {
            showMsg("" + courseListBean.getErrmsg());
            return;
        }
        lessonList = new ArrayList<>();
        //整合所有课节  = 等于课程总课节
        for (int i = 0; i < courseListBean.getData().getChapterlist().size(); i++) {
            for (int j = 0; j < courseListBean.getData().getChapterlist().get(i).getLessonList().size(); j++) {
                lessonList.add(courseListBean.getData().getChapterlist().get(i).getLessonList().get(j));
            }
        }
        lessonIds = CoursePlayUtils.joinLessonIds(lessonList);
        lessonNum = lessonList.size();
    }

    @Override
    public void returnCreaterPrepaidOrder(OrderInfoBean tokenBean) {
        // A non-zero error, an empty order number or a non-positive price ends here with no
        // message.
        if (tokenBean.getError() != 0) {
            return;
        }
        if (TextUtils.isEmpty(tokenBean.getNo()) || orderPrice <= 0) {
            return;
        }
        // The assignment inside the call stores the new number in orderNo, so checkOrderState
        // later queries this order.
        payByChannel(orderDescription + "", orderPrice + "", orderNo = tokenBean.getNo());
    }

    public void checkOrderState() {
        String uid = ConfigPreferences.getUserId();
        // The token signs orderNo, uid, the millisecond timestamp and a salt joined in that order;
        // the server must rebuild the same string to verify it.
        long ts = System.currentTimeMillis();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("no", orderNo);
        params.put("uid", uid);
        params.put("ts", ts);
        String m = SignUtils.sign(orderNo + uid + ts + "YOUR_SIGN_SALT");
        params.put("token", m);
        ((ActPayOrderPresenter) presenter).checkOrderStatus(params);
    }

    @Override
    public void returnCheckOrderStatus(OrderCheckBean tokenBean) {
        // Only state "2" counts as paid. Any other state shows a failure and keeps the screen open
        // so the user can retry.
        if ("2".equals(tokenBean.getState())) {
            showMsg("支付成功");
            Map<String, String> paymentMap = new HashMap<>();
            paymentMap.put("订单号", orderNo);
            paymentMap.put("订单金额", orderPrice + "");
            paymentMap.put("是否使用优惠券", "false");
            if (payType == PayType.WEIXIN_PAY_JC) {
                paymentMap.put("支付方式", "微信");
            } else {
                paymentMap.put("支付方式", "支付宝");
            }
            StatService.onEvent(this, "payCourse", "支付成功事件", 1, paymentMap);
            // Result code 1 tells the caller the payment was confirmed.
            setResult(1);
            finishActivity();
        } else {
            showErrorMsg("支付失败");
        }
    }


    protected ActPayOrderPresenter newPresenter() {
        return new ActPayOrderPresenter();
    }
}
