/*
 * Routes Android messages to listeners on the main thread. One shared instance, reached through
 * the nested holder, is a Handler bound to the main looper. Each message it handles goes to every
 * listener in the public vector, newest first, and callers add listeners straight to that vector;
 * when the vector is empty, the message is only logged.
 */
package app.events;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

public class MessageDispatcher extends Handler {

    public static final String TAG = MessageDispatcher.class.getSimpleName();

    public static MessageDispatcher getInstance(){
        return Holder.getInstance();
    }

    public interface Listener{
        public void onMessage(Message message);
    }

    public Vector<Listener> listeners = new Vector<>();

    public MessageDispatcher(){
        //传入 MainLooper 以确保消息在主线程处理
        super(Looper.getMainLooper());

        Log.e(TAG, StringDecryptor.decodeString(new byte[]{}, 147));
    }

    synchronized public int getListenerCount(){
        return listeners.size();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The count check takes this object's lock, while dispatch itself works on a copy of the
        // list.
        if(getListenerCount() > 0){
            dispatchToListeners(msg);
        }else{
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 150));
        }
    }

    public final void dispatchToListeners(Message msg){
        // Vector.toArray returns a fresh array, so listeners added or removed during a callback do
        // not change this pass.
        Object[] ls = listeners.toArray();

        //倒序遍历
        for(int i = ls.length-1; i >= 0; --i){
            Listener l = (Listener) ls[i];
            l.onMessage(msg);
        }
    }

    //Holder类线程安全，单例模式
    public static class Holder{
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();
        public static MessageDispatcher getInstance(){
            return INSTANCE;
        }
    }
}
