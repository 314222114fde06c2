// Stand-in for Alibaba IM SDK's YWContactHeadLoadHelper: loads a contact's head (avatar) into an
// ImageView with Glide. Handed to the app's custom conversation rows, and used by the stand-in's own
// rows and chat screen.
package com.alibaba.mobileim.kit.contact;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.bumptech.glide.Glide;

public class YWContactHeadLoadHelper {
    private final Context context;
    private final YWContactService contactService;

    public YWContactHeadLoadHelper(Context context, YWContactService contactService) {
        this.context = context;
        this.contactService = contactService;
    }

    public void setHeadView(ImageView imageView, String userId, String appKey) {
        Contact contact = contactService.getContact(userId, appKey);
        if (TextUtils.isEmpty(contact.getAvatarPath())) {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
            imageView.setBackgroundColor(Color.LTGRAY);
        } else {
            Glide.with(context).load(contact.getAvatarPath()).into(imageView);
        }
    }
}
