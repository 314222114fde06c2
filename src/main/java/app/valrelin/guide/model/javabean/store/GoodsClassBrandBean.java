package app.valrelin.guide.model.javabean.store;

import java.io.Serializable;

/** Goods classes with their brands; its callers only name the nested brand list type. */
public class GoodsClassBrandBean implements Serializable {

    /** The brands of a goods class. */
    public static class GoodsBrandBean implements Serializable {

        /** A brand list entry, carried by a goods query. */
        public static class BrandList implements Serializable {
        }
    }
}
