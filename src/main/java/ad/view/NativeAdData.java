package ad.view;

import ad.control.AdRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class NativeAdData extends AdSource {

    public NativeAdData(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public void setButtonText(String mButtonText) {
        this.mButtonText = mButtonText;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    public void addImages(List<String> stringList) {
        this.mImageList.addAll(stringList);
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setLogoBitmap(Bitmap mLogoBitmap) {
        this.mLogoBitmap = mLogoBitmap;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public void setRegisterListener(AdSource.RegisterListener listener) {
        this.mRegisterListener = listener;
    }

    public void setRegisterViewListener(AdSource.RegisterViewListener listener) {
        this.mRegisterViewListener = listener;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public String getButtonText() {
        return mButtonText;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    public AdSource.MediaListener getMediaListener() {
        return mMediaListener;
    }

    public AdRequest getAdRequest() {
        return mADParam;
    }
}
