/*
 * Offers an optional update inside the shared base dialog: the left button closes it, and the
 * right button downloads the APK named by downLoadUrl and opens the installer once the download
 * finishes. The start, progress and error callbacks only log, so nothing on screen reflects the
 * download. setDownLoadUrl must be called before the right button is pressed.
 */
package com.belvavan.haoyun.business.ware_owner.home.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.dialog.CommonBaseDialog;
import com.belvavan.haoyun.common.download.services.DownloadManager;
import com.belvavan.haoyun.common.download.services.IDownloadCallback;
import com.belvavan.haoyun.common.download.utils.StorageUtils;

import java.io.File;

public class UpdateAppDialog extends CommonBaseDialog {

    private LinearLayout mContentView;
    private TextView mPromptText;

    private Context mContext;
    private String downLoadUrl;
    private String fileName;
    private static final String FILEPATH = StorageUtils.DOWNLOAD_ROOT;

    public UpdateAppDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View loadContentView() {
        prepareContentView();
        return mContentView;
    }

    private void prepareContentView() {
        mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ware_common_base_dialog, null);
        mPromptText = (TextView) mContentView.findViewById(R.id.ware_common_base_dialog_title);
        mPromptText.setText("有新版本，是否下载");
    }

    @Override
    protected String getLeftButtonText() {
        return "取消";
    }

    @Override
    protected String getRightButtonText() {
        return "下载";
    }

    @Override
    protected void onLeftButtonClick() {
        dismiss();
    }

    @Override
    protected void onRightButtonClick() {
        // The file name is the text after the last slash (for a/b/app.apk, the substring from
        // index 4). It is stored so the finish callback can rebuild the path.
        fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1, downLoadUrl.length());
        DownloadManager downLoad = DownloadManager.getInstance(mContext);

        downLoad.add(downLoadUrl, fileName, true, new IDownloadCallback() {

            @Override
            public void onDownloadStart(String url) {
                Log.d("download", "start");

            }

            @Override
            public void onDownloadProcess(String url, int processPercentage) {
                Log.d("download", "onDownloadProcess");

            }

            @Override
            public void onDownloadFinish(String url) {
                Log.d("download", "onDownloadFinish");
                // The saved file is found by joining the download root and the name with no
                // separator added.
                File file = new File(FILEPATH + fileName);
                installApk(file);
            }

            @Override
            public void onDownloadError(String url, int errorCode) {
                Log.d("download", "onDownloadError");

            }
        });
    }

    /**
     * Opens the system installer through a VIEW intent with the package-archive MIME type and a
     * file Uri; unlike the forced dialog, there is no progress dialog to close here.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    public void setDownLoadUrl(String url) {
        this.downLoadUrl = url;
    }

}
