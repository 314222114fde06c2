package app.valrelin.a15852.model.javabean.message;

import java.io.Serializable;

/** The reply to the "goods I sell" request; its callers read none of its fields. */
public class CustomGoodsBean implements Serializable {
}
