/*
 * Converts SDP message objects to and from JSON and passes them between Java and the native layer
 * through JniIntf. sendSdpMessage serializes a message and picks a JniIntf send call by its class
 * and flags. Replies come back through JniIntf.mSdpMsgDispatcher as Handler messages to mHandler.
 * Its callback looks up the class bound to msg.what by bindSdpMessage, parses the JSON in obj and
 * passes the object and arg1 to dispatchMessage. A type must be bound before its replies arrive,
 * or the callback drops them.
 */
package com.syrino.cmf.sdp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.syrino.cmf.JniIntf;
import com.syrino.cmf.util.JsonMapper;
import com.syrino.cmf.util.NestedException;

public class SdpUITask {

    /**
     * Static, so a type bound once is parsed the same way by every task.
     */
    protected static SparseArray<Class<?>> mMappingOfMsg = new SparseArray<Class<?>>();

    protected JsonMapper mJsonMapper = JsonMapper.buildNonNullMapper();

    /**
     * Built without a Looper argument, so it uses the constructing thread's Looper, and callbacks
     * run on that thread.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message m) {
            Object obj = null;
            Class<?> clz = mMappingOfMsg.get(m.what);
            if (clz == null)
                return false;

            try {
                // obj must be the JSON string the dispatcher put into the Message; a parse failure
                // is logged and the message is left unhandled.
                obj = mJsonMapper.fromJson((String) m.obj, clz);
            } catch (NestedException e) {
                Log.e("JniIntf", String.format("NestedException, cause %s, cannot parse json: %s", e.getCause(), m.obj));
                return false;
            }
            if (!(obj instanceof SdpMessageBase))
                return false;

            SdpMessageBase msg = (SdpMessageBase) obj;
            // A parsed object still holding the base default of -1 takes the Handler's what as its
            // type.
            if (msg.m_nMessageType < 0)
                msg.m_nMessageType = m.what;

            // arg1 carries the result code that DispatchUINotify placed in the Message.
            return dispatchMessage(msg, m.arg1);
        }
    });

    protected SdpUIListener mSdpMessageListener = null;
    protected int mSeqNo = 0;

    public static int MSG_FLAG_ENABLE_TIMEOUTS = 0x1;
    public static int MSG_FLAG_IGNORE_RESPONSE = 0x2;

    /**
     * 发送sdp消息
     * 
     * @param msg
     * @param nFlags 控制标志字段
     *            <li>MSG_FLAG_ENABLE_TIMEOUTS 是否需要超时及业务层响应
     *            <li>MSG_FLAG_IGNORE_RESPONSE 忽略handler回调
     * @return 本次发送消息的序列号
     */
    public int sendSdpMessage(SdpMessageBase msg, int nFlags) {
        int seqNo = 0;
        String json = mJsonMapper.toJson(msg);

        if (msg instanceof SdpMessageNetwork) {
            int nHandlerkey = mHandler.hashCode();
            // -1 makes the dispatcher broadcast the reply to notify bindings instead of routing it
            // to this handler.
            if ((nFlags & MSG_FLAG_IGNORE_RESPONSE) != 0)
                nHandlerkey = -1;

            if ((nFlags & MSG_FLAG_ENABLE_TIMEOUTS) != 0) {
                // Pre-increment, so the first tracked send gets 1. Registering makes mHandler
                // reachable under its hash when the reply comes back.
                seqNo = ++mSeqNo;
                registerHandler();

                // A return of 0 from the native send turns the returned sequence number into -1.
                if (JniIntf.SendNetworkMessage(nHandlerkey, msg.GetMessageType(), seqNo, json) == 0)
                    seqNo = -1;

            } else {
                // Without the timeout flag, even network messages go out as notifications and the
                // native return value is passed back.
                seqNo = JniIntf.SendNotifyMessage(msg.GetMessageType(), json);
            }
        } else if (msg instanceof SdpMessageNotify) {
            seqNo = JniIntf.SendNotifyMessage(msg.GetMessageType(), json);
        } else {
            // Messages that are neither network nor notify types go through the plain SDP send.
            seqNo = JniIntf.SendSdpMessage(msg.GetMessageType(), json);
        }
        return seqNo;
    }

    /**
     * 发送sdp消息, 默认需要超时及业务层响应
     * 
     * @param msg
     * @return
     */
    public int sendSdpMessage(SdpMessageBase msg) {
        return sendSdpMessage(msg, MSG_FLAG_ENABLE_TIMEOUTS);
    }

    /**
     * 发送通知消息, 忽略handler回调
     * @param msg
     * @return
     */
    public int sendSdpNotifyMessage(SdpMessageBase msg) {
        // The flag value 2 lacks ENABLE_TIMEOUTS (2 & 1 == 0), so a network message takes the
        // SendNotifyMessage path and the -1 handler key is never used.
        return sendSdpMessage(msg, MSG_FLAG_IGNORE_RESPONSE);
    }

    /**
     * 绑定sdp消息与json类的映射关系
     * 
     * @param msgtype 消息类型
     * @param c json类
     */
    public static <T extends SdpMessageBase> void bindSdpMessage(int msgtype, Class<T> c) {
        mMappingOfMsg.put(msgtype, c);
    }

    /**
     * 注册sdp通知消息
     * 
     * @param msgtype
     * @return 
     */
    public boolean registerSdpNotify(int msgtype) {
        if (mHandler != null) {
            JniIntf.mSdpMsgDispatcher.registerSdpNotify(mHandler, msgtype);
            return true;
        }
        return false;
    }

    /**
     * 注册sdp业务处理消息回调
     * 
     * @return
     */
    public boolean registerHandler() {
        if (mHandler != null) {
            JniIntf.mSdpMsgDispatcher.registerHandler(mHandler);
            return true;
        }
        return false;
    }

    /**
     * exit
     */
    public void exit() {
        // Removes both the direct registration and every notify binding for mHandler; without this
        // the dispatcher keeps referencing it.
        JniIntf.mSdpMsgDispatcher.Remove(mHandler);
    }

    /**
     * 设置消息监听
     * 
     * @param l
     */
    public void setSdpMessageListener(SdpUIListener l) {
        if (mSdpMessageListener == l)
            return;
        mSdpMessageListener = l;
    }

    /**
     * getHandler
     * 
     * @return
     */
    public Handler getHandler() {
        return mHandler;
    }

    protected boolean dispatchMessage(SdpMessageBase msg, int error) {
        if (mSdpMessageListener != null) {
            mSdpMessageListener.onSdpMessage(msg, error);
        }
        // Always returns false, so after the listener runs the Handler still falls back to its own
        // handleMessage.
        return false;
    }

    public interface SdpUIListener {
        void onSdpMessage(SdpMessageBase msg, int error);
    }
}
