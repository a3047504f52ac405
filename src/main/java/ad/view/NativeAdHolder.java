/*
 * Describes a native ad layout. A Builder collects the root view and the resource ids of the
 * title, description, call-to-action, media, ad-choice and icon children, and build() then makes a
 * holder. The holder keeps only the root view, so the ids can only be read from the Builder, which
 * NativeAdView keeps in its builder field.
 */
package ad.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class NativeAdHolder {

    public View view;

    public NativeAdHolder(@NonNull NativeAdHolder.Builder builder){
        view = builder.view;
    }

    public static final class Builder {

        /**
         * Always 0, because it is set only in the constructor.
         */
        public final int flags;
        public View view;

        public Builder(View view) {
            Collections.emptyMap();
            this.flags = 0;
            this.view = view;
        }

        /**
         * Each id stays 0 until its setter runs, and Android uses 0 as the null resource id.
         */
        public int titleId;
        public int callToActionId;
        public int mediaId;
        public int descId;
        public int adChoiceId;
        public int iconId;

        /**
         * Setters return the builder so that calls chain, for example new
         * Builder(v).setTitleId(t).setIconId(i).build().
         */
        @NonNull
        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        @NonNull
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        @NonNull
        public final Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        @NonNull
        public final Builder setDescId(int descId) {
            this.descId = descId;
            return this;
        }

        @NonNull
        public final Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        @NonNull
        public final Builder setAdChoiceId(int adChoiceId) {
            this.adChoiceId = adChoiceId;
            return this;
        }

        /**
         * Has no setter, so it stays 0 unless it is assigned directly.
         */
        public int styleId;

        @NonNull
        public final NativeAdHolder build() {
            return new NativeAdHolder(this);
        }
    }

    public View getView() {
        return view;
    }

}
