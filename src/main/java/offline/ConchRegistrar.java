package offline;

import com.tencent.tmf.conch.api.ConchService;
import com.tencent.tmf.weboffline.api.OfflineManager;

/**
 * Protocol type 0: pushes are conch commands, so the route starts by pulling the pending ones.
 */
public class ConchRegistrar implements PushHub.Registrar {
    @Override
    public void register() {
        ConchService.getInstance(OfflineManager.sAppContext).pullConch();
    }
}
