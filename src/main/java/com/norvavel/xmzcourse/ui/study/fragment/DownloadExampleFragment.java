/*
 * Lists a course's material files in a RecyclerView that shows an empty-data view when the list
 * has nothing. The files come from the host through setFileData, which must run after initViews
 * has created the adapter; loadData fetches nothing. Tapping a file that has a download URL opens
 * a confirmation dialog showing the file name, and one dialog button hands the URL to another app
 * through an ACTION_VIEW intent. initEvents reads the purchase flag that the player screen passes
 * in the arguments.
 */
package com.norvavel.xmzcourse.ui.study.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.base_location_bean.study.AnLiFileBean;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.study.DownloadExampleAdapter;
import com.norvavel.xmzcourse.mvp.account.contract.EmptyContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ExamplePresenter;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.BundleUtils;
import com.libs.baselibs.utils.LogUtils;

import java.util.List;

/**
 * 课程资料
 */

public class DownloadExampleFragment extends BaseMvpLazyFragment implements EmptyContract.View2 {
    /**
     * Bundle key for the Parcelable list of AnLiFileBean that setFileData reads.
     */
    public static String keyCourseFile = "KEY_Course_File";
    private RecyclerView recyclerView;
    public DownloadExampleAdapter adapter;
    /**
     * Stays at 3 only until initEvents replaces it with 1 or 0.
     */
    private int payClassFlag = 3;//上一个页面是否有已购课程
    private int pageIndex = 1;
    private List<AnLiFileBean> fileList;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    //接收上一个页面传递过来的课程资料数据
    public void setFileData(Bundle bundle) {
        // Replaces the whole adapter content. The adapter is created in initViews, so calling this
        // earlier throws NullPointerException.
        fileList = bundle.getParcelableArrayList(keyCourseFile);
        adapter.setNewData(fileList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_class_recyclerview;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_common_class_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadExampleAdapter();

        recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // adapter places the empty view itself.
        adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_empty, recyclerView, false));

    }


    private void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnLiFileBean fileBean = (AnLiFileBean) adapter.getItem(position);
                // Items with no bean or an empty URL are ignored and no dialog opens.
                if (fileBean == null || TextUtils.isEmpty(fileBean.getFileDownLoadUrl()))
                    return;
                // The name shown is the text after the last slash: "a/b/notes.zip" shows
                // "notes.zip", and a URL with no slash gives an index of -1 + 1 = 0, so the whole
                // URL is shown.
                CommonSystemDialogFragment.newInstance("下载提示", "是否打开浏览器下载" +
                        fileBean.getFileDownLoadUrl().substring(fileBean.getFileDownLoadUrl().lastIndexOf("/") + 1),
                        "取消", "确定", false)
                        .setCallback(new FragmentClickListener() {
                            @Override
                            public void onPositiveClick(DialogFragment fragment, Object data) {
                                // This callback only closes the dialog and starts nothing.
                                fragment.dismiss();

                            }

                            @Override
                            public void onNegativeClick(DialogFragment fragment, Object data) {
                                fragment.dismiss();

                                // The URL is opened by whatever app handles ACTION_VIEW for it; if
                                // no app can, startActivityForResult throws
                                // ActivityNotFoundException.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileBean.getFileDownLoadUrl()));
                                startActivityForResult(intent, 1353);
                            }
                        })
                        .showDialog(getFragmentManager(), "download_frag_rar");

            }
        });
    }

    @Override
    public void initEvents() {
        // The player passes Key_IsHavePayClass as a boolean: 1 when paid, else 0 (also when
        // absent), which replaces the field's initial 3.
        payClassFlag = BundleUtils.getValue(getArguments(), CoursePlayerActivity.Key_IsHavePayClass, false) ? 1 : 0;
        LogUtils.log("----当前调用了initdata()");
    }

    @Override
    protected void initData() {

    }

    /**
     * Treats 15 as a full page. A refresh with 15 items replaces the list and calls
     * loadMoreComplete, while a refresh with 7 items replaces it, calls loadMoreEnd(true) and
     * shows the toast. Non-refresh results are appended only when non-empty, and pageIndex
     * advances on every call, even when nothing arrives.
     */
    private void showLoadResult(boolean isRefresh, List data) {
        pageIndex++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size < 15) {
            adapter.loadMoreEnd(isRefresh);
            Toast.makeText(context, "no more data", Toast.LENGTH_SHORT).show();
        } else {
            adapter.loadMoreComplete();
        }
    }


    @Override
    protected void onVisibilityChanged(boolean isVisible) {


    }

    @Override
    protected void initListeners() {
        // Listeners are attached here rather than in initViews.
        setListeners();
    }

    @Override
    protected void initTitleBar(TitleBarHelper.Builder mTitleBarHelper) {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void loadData() {

    }

    protected ExamplePresenter newPresenter() {
        // Creates the presenter that createPresenter hands to the base fragment.
        return new ExamplePresenter();
    }
}
