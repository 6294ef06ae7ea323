/* Stand-in for the UC web core (see utility.SetupTask): holds the service-worker client. */
package com.uc.webview.export;

public class ServiceWorkerController {
    private static final ServiceWorkerController INSTANCE = new ServiceWorkerController();
    private ServiceWorkerClient client;

    public static ServiceWorkerController getInstance() {
        return INSTANCE;
    }

    public void setServiceWorkerClient(ServiceWorkerClient client) {
        this.client = client;
    }
}
