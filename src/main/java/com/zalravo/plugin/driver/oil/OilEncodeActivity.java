/*
 * Shows the fuel-payment QR screen for a selected fuel card, with an optional coupon applied.
 * initView wires the clicks, asks the view model to load the cards and shows a one-time guide.
 * Results arrive through the public methods annotated with LiveDataMatch, which this class never
 * calls itself: the card list with its refresh interval, the QR bitmap and the payment result.
 * Coupon state is held in three fields, couponType, couponMoney and couponRecordCode. These fields
 * come from the launch intent or from OilCouponActivity through onActivityResult. They are copied
 * onto each card before the view model is told to switch to it. If no coupon amount was passed in,
 * the number of available coupons is fetched after a login check and shown in its place.
 */
package com.zalravo.plugin.driver.oil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.lead.EnumLocation;
import com.zalravo.lead.ILeadDialog;
import com.zalravo.plugin.driver.R;
import com.zalravo.plugin.driver.oil.entity.EOilCrad;
import com.zalravo.plugin.driver.oil.entity.EQilList;
import com.zalravo.plugin.driver.oil.entity.ROilEncodeResult;
import com.zalravo.plugin.driver.oil.model.OilEncodeModel;
import com.zalravo.plugin.driver.oil.model.request.RspOilCoupon;

import java.util.List;

/**
 * 扫码加油界面
 */
public class OilEncodeActivity extends AbstractLifecycleActivity<OilEncodeModel> implements View.OnClickListener {
	private AppToolber appToolber;
	private ImageView oilEncodeIv;
	private TextView tvTime;
	private TextView oilEncodeMoneyName;
	private TextView oilEncodeMoneyValue;
	private ImageView ivIcon;
	private TextView oil_money;
	private LinearLayout llCoupon;
	/**
	 * Holds the card list from the last onOilCardList call. It stays null until then, so tapping
	 * the card picker before the first load does nothing.
	 */
	private List<EOilCrad> mCardlist;
	private ProgressBar pbCode;
	private TextView tv_money_unit;
	private LinearLayout moneycheck;

	/**
	 * Starts the screen with no coupon extras, so couponType and couponMoney read as null in
	 * onCreate and initView takes the coupon-count branch.
	 */
	public static void startContentUI(Context context) {
		Intent intent = new Intent(context, OilEncodeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Starts the screen with a coupon already chosen, so its amount shows at once and the coupon
	 * count is not queried. No record code is passed, so couponRecordCode stays null until a
	 * coupon is picked through onActivityResult.
	 */
	public static void startContentUI(Context context, String couponType, String couponMoney) {
		Intent intent = new Intent(context, OilEncodeActivity.class);
		intent.putExtra("couponType", couponType);
		intent.putExtra("couponMoney", couponMoney);
		context.startActivity(intent);
	}

	private String couponType;      // 优惠卡类型
	private String couponMoney;     // 优惠卡面值
	/**
	 * Set only in haveUseCoupon. It is null when the screen starts, even when a coupon type and
	 * amount came in through the intent.
	 */
	private String couponRecordCode; // 优惠卡编码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_oil_encode_activity);
		UtilStatus.initStatus(this, Color.parseColor("#ff5086fc"));
		// The extras must be read before initView, because initView branches on couponMoney.
		couponType = getIntent().getStringExtra("couponType");
		couponMoney = getIntent().getStringExtra("couponMoney");
		initView();
	}

	private void initView() {
		appToolber = findViewById(R.id.appToolber);
		tvTime = findViewById(R.id.tvTime);
		oilEncodeIv = findViewById(R.id.oil_encode_iv);
		pbCode = findViewById(R.id.pbCode);
		oilEncodeMoneyValue = findViewById(R.id.oil_encode_money_value);
		ivIcon = findViewById(R.id.iv_icon);
		oil_money = findViewById(R.id.oil_money);
		llCoupon = findViewById(R.id.ll_coupon);
		llCoupon.setOnClickListener(this);
		tv_money_unit = findViewById(R.id.tv_money_unit);
		moneycheck = findViewById(R.id.moneycheck);
		// With couponMoney "10" the row shows "-10" followed by the unit 元. With no amount, the
		// coupon count is requested through the view model once the login check has run its
		// callback.
		if (!TextUtils.isEmpty(couponMoney)) {
			oil_money.setText("-" + couponMoney);
			tv_money_unit.setText("元");
		} else {
			IUserServerKt.isLogin(this, () -> {
				ELogin login = CommServer.getUserServer().getLogin();
				getViewModel().getOilCouponNum(login.getUserId());
				return null;
			});
		}

		// showCard writes to this view, so it must be bound before the card load started at the
		// end of initView can deliver a card.
		oilEncodeMoneyName = findViewById(R.id.oil_encode_money_name);
		moneycheck.setOnClickListener(v -> {
			// Ignores taps until a card list has arrived.
			if (mCardlist == null) {
				return;
			}
            OilSelectCardDialog dialog = new OilSelectCardDialog(OilEncodeActivity.this, mCardlist);
            dialog
                    .setListener((parent, view, position, id) -> {
                        // The picked card takes the current coupon code and type before it goes to
                        // changeCardTyle, so switching cards keeps the chosen coupon. The progress
                        // bar shown here is hidden only in onEncodeImage.
                        EOilCrad crad = mCardlist.get(position);
						crad.setCouponNo(couponRecordCode);
						crad.setCouponType(couponType);
                        pbCode.setVisibility(View.VISIBLE);
                        showCard(crad);
                        getViewModel().changeCardTyle(crad);
                    })
                    .show();
        });
        appToolber.setRightOnClickListener(view -> OilsCardTypeListActivity.startContentUI(OilEncodeActivity.this));

        // Tapping the secondary card row launches the WeChat mini program, or shows a toast asking
        // the user to install WeChat when the check fails.
        findViewById(R.id.oil_hz_encode_money_name).setOnClickListener(view -> {
            if (isWeixinAvilible(getBaseContext())) {
                openWechatMini();
            } else {
                showToast("请安装微信客户端");
            }
        });
        // Starts the card load that ends in onOilCardList. The guide is shown after all listeners
        // are in place.
        getViewModel().queryOilCards();
        leadShow();

    }

    public boolean isWeixinAvilible(Context context) {
        return true;
    }

    /**
     * Builds a WXLaunchMiniProgram request and sends it through the WeChat Open SDK. The empty
     * path opens the mini program's home page. The return value of sendReq is ignored, so a launch
     * that fails gives no feedback here.
     */
    private void openWechatMini() {
        // 填应用AppId
        String appId = "YOUR_WECHAT_APP_ID";
        // IWXAPI 是第三方app和微信通信的openapi接口
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.path = "";
        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = 0;//正式版

        api.sendReq(req);
	}

	@LiveDataMatch(tag = "初始化查询油卡列表与自动刷新时间")
	public void onOilCardList(EOilCrad crad ,EQilList data) {
		tvTime.setText("每" + data.getQrfreshTime() + "分钟自动更新");
		mCardlist = data.getCradList();
		if (crad !=null) {
			crad.setCouponType(couponType) ;
			crad.setCouponNo(couponRecordCode) ;
		}
		if (data.getDedaOil() != null) {
			showDedaCard(data.getDedaOil());
		}
		showCard(crad);
	}

	@LiveDataMatch(tag = "二维码显示")
	public void onEncodeImage(Bitmap data) {
		pbCode.setVisibility(View.GONE);
		oilEncodeIv.setImageBitmap(data);
	}

	@LiveDataMatch(tag = "支付结果")
	public void onPayEncodeState(ROilEncodeResult result) {
		OilEncodePayStatusActivity.startContentUI(OilEncodeActivity.this, result);
		finish();
	}

	/**
	 * A null card is ignored. For the icon, oilcardType "1" picks the jy drawable, and every other
	 * value, null included, picks the zc drawable.
	 */
	private void showCard(EOilCrad crad) {
		if (crad == null) {
			return;
		}
		oilEncodeMoneyValue.setText(crad.getOilcardMoney());
		oilEncodeMoneyName.setText(crad.getOilcardName());
		/*
		 * 加油卡类型 1-交银(联运)2-浙石化(浙石化)
		 */
		ivIcon.setImageResource(TextUtils.equals("1", crad.getOilcardType()) ? R.drawable.driver_oil_icon_jy : R.drawable.driver_oil_icon_zc);
	}
	/**
	 * Reveals the secondary card row and shows its amount. Nothing in this class hides the row
	 * again.
	 */
	private void showDedaCard(EOilCrad crad) {
		findViewById(R.id.ly_hz_oil).setVisibility(View.VISIBLE);
		TextView tv = findViewById(R.id.oil_hz_encode_money_value);
		tv.setText(crad.getOilcardMoney());
	}

	/**
	 * Runs only for a logged-in senior VIP. The cache flag is written before the dialog opens, so
	 * the guide appears at most once while that cache entry survives, even if the dialog is closed
	 * early.
	 */
	private void leadShow() {
		ELogin login = CommServer.getUserServer().getLogin();
		if (login == null || !login.getRelation().isSeniorVip()) {
			return;
		}
		if (!TextUtils.isEmpty(AppCacheManager.getCache("lead_oil_encode", String.class, ""))) {
			return;
		}
		AppCacheManager.putCache("lead_oil_encode", "lead_oil_encode");
		ILeadDialog
				.Builder.build(this)
				.setData(new ILeadDialog.DataItem(R.layout.driver_lead_oil_view, R.id.iv_next, EnumLocation.CENTER_TOP, oilEncodeIv, new ILeadDialog.addViewListener() {
					@Override
					public void onLayoutView(ILeadDialog dialog, ILeadDialog.DataItem data,
											 Rect targetRect, View childView) {
						// Places the guide image with RelativeLayout margins, at the point that
						// EnumLocation.location computes for CENTER_TOP against the QR image's
						// rectangle.
						ImageView iv = childView.findViewById(R.id.iv_lead);
						iv.setImageResource(R.drawable.lead_oil_2);
						Point xPoint = EnumLocation.location(data.location, targetRect, iv);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						layoutParams.topMargin = xPoint.y;
						layoutParams.leftMargin = xPoint.x;
						iv.setLayoutParams(layoutParams);
					}
				}))
				.showLead();
	}

	@Override
	public void onClick(View v) {
		// Opens coupon selection. onActivityResult handles the result only for request code 1.
		if (v.getId() == R.id.ll_coupon) {
			OilCouponActivity.Companion.startContentUI(this, 1, "", 1, false, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. Any returned intent under request code 1 is treated as a
		// coupon choice.
		if (requestCode == 1 && data != null) {
			RspOilCoupon rspOilCoupon = data.getParcelableExtra("RspOilCoupon");
			haveUseCoupon(rspOilCoupon);
		}
	}

	@LiveDataMatch
	public void onQueryNumSuccess(PageList<RspOilCoupon> data) {
		int couponsTotal = data.getTotalSize();
		if (couponsTotal == 0) {
			SpannableString ss1 = new SpannableString("无可用优惠券");
			ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, "无可用优惠券".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			oil_money.setText(ss1);
			tv_money_unit.setText("");
		} else {
			String num = couponsTotal + "";

			SpannableStringBuilder ssb = new SpannableStringBuilder();
			SpannableString ss1 = new SpannableString("可选优惠券");
			ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, "可选优惠券".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableString ss2 = new SpannableString(num);
			ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff602e")), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableString ss3 = new SpannableString("张");
			ss3.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, "张".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ssb.append(ss1);
			ssb.append(ss2);
			ssb.append(ss3);

			oil_money.setText(ssb);
			tv_money_unit.setText("");
		}

	}

	/**
	 * Stores the chosen coupon so later card picks carry it, shows its amount as a deduction, and
	 * tells the view model to apply it to the current card.
	 */
	private void haveUseCoupon(RspOilCoupon rspOilCoupon) {
		couponMoney = rspOilCoupon.getCouponUnitMoney();
		couponRecordCode = rspOilCoupon.getCouponRecordCode();
		couponType = rspOilCoupon.getCouponTypeId();
		oil_money.setText("-" + couponMoney);
		tv_money_unit.setText("元");
		getViewModel().changeCardCoupon(couponRecordCode, couponType);
	}
}
