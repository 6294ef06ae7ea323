/* Stand-in for the TMF shark client API, which no registry serves: what a shark is started with. */
package com.tencent.tmf.shark.api.wrapper;

public class SharkConfigInfo {
    public String customId;
    public int productId;
}
