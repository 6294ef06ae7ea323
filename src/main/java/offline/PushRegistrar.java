package offline;

import Protocol.OfflinePackage.SCPushCOfflinePackage;

import com.tencent.tmf.weboffline.api.BaseUpdateInfoListener;
import com.tencent.tmf.weboffline.api.IUpdateInfoPusher;
import com.tencent.tmf.weboffline.api.OfflineManager;

/**
 * Protocol type 1: the server pushes SCPushCOfflinePackage over the shark (command 5002); the
 * route starts with the shark's long connection.
 */
public class PushRegistrar implements PushHub.Registrar, IUpdateInfoPusher {
    public static final int CMD_PUSH_OFFLINE_PACKAGE = 5002;

    @Override
    public void register() {
        OfflineManager.sConfig.shark.startTcpChannel();
    }

    @Override
    public void registerPush(final BaseUpdateInfoListener listener) {
        OfflineManager.sConfig.shark.registerSharkPush(CMD_PUSH_OFFLINE_PACKAGE, new SCPushCOfflinePackage(),
                (cmdId, push) -> listener.onUpdateInfoPush((SCPushCOfflinePackage) push));
    }
}
