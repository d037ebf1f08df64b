/*
 * Base for dialog fragments that build their own Dialog. onCreateDialog creates it with
 * getThemeResId, takes its content from getLayout, clears the window background and sets centred
 * wrap-content window attributes. onCreateView then runs readArguments, initViews and
 * onViewPrepared in that order, so subclasses see a built dialog and content view. The dialog,
 * contentView and layoutParams fields are shared by the window helpers, and these helpers need
 * onCreateDialog to have run first. Dismiss, Back-key and result callbacks are kept here for
 * subclasses.
 */
package com.libs.baselibs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.libs.baselibs.utils.BundleUtils;
import com.libs.baselibs.utils.LogUtils;

/**
 * CustomDialog基础封装
 */

public abstract class BaseDialogFragment<M> extends DialogFragment {
	/**
	 * Null until onCreateDialog; helpers such as setBackgroundColor, setBackKeyIntercept and
	 * applyCancelable need it set.
	 */
	protected Dialog dialog;
	private View contentView;
	/**
	 * The window attributes captured by applyWindowParams; setGravity writes into this object.
	 */
	protected WindowManager.LayoutParams layoutParams;
	private DialogInterface.OnDismissListener dismissListener;
	protected  Callback<M> callback;

	/**
	 * 创建一个Fragment，获取默认Fragment的子类
	 * @param fragmentClass
	 * @param bundle
	 * @param <T>
	 * @return
	 */
	public static <T extends BaseDialogFragment> T newFragment(Class<? extends BaseDialogFragment> fragmentClass, Bundle bundle) {
		T fragment =null;
		try {
			// Reflection needs an accessible no-argument constructor on the subclass; if that
			// fails, the stack trace is printed and null is returned.
			fragment = (T) fragmentClass.newInstance();
			// A null bundle leaves the fragment with no arguments at all.
			if (bundle!=null){
				fragment.setArguments(bundle);
			}

		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return fragment;
	}

	public void launchActivity(Class<? extends Activity> aClass){
		launchActivity(aClass,null);
	}

	public void launchActivity(Class<? extends Activity> aClass, Bundle bundle) {
		Intent intent=new Intent(getContext(),aClass);
		if (bundle!=null){
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	public BaseDialogFragment showDialog(FragmentManager fm, String tag) {
		super.show(fm, tag);
		return this;
	}
	public BaseDialogFragment showDialog(FragmentActivity activity) {
		// The tag is the runtime subclass's simple name, for example AlertDialogFrag.
		super.show(activity.getSupportFragmentManager(), getClass().getSimpleName());
		return this;
	}

	/**
	 * 初始化Dialog
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog is built by hand, so subclasses must return a layout id or a View from
		// getLayout.
		dialog = new Dialog(getActivity(),getThemeResId());
		Object layout = getLayout();
		// An Integer is treated as a layout id and inflated against a throwaway FrameLayout
		// without attaching, so the root's layout params are kept; a View is used as given.
		if (layout instanceof Integer){
			contentView = LayoutInflater.from(getActivity()).inflate((Integer) layout, new FrameLayout(getActivity()),false);
		}else if (layout instanceof View){
			contentView = (View) layout;
		}else {
			throw new IllegalStateException("getLayout()返回类型不对");
		}
		//设置背景颜色透明度
		setBackgroundColor(0x00000000);
		//填充布局
		dialog.setContentView(contentView);
		// Alpha 0 takes the full-opacity fallback and NO_GRAVITY becomes CENTER, giving an opaque,
		// wrap-content dialog in the middle.
		applyWindowParams(0, Gravity.NO_GRAVITY);
		LogUtils.debug("---dialog：", "onCreateDialog");

		return dialog;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.debug("---dialog：", "onCreateView");
		// Gets savedInstanceState, not the arguments, so subclasses read getArguments()
		// themselves; dialog and contentView are already set by onCreateDialog at this point.
		readArguments(savedInstanceState);
		initViews(dialog, contentView);
		onViewPrepared();

		// The inherited implementation returns null, so the dialog keeps the content view set in
		// onCreateDialog.
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	public WindowManager.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	/**
	 * 此方法要在show方法调用之后调用
	 */
	public void setFullWindow(){
		// Does nothing before onCreateDialog; clearing the decor padding lets MATCH_PARENT reach
		// the window edges.
		if (dialog==null)return;
		Window window = dialog.getWindow();

		window.getDecorView().setPadding(0,0,0,0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(attributes);
	}

	/**
	 * 此方法要在show()方法调用之后调用
	 */
	public void setMatchWidthWrapHeight() {
		if (dialog==null)return;
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0,0,0,0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
	}

	/**
	 * 此方法要在show()方法调用之后调用
	 */
	public void setWrapWidthMatchHeight() {
		if (dialog==null)return;
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0,0,0,0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(attributes);
	}

	public void setGravity(int gravity) {
		// NO_GRAVITY maps to CENTER, the same rule applyWindowParams uses; this needs
		// applyWindowParams to have set layoutParams.
		getLayoutParams().gravity = gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity;
	}

	public void setBackgroundColor(int bgColor) {
		// requestWindowFeature only takes effect before content is set, which is why
		// onCreateDialog calls this before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The colour is used as given, opaque ones (negative ints) included.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
	}

	public void applyWindowParams(float alpha, int gravity) {
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		layoutParams = window.getAttributes();
		// An alpha of 0 or below becomes BRIGHTNESS_OVERRIDE_FULL, which is 1.0 (fully opaque);
		// for example 0.8 is kept as is.
		layoutParams.alpha = alpha > 0 ? alpha : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		if (layoutParams != null) {
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity;
		}
		window.setAttributes(layoutParams);
	}

	public void fitToView(boolean matchParent, View view) {
		// Copies the given view's layout width and height into the window attributes, or
		// MATCH_PARENT for both when matchParent is true; the view must already have layout
		// params.
		ViewGroup.LayoutParams viewParams = view.getLayoutParams();
		int width = viewParams.width;
		int height = viewParams.height;
		if (matchParent) {
			width = WindowManager.LayoutParams.MATCH_PARENT;
			height = WindowManager.LayoutParams.MATCH_PARENT;
		}
		if (dialog.getWindow() != null) {
			dialog.getWindow().getAttributes().width = width;
			dialog.getWindow().getAttributes().height = height;
		}

	}
protected abstract Object getLayout();


	/**
	 * 返回要使用的主题
	 */
	protected abstract int getStyleRes();
	/**
	 * 返回要使用的主题
	 */
	protected int getThemeResId(){
		// A style of 0 falls back to the platform Holo light no-action-bar dialog theme.
		return getStyleRes() != 0 ? getStyleRes() : android.R.style.Theme_Holo_Light_Dialog_NoActionBar;
	};

	/**
	 * 在onCreateDialog之后，view初始化之前使用，获取bundle参数使用
	 * @param bundle
	 */
	protected void readArguments(Bundle bundle){

	}


	/**
	 * 初始化view，对组件进行初始化可监听可衍生类重写，实现即可
	 *
	 * @param dialog view容器
	 * @param contentView 布局资源
	 */
	protected abstract void initViews(Dialog dialog, View contentView);

	/**
	 * view初始化之后执行，对dialog宽等做出调整和动画设置
	 */
	protected  void onViewPrepared(){

	}

	/**
	 * dismiss时通知设置的监听
	 *
	 * @param dialog
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs the inherited dismissal first, then the optional listener.
		super.onDismiss(dialog);
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
	}

	public BaseDialogFragment setOnDismissListener(DialogInterface.OnDismissListener l){
		this.dismissListener = l;
		return this;
	}

	/**
	 * 通过该方法，兼容拦截本dialogfragmentBack键的拦截
	 * @param intercept
	 */
	public void setBackKeyIntercept(final boolean intercept){
		// Replaces any earlier key listener on the dialog. Returning true for Back consumes the
		// key so the dialog stays open; every other key passes through.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode==KeyEvent.KEYCODE_BACK){
					return intercept;
				}
				return false;
			}
		});
	}

	/**
	 * 根据设置为全屏
	 */
	public void setFullScreenFlag(){
		// Does nothing below KitKat; otherwise the dialog window gets the fullscreen flag.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 设置能否取消
	 * @param cancelable
	 */
	public void applyCancelable(boolean cancelable){
		dialog.setCancelable(cancelable);
	}

	/**
	 * 通过key获取bundle在value值
	 * @param key
	 * @param defaultValue
	 * @param <T>
	 * @return
	 */
	public <T> T getArgument(String key,T defaultValue){
		// Looks the key up in this fragment's arguments and passes the default along for the case
		// where the key is missing.
		return BundleUtils.get(getArguments(),key,defaultValue);
	}

	/**
	 * 添加事件回调接口
	 * @param callback
	 * @return
	 */
	public BaseDialogFragment setCallback(Callback<M> callback){
		// Stored for subclasses, which report a result of type M through onResult.
		this.callback = callback;
		return this;
	}

	public interface Callback<M>{
		void onResult(M value);
	}


}
