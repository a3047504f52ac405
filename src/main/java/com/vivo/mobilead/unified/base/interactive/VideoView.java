package com.vivo.mobilead.unified.base.interactive;

import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.player.VideoCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.overlay.panel.WebCallback;

/**
 * A virtual video view of an ad card, played by the SDK's player. Its web callback hears the start (a refresh),
 * the end (finished), a failure and a tap (a click of the card's position).
 */
public class VideoView extends NativeViewBase {
    private final VideoPlayerView player;
    private WebCallback webCallback;
    private AdModel adModel;
    private boolean autoPlay;
    private boolean started;
    private int playState;
    private int position;

    public VideoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        player = new VideoPlayerView(context.forViewConstruction());
        __mNative = player;
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webCallback != null) {
                    webCallback.onDownloadClick(position, true, ClickType.CLICK);
                }
            }
        });
        player.setMediaCallback(new VideoCallback() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onVideoStart() {
                if (webCallback != null) {
                    webCallback.onRefresh();
                }
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompletion() {
                if (webCallback != null) {
                    webCallback.onPageFinished(adModel == null ? "" : adModel.getCoverUrl());
                }
            }

            @Override
            public void onBuffering(int state) {
            }

            @Override
            public void onProgress(long position, long duration) {
            }

            @Override
            public void onError(int what, int extra, String message) {
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            @Override
            public void onPlayEnd() {
            }
        });
    }

    public void setWebCallback(WebCallback callback) {
        this.webCallback = callback;
    }

    /**
     * Binds the ad; index: the card position a tap is told with. Plays at once when auto play is on (the source,
     * way back and mode stay with the ad's page).
     */
    public void bindAd(AdModel adModel, String source, BackUrlInfo backUrlInfo, int mode, int index) {
        this.adModel = adModel;
        this.position = index;
        this.started = false;
        if (autoPlay) {
            start();
        }
    }

    /** 0: the next start plays from the beginning; else it goes on where it was. */
    public void setPlayState(int state) {
        this.playState = state;
    }

    public void start() {
        if (adModel == null) {
            return;
        }
        if (!started || playState == 0) {
            started = true;
            playState = 1;
            player.reset();
            player.setDataSource(adModel);
        } else {
            player.resumeVideo();
        }
    }

    public void resume() {
        if (started) {
            player.resumeVideo();
        }
    }

    public void pause() {
        if (started) {
            player.pauseVideo();
        }
    }

    /** The card position a tap is told with. */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setLooping(boolean looping) {
        player.setNeedLooper(looping);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Nothing to do: the SDK's player plays no sound. */
    public void setMuted(boolean muted) {
    }

    public void destroy() {
        player.reset();
    }
}
