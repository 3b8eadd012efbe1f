/*
 * Collects a breach report for one order and sends it. The form fills the shared ReqAddBreach
 * request with the breaching party, type, stop-transport choice, amount, remark and uploaded
 * picture URLs. onCreate stores the orderId and asks the view model for party data, which arrives
 * in onBreachUserNameSuccess and selects the counterpart side. Picture uploads go from
 * onActivityResult through upFile to onFileSuccess or onFileFailure. Commit checks the form and
 * calls addViolate, and onaddViolateSuccess returns RESULT_OK.
 */
package com.zalravo.plugin.order.violate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.ui.UtilRxView;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EProcessFile;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.EditTextCloseView;
import com.zalravo.comm.widget.dialog.MenuDialogV1;
import com.zalravo.comm.widget.inputv2.InputViewCheckV2;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.violate.entity.EBreachUserName;
import com.zalravo.plugin.order.violate.entity.EViolateType;
import com.zalravo.plugin.order.violate.entity.EViolateUser;
import com.zalravo.plugin.order.violate.model.OrderViolateListModel;
import com.zalravo.plugin.order.violate.req.ReqAddBreach;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderViolateAddActivity extends AbstractLifecycleActivity<OrderViolateListModel> {

    /**
     * Single request object that every listener writes into; the commit handler sends this same
     * instance.
     */
    private ReqAddBreach addBreach = new ReqAddBreach();
    /**
     * Null until onBreachUserNameSuccess delivers data; the type menu does nothing and the
     * counterpart side fills no party while it is null.
     */
    private EBreachUserName breachUserName;

    /**
     * Stays null when no login is present; it is passed to every UmsAgent event this screen
     * records.
     */
    private String userId;

    /**
     * The order id travels as the "orderId" extra read back at the end of onCreate; the list
     * screen starts this with 1001 and refreshes when RESULT_OK comes back.
     */
    public static void startContentUI(Activity context, String orderId, int requestCode) {
        Intent intent = new Intent(context, OrderViolateAddActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity variant, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void startContentUI(Fragment context, String orderId, int requestCode) {
        Intent intent = new Intent(context.getContext(), com.zalravo.plugin.order.violate.OrderViolateAddActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_violate_add_activity);
        UtilStatus.initStatus(this, ContextCompat.getColor(this, R.color.comm_title_bg));


        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }

        // The policy and amount rows start hidden; from here on showsPolicyMoney alone decides
        // whether they show.
        ll_policy_money = (LinearLayout) findViewById(R.id.ll_policy_money);
        view_policyMoney = (TextView) findViewById(R.id.view_policyMoney);
        ll_policy_money.setVisibility(View.GONE);

        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        ll_money.setVisibility(View.GONE);
        tv_money_title = (TextView) findViewById(R.id.tv_money_title);
        input_money_v2 = (EditTextCloseView) findViewById(R.id.input_money_v2);
        view_all_money = (TextView) findViewById(R.id.view_all_money);

        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_my = (ImageView) findViewById(R.id.iv_my);
        rb_my = (RadioButton) findViewById(R.id.rb_my);
        tv_my = (TextView) findViewById(R.id.tv_my);
        iv_ta = (ImageView) findViewById(R.id.iv_ta);
        rb_ta = (RadioButton) findViewById(R.id.rb_ta);
        tv_ta = (TextView) findViewById(R.id.tv_ta);

        // Both the icon and the radio button of the user's own side route here; switching sides
        // also clears the chosen type and amount.
        View.OnClickListener myListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showViolateType(true);
            }
        };
        iv_my.setOnClickListener(myListener);
        rb_my.setOnClickListener(myListener);

        View.OnClickListener taListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showViolateType(false);

            }
        };
        iv_ta.setOnClickListener(taListener);
        rb_ta.setOnClickListener(taListener);

        // Each settled change of the amount field is copied into the request, with an empty field
        // stored as "0", and the totals are recomputed.
        putDisposable(UtilRxView
                .afterTextChangeEvents(input_money_v2, 700, new IResultSuccess<CharSequence>() {
                    @Override
                    public void onSuccess(CharSequence charSequence) throws Exception {
                        if (TextUtils.isEmpty(charSequence)) {
                            addBreach.setBreachMoney("0");
                        } else {
                            addBreach.setBreachMoney(charSequence.toString());
                        }
                        showsPolicyMoney();
                    }
                }));

        InputViewCheckV2 checkIsStop = findViewById(R.id.check_isStop);

        imageSelectView = findViewById(R.id.image_select_view);
        edDescription = findViewById(R.id.ed_description);
        tvMoreSize = findViewById(R.id.tv_more_size);
        // Shows the description length against 200, e.g. 35 characters gives "35/200"; this
        // counter enforces no limit.
        putDisposable(UtilRxView.afterTextChangeEvents(edDescription, 700, new IResultSuccess<CharSequence>() {
            @Override
            public void onSuccess(CharSequence charSequence) throws Exception {
                tvMoreSize.setText(charSequence.length() + "/200");
            }
        }));

        // Clicks within 1000 ms are dropped. The checks run in a fixed order (party, type, stop
        // choice, amount, pictures), and only the first failure is shown.
        putDisposable(UtilRxView.clicks(findViewById(R.id.btn_commit), 1000, new IResultSuccess<Object>() {
            @Override
            public void onSuccess(Object event) throws Exception {
                if (addBreach.breachUserEmpty()) {
                    showDialogToast("违约方不能为空");
                    return;
                }
                if (selectViolateType == null) {
                    showDialogToast("请选择违约类型");
                    return;
                }
                if (addBreach.isStopEmpty()) {
                    showDialogToast("请选择是否终止运输");
                    return;
                }

                // The field is read again here so the request holds the amount on screen at the
                // moment of commit, not only the last value the text listener stored.
                String money = input_money_v2.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    addBreach.setBreachMoney("0");
                } else {
                    addBreach.setBreachMoney(money);
                }

                String breachMoney = addBreach.getBreachMoney();
                // Text that fails to parse counts as 0 for the limit check; e.g. "480" passes and
                // "500.5" is refused.
                float moneyV = 0;
                try {
                    moneyV = Float.valueOf(breachMoney);
                } catch (Exception ex) {
                }
                if (moneyV > 500f) {
                    showDialogToast("违约金额不超过500元");
                    return;
                }
                addBreach.setRemark(edDescription.getText().toString());

                // Nothing is sent while a picture is still uploading or its upload has failed.
                for (EProcessFile image : imageSelectView.getAllData()) {
                    if (image.getLoading() || image.getFail()) {
                        showDialogToast(image.getLoading() ? "图片正在上传,请稍后提交" : "有图片上传失败,请重新上传");
                        return;
                    }
                }
                // 已上传图片地址以逗号拼接
                List<EProcessFile> dataList = imageSelectView.getDataList();
                if (!dataList.isEmpty()) {
                    StringBuilder buffer = new StringBuilder(100);
                    for (EProcessFile eProcessFile : dataList) {
                        buffer.append(eProcessFile.getImagUrl());
                        buffer.append(",");
                    }
                    // Each URL is followed by a comma, so the last character is dropped; e.g. URLs
                    // a and b give "a,b". With no pictures, fileIds is left unset.
                    addBreach.setFileIds(buffer.substring(0, buffer.length() - 1));
                }
                // The outcome comes back through the "新增违约成功称" tag handled by onaddViolateSuccess.
                getViewModel().addViolate(addBreach);
                UmsAgent.onEvent(OrderViolateAddActivity.this, "BreakContract_confirm", userId);
            }
        }));

        viewType = findViewById(R.id.view_type);
        // The menu lists depend on the checked side: the counterpart side uses getType and the
        // user's own side uses getTypeOwner. A missing list leaves the menu closed.
        viewType.setListener(new InputViewClick.Listener() {
            @Override
            public void onClick(int id, InputViewClick view, String content) {
                if (breachUserName == null) {
                    return;
                }
                List<EViolateType> dataList = null;
                if (rb_ta.isChecked()) {
                    dataList = breachUserName.getType();
                } else {
                    dataList = breachUserName.getTypeOwner();
                }
                if (dataList == null) {
                    return;
                }
                // Picking an entry stores its id and name and uses its memo as the default amount.
                // The memo is also written into the amount field, whose text listener later stores
                // it again.
                MenuDialogV1.instance(dataList).setClick((eViolateType, integer) -> {
                    selectViolateType = eViolateType;
                    addBreach.setBreachTypeId(eViolateType.getId());
                    addBreach.setBreachTypeName(eViolateType.getValue());
                    addBreach.setBreachMoney(eViolateType.getMemo());
                    input_money_v2.setText(eViolateType.getMemo());
                    viewType.setContent(eViolateType.getValue());
                    showsPolicyMoney();
                    return null;
                }).show(OrderViolateAddActivity.this);
                UmsAgent.onEvent(OrderViolateAddActivity.this, "BreakContract_BreakType", userId);
            }
        });

        // Only check value 1 maps to "1"; any other value sent to the listener stores "0".
        checkIsStop.setCheck(3);
        checkIsStop.setListener(new InputViewCheckV2.Listener() {
            @Override
            public boolean onClickCheck(int id, InputViewCheckV2 view, int check, String content) {
                addBreach.setIsStop(check == 1 ? "1" : "0");
                showsPolicyMoney();
                return true;
            }
        });

        imageSelectView.setOnItemSelectListener(new ImageSelectProgressView.OnItemSelectListener() {
            @Override
            public void onSelectImageClick(int indexSelect) {
                // Request code 1002 is the one onActivityResult matches to start uploads.
                ImageSelector.open(OrderViolateAddActivity.this, indexSelect, true, 1002);
                UmsAgent.onEvent(OrderViolateAddActivity.this, "BreakContract_Upload", userId);
            }

            @Override
            public void onUpImageClick(String filePath) {
            }

            @Override
            public void onLookImageClick(List<EProcessFile> urls, int index) {
                // The stored picture values are turned into full network URLs through
                // HttpURLConfig.getUrlImage before preview.
                List<EImage> dataList = new ArrayList<EImage>(urls.size());
                for (EProcessFile file : urls) {
                    EImage img = new EImage();
                    img.setNetUrl(HttpURLConfig.getUrlImage(file.getImagUrl()));
                    dataList.add(img);
                }
                ImagePreviewActivity.start(OrderViolateAddActivity.this, dataList, index);
            }

            @Override
            public void onDelateClick(int index) {
                // Deletion happens only after the user confirms, and the dialog is dismissed
                // before the image is removed.
                DialogBuilder builder = new DialogBuilder();
                builder.setMessage("确定删除当前图片吗？");
                builder.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    imageSelectView.deleteImage(index);
                });
                showDialog(builder);
            }
        });

        com.zalravo.comm.widget.AppToolber appToolber = findViewById(R.id.appToolber);
        appToolber.setRightOnClickListener(v -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.openLineServer(OrderViolateAddActivity.this);
                UmsAgent.onEvent(OrderViolateAddActivity.this, "BreakContract_service", userId);
            }
        });
        appToolber.setLeftOnClickListener(v -> {
            UmsAgent.onEvent(OrderViolateAddActivity.this, "BreakContract_back", userId);
            finish();
        });
        findViewById(R.id.tv_wt).setOnClickListener(v -> {
            // The current time is added as a query value so each open requests a different URL.
            X5WebActivity.start(OrderViolateAddActivity.this, HttpURLConfig.getWebUrl("form_h5/order/index.html?_t=" + System.currentTimeMillis() + "#/breakHelp"), "使用帮助");
            UmsAgent.onEvent(OrderViolateAddActivity.this, "BreakContract_question", userId);
        });
        // The order id is stored in the request before the party lookup, so a commit always
        // carries it.
        String orderId = getIntent().getStringExtra("orderId");
        addBreach.setOrderId(orderId);
        getViewModel().queryBreachUserName(orderId);
    }

    /**
     * The rows show only when stop-transport is chosen and a policy amount exists. The total is
     * amount plus policy amount; e.g. "100" and "50" show "150.0元". If either value fails to
     * parse, the total shows "0.0元".
     */
    private void showsPolicyMoney() {
        if (addBreach.isStop() && addBreach.isNoEmptyBreachPolicyMoney()) {
            ll_policy_money.setVisibility(View.VISIBLE);
            ll_money.setVisibility(View.VISIBLE);
            view_all_money.setVisibility(View.VISIBLE);

            float vMoney = 0;
            try {
                vMoney = Float.valueOf(addBreach.getBreachMoney()) + Float.valueOf(addBreach.getBreachPolicyMoney());
            } catch (Exception ex) {
            }
            view_all_money.setText(vMoney + "元");
            view_policyMoney.setText(addBreach.getBreachPolicyMoney() + "元");
        } else {
            ll_policy_money.setVisibility(View.GONE);
            ll_money.setVisibility(View.GONE);
            view_all_money.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回，上传所选文件的本地地址
        if (1002 == requestCode
                && resultCode == Activity.RESULT_OK) {
            // The selected local paths are marked as uploading first; the upload callbacks later
            // find the same entries by absolute path.
            List<String> dataList = ImageSelector.obtainPathResult(data);
            imageSelectView.onUpLoadStart(dataList);
            getViewModel().upFile(dataList);
        }
    }

    /**
     * The tag string must match the one the view model posts with; the file's absolute path
     * identifies which uploading entry succeeded.
     */
    @LiveDataMatch(tag = "上传文件成功")
    public void onFileSuccess(File file, String netUrl) {
        imageSelectView.onUpLoadFileSuccess(file.getAbsolutePath(), netUrl);
    }

    @LiveDataMatch(tag = "上传文件失败")
    public void onFileFailure(File file, String error) {
        // Marks the entry failed, which blocks commit until the user replaces or deletes it.
        imageSelectView.onUpLoadFileError(file.getAbsolutePath());
    }

    /**
     * Copies the counterpart and the policy amount into the request, then selects the counterpart
     * side. That selection also resets the type and amount. A null result leaves breachUserName
     * null.
     */
    @LiveDataMatch(tag = "违约方名称")
    public void onBreachUserNameSuccess(EBreachUserName eBreachUserName) {
        breachUserName = eBreachUserName;
        if (eBreachUserName != null) {
            EViolateUser person = eBreachUserName.getPerson();
            addBreach.setBreachUserId(person.getBreachUserId());
            addBreach.setBreachUserName(person.getBreachUserName());
            addBreach.setBreachUserType(person.getBreachType());
            addBreach.setBreachPolicyMoney(person.getBreachPolicyMoney());
            showViolateType(false);
        }
    }


    /**
     * The result code lets the caller refresh its list after the report is saved.
     */
    @LiveDataMatch(tag = "新增违约成功称")
    public void onaddViolateSuccess() {
        setResult(RESULT_OK);
        finish();
    }
    //////// UI 分割线//////////////////////////////////////////

    private InputViewClick viewType;
    private EditText edDescription;

    private ImageView iv_my;
    private TextView tv_my;
    private ImageView iv_ta;
    private TextView tv_ta;

    private TextView tv_name;
    private RadioButton rb_my;
    private RadioButton rb_ta;
    private ImageSelectProgressView imageSelectView;
    private TextView tv_money_title;
    private TextView view_all_money;
    private TextView tvMoreSize;
    private EditTextCloseView input_money_v2;
    private LinearLayout ll_policy_money;
    private TextView view_policyMoney;
    private LinearLayout ll_money;


    /**
     * Null means no type is picked, and commit refuses to send; every side switch sets it back to
     * null.
     */
    private EViolateType selectViolateType = null;

    /**
     * true makes the logged-in user the breaching party; false uses the counterpart from
     * breachUserName. Either way the radio buttons, colours and amount title follow the side. The
     * chosen type, its name and the stored amount are then cleared, so a type picked for one side
     * never carries over to the other.
     */
    private void showViolateType(boolean isMe) {
        if (isMe) {
            iv_my.setBackgroundResource(R.drawable.order_violate_me);
            rb_my.setChecked(true);
            tv_my.setTextColor(Color.parseColor("#ff5086fc"));
            iv_ta.setBackgroundResource(R.drawable.order_violate_ta_un);
            rb_ta.setChecked(false);
            tv_ta.setTextColor(Color.parseColor("#ff666666"));
            tv_money_title.setText("赔偿对方违约金");

            // Without a login, the party fields keep whatever values they held before.
            ELogin login = CommServer.getUserServer().getLogin();
            if (login != null) {
                tv_name.setText(login.getMemberName());
                addBreach.setBreachUserId(login.getUserId());
                addBreach.setBreachUserName(login.getMemberName());
                addBreach.setBreachUserType(login.getUserType());
            }

        } else {
            iv_my.setBackgroundResource(R.drawable.order_violate_me_un);
            rb_my.setChecked(false);
            tv_my.setTextColor(Color.parseColor("#ff666666"));
            iv_ta.setBackgroundResource(R.drawable.order_violate_ta);
            rb_ta.setChecked(true);
            tv_ta.setTextColor(Color.parseColor("#ff5086fc"));
            tv_money_title.setText("申请违约金");

            // Before party data arrives, this branch only changes the visuals and leaves the party
            // fields as they were.
            EViolateUser person = breachUserName == null ? null : breachUserName.getPerson();
            if (person != null) {
                tv_name.setText(person.getBreachUserName());
                addBreach.setBreachUserId(person.getBreachUserId());
                addBreach.setBreachUserName(person.getBreachUserName());
                addBreach.setBreachUserType(person.getBreachType());
            }
        }

        selectViolateType = null;
        viewType.setContent("");
        addBreach.setBreachTypeId("");
        addBreach.setBreachTypeName("");
        addBreach.setBreachMoney("");
        viewType.setContent("");
        showsPolicyMoney();
    }
}
