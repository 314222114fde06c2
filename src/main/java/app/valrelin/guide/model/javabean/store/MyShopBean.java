/*
 * Holds one shop's page data as strings: logo, background, name and notice, a shop type, the
 * tmallShop fields, three commission tip texts and a list of ShopGoodsBean goods. Counts and codes
 * stay as the raw strings the setters received. NumberParser turns them into int or double only
 * when a getter such as getTotal, getShopType or a goods price getter is called. The goods list is
 * exposed as localItems through getLocalItems and setLocalItems, although the field is named list.
 * createTest overwrites total and list in place with 40 generated goods and returns this same
 * object.
 */
package app.valrelin.guide.model.javabean.store;

import com.u1city.androidframe.common.number.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class MyShopBean {
    private String logoUrl,shopBack,shopName,shopNotice;
    /**
     * Stored unparsed. getTotal converts it with NumberParser on every call, not once when it is
     * set.
     */
    private String total;
    /**
     * Goods of this shop, read and written only through getLocalItems and setLocalItems, or
     * replaced by createTest.
     */
    private List<ShopGoodsBean> list;
	/**
	 * Kept as a string; getShopType parses it to int each time it is read.
	 */
	private String shopType;

	private String tmallShopLogo;
	private String tmallShopIdName;
	private String tmallShopId;


	/**
	 * Shop-level tip texts. ShopGoodsBean has its own fields with the same names, and setting one
	 * does not change the other.
	 */
	private String serverCommissionTips;
	private String spreadCommissionTips;
	private String commissionCalculateTips;//佣金计算所用提示文字

	public String getServerCommissionTips() {
		return serverCommissionTips;
	}

	public void setServerCommissionTips(String serverCommissionTips) {
		this.serverCommissionTips = serverCommissionTips;
	}


	public String getSpreadCommissionTips() {
		return spreadCommissionTips;
	}

	public void setSpreadCommissionTips(String spreadCommissionTips) {
		this.spreadCommissionTips = spreadCommissionTips;
	}

	public String getCommissionCalculateTips() {
		return commissionCalculateTips;
	}

	public void setCommissionCalculateTips(String commissionCalculateTips) {
		this.commissionCalculateTips = commissionCalculateTips;
	}

	public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getShopBack() {
        return shopBack;
    }

    public void setShopBack(String shopBack) {
        this.shopBack = shopBack;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    public void setShopNotice(String shopNotice) {
        this.shopNotice = shopNotice;
    }

    /**
     * Parses total at call time, so the result follows whatever string setTotal or createTest last
     * stored.
     */
    public int getTotal() {
        return NumberParser.parseInt(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the list field itself, not a copy, so a caller that changes it changes this bean's
     * goods. It is null until setLocalItems or createTest assigns it.
     */
    public List<ShopGoodsBean> getLocalItems() {
        return list;
    }

    /**
     * Keeps the caller's list by reference, under the field named list.
     */
    public void setLocalItems(List<ShopGoodsBean> localItems) {
        this.list = localItems;
    }

	/**
	 * Parses shopType on each call; setShopType takes the string form.
	 */
	public int getShopType() {
		return NumberParser.parseInt(shopType);
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}


	public String getTmallShopLogo() {
		return tmallShopLogo;
	}

	public void setTmallShopLogo(String tmallShopLogo) {
		this.tmallShopLogo = tmallShopLogo;
	}

	public String getTmallShopIdName() {
		return tmallShopIdName;
	}

	public void setTmallShopIdName(String tmallShopIdName) {
		this.tmallShopIdName = tmallShopIdName;
	}

	public String getTmallShopId() {
		return tmallShopId;
	}

	public void setTmallShopId(String tmallShopId) {
		this.tmallShopId = tmallShopId;
	}

	//    返回模拟数据
    public MyShopBean createTest(int startIndex){
        // Resets total to an empty string; the generated goods are not counted into it.
        total = "";
        // A fresh list replaces any goods already held, so earlier items are dropped, not appended
        // to.
        list = new ArrayList<>();
        // Generates 40 items with consecutive ids from startIndex. For example, startIndex 100
        // gives ids and titles "100" through "139".
        for(int i = 0;i < 40;i ++){
            MyShopBean localItems = new MyShopBean();
            // ShopGoodsBean is a non-static inner class, so it needs an enclosing MyShopBean. Each
            // item here is bound to the throwaway MyShopBean made on the line above, not to this.
            ShopGoodsBean bean = localItems.new ShopGoodsBean();
            bean.setLocalItemId((startIndex+i) + "");
            bean.setPicUrl("");
            // The title copies the id just set, so every generated item shows its own number.
            bean.setTitle(bean.getLocalItemId() + "");
            // Same price for every item; getPrice later parses it to 60.99.
            bean.setPrice("60.99");
            list.add(bean);
        }
        // Returns this, so a call can be chained, e.g. new
        // MyShopBean().createTest(0).getLocalItems().
        return this;
    }

    @Override
    public String toString() {
        // Prints every field of the shop. The goods list prints through each ShopGoodsBean's own
        // toString.
        return "MyShopBean{" +
                "logoUrl='" + logoUrl + '\'' +
                ", shopBack='" + shopBack + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopNotice='" + shopNotice + '\'' +
                ", total='" + total + '\'' +
                ", list=" + list +
				", shopType='" + shopType + '\'' +
				", tmallShopLogo='" + tmallShopLogo + '\'' +
				", tmallShopIdName='" + tmallShopIdName + '\'' +
				", tmallShopId='" + tmallShopId + '\'' +
				", serverCommissionTips='" + serverCommissionTips + '\'' +
				", spreadCommissionTips='" + spreadCommissionTips + '\'' +
				", commissionCalculateTips='" + commissionCalculateTips + '\'' +
                '}';
    }

    /**
     * One goods entry of a shop. Being a non-static inner class, it is created as outer.new
     * ShopGoodsBean(). Prices and commissions are stored as strings and returned as double. The
     * flag, count and type fields are returned as int, each parsed by NumberParser in its getter.
     */
    public class ShopGoodsBean {
        private String localItemId;
        private String tmallShopId;

        private String picUrl;
        private String title;
        private String promotionPrice;
        private String price;
        private String serverCommission;
        private String outLineCommission;
		private String spreadCommission;
        private String isRecommend;     //是否特推的标志
        private String saleNum;
        private String itemType;
        private String isPreSale;
        private String itemTradeType;
        private String shareTitle;
		/**
		 * The only field held as a number; it starts at 0 and is read and written directly with no
		 * parsing.
		 */
		private int index=0;
        /**
         * Picture URLs kept by reference; the getter and setter pass the same list object through.
         */
        private List<String> itemPicUrlList;
		/**
		 * Per-item tips, separate from the MyShopBean fields of the same names.
		 */
		private String serverCommissionTips;
		private String spreadCommissionTips;
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setServerCommission(String serverCommission) {
			this.serverCommission = serverCommission;
		}

		/**
		 * Parsed on each call from the string given to setSpreadCommission.
		 */
		public double getSpreadCommission() {
			return NumberParser.parseDouble(spreadCommission);
		}

		public void setSpreadCommission(String spreadCommission) {
			this.spreadCommission = spreadCommission;
		}

		public void setServerCommissionTips(String serverCommissionTips) {
			this.serverCommissionTips = serverCommissionTips;
		}
		public String getSpreadCommissionTips() {
			return spreadCommissionTips;
		}

		public void setSpreadCommissionTips(String spreadCommissionTips) {
			this.spreadCommissionTips = spreadCommissionTips;
		}

		public double getServerCommission() {
			return NumberParser.parseDouble(serverCommission);
		}

		public String getServerCommissionTips() {
			return serverCommissionTips;
		}

		public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public List<String> getItemPicUrlList() {
            return itemPicUrlList;
        }

        public void setItemPicUrlList(List<String> itemPicUrlList) {
            this.itemPicUrlList = itemPicUrlList;
        }

        public double getOutLineCommission() {
            return NumberParser.parseDouble(outLineCommission);
        }

        public void setOutLineCommission(String outLineCommission) {
            this.outLineCommission = outLineCommission;
        }

        /**
         * Declared among the methods; getCommission parses it to double and setCommission stores
         * the string.
         */
        private String commission;

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

        public String getTmallShopId() {
            return tmallShopId;
        }

        public void setTmallShopId(String tmallShopId) {
            this.tmallShopId = tmallShopId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getPromotionPrice() {
            return NumberParser.parseDouble(promotionPrice);
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }



        /**
         * Returns the parsed price. createTest items store "60.99", which comes back as 60.99.
         */
        public double getPrice() {
            return NumberParser.parseDouble(price);
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getCommission() {
            return NumberParser.parseDouble(commission);
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        /**
         * Returns the recommend flag as an int parsed from the stored string.
         */
        public int getIsRecommend() {
            return NumberParser.parseInt(isRecommend);
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getSaleNum() {
            return NumberParser.parseInt(saleNum);
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public int getItemType() {
            return NumberParser.parseInt(itemType);
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public int getIsPreSale() {
            return NumberParser.parseInt(isPreSale);
        }

        public void setIsPreSale(String isPreSale) {
            this.isPreSale = isPreSale;
        }

        public int getItemTradeType() {
            return NumberParser.parseInt(itemTradeType);
        }

        public void setItemTradeType(String itemTradeType) {
            this.itemTradeType = itemTradeType;
        }

        @Override
        public String toString() {
            // Prints the raw string fields, not the parsed values the getters return.
            return "ShopGoodsBean{" +
                    "localItemId='" + localItemId + '\'' +
                    ", tmallShopId='" + tmallShopId +
                    "" + picUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", promotionPrice='" + promotionPrice + '\'' +
                    ", price='" + price + '\'' +
                    ", commission='" + commission + '\'' +
                    ", outLineCommission='" + outLineCommission + '\'' +
                    ", isRecommend='" + isRecommend + '\'' +
                    ", saleNum='" + saleNum + '\'' +
                    ", itemType='" + itemType +
                    "" + isPreSale + '\'' +
                    ", itemTradeType='" + itemTradeType + '\'' +
                    ", shareTitle='" + shareTitle + '\'' +
                    ", itemPicUrlList=" + itemPicUrlList +
					", serverCommission='" + serverCommission + '\'' +
					", spreadCommission='" + spreadCommission + '\'' +
					", serverCommissionTips='" + serverCommissionTips + '\'' +
					", spreadCommissionTips='" + spreadCommissionTips + '\'' +
                    '}';
        }
    }
}
