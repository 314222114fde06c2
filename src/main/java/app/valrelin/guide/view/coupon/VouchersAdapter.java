/*
 * Binds CashCouponBean items to voucher cards, using ViewHolder lookups on recycled
 * item_vouchers_list rows. Two settings steer every card: sceneType, one of the SCENETYPE values,
 * and voucherListType, 1 by default and changed with setVoucherListType. From these and the bean's
 * couponType and status, getView chooses the background, price, title, date lines, stamp and
 * number tag, and setSendBtn configures the send button. Tapping a card opens
 * VoucherDetailNewActivity for the bean at the position tagged on it.
 */
package app.valrelin.guide.view.coupon;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.system.DateTimeHelper;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.Logger;

public class VouchersAdapter extends U1CityAdapter{

	/**
	 * Status codes compared with bean.getStatus() to pick the stamp image; STATUS_OVERDUE and
	 * STATUS_INVALID apply to list type 1 and the STATUS_CUSTOMER ones to other list types, and
	 * STATUS_INVALID and STATUS_CUSTOMER_INVALID share the value 3.
	 */
	private static final int STATUS_OVERDUE = 0;
	private static final int STATUS_CUSTOMER_USED = 1;
	private static final int STATUS_CUSTOMER_OVERDUE = 2;
	private static final int STATUS_CUSTOMER_INVALID = 3;
	private static final int STATUS_INVALID = 3;

	/**
	 * Handler for send buttons whose send date has arrived; setSendBtn installs it only when it is
	 * non-null.
	 */
	View.OnClickListener sendListener;

	//不可使用
	public static final int SCENETYPE_OVERDUE = 1;

	//可发放
	public static final int SCENETYPE_SEND_ABLE = 0;
	
	public static final int SCENETYPE_IM_SEND = 2;
	
	/**
	 * Scene 1 greys the card, shows the stamp and hides the send button; any value other than 0
	 * and 2 also hides the button.
	 */
	int sceneType=0;

	Context context;
	/**
	 * 1 selects the issuing layout of texts; any other value switches titles, date lines and the
	 * stamp rules to the alternate layout.
	 */
	private int voucherListType = 1;
	/**
	 * Only the four-argument constructor sets this; it goes to the detail screen as the customerId
	 * extra and is null otherwise.
	 */
	private String mCustomerId;
	/**
	 * Installed on send buttons whose send start date has not arrived; it only shows a toast
	 * saying it is not yet time to send.
	 */
	private View.OnClickListener beforeSendListener=new View.OnClickListener() {
		@Override public void onClick(View view) {
			ToastUtil.showToast(view.getContext(), "未到发放时间");
		}
	};
	
	public VouchersAdapter(Context context,int sceneType,View.OnClickListener sendListener) {
		super(context);
		this.context = context;
		this.sceneType=sceneType;
		this.sendListener=sendListener;
	}
	//带了customerId
	public VouchersAdapter(Context context, int sceneType, View.OnClickListener sendListener, String customerId) {
		super(context);
		this.context = context;
		this.sceneType = sceneType;
		this.mCustomerId = customerId;
		this.sendListener = sendListener;
	}

	/**
	 * Only cards bound after this call use the new value.
	 */
	public void setVoucherListType(int voucherListType) {
		this.voucherListType = voucherListType;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//确定动态显示的数据对象
		CashCouponBean bean = (CashCouponBean)getItem(position);
		// A recycled row keeps the state it had for its previous bean, so each view below is set
		// on both sides of every branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_vouchers_list, null);
		}

		RelativeLayout rl = ViewHolder.get(convertView, R.id.item_vouchers_list_rl);
		// With list type 1, couponType 1 and 3 get their own backgrounds; other list types also
		// map type 5 to the first and type 4 to the second. Scene 1 and every other type use the
		// overdue background. Example: list type 2, scene 0, couponType 4 gives
		// img_vouchers_bg_youhui.
		if (voucherListType == 1) {
			if (sceneType != 1 && bean.getCouponType() == 1) {
				rl.setBackgroundResource(R.drawable.img_vouchers_bg_daijin);
			} else if (sceneType != 1 && bean.getCouponType() == 3) {
				rl.setBackgroundResource(R.drawable.img_vouchers_bg_youhui);
			} else {
				rl.setBackgroundResource(R.drawable.img_vouches_bg_overdue);
			}
		} else {
			if (sceneType != 1 && (bean.getCouponType() == 1 || bean.getCouponType() == 5)) {
				rl.setBackgroundResource(R.drawable.img_vouchers_bg_daijin);
			} else if (sceneType != 1 && (bean.getCouponType() == 3 || bean.getCouponType() == 4)) {
				rl.setBackgroundResource(R.drawable.img_vouchers_bg_youhui);
			} else {
				rl.setBackgroundResource(R.drawable.img_vouches_bg_overdue);
			}
		}
		// The position is stored on the card so that the shared itemDetailListener can find its
		// bean.
		rl.setTag(R.id.tag_position, position);
		rl.setOnClickListener(itemDetailListener);
		
		//（判断是代金券优惠券） 还是 礼品券
		RelativeLayout rlPart = ViewHolder.get(convertView, R.id.item_vouchers_list_part_rl);
		// couponType 4 shows the gift block and makes the standard block INVISIBLE, keeping its
		// space; other types hide the gift block with GONE.
		RelativeLayout rlLipin = ViewHolder.get(convertView, R.id.item_vouchers_list_lp_rl);
		if (bean.getCouponType() == 4) {
			rlPart.setVisibility(RelativeLayout.INVISIBLE);
			rlLipin.setVisibility(RelativeLayout.VISIBLE);
		} else {
			rlLipin.setVisibility(RelativeLayout.GONE);
			rlPart.setVisibility(RelativeLayout.VISIBLE);
		}
		
		ImageView ivLipin = ViewHolder.get(convertView, R.id.item_vouchers_list_lipin_iv);
		Logger.debug("ImageUrl", "ImageUrl：" + bean.getBackPic());
		// An empty back picture clears the image, so a recycled row does not keep the previous
		// card's picture; a non-empty one is loaded resized to 200.
		if (!StringUtils2.isEmpty(bean.getBackPic())) {
			String imageUrl = ImageUrlUtils.getResizedUrl(getContext(), bean.getBackPic(), 200);
			ImageLoader.getInstance().displayImage(imageUrl, R.drawable.list_loading_goods2, ivLipin);
		} else {
			ivLipin.setImageDrawable(null);
		}
		TextView lipinTitleTv = ViewHolder.get(convertView, R.id.item_vouchers_list_lipin_title_tv);
		lipinTitleTv.setText("礼品券：" + bean.getTitle());
		TextView lipinUseTerminalTv = ViewHolder.get(convertView, R.id.item_vouchers_list_lipin_use_terminal_tv);
		lipinUseTerminalTv.setText(StringUtils2.nullToEmpty(bean.getUseCouponTerminalTips()));
		
		TextView priceTv = ViewHolder.get(convertView, R.id.item_vouchers_list_price_tv);
		// For couponType 5 the value is followed by the increment, or by ? when the increment
		// parses to 0: value 10 with increment 0 gives ¥10+?, and with increment 2.5 gives
		// ¥10+2.5. Other types show ¥ and the value. The size span covers index 0 to 1, the ¥
		// sign.
		String price = bean.getCouponType() == 5 ? (NumberParser.parseDouble(bean.getTotalIncrementValue()) == 0 ? "¥" + bean.getCouponValue() + "+?" : "¥" + bean.getCouponValue() + "+" + bean.getTotalIncrementValue()) : "¥" + bean.getCouponValue();
			priceTv.setText(SpanUtils.setTextSizeSpan(new SpannableStringBuilder(price), DimensUtils.dip2px(context, 15), 0, 1));
		
		TextView vouchersTitleTv = ViewHolder.get(convertView, R.id.item_vouchers_list_title_tv);
		StringBuilder couponTypeStr = new StringBuilder();
		// List type 1 appends the remaining count and 张, so a coupon named X with 3 left reads
		// X3张.
		if (voucherListType == 1) {
			vouchersTitleTv.setText(couponTypeStr.append(bean.getCouponName()).append(bean.getRemainNum()).append("张"));
		} else {
			vouchersTitleTv.setText(couponTypeStr.append(bean.getCouponName()));
		}

		TextView useRangeTv = ViewHolder.get(convertView, R.id.item_vouchers_list_use_range_tv);
		// couponType 5 shows its use-range tips here; other types show the title.
		if (bean.getCouponType() == 5) {
			useRangeTv.setText(StringUtils2.nullToEmpty(bean.getUseRangeTips()));
		} else {
			useRangeTv.setText(StringUtils2.nullToEmpty(bean.getTitle()));
		}

		TextView useTerminalTv = ViewHolder.get(convertView, R.id.item_vouchers_list_use_terminal_tv);
		// INVISIBLE rather than GONE keeps the line's space when there is no subtitle.
		if (!StringUtils2.isEmpty(bean.getSubTitle())) {
			useTerminalTv.setText(bean.getSubTitle());
			useTerminalTv.setVisibility(TextView.VISIBLE);
		} else {
			useTerminalTv.setVisibility(TextView.INVISIBLE);
		}

		TextView useTimeLimitTv = ViewHolder.get(convertView, R.id.item_vouchers_list_use_time_limit_tv);
		String effectiveTimeTips = "";
		// List type 1 prefers the bean's effectiveTimeTips and falls back to the start and end
		// dates when that is empty; other list types always use the dates.
		if (voucherListType == 1) {
			effectiveTimeTips = StringUtils2.nullToEmpty(bean.getEffectiveTimeTips());
			if (StringUtils2.isEmpty(effectiveTimeTips)) {
				effectiveTimeTips = getEffectiveTimeTipsByTime(bean);
			}
		} else {
			effectiveTimeTips = getEffectiveTimeTipsByTime(bean);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder("· 有效期：" + effectiveTimeTips);
		
		TextView sendTimeLimitTv = ViewHolder.get(convertView, R.id.item_vouchers_list_send_time_limit_tv);
		// List type 1 puts the validity in the use-time line and the send-time tips in the send
		// line. Other list types put the validity in the send line and the use-terminal tips in
		// the use line, where the highlight covers only the dot instead of the dot and space.
		if (voucherListType == 1) {
			useTimeLimitTv.setText(SpanUtils.setHighlightSpan(ssb, 0, 2));
			ssb = new SpannableStringBuilder("· " +StringUtils2.nullToEmpty(bean.getEnabledSendTimeTips()));
			sendTimeLimitTv.setText(SpanUtils.setHighlightSpan(ssb, 0, 2));
		} else {
			sendTimeLimitTv.setText(SpanUtils.setHighlightSpan(ssb, 0, 2));
			ssb = new SpannableStringBuilder("· " +StringUtils2.nullToEmpty(bean.getUseCouponTerminalTips()));
			useTimeLimitTv.setText(SpanUtils.setHighlightSpan(ssb, 0, 1));
		}
		
		TextView sendingNoticeTv = ViewHolder.get(convertView, R.id.item_vouchers_list_sending_notice_tv);
		// The sent notice appears only for list type 1, for beans whose isShow is true, and
		// outside scene 1; its text includes the guider alias from AppSettings.
		if (voucherListType == 1 && bean.isShow() && sceneType != 1) {
			sendingNoticeTv.setVisibility(TextView.VISIBLE);
			sendingNoticeTv.setText("(已发放至" + AppSettings.getGuiderAlias(context) + "说)");
		} else {
			sendingNoticeTv.setVisibility(TextView.GONE);
		}
		setSendBtn(bean, (Button) ViewHolder.get(convertView, R.id.item_vouchers_list_send_btn));
		
		ImageView ivOverdue = ViewHolder.get(convertView, R.id.item_vouchers_list_overdue_iv);
		// The stamp shows only in scene 1. List type 1 uses the failure image for status 3 and the
		// overdue image otherwise. Other list types use the used image for 1, overdue for 2,
		// failure for 3 and overdue for anything else.
		if (sceneType == 1) {
			ivOverdue.setVisibility(ImageView.VISIBLE);
			if (voucherListType == 1) {
				if (bean.getStatus() == STATUS_OVERDUE) {
					ivOverdue.setImageResource(R.drawable.img_overdue);
				} else if(bean.getStatus() == STATUS_INVALID) {
					ivOverdue.setImageResource(R.drawable.img_failure);
				} else {
					ivOverdue.setImageResource(R.drawable.img_overdue);
				}
			} else {
				if (bean.getStatus() == STATUS_CUSTOMER_USED) {
					ivOverdue.setImageResource(R.drawable.img_use);
				} else if (bean.getStatus() == STATUS_CUSTOMER_OVERDUE) {
					ivOverdue.setImageResource(R.drawable.img_overdue);
				} else if(bean.getStatus() == STATUS_CUSTOMER_INVALID) {
					ivOverdue.setImageResource(R.drawable.img_failure);
				} else {
					ivOverdue.setImageResource(R.drawable.img_overdue);
				}
			}
		} else {
			ivOverdue.setVisibility(ImageView.GONE);
		}
		
		//设置优惠券数量背景
		vouchersTitleTv.setVisibility(TextView.VISIBLE);
		// The title was made VISIBLE just above, because type 4 hides it and the row may be
		// recycled. Scene 1 uses the disabled tag; otherwise type 3 gets the youhui tag, type 4
		// hides the title, and all other types get the daijin tag.
		if (sceneType == 1) {
			vouchersTitleTv.setBackgroundResource(R.drawable.bg_coupon_num_tag_disable);
		} else {
			if (bean.getCouponType() == 3) {
				vouchersTitleTv.setBackgroundResource(R.drawable.bg_coupon_num_tag_youhui);
				vouchersTitleTv.setVisibility(TextView.VISIBLE);
			} else if (bean.getCouponType() == 4) {
				vouchersTitleTv.setVisibility(TextView.GONE);
			} else {
				vouchersTitleTv.setBackgroundResource(R.drawable.bg_coupon_num_tag_daijin);
			}
		}
		return convertView;
	}

	/**
	 * 根据具体时间:返回有效期时间格式(年-月-日)
	 * 
	 * @param bean
	 *            优惠券
	 * @return 有效期时间
	 */
	private String getEffectiveTimeTipsByTime(CashCouponBean bean) {
		String effectiveTimeTips = "";
		String startTime = bean.getStartTime();
		String endTime = bean.getEndTime();
		// Returns empty when either date is missing. Otherwise each date is cut to its first 10
		// characters and the two are joined with ~, so a start in the form yyyy-MM-dd HH:mm:ss
		// keeps only its yyyy-MM-dd part.
		if (StringUtils2.isEmpty(startTime) || StringUtils2.isEmpty(endTime)) {
			return effectiveTimeTips;
		} else {
			if (startTime.length() > 10)
				startTime = startTime.substring(0, 10);
			if (endTime.length() > 10)
				endTime = endTime.substring(0, 10);
			effectiveTimeTips = startTime + " ~ " + endTime;
		}
		return effectiveTimeTips;
	}

	/**
	 * 根据优惠券种类追加类型文字
	 * 
	 * @param couponTypeStr
	 *            优惠券种类类型
	 * @param bean
	 *            优惠券
	 */
	private void appendVoucherTypeText(StringBuilder couponTypeStr, CashCouponBean bean) {
		if (bean.getCouponType() == 1) {
			couponTypeStr.append(bean.getCouponName());
		} else if (bean.getCouponType() == 3) {
			couponTypeStr.append("优惠券");
		} else if (bean.getCouponType() == 5) {
			couponTypeStr.append("福利券");
		}
	}

	/**
	 * 设置优惠券右边的“发放”按钮
	 * 
	 * @param bean
	 *            优惠券
	 * @param sendBtn
	 *            可发放-“发放” 按钮; IM发送-“赠送” 按钮
	 */
	private void setSendBtn(CashCouponBean bean, Button sendBtn) {
		// isBefore ends up true when the send start time is empty, or when isAfterNow reports it
		// under the yyyy-MM-dd pattern; true means sending is not open yet.
		boolean isBefore;
		// The bean is stored as the tag so that sendListener can tell which coupon was chosen.
		sendBtn.setTag(bean);
		sendBtn.setVisibility(View.VISIBLE);
		// Only list type 1 shows the button; the scene switch below can still hide it.
		if (voucherListType == 1) {
			sendBtn.setVisibility(View.VISIBLE);
		} else {
			sendBtn.setVisibility(View.GONE);
		}
		DateTimeHelper system = new DateTimeHelper();
		system.setPattern("yyyy-MM-dd");
		if (!StringUtils2.isEmpty(bean.getSendStartTime())) {
			isBefore = system.isAfterNow(bean.getSendStartTime());
		}else {
			isBefore = true;
		}
		// When sending is open, the button gets white text, the outlined background and
		// sendListener if one was given; when it is not, the button gets the toast listener, and
		// the switch below applies a disabled image.
		if (!isBefore) {
			sendBtn.setTextColor(getContext().getResources().getColor(R.color.white));
			sendBtn.setBackgroundResource(R.drawable.bg_stroke_ffffff_corners_20);
			if (sendListener != null) {
				sendBtn.setOnClickListener(sendListener);
			}
		} else {
			sendBtn.setOnClickListener(beforeSendListener);
		}
		// Scenes 0 and 2 label an open button 发放 and 赠送 respectively, or clear the text and show a
		// disabled image when sending is not open; scene 1 and any other value hide the button.
		switch (sceneType) {
		case SCENETYPE_SEND_ABLE:
			//未到开始日期
			if (isBefore) {
				sendBtn.setText("");
				sendBtn.setBackgroundResource(R.drawable.img_fafang_disable);
			} else {
				sendBtn.setText("发放");
			}
			break;
		case SCENETYPE_IM_SEND:
			//未到开始日期
			if (isBefore) {
				sendBtn.setText("");
				sendBtn.setBackgroundResource(R.drawable.img_zensong_disable);
			} else {
				sendBtn.setText("赠送");
			}
			break;
		case SCENETYPE_OVERDUE:
			sendBtn.setVisibility(View.GONE);
			break;
			
			default:
			    sendBtn.setVisibility(View.GONE);
			 break;
		}
	}

	/**
	 * 点击某个优惠券跳转详情界面
	 */
	private View.OnClickListener itemDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The position was tagged in getView, and the bean is fetched again now, so the click
			// uses the adapter's current data.
			int position = (Integer) v.getTag(R.id.tag_position);
			CashCouponBean currBean = (CashCouponBean) VouchersAdapter.this.getItem(position);
			
			// The extras identify the coupon for VoucherDetailNewActivity; context must be a
			// BaseActivity because of the cast used to start it.
			Intent intent = new Intent();
			intent.putExtra("CouponType", currBean.getCouponType());
			intent.putExtra("recordId", currBean.getRecordId());
			intent.putExtra("couponCode", currBean.getCouponCode());
			intent.putExtra("useCouponTerminal", currBean.getUseCouponTerminal());
			intent.putExtra("customerId", mCustomerId);
			intent.putExtra("VOUCHER_LIST_TYPE", voucherListType);
			intent.setClass(context, VoucherDetailNewActivity.class);
			((BaseActivity)context).startActivity(intent, false);
		}
	};
}
