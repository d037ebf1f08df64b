/*
 * Shows a centered consent notice about the user terms and privacy policy, with two fixed ranges
 * of its text styled as links. Agreeing only dismisses the dialog; refusing dismisses it and asks
 * the app to exit through AppInfoUtils.exitApp. initViews passes false to applyCancelable and
 * setBackKeyIntercept before wiring these two controls.
 */
package com.norvavel.xmzcourse.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvavel.xmzcourse.R;
import com.libs.base_bean.testDataCreate.TestDataBean;
import com.libs.baselibs.dialog.BaseDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.utils.AppInfoUtils;

import java.util.List;

public class ProtocolDialogFrag extends BaseDialogFragment<Integer> {
    private static String protocolDialogKey = "Protocol_Dialog_Key";
    public static String protocolDialogTag = "ProtocolDialog";
    private DialogFragment protocolDialog;
    List<TestDataBean> testDataList;
    private FragmentClickListener listener;

    /**
     * Takes no arguments; everything the dialog shows is built in initViews.
     */
    public static ProtocolDialogFrag newInstance() {
        return newFragment(ProtocolDialogFrag.class, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ProtocolDialogFrag setDialogListener(FragmentClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Object getLayout() {
        return R.layout.dialog_protocol;
    }

    @Override
    protected int getStyleRes() {
        return R.style.Center_DialogStyle;
    }

    @Override
    protected void initViews(Dialog dialog, View rootView) {
        protocolDialog = this;
        applyCancelable(false);

        setBackKeyIntercept(false);

        TextView tv_content = dialog.findViewById(R.id.tv_protocol_content);
        Button btn_ok = dialog.findViewById(R.id.btn_protocol_ok);
        TextView tv_no = dialog.findViewById(R.id.tv_protocol_no);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
 			
// The span offsets below are fixed character indexes into this exact string; editing the text
// without recomputing them moves the link styling onto other characters, and an offset past the
// end makes setSpan throw IndexOutOfBoundsException.
spannableBuilder.append("请你务必审慎阅读，充分理解“用户条款和隐私政策”个条款，包括不限于：\n为了向您提供即时通讯，内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息，你可以“设置”中查看、变更、删除个人信息并管理您的授权\n你可阅读《用户条款》和《隐私政策》了解详细信息。如你同意，请你点击“同意”开始接受我们的服务。");
         // First clickable range, from 108 up to but not including 114; EXCLUSIVE_EXCLUSIVE keeps
         // text inserted at either edge out of the span.
         spannableBuilder.setSpan(new ClickableSpan() {
             @Override
             public void onClick(View widget) {

             }
         }, 108, 114, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second clickable range starts at 115, one character after the first ends, so the
        // character at 114 takes no taps.
        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
        }, 115, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // One color span covers 108 to 121, so it also colors the character at 114 that lies
        // between the two clickable ranges.
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#409eff")), 108, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableBuilder);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolDialog.dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolDialog.dismiss();
                // Refusing leaves no way on: the dialog closes and the app is asked to exit, with
                // false passed through to exitApp.
                AppInfoUtils.exitApp(false);
            }
        });

    }
}
