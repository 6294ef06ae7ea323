/* Stand-in for the UC web core (see utility.SetupTask): a service-worker client. */
package com.uc.webview.export;

public class ServiceWorkerClient {
}
