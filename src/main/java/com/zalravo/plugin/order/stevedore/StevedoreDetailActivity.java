/*
 * Read-only view of one loading-fee record, opened with its detail id. The id is sent to
 * StevedoreModel, and the tagged detail result fills a list adapter and a photo strip. The photo
 * strip does not allow deletion, and only its preview callback does anything, so stored receipts
 * can be viewed but not changed.
 */
package com.zalravo.plugin.order.stevedore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.widget.ListViewForScrollView;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.stevedore.adapter.ItemDetailAdapter;
import com.zalravo.plugin.order.stevedore.model.ESteveDoreDeatil;
import com.zalravo.plugin.order.stevedore.model.StevedoreModel;

import java.util.ArrayList;
import java.util.List;

public class StevedoreDetailActivity extends AbstractLifecycleActivity<StevedoreModel> {

    private ListViewForScrollView llContent;
    private ImageSelectProgressView billImageSelectView;

    public static void startContentUI(Context context, String detailId) {
        Intent intent = new Intent(context, StevedoreDetailActivity.class);
        intent.putExtra("detailId", detailId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_stevedore_detail_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));

        llContent = findViewById(R.id.ll_content);
        billImageSelectView = findViewById(R.id.bill_image_select_view);

        // Turning off delete and leaving the select, upload and delete callbacks empty keeps the
        // shared image view read-only here.
        billImageSelectView.setDelete(false);
        billImageSelectView.setOnItemSelectListener(new ImageSelectProgressView.OnItemSelectListener() {
            @Override
            public void onSelectImageClick(int surplus) {

            }

            @Override
            public void onUpImageClick(String file) {

            }

            @Override
            public void onLookImageClick(List<EProcessFile> file, int position) {
                // Stored paths are turned into full image URLs, and the preview opens at the
                // tapped index.
                List<EImage> list = new ArrayList<>(file.size());
                for (EProcessFile processFile : file) {
                    EImage image = new EImage();
                    image.setNetUrl(HttpURLConfig.getUrlImage(processFile.getImagUrl()));
                    list.add(image);
                }
                ImagePreviewActivity.start(StevedoreDetailActivity.this, list, position);
            }

            @Override
            public void onDelateClick(int position) {

            }
        });


        String detailId = getIntent().getStringExtra("detailId");
        // A missing extra passes null to the query. The result arrives in onDetailSuccess.
        getViewModel().queryHandlingChargesDetail(detailId);
    }

    @LiveDataMatch(tag = "装卸费详情")
    public void onDetailSuccess(ESteveDoreDeatil doreDeatil) {
        if (doreDeatil != null) {
            // The adapter receives the whole detail object, so every field shown in the list comes
            // from this one record.
            llContent.setAdapter(new ItemDetailAdapter(this, doreDeatil));
            if (doreDeatil.getUrlArr() != null && !doreDeatil.getUrlArr().isEmpty()) {
                List<EProcessFile> data = new ArrayList<>(doreDeatil.getUrlArr().size());
                for (String url : doreDeatil.getUrlArr()) {
                    EProcessFile processFile = new EProcessFile();
                    processFile.setSuccess();
                    processFile.setImagUrl(url);
                    data.add(processFile);
                }
                // The show size is set to the number of stored photos before the data is loaded.
                // Three photos give setShowSize(3, 4). A record with no photos skips this, and the
                // strip keeps its default state.
                billImageSelectView.setShowSize(data.size(), 4);
                billImageSelectView.setNewData(data);
            }
        }
    }

}
