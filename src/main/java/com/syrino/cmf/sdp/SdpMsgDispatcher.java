/*
 * Routes SDP results to Android Handlers in two ways. A map keyed by hash code holds handlers that
 * receive replies addressed to them, and a list binds handlers to message types for broadcast
 * notifications. registerHandler and registerSdpNotify fill these, and Remove clears both for one
 * handler. DispatchUINotify posts a Message whose what is the type, arg1 the result code and obj
 * the data string. Each structure is guarded by locking on itself.
 */
package com.syrino.cmf.sdp;

import android.os.Handler;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class SdpMsgDispatcher
{
	/**
	 * Keyed by handler.hashCode(), the key callers later pass as nHandlerKey; a second put with
	 * the same key replaces the earlier handler.
	 */
	public SparseArray<Handler> m_mapHandler;
	/**
	 * May hold duplicates, since each registerSdpNotify call appends a new entry even for a
	 * repeated handler and type.
	 */
	public List<SdpHandlerBindInfo> m_listBindInfo;
		
	public SdpMsgDispatcher()
	{
		m_mapHandler = new SparseArray<Handler>();	
		m_listBindInfo = new ArrayList<SdpHandlerBindInfo>();
	}
	
	/**
	 * 注册需要监听的SDP消息
	 * @param handler
	 * @param nMsgType 希望监听的SDP消息类型
	 */
	public void registerSdpNotify(Handler handler, int nMsgType)
	{
		SdpHandlerBindInfo info = new SdpHandlerBindInfo();
		info.handler = handler;
		info.nHashCode = handler.hashCode();
		info.nMsgType = nMsgType;
		
		synchronized(m_listBindInfo) {
			m_listBindInfo.add(info);
		}
	}
	
	/**
	 *  注册回调Handler到管理器
	 * @param handler
	 */
	public void registerHandler(Handler handler)
	{
		synchronized(m_mapHandler) {
			m_mapHandler.put(handler.hashCode(), handler);
		}
	}
	
	public void Remove(Handler handler)
	{
		int nHashCode = handler.hashCode();
		
		synchronized(m_listBindInfo) {
			int i = 0;
			// The index advances only when nothing was removed, because removal shifts the next
			// entry into slot i; this removes every binding with that hash, duplicates included.
			while(i < m_listBindInfo.size()) {
				if (nHashCode == m_listBindInfo.get(i).nHashCode) {
					m_listBindInfo.remove(i);
				} else {
					i = i + 1;
				}
			}
		}
		
		synchronized(m_mapHandler) {			
			m_mapHandler.remove(handler.hashCode());
		}
	}
	
	/**
	 *  将SDP数据分发到UI线程
	 * @param nHandlerKey 回调Handler的序列号, 如果要通知所有注册指定消息的Hanlder，此处设置为-1
	 * @param nMsgType 消息类型
	 * @param nResultCode 错误码
	 * @param strData 消息数据
	 * @return 0表示成功
	 */	
	public int DispatchUINotify(int nHandlerKey, int nMsgType, int nResultCode, String strData)
	{
		int nResult = -1;
		Handler handler;
		
		if (-1 == nHandlerKey) {
			// 发送给所有注册了指定消息的Handler，结果取最后一次发送
			synchronized(m_listBindInfo) {
				for(int i = 0; i < m_listBindInfo.size(); i++) {
					if (nMsgType == m_listBindInfo.get(i).nMsgType) {
						handler = m_listBindInfo.get(i).handler;
						// With several matching handlers only the last send decides the return
						// value; with no match it stays -1.
						nResult = handler.sendMessage(handler.obtainMessage(nMsgType, nResultCode, 0, strData)) ? 0 : -1;
					}
				}
			}
		} else {
			synchronized(m_mapHandler) {
				// An unknown key leaves nResult at -1, as does a failed send.
				handler = m_mapHandler.get(nHandlerKey);
				if (null != handler) {
					if (handler.sendMessage(handler.obtainMessage(nMsgType, nResultCode, 0, strData))) {
						nResult = 0;
					}
				}
			}
		}
		return nResult;
	}
}
