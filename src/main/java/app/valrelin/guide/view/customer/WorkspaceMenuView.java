/*
 * A menu tile that inflates its own layout, binds six child views and styles them from XML
 * attributes. The constructor first reads every attribute into fields. init then applies them all:
 * icon, text and colour, the right and bottom views, the message count, text spacing, icon size,
 * and where the inner LinearLayout sits in its RelativeLayout parent. The public setters change
 * those same child views afterwards, and each positioning setter replaces the inner layout's rules
 * entirely.
 */
package app.valrelin.guide.view.customer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class WorkspaceMenuView extends FrameLayout{
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;
    @Bind(R.id.view_right)
    View viewRight;
    @Bind(R.id.view_bottom)
    View viewBottom;
    @Bind(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @Bind(R.id.tv_menu_text)
    TextView tvMenuText;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;
    private Context context;
    private int resourceId;//icon id
    private String text;
    /**
     * Icon size in pixels. getDimension returns the given default unconverted, so an unset size is
     * 27 pixels, not 27 dp.
     */
    private float icon_width,icon_height;

    private boolean right_visible;
    private boolean bottom_visible;

    private String  message_count;
    private boolean message_visible ;
    private float   drawablepadding;

    private boolean alignParentLeft;
    private boolean alignParentRight;
    private boolean alignParentTop;

    private int textColor;

    /**
     * Code-only construction passes no attributes, so every value takes its default.
     */
    public WorkspaceMenuView(Context context) {
        this(context,null);
    }


    public WorkspaceMenuView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WorkspaceMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Children must be inflated into this view before ButterKnife can bind them, and init runs
        // only after every attribute has been read.
        inflate(context, R.layout.layout_workspace_menu, this);
        ButterKnife.bind(this,this);
        // Attributes are read by position, so each index must match that attribute's place in the
        // WorkspaceMenuView styleable array.
        TypedArray array=context.obtainStyledAttributes(attrs,R.styleable.WorkspaceMenuView);
        // With no icon attribute set, the id is 0.
        resourceId=array.getResourceId(0,0);
        text=array.getString(1);
        right_visible= array.getBoolean(2,false);
        bottom_visible=array.getBoolean(3,false);
        message_count= array.getString(4);
        message_visible= array.getBoolean(5,false);
        drawablepadding=array.getDimension(6,0);
        alignParentLeft= array.getBoolean(9,false);
        alignParentRight= array.getBoolean(10,false);
        alignParentTop= array.getBoolean(11,false);
        icon_width=array.getDimension(7,27);
        icon_height=array.getDimension(8,27);
        // An unset text colour falls back to the dark_text_color resource.
        textColor=array.getColor(12,getResources().getColor(R.color.dark_text_color));
        init();
    }

    private void init() {
        ivMenuIcon.setImageResource(resourceId);
        tvMenuText.setText(text);
        tvMenuText.setTextColor(textColor);
        viewRight.setVisibility(right_visible?View.VISIBLE:View.GONE);
        viewBottom.setVisibility(bottom_visible?View.VISIBLE:View.GONE);
        tvMessageCount.setText(message_count);
        tvMessageCount.setVisibility(message_visible?View.VISIBLE:View.GONE);
        // Assumes the text and icon sit in a LinearLayout; otherwise the casts throw
        // ClassCastException. The padding attribute becomes the text's top margin, truncated to
        // whole pixels.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) tvMenuText.getLayoutParams();
        layoutParams.topMargin=(int) drawablepadding;
        tvMenuText.setLayoutParams(layoutParams);
        // Vertical centring is always added, and then one alignment is chosen in the order left,
        // right, top. Left and right both set gives ALIGN_PARENT_LEFT; none set gives
        // CENTER_IN_PARENT.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(alignParentLeft ? RelativeLayout.ALIGN_PARENT_LEFT : alignParentRight ? RelativeLayout.ALIGN_PARENT_RIGHT : alignParentTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.CENTER_IN_PARENT);
        llMenu.setLayoutParams(params);
        LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) ivMenuIcon.getLayoutParams();
        // Sizes are truncated, so 27.6 becomes 27.
        layoutParams2.width=(int) icon_width;
        layoutParams2.height=(int)icon_height;
        ivMenuIcon.setLayoutParams(layoutParams2);
    }

    public void setMenuText(String text){
        tvMenuText.setText(text);
    }
    public void setMessageCount(String count){
        tvMessageCount.setText(count);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTvCountVisible(int visible){
        tvMessageCount.setVisibility(visible);
    }

    public void setViewBottomVisible(int visible){
        viewBottom.setVisibility(visible);
    }


    /**
     * Builds fresh params holding only the given rule, so the vertical centring and any alignment
     * set before are dropped.
     */
    public void setMneuRule(int rule){
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        llMenu.setLayoutParams(params);
    }

    /**
     * This and the next two setters replace the inner layout's params outright, so only the last
     * one called takes effect.
     */
    public void setAlignParentLeft(){
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llMenu.setLayoutParams(params);
    }
    public void setAlignParentRight(){
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llMenu.setLayoutParams(params);
    }
    public void setCenter(){
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        llMenu.setLayoutParams(params);
    }
}
