/*
 * Abstract live-room fragment that keeps a line-based JSON socket to a chat server and turns what
 * arrives into UI calls and events. onStart spawns a thread that connects, retrying every 3
 * seconds. That thread then starts a reader, which hands each line to mHandler, and a writer,
 * which drains a bounded queue filled by sendMsg. handleMsg parses a line into RcvMsg and
 * dispatches on its type to the abstract rcv hooks, EventBus posts, toasts or finishing the
 * activity. shutDownSocket sets isExit and tears down the threads, socket and streams.
 */
package com.zallemex.apps.juzi.biz.chatgroup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.Gson;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.RcvMsg;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.ChoiceEvent;
import com.zallemex.apps.juzi.event.LiveStateEvent;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.biz.live.LiveActivity;
import com.zallemex.apps.juzi.biz.live.fragment.KsyPlayerFragment;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息、投票、礼物、人数等交互的处理
 */
public abstract class BaseChatGroup extends JuziFragment {
    /**
     * Type codes matched against RcvMsg.type in handleMsg; the non-static ones still work as case
     * labels because they are final with constant initializers.
     */
    public final int MSG_VOTE = 100100;
    public final int MSG_GIF = 101100;
    public static final int MSG_LIVE_NUM = 102100;
    public static final int MSG_VOTE_CLOSE = 100101;
    public static final int MSG_VOTE_SUCCESS = 100102;
    public final int MSG_VOTE_UPDATE = 100103;
    public static final int MSG_VOTE_FAILED = 100201;

    /**
     * Sent as "id" in every outgoing message and stored under "iskicked" on a kick; it stays 0
     * until setRoomId is called.
     */
    public int roomId;
    public String uid;
    /**
     * onViewCreated replaces both values from default shared preferences, setSocketData can
     * override them later, and connectServer reads them on every attempt.
     */
    String IP = "203.0.113.10";
    int PORT = 8282;
    Socket socket;
    BufferedReader reader = null;
    PrintWriter writer = null;
    String rcvMsg = "";
    private Thread socketThread;
    private Thread msgRcvThread;
    private Thread msgSendThread;
    private Timer heartBeatTimer;
    RcvMsg rcvMsgBean;
    private Gson gson = new Gson();
    JSONObject jsonSend;
    JSONObject jsonRcv;
    private String md5txt; //用户发送时的token
    /**
     * Recreated with capacity bufSize on every connect run. sendMsg uses add, which throws
     * IllegalStateException once 100 messages are waiting. It also needs onStart to have created
     * the queue first.
     */
    private BlockingQueue msgQueue;
    private int bufSize = 100;
    /**
     * Stop flag checked by the connect loop and both worker loops; set by shutDownSocket and
     * cleared in onViewCreated and onStart.
     */
    private boolean isExit = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        uid = User.getUserInfo(mContext).id;
        md5txt = ApiConfig.sign(uid);
        isExit = false;
        //初始化地址和端口; 设置 chat_socket_host / chat_socket_port 可改指别的聊天服务器
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        IP = prefs.getString("chat_socket_host", "socket.example");
        PORT = prefs.getInt("chat_socket_port", 80);
    }

    /**
     * Takes effect at the next connect attempt, and is replaced by the preference values if the
     * view is created again.
     */
    public void setSocketData(String ip, int port) {
    	this.IP = ip;
    	this.PORT = port;
    }

    @Override
    public void onStart() {
        super.onStart();
        isExit = false;
        socketThread = new Thread(socketRunnable);
        socketThread.start();
        Logger.debug("Statistic", "onStart-----socketThread.start----");
    }

    @Override
    public void onStop() {
        shutDownSocket();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        shutDownSocket();
    }

    private Runnable socketRunnable = new Runnable() {

        @Override
        public void run() {
            msgQueue = new ArrayBlockingQueue(bufSize);
            // Blocks this thread until a socket, reader and writer exist or the exit flag ends the
            // loop; only then are the worker threads created.
            connectServer();
            msgRcvThread = new ReceiveThread();
            msgSendThread = new SendThread();
            try{
                msgRcvThread.start();
                msgSendThread.start();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Each attempt resolves IP again and closes any previous socket before opening a new one. An
     * IOException, including a failed lookup, sleeps the calling thread for 3 seconds and loops.
     * The reader and writer threads call this too, so up to three threads may enter it. While
     * isExit is false, the loop condition needs socketThread to be non-null.
     */
    private void connectServer() {
        while(!isExit && !socketThread.isInterrupted()) {
            String ipName;
            try {
                InetAddress address = InetAddress.getByName(IP);
                ipName = address.getHostAddress();
                if (socket != null) {
                    socket.close();
                }
                socket = new Socket(ipName, PORT);
                socket.setKeepAlive(true);
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Output is encoded as UTF-8 while the reader uses the default charset. Autoflush
                // covers only println-style calls, so SendThread flushes on its own.
                writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
                break;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // 连接失败 (包括主机名解析失败) 时等待3秒后重试
                if (socketThread != null &&  !socketThread.isInterrupted()) {
	                try {
	                	socketThread.sleep(3*1000);
	                } catch (InterruptedException e1) {
	                	e1.printStackTrace();
	                }
                }
            }
        }
    }

    /**
     * Posts each line to mHandler as a what-0 message, so parsing happens on the handler's thread,
     * not here. End of stream is turned into an IOException so the catch reconnects; once
     * shutDownSocket has cleared msgRcvThread, it no longer does.
     */
    class ReceiveThread extends Thread{
        @Override
        public void run() {
            while (!isExit && !isInterrupted()) {
                try {
                    if ((rcvMsg = reader.readLine()) != null) {
                        mHandler.obtainMessage(0,rcvMsg).sendToTarget();
                    } else {
                        throw new IOException("connection closed by server");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (msgRcvThread != null) {
                    	connectServer();
                    }
                }
            }
        }
    }

    /**
     * Blocks on the queue and writes each message as one newline-terminated line. An interrupt
     * from shutDownSocket wakes take with an exception. After msgSendThread is cleared the catch
     * skips reconnecting, and isExit ends the loop.
     */
    class SendThread extends Thread{
        @Override
        public void run() {
            while (!isExit && !isInterrupted()) {
                try {
                    String msg = (String) msgQueue.take();
                    if (null != msg) {
                        writer.write(msg+"\n");
                        writer.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (msgSendThread != null && !isInterrupted()) {
	                    connectServer();
                    }

                }
            }
        }
    }

    /**
     * Builds one message and queues it for SendThread. Type 1 wraps the text as content.text.
     * Types 3 and 4 put object.toString() as userid and are dropped when object is null. Type 8
     * takes a List of optid then voteid. Any other type, such as the 0 sent in reply to type 7,
     * carries only the common fields. For example, sendMsg("hi", 1) in room 5 queues content
     * {"text":"hi"}, id 5, type 1, uid and token.
     */
    public synchronized void sendMsg(Object object,int type){
        jsonSend = new JSONObject();
        switch(type){
            case 1:
                try {
                    JSONObject contentObject = new JSONObject();
                    contentObject.put("text",object.toString());
                    jsonSend.put("content", contentObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            case 3:
            case 4:
                try {
					if (object != null) {
						jsonSend.put("userid", object.toString());
					} else {
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
                    return;
				}
				break;
            case 8:  //投票
                // A list with fewer than two elements throws IndexOutOfBoundsException, which is
                // not caught here.
                List tmp = (List)object;
                try {
                    jsonSend.put("optid",tmp.get(0));
                    jsonSend.put("voteid", tmp.get(1));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                break;
        }
        try {
            jsonSend.put("id", roomId);
            jsonSend.put("type", type);
            jsonSend.put("uid", uid);
            jsonSend.put("token", md5txt);   // 验证用户身份
            if(null != jsonSend){
                msgQueue.add(jsonSend.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析接收的消息
     */
    public synchronized void handleMsg(String rcvMsg) {
        // Malformed JSON makes fromJson throw JsonSyntaxException, and it propagates to the
        // handler.
        rcvMsgBean = gson.fromJson(rcvMsg, RcvMsg.class);
        // Protocol codes, the MSG constants and KsyPlayerFragment's live-state codes share one
        // switch, so all must be distinct constants; a duplicate label does not compile.
        switch (rcvMsgBean.type) {
            // A join message may also carry a vote or a gift url, and each is forwarded in
            // addition to the join hook.
            case 0:
                rcvJoinInfo(rcvMsgBean);
                if (rcvMsgBean.vote != null) {  //投票信息
                    rcvMsgBean.voteType = 0;
					EventBus.getDefault().post(new ChoiceEvent(rcvMsgBean.vote));
                }
                if (rcvMsgBean.url != null) {   //礼物信息
                    rcvGif(rcvMsgBean);
                }
                break;
            case 1:
                rcvComment(rcvMsgBean);
                break;
            case 2:
                rcvLikeInfo(rcvMsgBean);
                break;
            case 3:
            case 5:
            case 6:
                rcvOnlineInfo(rcvMsgBean);
                break;
            // commit writes the kicked room synchronously before the socket is shut down and the
            // activity finishes.
            case 4:
            	SharedPreferences share = 
                		PreferenceManager.getDefaultSharedPreferences(mContext);
                share.edit().putInt("iskicked", roomId).commit();
                ToastUtil.show(mContext, "您已被移出直播间");
            	shutDownSocket();
            	mContext.finish();
            	break;
            case 7:
            	sendMsg("",0);
                break;
            case 8:
            	ToastUtil.show(mContext, "您已断开连接，请重新进入直播");
            	shutDownSocket();
            	mContext.finish();
            	break;
            case MSG_GIF:
                rcvGif(rcvMsgBean);
                break;
            // The three vote cases post the whole bean, and voteType tells them apart: 0 new, 1
            // update, 2 closed.
            case MSG_VOTE:
                rcvMsgBean.voteType = 0;
                EventBus.getDefault().post(new ChoiceEvent(rcvMsgBean));
                break;
            case MSG_VOTE_UPDATE:
                rcvMsgBean.voteType = 1;
                EventBus.getDefault().post(new ChoiceEvent(rcvMsgBean));
                break;
            case MSG_VOTE_CLOSE:
                rcvMsgBean.voteType = 2;
                EventBus.getDefault().post(new ChoiceEvent(rcvMsgBean));
                break;
            case MSG_VOTE_SUCCESS:
                ToastUtil.show(mContext, "投票成功");
                break;
            case MSG_VOTE_FAILED:
                ToastUtil.show(mContext, "投票失败");
                break;
            case MSG_LIVE_NUM:
                if (mContext instanceof LiveActivity) {
	                ((LiveActivity) mContext).setOnlineNum(rcvMsgBean.people_num);
                }
                break;
            case KsyPlayerFragment.STARTLIVE:
            	EventBus.getDefault().post(new LiveStateEvent(KsyPlayerFragment.STARTLIVE, rcvMsgBean.play_url));
            	break;
            case KsyPlayerFragment.PAUSELIVE:
            	EventBus.getDefault().post(new LiveStateEvent(KsyPlayerFragment.PAUSELIVE));
            	break;
            case KsyPlayerFragment.STOPLIVE:
            	EventBus.getDefault().post(new LiveStateEvent(KsyPlayerFragment.STOPLIVE));
            	break;
            case KsyPlayerFragment.RESUMELIVE:
            	EventBus.getDefault().post(new LiveStateEvent(KsyPlayerFragment.RESUMELIVE));
            	break;
            case KsyPlayerFragment.INTERRUPT:
            	EventBus.getDefault().post(new LiveStateEvent(KsyPlayerFragment.INTERRUPT));
            	break;
        }
    }

    /**
     * 关闭socket连接
     */
    public void shutDownSocket() {
        // Stops the loops through isExit, interrupts and clears both workers, shuts down and
        // closes the socket, interrupts the connect thread, then closes the streams. Fields are
        // nulled, so the repeated calls from onStop, onDestroyView and onDestroy do nothing
        // further. Every exception and error is printed and swallowed.
        try {
        	isExit = true;
			if (msgRcvThread != null) {
				msgRcvThread.interrupt();
				msgRcvThread = null;
			}
        	if (msgSendThread != null) {
        		msgSendThread.interrupt();
				msgSendThread = null;
        	}
        	if (socket != null) {
            	// Shutting input down makes a pending readLine return or throw while isExit is
            	// already set.
            	if (!socket.isInputShutdown()) {
            		socket.shutdownInput();        	
            	}
            	if (!socket.isOutputShutdown()) {
            		socket.shutdownOutput();
            	}
            	if (!socket.isClosed()) {
            		socket.close();
                }
            	socket = null;
        	}
        	if (socketThread != null) {
            	socketThread.interrupt();
            	socketThread = null;
        	}
        	if (writer != null) {
	            writer.close();
	            writer = null;
        	}
        	if (reader != null) {
	            reader.close();
	            reader = null;
        	}
	        if (heartBeatTimer != null) {
		    	heartBeatTimer.cancel();
		    }
        } catch (Exception e) {
        	e.printStackTrace();
        } catch (Error e) {
        	e.printStackTrace();
        }
    }

    /**
     * The no-argument constructor binds to the Looper of the thread that creates the fragment.
     * what 1 only shows a toast and is not sent anywhere in this class.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
                handleMsg(msg.obj.toString());
                break;
            case 1:
                ToastUtil.show(mContext, "重新连接");
                break;
            }
        }
    };

    public void setRoomId(int id) {
        roomId = id;
    }

    @Override
    public void onDestroy() {
        shutDownSocket();
        EventBus.getDefault().unregister(this);
        // Clearing queued messages first stops lines already posted from reaching handleMsg after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * Hooks called from handleMsg: comments for type 1, likes for 2, joins for 0, gifts for 0 with
     * a url or MSG_GIF, online info for 3, 5 and 6.
     */
    protected abstract void rcvComment(RcvMsg bean);

    protected abstract void rcvLikeInfo(RcvMsg bean);

    protected abstract void rcvJoinInfo(RcvMsg bean);

    protected abstract void rcvGif(RcvMsg msg);

    protected abstract void rcvOnlineInfo(RcvMsg bean);

}
