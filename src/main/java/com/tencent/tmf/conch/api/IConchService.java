package com.tencent.tmf.conch.api;

import Protocol.MConch.Conch;

import java.util.List;

/**
 * Conch: commands that the server queues for the app by command id, pulled and handed to the
 * listener registered for that id, whose result goes back to the server.
 */
public interface IConchService {

    void pullConch();

    void pullConch(int cmdId);

    List<Integer> registeredCmdIds();

    void registerConchPush(int conchCmdId, IConchPushListener conchPushListener);

    void registerConchPush(List<Integer> conchCmdIds, IConchPushListener conchPushListener);

    void reportConchResult(long conchId, long resultType, int resultCode, int commandId, int seq, int length);

    void reportConchResult(long conchId, long resultType, int resultCode, int commandId, int seq, int length, String resultInfo);

    void unRegisterConchPush(int conchCmdId);

    void unRegisterConchPush(List<Integer> conchCmdIds);

    abstract class IConchPushListener {
        public abstract void onRecvPush(ConchPushInfo conchPushInfo);
    }

    /** One delivered command, with the server task it belongs to. */
    class ConchPushInfo {
        public long mTaskId;
        public long mTaskSeqno;
        public String mTraceId;
        public Conch mConch;
    }
}
