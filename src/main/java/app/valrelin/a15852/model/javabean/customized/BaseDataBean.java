/*
 * Wraps one home page module with a payload of any type T, and maps its string type and style
 * codes to the int item type that a multi-type list adapter uses to choose a layout. Width,
 * height, type and style are kept as strings and parsed on each read through toInt, so bad or
 * missing text reads as 0 instead of throwing.
 */
package app.valrelin.a15852.model.javabean.customized;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One module of the custom home page with its data. The item type picks the layout: 100 + style for
 * adverts (type 0), 10 + style for goods (1), 40 + style for news (4), 50 for a space (5), 1000 else.
 */
public class BaseDataBean<T> implements MultiItemEntity {
    /**
     * Kept as text; getItemType parses it on every call.
     */
    private String modularType;
    private String modularStyle;
    private T data;
    private String modularWidth;
    private String modularHeight;

    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Parsed on each read; "320" gives 320, while null, "" or "auto" give 0.
     */
    public int getModularWidth() {
        return toInt(modularWidth);
    }

    public void setModularWidth(String modularWidth) {
        this.modularWidth = modularWidth;
    }

    public int getModularHeight() {
        return toInt(modularHeight);
    }

    public void setModularHeight(String modularHeight) {
        this.modularHeight = modularHeight;
    }

    @Override
    public int getItemType() {
        // The style only shifts the advert, goods and news codes; space and unknown types ignore
        // it.
        int style = toInt(modularStyle);
        // Type text that is null or not a number parses to 0, so it is handled as an advert, not
        // by the default case.
        switch (toInt(modularType)) {
            case 0:
                // For example, type "0" with style "2" gives 102, and type "1" with style "3"
                // gives 13.
                return 100 + style;
            case 1:
                return 10 + style;
            case 4:
                return 40 + style;
            case 5:
                return 50;
            default:
                return 1000;
        }
    }

    /**
     * Trims before parsing, so " 5 " gives 5. A null value throws NullPointerException at trim and
     * a non-number throws NumberFormatException; both are RuntimeExceptions, caught here to return
     * 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
