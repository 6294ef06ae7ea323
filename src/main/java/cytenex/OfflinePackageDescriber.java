/*
 * Renders CSOfflinePackage requests and SCOfflinePackage responses as readable text for logging.
 * It lists the scalar fields, then one line per package item between dashed separator lines. A
 * null argument gives "null" and any other type gives an empty string.
 */
package cytenex;

import Protocol.OfflinePackage.CSOfflinePackage;
import Protocol.OfflinePackage.LPackageItem;
import Protocol.OfflinePackage.SCOfflinePackage;
import Protocol.OfflinePackage.UpdateItem;

import java.util.ArrayList;

public class OfflinePackageDescriber {

    public static String describe(Object object) {
        if (object == null) return "null";

        StringBuilder sb = new StringBuilder();

        // Example: reqType 1 with two items gives "CSOfflinePackage{ reqType: 1, ..., itemList:
        // 2", a newline, a dashed line, two item lines, a closing dashed line and "}".
        if (object instanceof CSOfflinePackage) {
            CSOfflinePackage c = (CSOfflinePackage)object;
            sb.append("CSOfflinePackage{");
            sb.append(" reqType: " + c.reqType);
            sb.append(", reqSource: " + c.reqSource);
            sb.append(", bsdiff: " + c.bsdiff);
            sb.append(", compressTwice: " + c.compressTwice);
            sb.append(", itemList: ");
            ArrayList<LPackageItem> packageItems = c.itemList;
            // A null list prints "null" with no separators, while an empty list prints 0 followed
            // by two adjacent separator lines.
            if (packageItems == null) {
                sb.append("null");
            } else {
                sb.append(packageItems.size());
                sb.append("\n");
                sb.append("------\n");
                for (LPackageItem item : c.itemList) {
                    sb.append(" strBid: " + item.strBid);
                    sb.append(" bid: " + item.bid);
                    sb.append(" version: " + item.version);
                    sb.append("\n");
                }
                sb.append("------\n");
            }
            sb.append("}");

        } else if (object instanceof SCOfflinePackage) {
            SCOfflinePackage c = (SCOfflinePackage)object;
            sb.append("SCOfflinePackage{");
            sb.append(" retCode: " + c.retCode);
            sb.append(", offlinePackageList: ");
            ArrayList<UpdateItem> items = c.offlinePackageList;
            if (items == null) {
                sb.append("null");
            } else {
                sb.append(items.size());
                sb.append("\n");
                sb.append("------\n");
                // Each update item goes on one line; fields are joined with +, so a null String
                // field appears as "null" rather than throwing.
                for (UpdateItem item : c.offlinePackageList) {
                    sb.append(" resCode: " + item.resCode);
                    sb.append(" strBid: " + item.strBid);
                    sb.append(" bid: " + item.bid);
                    sb.append(" version: " + item.version);
                    sb.append(" expire: " + item.expire);
                    sb.append(" updateType: " + item.updateType);
                    sb.append(" pkgType: " + item.pkgType);
                    sb.append(" fbBaseUrl: " + item.fbBaseUrl);
                    sb.append(" mainPath: " + item.mainPath);
                    sb.append("\n");
                }
                sb.append("------\n");
            }
            sb.append("}");
        }

        return sb.toString();
    }
}
