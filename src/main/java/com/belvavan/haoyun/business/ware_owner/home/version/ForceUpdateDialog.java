/*
 * Shows a prompt that cannot be cancelled and makes the user download and install a new APK.
 * show() builds the AlertDialog on first use. Its confirm button derives a file name from
 * downLoadUrl and queues the download with DownloadManager. The download callbacks then drive the
 * screen: on start the prompt is hidden and a progress dialog that cannot be cancelled is shown;
 * on finish the saved file goes to the package installer; on error the progress dialog closes and
 * the prompt returns so the user can try again. setDownLoadUrl must be called before the button is
 * pressed.
 */
package com.belvavan.haoyun.business.ware_owner.home.version;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.download.services.DownloadManager;
import com.belvavan.haoyun.common.download.services.IDownloadCallback;
import com.belvavan.haoyun.common.download.utils.StorageUtils;

import java.io.File;

public class ForceUpdateDialog {

    protected LinearLayout mContentView;
    private TextView mContentText;

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Context mContext;
    /**
     * Created on the first download start and reused on later retries; installApk closes it after
     * launching the installer.
     */
    private ProgressDialog mProgressDialog;
    private String downLoadUrl;
    /**
     * Set when the confirm button is pressed and read back in onDownloadFinish to locate the saved
     * file.
     */
    private String fileName;
    private static final String FILEPATH = StorageUtils.DOWNLOAD_ROOT;

    public ForceUpdateDialog(Context context) {
        mContext = context;
    }

    protected View loadContentView(){
        prepareContentView();
        return mContentView;
    }

    private void prepareContentView() {
        mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog, null);
        mContentText = (TextView)mContentView.findViewById(R.id.ware_common_base_dialog_title);
        mContentText.setText("您的版本过低，请更新");
    }

    private void initDialog(){
        builder = new AlertDialog.Builder(mContext);
        builder.setView(loadContentView());
        // With cancel disabled the back key cannot close the prompt, so confirming is the only way
        // past it.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Takes the text after the last slash: for a/b/app.apk lastIndexOf returns 3,
                // giving app.apk; a URL with no slash yields the whole string.
                fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1, downLoadUrl.length());
                DownloadManager downLoad = DownloadManager.getInstance(mContext);

                downLoad.add(downLoadUrl, fileName, true, new IDownloadCallback() {

                    @Override
                    public void onDownloadStart(String url) {
                        Log.d("download", "start");
                        // AlertDialog already closes itself on a button click, and dismiss()
                        // checks isShowing, so in that case this call does nothing.
                        dismiss();
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(mContext);
                            mProgressDialog.setTitle("正在更新");
                            mProgressDialog.setMessage("正在更新，请等待");
                            mProgressDialog.setCancelable(false);
                        }
                        mProgressDialog.show();
                    }

                    @Override
                    public void onDownloadProcess(String url, int processPercentage) {
                        Log.d("download", "onDownloadProcess");

                    }

                    @Override
                    public void onDownloadFinish(String url) {
                        Log.d("download", "onDownloadFinish");
                        // The path is built by plain concatenation, with no separator added
                        // between the root and the name.
                        File file = new File(FILEPATH + fileName);
                        installApk(file);
                    }

                    @Override
                    public void onDownloadError(String url, int errorCode) {
                        Log.d("download", "onDownloadError");
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        // 回到更新提示，以便重新下载（回调不在主线程）
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                show();
                            }
                        });

                    }
                });
            }
        });
        dialog = builder.create();
    }

    public void show(){
        // The dialog is built only once; later calls, including the re-show after a download
        // error, reuse it.
        if(dialog == null){
            initDialog();
        }
        dialog.show();
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        mProgressDialog.dismiss();
    }

    public void setDownLoadUrl(String url){
        this.downLoadUrl = url;
    }


}
