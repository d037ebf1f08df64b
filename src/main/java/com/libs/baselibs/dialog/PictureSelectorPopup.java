/*
 * Shows a popup anchored at the bottom of a window with take-photo, pick-picture and cancel
 * buttons. The pressed button is reported to an OnPictureSelectedListener as 0, 1 or 2. The
 * constructor inflates the content view once and wires the three buttons to this object's onClick.
 * Each show call wraps that same view in a new PopupWindow anchored to the decor view of the given
 * Activity, or of a Fragment's activity. A button click does not close the popup; dismissPopup
 * does, and so can a touch outside it.
 */
package com.libs.baselibs.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.libs.baselibs.R;

public class PictureSelectorPopup extends PopupWindow implements View.OnClickListener {
    private View contentView; //内容view
    /**
     * Created again on every show() call, which first closes the one before, and set back to null
     * by dismissPopup().
     */
    private PopupWindow popupWindow;
    private Button takePhotoButton, pickPhotoButton, cancelButton; //各个控件
    private OnPictureSelectedListener listener;
    Context context;
    
    //构造函数
    public PictureSelectorPopup(Context activityContext) {
        super(activityContext);
        context = activityContext;
        // Inflated with no parent, so the root's layout params are not applied; show supplies full
        // width and wrap-content height instead.
        contentView = ((LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.photo_layout_picture_selector, null);
        takePhotoButton = (Button) contentView.findViewById(R.id.picture_selector_take_photo_btn);
        pickPhotoButton = (Button) contentView.findViewById(R.id.picture_selector_pick_picture_btn);
        cancelButton = (Button) contentView.findViewById(R.id.picture_selector_cancel_btn);
        takePhotoButton.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    
    /**
     * 显示弹窗
     *
     * @param activityObj Activity 或 Fragment，弹窗显示在其窗口底部
     */
    public void show(Object activityObj) {
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // A popup still showing gives up contentView first, which the new popup takes.
        dismissPopup();
        //申请一个弹窗
        popupWindow = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        //设置成透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Any other argument type leaves the popup created but not shown; a Fragment has to be
        // attached, since its window comes from getActivity().
        if (activityObj instanceof Activity) {
            popupWindow.showAtLocation(((Activity) activityObj).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (activityObj instanceof Fragment) {
            popupWindow.showAtLocation(((Fragment) activityObj).getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        //弹出动画
        this.popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        
        //设置屏幕的触摸事件
        popupWindow.setFocusable(true);
        // Focusable together with outside-touchable and a background drawable lets an outside
        // touch or the back key dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        
        // These settings were changed after showAtLocation, and a popup that is already showing
        // applies them only through update().
        popupWindow.update();
    }
    
    //销毁当前的弹窗
    public void dismissPopup() {
        // A popup that is no longer showing, for example after an outside touch, keeps its
        // reference here until show replaces it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();//取消弹窗
            popupWindow = null;
        }
    }
    
    @Override
    public void onClick(View v) {
        // Each known id maps to the position documented on OnPictureSelectedListener; without a
        // listener the click is ignored.
        int id = v.getId();
        if (id == R.id.picture_selector_take_photo_btn) {
            if (listener != null) {
                listener.onSelected(v, 0);
            }
        } else if (id == R.id.picture_selector_pick_picture_btn) {
            if (listener != null) {
                listener.onSelected(v, 1);
            }
        } else if (id == R.id.picture_selector_cancel_btn) {
            if (listener != null) {
                listener.onSelected(v, 2);
            }
        }
    }
    
    /**
     * Can be set before or after show, because onClick reads the field at click time.
     */
    public void setOnSelectedListener(OnPictureSelectedListener listener) {
        this.listener = listener;
    }
    
    public interface OnPictureSelectedListener {
        
        /**
         * 相册选择回调接口
         *
         * @param view
         * @param position 0、拍照 1、相册 2、取消
         */
        void onSelected(View view, int position);
    }
}
