/*
 * Holds one process-wide channel id and hands it to registered callbacks. init loads the id and
 * state from ChannelStore, or starts ChannelLoader when none is stored. readChannelInfo asks
 * NetChannelReader, and onReadResult accepts the first answer, then saves and reports it.
 * Callbacks from addCallback wait until the id is ready; then a ConfigRequest sets state, and
 * dispatchResult delivers one result to every waiting callback on the main thread and clears the
 * list.
 */
package com.vivo.unionsdk.channel;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {

    /**
     * Set from the ConfigRequest status to 0, 1 or 2; only 1 is saved, and it makes dispatchResult
     * hand out the stored channel id instead of the message.
     */
    private int state = 0;


    private String pendingResult=null;
    public interface ResultCallback {
        void onResult(int status, String channelId);
    }

    private Context context;

	private String channelId;

	/**
	 * channelReady is true once an id has been accepted or loaded; requesting guards against
	 * overlapping NetChannelReader calls.
	 */
	private AtomicBoolean channelReady = new AtomicBoolean(false);
	private AtomicBoolean requesting =  new AtomicBoolean(false);
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Callbacks awaiting a result; dispatchResult empties the list after notifying them.
	 */
	private List<ChannelInfoCallback> callbacks = new Vector<ChannelInfoCallback>();

	public static class SingletonHolder{
		private static final ChannelInfoManager instance = new ChannelInfoManager();
		public static ChannelInfoManager getInstance() {
			return instance;
		}
	}

	public static ChannelInfoManager getInstance() {
		return SingletonHolder.getInstance();
	}

	private ChannelInfoManager() {

	}

	public String getChannelId() {
		return channelId;
	}

	/**
	 * Does nothing when an id is known, init has not supplied a context, or a read is in flight;
	 * clearing channelReady first lets onReadResult accept the coming answer.
	 */
	public void readChannelInfo() {
		if (!TextUtils.isEmpty(channelId)) {
			return;
		}

		if (context == null) {
			return;
		}

		if (requesting.get()) {
			return;
		}

		channelReady.set(false);
		requesting.set(true);

        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();

		channelId = ChannelStore.getInstance(this.context).getChannel();
		if (TextUtils.isEmpty(channelId)) {
            ChannelLoader.readChannel(this.context, this);
        } else {
            LOG.d(StringDecoder.decode(new byte[] {}, 53), StringDecryptor.decodeString(new byte[] {}, 3));
            channelReady.set(true);
            // A stored id is ready at once, and restoring state 1 lets addCallback skip the
            // ConfigRequest.
            state = ChannelStore.getInstance(this.context).getState();
        }
	}

	@Override
	public void onReadResult(String channelId) {

        LOG.d(StringDecryptor.decodeString(new byte[] {}, 1), StringDecryptor.decodeString(new byte[] {}, 221) + callbacks.size());
        // Any answer ends the in-flight request, but while an id is ready later answers are
        // dropped, so the first result wins.
        requesting.set(false);
        if (channelReady.get()) {
            LOG.d(StringDecryptor.decodeString(new byte[] {}, 188), StringDecoder.decode(new byte[] {}, 108));
            return;
        }

        channelReady.set(true);

		this.channelId = channelId;
		/**
		 * 保存到仓库
		 */
		ChannelStore.getInstance(context).saveChannel(channelId);
		reportChannelInfo();

        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
	}

	public void addCallback(ChannelInfoCallback callback) {
		callbacks.add(callback);

		// Until an id is ready, the callback only waits in the list for onReadResult; with state
		// 1, no request is made.
		if (channelReady.get()) {
            // 渠道号已提供
            if (state == 1) {
                dispatchResult(pendingResult);
            } else {
                requestChannelInfo();
            }


		} else {
            LOG.d(StringDecryptor.decodeString(new byte[] {}, 45), StringDecryptor.decodeString(new byte[] {}, 204));
        }
	}

    private void requestChannelInfo() {
        if (TextUtils.isEmpty(channelId)) {
            dispatchResult(null);
            return;
        }

        ConfigRequest.fetch(context.getPackageName(), channelId, new ResultCallback() {
            @Override
            public void onResult(int status, String message) {

                // Example: status 1 sets and saves state 1, so later dispatches return the stored
                // id; status 5 resets state to 0 and reports an event carrying "5".
                switch (status) {
                    case 0:
                        state = 2;
                        break;
                    case 1:
                        state = 1;
                        ChannelStore.getInstance(context).saveState(1);
                        break;
                    default:
                        state = 0;
                        String[] params = {String.valueOf(status)};
                        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[] {}, 73), params);
                }

                dispatchResult(message);
            }
        });
    }

    /**
     * 发送渠道号给服务端
     */
	private void reportChannelInfo() {

		// Skips empty ids, and does nothing while DynamicClientHelper reports enabled.
		if (TextUtils.isEmpty(channelId)) {
			return;
		}

		if (DynamicClientHelper.getInstance().isEnabled()) {
			return;
		}


		SendChannelInfoCommand command = new SendChannelInfoCommand();
		command.setParams(channelId);
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
		LOG.d(StringDecryptor.decodeString(new byte[] {}, 57), StringDecryptor.decodeString(new byte[] {}, 71) + channelId);
	}

    private void dispatchResult(final String channelId) {
        if (callbacks.size() == 0) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper; null becomes "", and state 1 swaps in the manager's
                // channel id as it is when this runs.
                String id = channelId;
                if (id == null) {
                    id = "";
                }
                if (state == 1) {
                    id = ChannelInfoManager.this.channelId;
                }
                for (int i = 0; i < callbacks.size(); ++i) {
                    callbacks.get(i).onReadResult(id);
                }
                // Clearing after the loop makes each waiting callback fire once; callbacks added
                // before this runnable runs are served too.
                callbacks.clear();

                LOG.d(StringDecryptor.decodeString(new byte[] {}, 60), StringDecoder.decode(new byte[] {}, 0) + id);
            }
        });
    }

}
