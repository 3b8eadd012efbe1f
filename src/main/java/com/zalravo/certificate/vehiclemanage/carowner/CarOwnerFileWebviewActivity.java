/*
 * Displays a local document in the Tencent X5 TbsReaderView, placed inside this screen's frame
 * layout. startContentUI passes the file path and the toolbar title as intent extras. bindView
 * sets the title. initData takes the extension, creates the reader, checks with preOpen that the
 * type is supported, and opens the file. The reader is kept in a field so onDestroy can stop it;
 * the field stays null when creation fails.
 */
package com.zalravo.certificate.vehiclemanage.carowner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zalravo.certificate.R;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.AppToolber;

/**
 * 用 X5 文件阅读器打开已下载到本地的文件（doc/docx/pdf 等），标题由调用方传入。
 */
public class CarOwnerFileWebviewActivity extends BaseActivity<BaseViewModel> {

    /**
     * These keys are shared by startContentUI and the reads in bindView and initData, so renaming
     * one side alone loses the value.
     */
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_TITLE = "title";

    private TbsReaderView readerView;

    /**
     * path must be a local file path, since it is handed to the reader as KEY_FILE_PATH.
     */
    public static void startContentUI(Context context, String path, String title) {
        Intent intent = new Intent(context, CarOwnerFileWebviewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.carowner_file_webview_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        AppToolber appToolber = findViewById(R.id.appToolber);
        appToolber.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // The extension is the text after the last dot, e.g. /x/report.pdf gives "pdf". A null
        // path, or one with no dot, gives "", which preOpen is then asked about.
        String ext = path == null || path.lastIndexOf('.') < 0 ? "" : path.substring(path.lastIndexOf('.') + 1);
        try {
            // The reader's callback is left empty. If the constructor throws a RuntimeException, a
            // message is shown and the method returns before any view is added, leaving readerView
            // null.
            readerView = new TbsReaderView(this, (actionType, args, result) -> {
            });
        } catch (RuntimeException e) {
            showDialogToast("当前设备无法打开该文件");
            return;
        }
        ((FrameLayout) findViewById(R.id.fl_file)).addView(readerView);
        // The file is opened only when preOpen accepts the extension; the reader uses the app
        // cache directory as its temp folder.
        if (readerView.preOpen(ext, false)) {
            Bundle bundle = new Bundle();
            bundle.putString(TbsReaderView.KEY_FILE_PATH, path);
            bundle.putString(TbsReaderView.KEY_TEMP_PATH, getCacheDir().getAbsolutePath());
            readerView.openFile(bundle);
        } else {
            showDialogToast("当前设备无法打开该文件");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readerView is null when reader creation failed in initData.
        if (readerView != null) {
            readerView.onStop();
        }
    }
}
