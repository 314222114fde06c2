/*
 * Connects WithdrawMethodActivity's fields and click handling to the views of its inflated layout.
 * bind looks up each view by id, casts it to the field's declared type and stores it on the
 * target. Six views also get a listener that forwards taps to target.onViewClicked, which then
 * dispatches on the view id. unbind clears the stored fields so the activity no longer holds the
 * views, and it must be called after bind.
 */
package app.valrelin.guide.view.commission;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WithdrawMethodActivity$$ViewBinder<T extends WithdrawMethodActivity> implements ButterKnife.ViewBinder<T>{
    /**
     * Each lookup goes through findRequiredView, which fails with an error naming the given field
     * or method when the id is missing from the inflated layout. A layout without any of these ids
     * therefore cannot be bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source){
        // castView casts to whatever type the target field declares, so the field's type must
        // match the widget in the layout.
        target.tvTtitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTtitle'"), R.id.tv_title, "field 'tvTtitle'");
        target.wechatTv = finder.castView(finder.findRequiredView(source, R.id.wechat_tv, "field 'wechatTv'"), R.id.wechat_tv, "field 'wechatTv'");
        target.wechatCheckedIv =
                        finder.castView(finder.findRequiredView(source, R.id.wechat_checked_iv, "field 'wechatCheckedIv'"), R.id.wechat_checked_iv,
                                        "field 'wechatCheckedIv'");
        target.bankTv = finder.castView(finder.findRequiredView(source, R.id.bank_tv, "field 'bankTv'"), R.id.bank_tv, "field 'bankTv'");
        target.bankCheckedIv = finder.castView(finder.findRequiredView(source, R.id.bank_checked_iv, "field 'bankCheckedIv'"), R.id.bank_checked_iv,
                        "field 'bankCheckedIv'");
        // view is reused for each id that also needs a click listener, because the found view is
        // needed twice: once for the field cast and once for setOnClickListener.
        View view;
        view = finder.findRequiredView(source, R.id.account_llyt, "field 'accountLlyt' and method 'onViewClicked'");
        target.accountLlyt = finder.castView(view, R.id.account_llyt, "field 'accountLlyt'");
        // The debouncing listener collapses rapid repeated taps into one doClick call, so a double
        // tap cannot start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        target.accountIconIv = finder.castView(finder.findRequiredView(source, R.id.account_icon_iv, "field 'accountIconIv'"), R.id.account_icon_iv,
                        "field 'accountIconIv'");
        target.accountNickTv = finder.castView(finder.findRequiredView(source, R.id.account_nick_tv, "field 'accountNickTv'"), R.id.account_nick_tv,
                        "field 'accountNickTv'");
        target.accountNameTv = finder.castView(finder.findRequiredView(source, R.id.account_name_tv, "field 'accountNameTv'"), R.id.account_name_tv,
                        "field 'accountNameTv'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        target.accountRlyt = finder.castView(finder.findRequiredView(source, R.id.account_rlyt, "field 'accountRlyt'"), R.id.account_rlyt,
                        "field 'accountRlyt'");
        target.wechatPicIv = finder.castView(finder.findRequiredView(source, R.id.wechat_pic_iv, "field 'wechatPicIv'"), R.id.wechat_pic_iv,
                        "field 'wechatPicIv'");
        target.bankPicIv = finder.castView(finder.findRequiredView(source, R.id.bank_pic_iv, "field 'bankPicIv'"), R.id.bank_pic_iv,
                        "field 'bankPicIv'");
        view = finder.findRequiredView(source, R.id.bind_btn, "field 'bindBtn' and method 'onViewClicked'");
        target.bindBtn = finder.castView(view, R.id.bind_btn, "field 'bindBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        target.wechatRecommTv = finder.castView(finder.findRequiredView(source, R.id.wechat_recomm_tv, "field 'wechatRecommTv'"), R.id.wechat_recomm_tv,
                        "field 'wechatRecommTv'");
        target.bankRecommTv = finder.castView(finder.findRequiredView(source, R.id.bank_recomm_tv, "field 'bankRecommTv'"), R.id.bank_recomm_tv,
                        "field 'bankRecommTv'");
        target.accountMainLlyt = finder.castView(finder.findRequiredView(source, R.id.account_main_llyt, "field 'accountMainLlyt'"),
                        R.id.account_main_llyt, "field 'accountMainLlyt'");
        // The back button and the two method rows are looked up only to attach listeners. They
        // have no fields, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.wechat_llyt, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bank_llyt, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls exactly the 17 fields that bind assigned. Listeners set on the views stay attached,
     * but the views are no longer referenced from the target's fields.
     */
    @Override
    public void unbind(T target){
        target.tvTtitle = null;
        target.wechatTv = null;
        target.wechatCheckedIv = null;
        target.bankTv = null;
        target.bankCheckedIv = null;
        target.accountLlyt = null;
        target.accountIconIv = null;
        target.accountNickTv = null;
        target.accountNameTv = null;
        target.confirmBtn = null;
        target.accountRlyt = null;
        target.wechatPicIv = null;
        target.bankPicIv = null;
        target.bindBtn = null;
        target.wechatRecommTv = null;
        target.bankRecommTv = null;
        target.accountMainLlyt = null;
    }
}
