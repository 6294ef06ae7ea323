/*
 * Callbacks for one bid's download and install. PackageDownloader calls the download methods, and
 * OfflinePackageTask reports the final result with numeric error codes.
 */
package cytenex;

public interface UpdateListener {

    void onDownloadSuccess(String bid, String url);

    void onDownloadProgress(String bid, String url, int process, long total);

    void onDownloadError(String bid, String url, int error, String msg);

    void onUpdateSuccess(String bid , String url);

    void onUpdateError(String bid, String bidUrl, int error, String extraInfo);
}
