// Stand-in for the Px ad client SDK (not served): SDK configuration.
package com.dallara.ad.client;

public class PxConfigBuilder {
    public PxConfigBuilder enableMultiProcess(boolean enable) {
        return this;
    }
}
