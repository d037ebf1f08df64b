/*
 * Collects a correction for one question, made of trimmed text and up to six images picked through
 * PhotoPicker, and posts it as a signed parameter set. The image list always ends with a
 * placeholder entry for the add tile. PhotoPicker results are inserted before that entry,
 * deleteImg removes entries by position, and the upload skips the entry when it joins paths.
 * Activity results and camera permission results are handed back to the same PhotoPicker instance,
 * and its onClear callback closes the progress dialog opened there. The back key and the left
 * title button both go through exitConfirm, so typed text is never dropped without a prompt.
 */
package com.norvavel.course_xiti.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.listener.ResultCallback;
import com.norvavel.course_xiti.listener.DialogActions;
import com.norvavel.course_xiti.adapter.UploadImgAdapter;
import com.norvavel.course_xiti.base.BaseActivityXT;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.bean.AnyEventType;
import com.norvavel.course_xiti.bean.GetMd5CodeBean;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.course_xiti.utils.DialogUtils;
import com.norvavel.course_xiti.utils.PhotoPicker;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.DialogHelper;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.utils.SignUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Screen for submitting a correction to one question: free text plus up to six picked images, sent
 * as a signed POST request.
 */
public class ErrorUploadActivity extends BaseActivityXT {
    private String logTag = "-----ErrorUploadActivity:";
    TextView titleView;
    EditText contentEdit;
    RecyclerView imageList;
    TextView countView;
    TextView nameView;

    /**
     * Wraps the same imagePaths list, and every change to that list is followed by setImages and
     * notifyDataSetChanged.
     */
    private UploadImgAdapter adapter;
    /**
     * Sent as the id parameter. It is read from the "questionsId" extra, so if the caller omits
     * it, the upload sends the text "null".
     */
    private String questionId;
    /**
     * 试题名称
     */
    private String nameTitle;
    /**
     * 调用系统相册-选择图片
     */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;
    /**
     * 调用照相机返回图片文件
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
    /**
     * 裁剪
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 2;

    private static final int REQUEST_CODE_LOGIN_FIRST = 1919;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1212;
    private static final int REQUEST_CODE_LOGIN_SECOND = 1921;
    private static final int REQUEST_CODE_SPARE = 12091;
    private static final int SPARE_VALUE = 15;


    /**
     * Picked image paths in the order they were added, always followed by one placeholder entry
     * for the add tile.
     */
    private ArrayList<String> imagePaths;
    /**
     * Created in initData. Activity results and camera permission results are routed to it, and it
     * reports finished images through its ResultCallback.
     */
    private PhotoPicker imagePicker;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_error_upload;
    }


    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_commont_title);
        contentEdit = findViewById(R.id.et_content);
        imageList = findViewById(R.id.ry_view);
        countView = findViewById(R.id.tv_num);
        nameView = findViewById(R.id.tv_name);
    }

    @Override
    protected void initViews() {
    }


    @Override
    protected void initData() {
        titleView.setText("题目纠错");
        questionId = getIntent().getStringExtra("questionsId");
        nameTitle = getIntent().getStringExtra("nameTitle");
        // Four-column vertical grid holding the thumbnails and the add tile.
        imageList.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        imagePaths = new ArrayList<>();
        // The add drawable's resource id, as a string, is the placeholder last entry. Code that
        // reads paths treats the last position as this tile, not as an image.
        imagePaths.add("" + R.drawable.add);
        adapter = new UploadImgAdapter(imagePaths, this);
        imageList.setAdapter(adapter);

        imagePicker = new PhotoPicker(null, ErrorUploadActivity.this, new ResultCallback() {
            @Override
            public void onResult(String imgUrl) {
                Logger.d(logTag, "imgUrlimgUrl=" + imgUrl);
                if (imagePaths != null && imagePaths.size() > 0) {
                    // 最后一项是“添加”按钮，新图片插在它前面
                    imagePaths.remove(imagePaths.size() - 1);
                    imagePaths.add(imgUrl);
                    imagePaths.add("" + R.drawable.add);
                    // Example: [a, add] plus a new image b becomes [a, b, add]. The adapter gets
                    // the same list and is redrawn in full.
                    adapter.setImages(imagePaths);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onClear() {
                // Closes the progress dialog that onActivityResult opened before handing data to
                // the picker; onResult itself leaves that dialog open.
                stopProgressDialog();
            }
        });


        // A missing nameTitle extra is displayed as the text "null" because of the string
        // concatenation.
        nameView.setText("" + nameTitle);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the trimmed length, so "  abc " displays 3/500. This watcher
                // only reports the count; it does not cut the text.
                countView.setText(contentEdit.getText().toString().trim().length() + "/500");
            }
        });
    }

    @Override
    protected void initListeners() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the screen closes only through exitConfirm. Other
        // keys fall through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://监听返回键
                exitConfirm();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click entry point for the title bar buttons and the upload button; the right title button
     * has no action. The upload path rejects blank text, then builds, signs and posts the request.
     * The progress dialog it opens is closed in both network callbacks.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                exitConfirm();
                break;
            case R.id.ll_right:
                break;
            case R.id.bt_upload:
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    DialogHelper.createMessageDialog(this, "当前输入的内容为空").show();
                } else {
                    startProgressDialog(this, "");
                    String imgPath = "";
                    // 跳过最后一项“添加”按钮
                    if (imagePaths != null && imagePaths.size() > 1) {
                        // Example: [a, "", b, add] joins to "a;b", because the loop stops before
                        // the placeholder and skips empty entries. With only the placeholder, the
                        // size is 1, imgPath stays empty and the img parameter is left out below.
                        for (int i = 0; i < imagePaths.size() - 1; i++) {
                            if (!TextUtils.isEmpty(imagePaths.get(i))) {
                                if (TextUtils.isEmpty(imgPath)) {
                                    imgPath = imagePaths.get(i);
                                } else {
                                    imgPath += ";" + imagePaths.get(i);
                                }
                            }
                        }
                    }
                    // enguid is a random integer from 1 to 100, and token is derived from it plus
                    // a salt. Both are sent, and the token also feeds into the sign below.
                    int enguid = (int) (Math.random() * 100 + 1);
                    String token = SignUtils.encrypt(enguid + "YOUR_SIGN_SALT");

                    // LinkedHashMap keeps insertion order, which fixes the order of pairs in the
                    // signed query string. Reordering the puts changes the signature.
                    Map<String, String> params = new LinkedHashMap<String, String>();
                    params.put("func", "Comment");
                    params.put("id", "" + questionId);
                    params.put("type", "385");
                    // The uid field carries AppConfig.userId, the same value
                    // StartAnswerPageActivity sends as uid.
                    params.put("uid", "" + AppConfig.userId);//UID
                    params.put("source", "1");
                    params.put("comment", "" + contentEdit.getText().toString().trim());
                    if (!TextUtils.isEmpty(imgPath)) {
                        params.put("img", "" + imgPath);
                    }
                    // Keeps the first ten digits of the millisecond clock, which is Unix seconds
                    // as long as the millisecond value has 13 digits.
                    params.put("timestamp", (System.currentTimeMillis() + "").substring(0, 10));
                    params.put("enguid", "" + enguid);
                    params.put("token", "" + token);

                    // Joins the pairs as key=value&key=value in map order, with no URL encoding.
                    // This happens before sign is added, so sign is not part of its own input.
                    String query = "";
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (TextUtils.isEmpty(query)) {
                            query = entry.getKey().toString() + "=" + entry.getValue().toString();
                        } else {
                            query += "&" + entry.getKey().toString() + "=" + entry.getValue().toString();
                        }
                    }
                    // sign = encrypt(lowercase(query + token)). The whole string, comment text
                    // included, is lowercased before it goes to SignUtils.
                    String sign = SignUtils.encrypt((query + token).toLowerCase());
                    params.put("sign", "" + sign);
                    Logger.d(logTag, "url==" + "https://apidata.course.example/comment/list.aspx?" + query + "&sign=" + sign);
                     // The request body carries every param, including sign. The query string
                     // built above is used only for the signature and the log line.
                     OkHttpUtils.post().url("https://apidata.course.example/comment/list.aspx?").params(params).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Logger.d(logTag, "response==" + e.getMessage());
                            // A network failure only closes the progress dialog; nothing is shown
                            // to the user.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Logger.d(logTag, "response==" + response);
                            try {
                                Gson gson = new Gson();
                                GetMd5CodeBean reply = gson.fromJson(response, GetMd5CodeBean.class);
                                // Success needs both errcode 0 and errmsg "ok". Anything else
                                // shows the server's errmsg in the failure dialog.
                                if (reply.getErrcode() == 0 && "ok".equals(reply.getErrmsg())) {
                                    //提交成功

                                    CommonSystemDialogFragment.newInstance("提示", "提交成功", "", "确定")
                                            .setListener(new FragmentClickListener() {
                                                @Override
                                                public void onPositiveClick(DialogFragment dialog, Object input) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onNegativeClick(DialogFragment dialog, Object input) {
                                                    // Only the negative callback closes the screen; the
                                                    // positive button dismisses the dialog and keeps the
                                                    // screen open.
                                                    finishActivity();
                                                }
                                            }).show(ErrorUploadActivity.this);

                                } else {

                                    CommonSystemDialogFragment.newInstance("提示", "提交失败,"+reply.getErrmsg(), "", "确定")
                                            .setListener(new FragmentClickListener() {
                                                @Override
                                                public void onPositiveClick(DialogFragment dialog, Object input) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onNegativeClick(DialogFragment dialog, Object input) {
                                                    dialog.dismiss();
                                                }
                                            }).show(ErrorUploadActivity.this);
                                }
                            } catch (Exception exception) {
                                // Any parse failure lands here. That includes a null reply, which
                                // makes getErrcode throw.
                                DialogHelper.createMessageDialog(ErrorUploadActivity.this, "提交失败").show();
                            }
                            // Runs after every branch of onResponse, so the dialog opened at the
                            // start of the upload is closed whatever result is shown.
                            stopProgressDialog();
                        }
                    });
                }


                break;

        }

    }

    /**
     * 返回退出提醒
     */
    private void exitConfirm() {
        // Blank or whitespace-only text closes the screen with no prompt.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            finish();
        } else {
            // The prompt warns that the edited content will be discarded. onConfirm and onDismiss
            // leave the screen open.
            DialogUtils.showCustomButtonsDialog(ErrorUploadActivity.this, "退出编辑的内容将被清除,确定退出吗?", "继续编辑", "退出", "温馨提示", new DialogActions() {
                @Override
                public void onConfirm() {
                }

                // onCancel is the callback that fires for the "退出" button here, which closes the
                // screen.
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }


    /**
     * 选择图片
     */
    public void addImage() {
        // The size includes the placeholder. Six picked images give size 7 and are refused; five
        // give size 6 and the picker opens.
        if (imagePaths.size() > 6) {
            DialogUtils.showMessageDialog(ErrorUploadActivity.this, "添加的图片数量不能超过6张");
        } else {
            imagePicker.showPicker(ErrorUploadActivity.this);
        }
    }

    /**
     * 删除图片
     */
    public void deleteImg(final int position) {

        // onConfirm is the confirm action; the bounds check skips stale positions after earlier
        // removals.
        DialogUtils.showConfirmTextDialog(ErrorUploadActivity.this, "是否删除已上传的图片?", "确定", "温馨提示", new DialogActions() {
            @Override
            public void onConfirm() {
                if (position < imagePaths.size()) {
                    imagePaths.remove(position);
                    adapter.setImages(imagePaths);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission/result pair is checked. A granted camera permission lets the
        // picker continue via handleCameraPermission; a denial does nothing here.
        if (permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imagePicker.handleCameraPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GETIMAGE_BYSDCARD://相册
                if (data != null) {
                    // Album picks pass the whole intent to handleResult. A null intent skips both
                    // the dialog and the picker.
                    startProgressDialog(ErrorUploadActivity.this, "");
                    imagePicker.handleResult(data);
                }
                break;
            case REQUEST_CODE_GETIMAGE_BYCROP:
                if (data != null) {
                    Logger.d(logTag, "到了这里小老弟" + data.getData());
                    // Crop results pass only the returned Uri to the picker, with no progress
                    // dialog.
                    imagePicker.handleImageUri(data.getData());
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO://照相
                startProgressDialog(ErrorUploadActivity.this, "");
                // Camera results use the Uri the picker stored in cameraUri; the returned intent
                // is not read.
                imagePicker.handleImageUri(imagePicker.cameraUri);
                break;
            case REQUEST_CODE_LOGIN_FIRST:

                break;
            case REQUEST_CODE_LOGIN_SECOND:
                // Posts loginSuccess once a user id is stored.
                if (!TextUtils.isEmpty(ConfigPreferences.getUserId())) {
                    EventBus.getDefault().post(new AnyEventType("loginSuccess"));
                }
                break;

        }

    }


}
