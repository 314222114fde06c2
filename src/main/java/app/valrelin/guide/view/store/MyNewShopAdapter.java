/*
 * Binds each shop goods row of a list: the title with an optional pre-sale prefix, a cross-border
 * tag icon chosen by trade type, the sales count, the price, the commission lines and a resized
 * goods image. It also routes share taps to the adapter's child-click listener. The platform type
 * is read from AppSettings once, when the adapter is built, and it decides which commission lines
 * appear. The tag cache passed to setGoodsTagModelWork supplies the icon URLs and sizes, so it
 * must be set before the first row binds. Each view whose visibility can change is set again on
 * every bind, because rows are recycled.
 */
package app.valrelin.guide.view.store;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.store.MyShopBean;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsTagCache;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyNewShopAdapter extends BaseQuickAdapter<MyShopBean.ShopGoodsBean, MyNewShopAdapter.ShopViewHolder>{
	
	// 收益 数字 保留两位
	private DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	//平台类型
	private int	mAppSysType = AppSettings.getJiFenYi();
	private int	shopType;
	private GoodsTagCache goodsTagModelWork;

	public MyNewShopAdapter(){
		super(R.layout.item_managerstore);
	}

	public void setShopType(int shopType){
		this.shopType=shopType;
	}

	public void setGoodsTagModelWork(GoodsTagCache tagModelWork){
		this.goodsTagModelWork=tagModelWork;
	}

	/**
	 * Looks up the row's views once, when the holder is created, so convert only has to set
	 * values.
	 */
	public class ShopViewHolder extends BaseViewHolder{

		private final ImageView goodsIv;
		private final TextView goodsNameTv;
		private final TextView priceTv;
		private final TextView salesTv;
		private final TextView shareTv;
		private final TextView SpreadCommissionTv;
		private final TextView ServerCommissionTv;
		private final ImageView ivCrossBorderProduct;

		public ShopViewHolder(View view){
			super(view);
			goodsIv = (ImageView) ViewHolder.get(view, R.id.img_goods_darensm);
			goodsNameTv = (TextView) ViewHolder.get(view, R.id.tv_goodsname_darensm);
			priceTv = (TextView) ViewHolder.get(view, R.id.tv_price_darensm);
			salesTv = (TextView) ViewHolder.get(view, R.id.tv_sales_darensm);
			SpreadCommissionTv = (TextView) ViewHolder.get(view, R.id.spread_commission_tv);
			ServerCommissionTv = (TextView) ViewHolder.get(view, R.id.server_commission_tv);
			ivCrossBorderProduct = (ImageView) ViewHolder.get(view, R.id.ivCrossBorderProduct);
			shareTv = (TextView) ViewHolder.get(view, R.id.tv_share_darensm);
		}
	}

	/**
	 * Runs for each row as it is bound; because holders are reused, every branch below sets
	 * visibility explicitly instead of relying on the layout default.
	 */
	@Override
	protected void convert(ShopViewHolder holder, MyShopBean.ShopGoodsBean bean){
		String picUrl = bean.getPicUrl();
		// mContext is cast to Activity, so the adapter must be attached from an Activity context;
		// offsets 0 and 2 cover the two-character prefix added to the title.
		if(bean.getIsPreSale() == 1){
			AppNavigator.setPreSaleText((Activity) mContext, holder.goodsNameTv, "预售" + bean.getTitle(), 0, 2);
		}else{
			holder.goodsNameTv.setText(bean.getTitle());
		}

		// Read without a null check, so setGoodsTagModelWork must have been called before any row
		// binds.
		String bondedIconUrl = goodsTagModelWork.getBondedIconUrl();
		String directMailIconUrl = goodsTagModelWork.getDirectMailIconUrl();
		//按商品类型显示跨境标签图标
		switch(bean.getItemTradeType()){
			// Trade type 1 shows the bonded icon and type 2 the direct-mail icon, each sized by
			// the cache before it loads; an empty URL or any other type hides the icon.
			case 1:
				if(!StringUtils2.isEmpty(bondedIconUrl)){
					holder.ivCrossBorderProduct.setVisibility(View.VISIBLE);
					goodsTagModelWork.applyBondedIconSize(holder.ivCrossBorderProduct.getLayoutParams());
					ImageLoader.getInstance().displayImage(bondedIconUrl, -1, holder.ivCrossBorderProduct);
				}else{
					holder.ivCrossBorderProduct.setVisibility(View.GONE);
				}
				break;
			case 2:
				if(!StringUtils2.isEmpty(directMailIconUrl)){
					holder.ivCrossBorderProduct.setVisibility(View.VISIBLE);
					goodsTagModelWork.applyDirectMailIconSize(holder.ivCrossBorderProduct.getLayoutParams());
					ImageLoader.getInstance().displayImage(directMailIconUrl, -1, holder.ivCrossBorderProduct);
				}else{
					holder.ivCrossBorderProduct.setVisibility(View.GONE);
				}
				break;
			default:
				holder.ivCrossBorderProduct.setVisibility(View.GONE);
				break;
		}

			holder.salesTv.setText("销量：" + bean.getSaleNum());
			holder.priceTv.setText("价格：¥" + df.format(bean.getPrice()));
			// Both commission views start hidden so a recycled row never keeps lines from its
			// previous goods; with any platform type other than 1 or 2 they stay hidden.
			holder.SpreadCommissionTv.setVisibility(View.GONE);
			holder.ServerCommissionTv.setVisibility(View.GONE);
			// Type 1 shows a single line in ServerCommissionTv, filled with the spread commission,
			// or a no-commission notice when that value is zero.
			if(mAppSysType == 1){
				holder.ServerCommissionTv.setVisibility(View.VISIBLE);
				if(bean.getSpreadCommission() != 0){
					String TuigGuangyj = df.format(bean.getSpreadCommission());
					// The integer part with the currency sign is drawn at 15sp and the decimal
					// part at the default size; for example 8.3 becomes "¥8" followed by ".30".
					String s1 = TuigGuangyj.substring(0, TuigGuangyj.lastIndexOf("."));
					String s2 = TuigGuangyj.substring(TuigGuangyj.lastIndexOf("."));
					holder.ServerCommissionTv.setText(new SpanUtils()
							.append((CharSequence) "推广佣金：")
							.append((CharSequence) ("¥" + s1))
							.setForegroundColor(ResourceUtils.getColor(R.color.main_color)).setFontSize(SizeUtils.sp2px(15))
							.append((CharSequence) s2)
							.setForegroundColor(ResourceUtils.getColor(R.color.main_color))
							.create());
				}else{
					holder.ServerCommissionTv.setText(new SpanUtils()
							.append((CharSequence) "暂无佣金")
							.setForegroundColor(ResourceUtils.getColor(R.color.main_color))
							.create());
				}
			}else if(mAppSysType == 2){
				//如果推广佣金和服务佣金都是0 那就显示暂无佣金  只显示一个
				if(bean.getServerCommission() == 0 && bean.getSpreadCommission() == 0){
					// Reached only when both commissions are zero; the two checks below then skip,
					// so the notice stays as the only line.
					holder.ServerCommissionTv.setVisibility(View.VISIBLE);
					holder.ServerCommissionTv.setText(new SpanUtils()
							.append((CharSequence) "暂无佣金")
							.setForegroundColor(ResourceUtils.getColor(R.color.main_color))
							.create());
				}
				// A non-zero sales commission goes in ServerCommissionTv; if it is zero while the
				// spread commission is not, that view stays hidden and only the spread line shows.
				if(bean.getServerCommission() != 0){
					holder.ServerCommissionTv.setVisibility(View.VISIBLE);
					String TuigGuangyj = df.format(bean.getServerCommission());
					String s1 = TuigGuangyj.substring(0, TuigGuangyj.lastIndexOf("."));
					String s2 = TuigGuangyj.substring(TuigGuangyj.lastIndexOf("."));
					holder.ServerCommissionTv.setText(new SpanUtils()
							.append((CharSequence) "销售佣金：")
							.append((CharSequence) ("¥" + s1))
							.setForegroundColor(ResourceUtils.getColor(R.color.main_color)).setFontSize(SizeUtils.sp2px(15))
							.append((CharSequence) s2)
							.setForegroundColor(ResourceUtils.getColor(R.color.main_color))
							.create());
				}
				// The spread commission uses the second view, so the sales and spread lines can
				// appear together.
				if(bean.getSpreadCommission() != 0){
					holder.SpreadCommissionTv.setVisibility(View.VISIBLE);
					String TuigGuangyj = df.format(bean.getSpreadCommission());
					String s1 = TuigGuangyj.substring(0, TuigGuangyj.lastIndexOf("."));
					String s2 = TuigGuangyj.substring(TuigGuangyj.lastIndexOf("."));
					holder.SpreadCommissionTv.setText(new SpanUtils()
							.append((CharSequence) "推广佣金：")
							.append((CharSequence) ("¥" + s1))
							.setForegroundColor(ResourceUtils.getColor(R.color.main_color)).setFontSize(SizeUtils.sp2px(15))
							.append((CharSequence) s2)
							.setForegroundColor(ResourceUtils.getColor(R.color.main_color))
							.create());
				}
			}

			// Requests a 300-sized version of the picture URL and passes store_goods_default to
			// the loader as the fallback drawable.
			String imageUrl = ImageUrlUtils.getSizedUrl(mContext, picUrl, 300);
			ImageLoader.getInstance().displayImage(imageUrl, R.drawable.store_goods_default, holder.goodsIv);

			// Share taps are delivered through BaseQuickAdapter's item child click listener, so
			// the hosting screen decides what sharing does.
			holder.addOnClickListener(R.id.tv_share_darensm);
		}

	}
