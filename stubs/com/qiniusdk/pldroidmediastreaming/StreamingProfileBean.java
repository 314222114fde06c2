// Stand-in for the Qiniu streaming wrapper's com.qiniusdk.pldroidmediastreaming.StreamingProfileBean (the streaming
// SDK is not rebuilt here): the live's push settings as the server sends them; parsed with Gson, passed as a Parcelable.
package com.qiniusdk.pldroidmediastreaming;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamingProfileBean implements Parcelable {
    private String rtmpPublishUrl;
    private String groupId;
    private int liveSeconds;

    public StreamingProfileBean() {
    }

    protected StreamingProfileBean(Parcel in) {
        rtmpPublishUrl = in.readString();
        groupId = in.readString();
        liveSeconds = in.readInt();
    }

    public String getRtmpPublishUrl() {
        return rtmpPublishUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rtmpPublishUrl);
        dest.writeString(groupId);
        dest.writeInt(liveSeconds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StreamingProfileBean> CREATOR = new Creator<StreamingProfileBean>() {
        @Override
        public StreamingProfileBean createFromParcel(Parcel in) {
            return new StreamingProfileBean(in);
        }

        @Override
        public StreamingProfileBean[] newArray(int size) {
            return new StreamingProfileBean[size];
        }
    };
}
